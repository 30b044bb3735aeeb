/*
 * Sends a click to one of four static handlers, chosen by an integer type set at construction. The
 * two stored objects and the clicked view are passed on after being cast per case. A type paired
 * with the wrong objects throws ClassCastException on click.
 */
package de.cyverix.app.favorites;

import android.view.View;

import de.cyverix.app.common.data.FavoriteData;
import de.cyverix.app.common.dom.AthleteDetailInfoSection;
import de.cyverix.app.common.dom.modules.TrackingModule;
import de.cyverix.app.map.MapDetailsButtonItem;
import de.cyverix.app.map.widget.AthleteDetailFragment;
import de.cyverix.app.more.MoreFragment;
import de.cyverix.app.tracking.LoginFragment;

public final class FavoritesClickListener implements View.OnClickListener
{

    public final int    type;
    public final Object first;
    public final Object second;

    public FavoritesClickListener(int type, Object first, Object second)
    {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view)
    {
        switch (type)
        {
            case 0:
                FavoritesFragment.onRemoveFavoriteClick((FavoritesFragment) first, (FavoriteData) second, view);
                break;
            case 1:
                // For this case first is the section and second the fragment, not the other way
                // round.
                MapDetailsButtonItem.openSectionLink((AthleteDetailInfoSection) first, (AthleteDetailFragment) second, view);
                break;
            case 2:
                MoreFragment.openModule((MoreFragment) first, (String) second, view);
                break;
            // Every type above 2 lands here and needs a TrackingModule first and a LoginFragment
            // second.
            default:
                LoginFragment.onHelpLinkClick((TrackingModule) first, (LoginFragment) second, view);
        }

    }
}
