/*
 * Click listener for the athlete detail fragment that chooses by kind. Kind 0 calls
 * AthleteDetailFragment.onBackButtonClick, and every other value calls onFavoritesButtonClick,
 * each with the fragment and the clicked view.
 */
package de.cyverix.app.map.widget;

import android.view.View;

public final class AthleteDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final AthleteDetailFragment fragment;

    /**
     * kind is not range checked, so kind 2, for example, behaves like kind 1.
     */
    public AthleteDetailClickListener(AthleteDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AthleteDetailFragment fragment = this.fragment;
        switch (kind) {
            // kind 0
            case 0:
                AthleteDetailFragment.onBackButtonClick(fragment, view);
                return;
            // kind 1
            default:
                AthleteDetailFragment.onFavoritesButtonClick(fragment, view);
                return;
        }
    }
}
