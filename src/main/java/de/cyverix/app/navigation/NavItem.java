/*
 * Builds one tappable entry of the navigation menu as a styled text view. Callers set context,
 * label, click listener, optional icon URL and icon side on the Builder, and build() hands the
 * builder to the private constructor. The constructor applies menu colors and text, then picks the
 * padding by whether the current meeting uses menu icons. When it does and the entry has an icon
 * URL, Picasso fetches the icon in the background and attaches it beside the text once it arrives.
 */
package de.cyverix.app.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.widget.MikaTextView;

import org.apache.commons.lang3.StringUtils;

public class NavItem extends MikaTextView {

    /**
     * Every entry shares this width for the icon column, so entries without an icon can be
     * indented to line up with entries that have one.
     */
    private static final int ICON_WIDTH_PIXELS = AppUtils.getIconWidthPixels();

    public static final class Builder {
        private Context context;
        private View.OnClickListener onClickListener;
        private String text;
        private String iconUrl;
        private Boolean showAfterText;

        public NavItem build() {
            return new NavItem(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder onClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder showAfterText(Boolean showAfterText) {
            this.showAfterText = showAfterText;
            return this;
        }
    }

    private NavItem(final Builder builder) {
        super(builder.context);

        // The context must be a BaseActivity; any other context makes this cast throw a
        // ClassCastException.
        final BaseActivity activity = (BaseActivity) builder.context;

        setBackgroundColor(activity.getGlobalConfig().getScreenMenu().getColor(1, Color.WHITE));
        setTextColor(activity.getGlobalConfig().getScreenMenu().getColor(2, Color.BLACK));
        setText(builder.text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setOnClickListener(builder.onClickListener);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        int padding = builder.context.getResources().getDimensionPixelSize(R.dimen.navigation_item_padding);

        // Example with padding 16 px and icon width 48 px: with menu icons, an entry without an
        // icon gets left padding 16 + 48 + 16 = 80, the space an icon of that width plus its
        // padding takes up. Without menu icons the left padding is 16 + 16 = 32.
        if (hasMenuIcons(activity)) {
            if (StringUtils.isBlank(builder.iconUrl))
                setPadding(padding + ICON_WIDTH_PIXELS + padding, padding, padding, padding);
            else {
                setPadding(padding, padding, padding, padding);


                // A null showAfterText counts as false, which puts the icon before the text.
                setIcon(builder.iconUrl, padding, Boolean.TRUE.equals(builder.showAfterText));
            }
        }
        else
            setPadding(padding + padding, padding, padding, padding);
    }

    private void setIcon(String iconUrl, final int padding, final boolean showAfterText) {
        if (StringUtils.isBlank(iconUrl))
            return;

        String imageUrl = AppUtils.getImageUrl(iconUrl);
        if (StringUtils.isNotBlank(imageUrl)) {
            // The drawable is attached only when the bitmap arrives, so the entry first shows text
            // alone; the same padding then separates icon and text.
            SimpleTarget target = new SimpleTarget(imageUrl, this) {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Drawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    if (showAfterText)
                        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    else
                        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    setCompoundDrawablePadding(padding);
                }
            };
            // Tagging the view with the target keeps the target reachable as long as the view
            // lives, since Picasso holds targets only weakly and could otherwise drop the request
            // before delivery.
            setTag(target);
            RequestCreator requestCreator = Picasso.with(getContext()).load(imageUrl);
            requestCreator.noPlaceholder();
            requestCreator.into(target);
        }
    }

    /**
     * Returns true when the current meeting's home screen defines a non-blank menu icon asset. It
     * also returns true when no meeting configuration is found, so entries then get icon-aligned
     * padding.
     */
    private boolean hasMenuIcons(BaseActivity activity) {
        MeetingConfig meetingConfig = activity.getMikaApplication().getMeetingConfig(activity.getMikaApplication().getMeetingId());
        if (meetingConfig != null)
            return StringUtils.isNotBlank(meetingConfig.getGlobal().getScreenHome().getAssetUrl("imgMenuIcon"));
        return true;
    }
}
