/*
 * Builds a non-clickable section heading for the navigation menu as a bold 14 sp text view,
 * colored from the activity's global menu configuration. Its left indent follows the same
 * menu-icon check as the menu entries: with icons the heading starts past the icon column, and
 * without icons it starts at the edge.
 */
package de.cyverix.app.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.widget.MikaTextView;

import org.apache.commons.lang3.StringUtils;

public class NavTitle extends MikaTextView {

    private static final int ICON_WIDTH_PIXELS = AppUtils.getIconWidthPixels();

    public static final class Builder {
        private Context context;
        private String text;

        public NavTitle build() {
            return new NavTitle(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }
    }

    private NavTitle(Builder builder) {
        super(builder.context);

        // Requires the context to be a BaseActivity; any other context makes the cast throw.
        final BaseActivity activity = (BaseActivity) builder.context;

        setBackgroundColor(activity.getGlobalConfig().getScreenMenu().getColor(0, Color.LTGRAY));
        setTextColor(activity.getGlobalConfig().getScreenMenu().getColor(4, Color.DKGRAY));
        setText(builder.text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTypeface(getTypeface(), Typeface.BOLD);

        int padding = builder.context.getResources().getDimensionPixelSize(R.dimen.navigation_item_padding);

        // With padding 16 and icon width 48 the left padding is 48 + 16 + 16 = 80, which lines the
        // heading up with entry text in the icon layout; without icons it is 0.
        if (hasMenuIcons(activity))
            setPadding(ICON_WIDTH_PIXELS + padding + padding, padding, padding, padding);
        else
            setPadding(0, padding, padding, padding);
    }

    private boolean hasMenuIcons(BaseActivity activity) {
        MeetingConfig meetingConfig = activity.getMikaApplication().getMeetingConfig(activity.getMikaApplication().getMeetingId());
        if (meetingConfig != null)
            return StringUtils.isNotBlank(meetingConfig.getGlobal().getScreenHome().getAssetUrl("imgMenuIcon"));
        return true;
    }
}
