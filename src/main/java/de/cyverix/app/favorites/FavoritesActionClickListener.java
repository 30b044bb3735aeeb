/*
 * Forwards a click to one of five static handlers, chosen by the integer type fixed at
 * construction. The stored pair of objects is cast to the types that handler expects. If a type
 * does not match its arguments, the failure is a ClassCastException when the click happens, not at
 * construction.
 */
package de.cyverix.app.favorites;

import android.view.View;

import de.cyverix.app.common.data.FavoriteData;
import de.cyverix.app.common.dom.Filter;
import de.cyverix.app.common.widget.MikaEditText;
import de.cyverix.app.leaderboard.LeaderboardFragment;
import de.cyverix.app.news.NewsAdapter;
import de.cyverix.app.news.dom.NewsItem;
import de.cyverix.app.tracking.LoginFragment;
import de.cyverix.app.tracking.fragment.TrackingInfoFragment;

/**
 * Each instance keeps its type and both arguments for its whole life.
 */
public final class FavoritesActionClickListener implements View.OnClickListener
{

    public final int    type;
    public final Object first;
    public final Object second;

    public FavoritesActionClickListener(int type, Object first, Object second)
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
                FavoritesListAdapter.onFavoriteClick((FavoritesListAdapter) first, (FavoriteData) second, view);
                break;
            case 1:
                LeaderboardFragment.onFilterBarChipClick((LeaderboardFragment) first, (Filter) second, view);
                break;
            case 2:
                // The argument order is reversed here: first must be the NewsItem and second the
                // NewsAdapter.
                NewsAdapter.onNewsItemClick((NewsAdapter) second, (NewsItem) first, view);
                break;
            case 3:
                LoginFragment.onDateFieldClick((LoginFragment) first, (MikaEditText) second, view);
                break;
            // Any type other than 0 to 3 ends up here, so first must be a String and second a
            // TrackingInfoFragment.
            default:
                TrackingInfoFragment.openUrlOnClick((String) first, (TrackingInfoFragment) second, view);
        }

    }
}
