/*
 * Stand-in for com.github.barteksc:android-pdf-viewer's PDFView, which is not served here. Only what the app calls
 * (news.NewsDetailsFragment.displayPdf): fromStream(stream).enableSwipe(..).swipeHorizontal(..).enableDoubletap(..)
 * .enableAntialiasing(..).scrollHandle(..).load(). load() renders every page with the platform's PdfRenderer into a
 * vertical list of images that scrolls while swiping is enabled; double tap zoom, horizontal paging, anti-aliasing and
 * the scroll handle are accepted but not drawn by this stand-in.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Scrolls as a plain vertical ScrollView, unlike the library's PDFView, a RelativeLayout that lays
 * out, pages and zooms its content itself.
 */
public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private boolean swipeEnabled = true;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
        setOnTouchListener((view, event) -> !swipeEnabled);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /**
     * Decodes and draws every page at once on the calling thread when load() runs, unlike the
     * library, which decodes in a background task and renders only the visible parts.
     */
    private void show(InputStream stream) {
        pages.removeAllViews();
        try {
            File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        pages.addView(image);
                    }
                }
            } finally {
                file.delete();
            }
        } catch (IOException | RuntimeException | LinkageError e) { // Robolectric's FileDescriptor lacks getOwnerId$
            Log.w("PDFView", "Could not show pdf: " + e);
        }
    }

    public class Configurator {

        private final InputStream stream;
        private boolean swipe = true;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public void load() {
            swipeEnabled = swipe;
            show(stream);
        }
    }
}
