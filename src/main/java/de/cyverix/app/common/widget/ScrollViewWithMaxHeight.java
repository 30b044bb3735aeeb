/*
 * Caps a ScrollView's measured height at a configurable maximum. Each constructor reads the limit
 * from the view's styled attributes. onMeasure rewrites the height spec to AT_MOST the limit
 * before passing it to ScrollView. setMaxHeight can change the limit afterwards.
 */
package de.cyverix.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import de.cyverix.app.R;

/**
 * Supports a maximum height.
 */
public class ScrollViewWithMaxHeight extends ScrollView {

    /**
     * Marker meaning no limit; the constructors replace it, because initAttributes always calls
     * setMaxHeight.
     */
    public final static int WITHOUT_MAX_HEIGHT_VALUE = -1;
    private final String TAG = "MIKA-ATHENS-2095-ScrollViewWithMaxHeight";
    private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ScrollViewWithMaxHeight, defStyle, 0);

        // When the layout gives no value at index 0, the limit becomes Integer.MAX_VALUE, not the
        // no-limit marker.
        setMaxHeight(a.getDimensionPixelSize(0, Integer.MAX_VALUE));
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                // (1 << 30) - 1 is the largest size a MeasureSpec can hold. With an unspecified
                // parent and no usable limit, the early return still runs finally, which measures
                // with the original spec; the Integer.MAX_VALUE default takes this path.
                if ((maxHeight == WITHOUT_MAX_HEIGHT_VALUE) || (maxHeight > (1 << 30) - 1)) {
                    return;
                }
                heightSize = maxHeight;
            }

            // Example: the parent offers AT_MOST 800 and maxHeight is 500, so heightSize becomes
            // 500.
            if ((maxHeight != WITHOUT_MAX_HEIGHT_VALUE) && (heightSize > maxHeight)) {
                heightSize = maxHeight;
            }

            if ((heightSize < 0) || (heightSize > (1 << 30) - 1)) {
                throw new IllegalStateException("Illegal 'heightSize': " + heightSize);
            }

            // AT_MOST lets content shorter than the limit stay short instead of filling it.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.AT_MOST);

        } catch (Exception ex) {
            // Any failure keeps the unmodified heightMeasureSpec, because the reassignment on the
            // line above is skipped, and finally still measures.
            Log.w(TAG, "Error forcing height; ExceptionMsg: " + ex, ex);

        } finally {
            // Call with the possibly modified value
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sets the maximum height of the view.
     *
     * @param height maximum accepted height.
     */
    public void setMaxHeight(int height) {
        // Takes effect on the next measure pass; nothing here requests a new layout.
        maxHeight = height;
    }
}
