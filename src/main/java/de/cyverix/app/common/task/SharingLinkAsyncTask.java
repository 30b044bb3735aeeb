/*
 * Runs a background lookup that builds a sharing link from the application's base URL and meeting
 * id, then passes it to the observer. The work runs in doInBackground on a worker thread. The
 * result is delivered in onPostExecute on the UI thread, and only when it is non-blank.
 */
package de.cyverix.app.common.task;

import android.app.Activity;
import android.os.AsyncTask;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.Observer;

import org.apache.commons.lang3.StringUtils;

public class SharingLinkAsyncTask extends AsyncTask<String, Void, String> {
    private MikaApplication application;
    private Observer<String> observer;

    public SharingLinkAsyncTask(Activity activity, Observer<String> observer) {
        this.observer = observer;
        // The activity's application must be a MikaApplication, otherwise this cast throws
        // ClassCastException when the task is built.
        application = (MikaApplication) activity.getApplication();
    }

    @Override
    public String doInBackground(String... args) {
        // Only a call with exactly two arguments produces a link; null or any other count returns
        // null, which onPostExecute then skips.
        if (args != null && args.length == 2) {
            String competitorId = args[0];
            String link = args[1];
            return AppUtils.getSharingLink(application.getBaseURL(), application.getMeetingId(), link, "");
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // Null, empty or whitespace-only results never reach the observer, so it hears nothing
        // when the link could not be built.
        if (StringUtils.isNotBlank(result)) {
            observer.update(result);
        }
    }
}
