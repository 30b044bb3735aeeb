/*
 * Click listener whose caller passes kind directly. Kind 0 casts the payload to v3.h_2 and calls
 * onBuyButtonClick; any other value casts the payload to String and calls openUrl. Both calls
 * receive the fragment and the clicked view.
 */
package de.cyverix.app.map.widget;

import android.view.View;

public final class AthleteDetailActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AthleteDetailFragment fragment;
    public final Object payload;

    /**
     * The payload must match kind. A mismatch is not checked here and fails with a
     * ClassCastException only when the view is clicked.
     */
    public AthleteDetailActionClickListener(AthleteDetailFragment fragment, Object payload, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AthleteDetailFragment fragment = this.fragment;
        Object payload = this.payload;
        switch (kind) {
            // kind 0
            case 0:
                AthleteDetailFragment$initUnlockDialog$1$1$3$1$1.onBuyButtonClick(fragment, (v3.h_2) payload, view);
                return;
            // kind 1
            default:
                AthleteDetailFragment$setBottomSheetDetails$1$1$3.openUrl(fragment, (String) payload, view);
                return;
        }
    }
}
