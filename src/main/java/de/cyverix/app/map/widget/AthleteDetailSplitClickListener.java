/*
 * Click listener whose two constructors differ by argument types, and the one used sets kind. A
 * String with the fragment gives kind 0 and opens a sponsor link. The fragment with a
 * SplitResultData gives kind 1 and runs AthleteDetailFragment.onPrivacyConfirmClick. The payload
 * is held as Serializable and cast back on click.
 */
package de.cyverix.app.map.widget;

import android.view.View;

import de.cyverix.app.common.dom.SplitResultData;

import java.io.Serializable;

public final class AthleteDetailSplitClickListener implements View.OnClickListener {
    public final int kind;
    public final AthleteDetailFragment fragment;
    public final Serializable payload;

    // kind 0
    public AthleteDetailSplitClickListener(String payload, AthleteDetailFragment fragment) {
        this.kind = 0;
        this.payload = payload;
        this.fragment = fragment;
    }

    // kind 1
    public AthleteDetailSplitClickListener(AthleteDetailFragment fragment, SplitResultData payload) {
        this.kind = 1;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AthleteDetailFragment fragment = this.fragment;
        Serializable payload = this.payload;
        switch (kind) {
            case 0:
                AthleteDetailFragment$setBottomSheetDetails$1.openSponsorLink(fragment, (String) payload, view);
                return;
            // Only kind 1 reaches this branch, because kind is final and set only by the
            // constructors.
            default:
                AthleteDetailFragment.onPrivacyConfirmClick(fragment, (SplitResultData) payload, view);
                return;
        }
    }
}
