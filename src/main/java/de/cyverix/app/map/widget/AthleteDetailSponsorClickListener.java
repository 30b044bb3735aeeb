/*
 * Click listener whose two constructors take the same types and differ only in argument order,
 * which alone selects the action. For example, (value, fragment) sets kind 0 and opens a sponsor
 * link through the sponsor image timer handler, while (fragment, value) sets kind 1 and calls
 * AthleteDetailFragment.onParticipantButtonClick.
 */
package de.cyverix.app.map.widget;

import android.view.View;

public final class AthleteDetailSponsorClickListener implements View.OnClickListener {
    public final int kind;
    public final AthleteDetailFragment fragment;
    public final String value;

    // kind 0
    public AthleteDetailSponsorClickListener(String value, AthleteDetailFragment fragment) {
        this.kind = 0;
        this.value = value;
        this.fragment = fragment;
    }

    // kind 1
    public AthleteDetailSponsorClickListener(AthleteDetailFragment fragment, String value) {
        this.kind = 1;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AthleteDetailFragment fragment = this.fragment;
        String value = this.value;
        switch (kind) {
            case 0:
                AthleteDetailFragment$startSponsorImageTimer$1.openSponsorLink(fragment, value, view);
                return;
            default:
                AthleteDetailFragment.onParticipantButtonClick(fragment, value, view);
                return;
        }
    }
}
