/*
 * Editor action listener shared by the athlete detail privacy key field and the login screen. Kind
 * 0 casts target to FragmentAthleteDetailBinding, and any other kind casts it to LoginFragment.
 * The chosen static handler receives the view, action id and key event.
 */
package de.cyverix.app.map.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import de.cyverix.app.databinding.FragmentAthleteDetailBinding;
import de.cyverix.app.tracking.LoginFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        int kind = this.kind;
        Object target = this.target;
        // The handler's boolean goes straight back to TextView, where true marks the editor action
        // as consumed.
        switch (kind) {
            // kind 0
            case 0:
                return AthleteDetailFragment.onPrivacyKeyEditorAction((FragmentAthleteDetailBinding) target, view,
                        actionId, event);
            // kind 1
            default:
                return LoginFragment.onLoginEditorAction((LoginFragment) target, view, actionId, event);
        }
    }
}
