/*
 * Implements the a1 interface a0_2 by delegating its method a to one of two static handlers chosen
 * by kind, and returns their k1_2 result unchanged. Kind 0 expects an AthleteDetailFragment as
 * payload; any other kind expects a FragmentAthleteDetailBinding.
 */
package de.cyverix.app.map.widget;

import a1.a0_2;
import a1.k1_2;

import android.view.View;

import de.cyverix.app.databinding.FragmentAthleteDetailBinding;

public final class AthleteDetailInsetsListener implements a0_2 {
    public final int kind;
    public final Object payload;

    public AthleteDetailInsetsListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final k1_2 a(View v, k1_2 insets) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                return AthleteDetailFragment$subscribeUi$3.onApplyWindowInsets((AthleteDetailFragment) payload, v, insets);
            default:
                return AthleteDetailFragment.onApplyBackButtonInsets((FragmentAthleteDetailBinding) payload, v, insets);
        }
    }
}
