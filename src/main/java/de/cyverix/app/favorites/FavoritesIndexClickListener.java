/*
 * Sends a click, together with a fixed position, to one of two static handlers selected by an
 * integer type.
 */
package de.cyverix.app.favorites;

import android.view.View;

import de.cyverix.app.tracking.TrackingFragment;

public final class FavoritesIndexClickListener implements View.OnClickListener
{

    public final int    type;
    public final Object target;
    public final int    index;

    /**
     * The parameter order is index first, then type, which differs from the order of the fields.
     */
    public FavoritesIndexClickListener(int index, int type, Object target)
    {
        this.type = type;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view)
    {
        switch (type)
        {
            case 0:
                FavoritesSearchAdapter.onPositionClick((FavoritesSearchAdapter) target, index, view);
                break;
            // Any nonzero type treats target as a TrackingFragment.
            default:
                TrackingFragment.onTabClicked((TrackingFragment) target, index, view);
        }

    }
}
