/*
 * Stand-in for com.github.barteksc:android-pdf-viewer's ScrollHandle (the library is not served here): the type of
 * PDFView.Configurator.scrollHandle(..), which the app only calls with null.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
