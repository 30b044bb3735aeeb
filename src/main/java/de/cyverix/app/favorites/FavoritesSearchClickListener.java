/*
 * Dispatches a click to one of four static handlers according to the integer type given at
 * construction. It casts the two stored objects to what that handler takes. Callers must pair each
 * type with objects of the matching classes, or the click throws ClassCastException.
 */
package de.cyverix.app.favorites;

import android.view.View;

import de.cyverix.app.common.data.FavoriteData;
import de.cyverix.app.news.NewsAdapter;
import de.cyverix.app.news.dom.NewsItem;
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen;
import de.cyverix.app.tracking.tutorial.TutorialPagerFragment;
import de.cyverix.app.tutorial.TutorialScreenFragment;
import de.cyverix.app.tutorial.dom.TutorialContent;

public final class FavoritesSearchClickListener implements View.OnClickListener
{

    public final int    type;
    public final Object first;
    public final Object second;

    public FavoritesSearchClickListener(int type, Object first, Object second)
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
                FavoritesSearchAdapter.onSearchResultClick((FavoritesSearchAdapter) first, (FavoriteData) second, view);
                break;
            case 1:
                NewsAdapter.onNewsItemActionClick((NewsAdapter) first, (NewsItem) second, view);
                break;
            case 2:
                // In this case second is the screen and first the pager fragment, which is the
                // reverse of the handler's parameter order.
                TutorialPagerFragment.onTutorialScreenClick((MyRaceTutorialScreen) second, (TutorialPagerFragment) first, view);
                break;
            // All types other than 0 to 2 fall through to here.
            default:
                TutorialScreenFragment.onLinkClick((TutorialScreenFragment) first, (TutorialContent) second, view);
        }

    }
}
