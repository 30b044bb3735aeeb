/*
 * Forwards every focus change of the observed view, together with the stored binding and fragment,
 * to the static AthleteDetailFragment.onPrivacyKeyFocusChange. That handler takes the binding
 * first, unlike this constructor.
 */
package de.cyverix.app.map.widget;

import android.view.View;

import de.cyverix.app.databinding.FragmentAthleteDetailBinding;

public final class AthleteDetailFocusListener implements View.OnFocusChangeListener {
    public final FragmentAthleteDetailBinding binding;
    public final AthleteDetailFragment fragment;

    public AthleteDetailFocusListener(AthleteDetailFragment fragment, FragmentAthleteDetailBinding binding) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AthleteDetailFragment.onPrivacyKeyFocusChange(binding, fragment, view, hasFocus);
    }
}
