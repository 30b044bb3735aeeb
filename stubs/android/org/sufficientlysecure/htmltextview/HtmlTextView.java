/*
 * Stand-in for org.sufficientlysecure:html-textview (HtmlTextView), which is not served here.
 * The app only extends it (common.widget.MikaTextView, RaceTimeTextView: obfuscated as `n8.a`) and calls no member of
 * its own, so this is the library's base class chain (a TextView) with its three view constructors.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
