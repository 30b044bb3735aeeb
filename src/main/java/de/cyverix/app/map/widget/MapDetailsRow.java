/*
 * Custom LinearLayout that inflates a detail row with four text views and a separator into itself,
 * then applies two XML attributes. Every constructor reads the attributes before inflating,
 * because initializeViews uses boldText and showSeparator to set the separator visibility and the
 * font weight. Callers reach the text views through the getters and can change all four at once
 * with setSingleLine and setTextColor.
 */
package de.cyverix.app.map.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import de.cyverix.app.R;
import de.cyverix.app.databinding.MapDetailRowBinding;

public class MapDetailsRow extends LinearLayout {
    private MapDetailRowBinding binding;
    private boolean boldText;
    private boolean showSeparator;

    public MapDetailsRow(Context context) {
        super(context);
        initAttributes(null, 0);
        initializeViews(context);
    }

    public MapDetailsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
        initializeViews(context);
    }

    public MapDetailsRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
        initializeViews(context);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Reads the MapDetailsRow styleable. Index 0 is the bold flag, which defaults to false,
        // and index 1 is the separator flag, which defaults to true. These indexes must match the
        // positions of the two attributes in R.styleable.MapDetailsRow.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MapDetailsRow, defStyle, 0);
        boldText = a.getBoolean(0, false);
        showSeparator = a.getBoolean(1, true);
        // recycle hands the TypedArray back to the framework, so it must come after both reads.
        a.recycle();
    }

    private void initializeViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The binding is created with this view as parent, so the row's content is placed inside
        // this layout.
        binding = MapDetailRowBinding.inflate(layoutInflater, this);

        // INVISIBLE rather than GONE, so a hidden separator still takes up its space and the row
        // height stays the same.
        binding.mapDetailRowSeparator.setVisibility(showSeparator ? VISIBLE : INVISIBLE);

        if (boldText) {
            // Passing the current typeface keeps each view's font family and only adds the bold
            // style.
            binding.mapDetailRowLeftText.setTypeface(binding.mapDetailRowLeftText.getTypeface(), Typeface.BOLD);
            binding.mapDetailRowMiddleText.setTypeface(binding.mapDetailRowMiddleText.getTypeface(), Typeface.BOLD);
            binding.mapDetailRowRightText.setTypeface(binding.mapDetailRowRightText.getTypeface(), Typeface.BOLD);
            binding.mapDetailRowAdditionalText.setTypeface(binding.mapDetailRowAdditionalText.getTypeface(), Typeface.BOLD);
        }
    }

    public TextView getAdditionalText() {
        return binding.mapDetailRowAdditionalText;
    }

    public TextView getLeftText() {
        return binding.mapDetailRowLeftText;
    }

    public TextView getMiddleText() {
        return binding.mapDetailRowMiddleText;
    }

    public TextView getRightText() {
        return binding.mapDetailRowRightText;
    }

    /**
     * Affects all four text views, including the additional one.
     */
    public void setSingleLine() {
        binding.mapDetailRowLeftText.setSingleLine(true);
        binding.mapDetailRowMiddleText.setSingleLine(true);
        binding.mapDetailRowRightText.setSingleLine(true);
        binding.mapDetailRowAdditionalText.setSingleLine(true);
    }

    public void setTextColor(@ColorInt int color) {
        binding.mapDetailRowLeftText.setTextColor(color);
        binding.mapDetailRowMiddleText.setTextColor(color);
        binding.mapDetailRowRightText.setTextColor(color);
        binding.mapDetailRowAdditionalText.setTextColor(color);
    }
}
