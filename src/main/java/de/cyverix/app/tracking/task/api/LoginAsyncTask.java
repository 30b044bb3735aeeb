/*
 * Checks a login in the background against a record locator fetched from the REST API.
 * onPreExecute disables the login button and fades in the progress overlay. doInBackground loads
 * the locator by its id, parses the JSON with Gson and keeps it only when the last name and
 * meeting id both match. onPostExecute hides the overlay, re-enables the button and passes the
 * locator, or null, to onLogInResult. apiClient and gson are injected in the constructor, before
 * execute.
 */
package de.cyverix.app.tracking.task.api;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;
import de.cyverix.app.tracking.LoginActivity;
import de.cyverix.app.tracking.dom.RecordLocator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * This Task fetches the record locator information from a remote REST API.
 */
public class LoginAsyncTask extends AsyncTask<Void, Void, RecordLocator> {
    private final String TAG = "MIKA-ATHENS-1790-LoginAsyncTask";
    private final LoginActivity activity;
    private final String meetingId;
    private final String recordLocatorId;
    private final String lastname;
    private final String lastnameModified; // lastname with typographic apostrophes instead of simple quotes

    ApiClient apiClient;

    Gson gson;

    AlphaAnimation inAnimation;
    AlphaAnimation outAnimation;

    /**
     * recordLocatorId and lastname must not be null because they are trimmed. meetingId is kept as
     * given and later compared exactly.
     */
    public LoginAsyncTask(LoginActivity activity, String meetingId, String recordLocatorId, String lastname) {
        this.activity = activity;
        this.meetingId = meetingId;
        this.recordLocatorId = recordLocatorId.trim();
        this.lastname = lastname.trim();
        // Example: an input of O'Neil also yields O’Neil, so either spelling on the server side
        // can match.
        this.lastnameModified = this.lastname.replace('\'', '\u2019');  // replace SimpleQuote with Unicode Typographic Apostrophe
        activity.getMikaApplication().getComponent().inject(this);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The button stays disabled until onPostExecute, which re-enables it whatever the result.
        activity.binding.loginButton.setEnabled(false);
        inAnimation = new AlphaAnimation(0.0f, 1f);
        inAnimation.setDuration(200);
        activity.binding.progressBarHolder.setAnimation(inAnimation);
        activity.binding.progressBarHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public RecordLocator doInBackground(Void... params) {
        try {
            Call resultCall = apiClient.getRecordLocator(recordLocatorId);
            Response resp = resultCall.execute();
            // A non-200 code or an empty body is logged and falls through to the final null
            // return.
            if (resp != null && resp.body() != null && resp.code() == 200) {
                String data = ((ResponseBody) resp.body()).string();
                RecordLocator recordLocator = gson.fromJson(data, RecordLocator.class);
                // All three checks must pass. The name comparison ignores case against both
                // spellings, so a server value of O’NEIL matches an input of o'neil, while the
                // meeting id must match exactly.
                if (recordLocator != null && StringUtils.isNotEmpty(recordLocator.getLastname()) &&
                        StringUtils.equalsAnyIgnoreCase(recordLocator.getLastname(), this.lastname, this.lastnameModified) &&
                        meetingId.equals(recordLocator.getMeetingId())) {
                    return recordLocator;
                }
                Log.d(TAG, String.format("RecordLocator does not match passed params: %s", recordLocator));
                // A mismatch, an HTTP failure and an exception all return null, so onLogInResult
                // receives the same value for each.
                return null;
            } else {
                Log.w(TAG, String.format("Could not process Get-RecordLocator Response Code:'%s' for recordLocatorId: %s", resp != null ? String.valueOf(resp.code()) : "null", recordLocatorId));
            }
        } catch (Exception ex) {
            Log.e(TAG, String.format("Could not process Get-RecordLocator for recordLocatorId: %s; ExceptionMsg: %s", recordLocatorId, ex), ex);
        }
        return null;
    }

    @Override
    public void onPostExecute(RecordLocator recordLocator) {
        // Runs on the UI thread after doInBackground and reverses the changes made in
        // onPreExecute.
        outAnimation = new AlphaAnimation(1f, 0f);
        outAnimation.setDuration(200);
        activity.binding.progressBarHolder.setAnimation(outAnimation); // hide Spinner Bar
        activity.binding.progressBarHolder.setVisibility(View.GONE);
        activity.binding.loginButton.setEnabled(true);
        activity.onLogInResult(recordLocator);
    }
}
