/*
 * Shows a progress bar only once 300 ms have passed after start() is called; cancelling the timer
 * before then keeps the bar hidden.
 */
package de.cyverix.app.common;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarDelayedStarter extends CountDownTimer {
    private ProgressBar progressBar;

    public ProgressBarDelayedStarter(ProgressBar progressBar) {
        super(300, 300);
        this.progressBar = progressBar;
    }

    public void onTick(long millisUntilFinished) {

    }

    public void onFinish() {
        // A null bar is tolerated; the timer then finishes with no effect.
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
