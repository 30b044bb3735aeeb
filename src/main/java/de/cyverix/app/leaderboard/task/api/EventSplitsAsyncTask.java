/*
 * Loads the split configurations of one event for a given sex and age group on a background thread
 * with a single blocking API request, then hands the list to a loader on the UI thread. A non-200
 * code, an empty body or an exception each end in a null result. onPostExecute turns that null
 * into an empty list, so the loader always receives a non-null list.
 */
package de.cyverix.app.leaderboard.task.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.leaderboard.dom.EventSplitConfig;
import de.cyverix.app.leaderboard.dom.EventSplits;

import okhttp3.ResponseBody;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * AsyncTask that pulls the Splits of an Event.
 */
public class EventSplitsAsyncTask extends AsyncTask<String, Void, EventSplits> {

    private final String TAG = "MIKA-ATHENS-1790-EventSplitsAsyncTask";

    public interface EventSplitsLoader {
        void onEventSplitsLoaded(List<EventSplitConfig> eventSplits);
    }
    private final EventSplitsLoader eventSplitsLoader;

    ApiClient apiClient;
    Gson gson;

    public EventSplitsAsyncTask(Activity activity, EventSplitsLoader eventSplitsLoader){
        this.eventSplitsLoader = eventSplitsLoader;
        ((MikaApplication) activity.getApplication()).getComponent().inject(this);
    }

    @Override
    public EventSplits doInBackground(String ...params) {
        // The params must hold at least four strings, in the order meeting id, event key, sex and
        // age group key. These reads sit outside the try, so a shorter array throws instead of
        // reaching the loader.
        final String meetingId = params[0];
        final String eventKey = params[1];
        final String sex = params[2];
        final String ageGroupKey = params[3];
        Log.d(TAG, String.format("Load EventSplits for meetingId='%s'; eventKey='%s'; sex='%s'; ageGroupKey='%s'", meetingId, eventKey, sex, ageGroupKey));

        try {
            // Un-synchronized blocking IO; extract the response body and read it as a String in the Json converter
            final Response response = apiClient.getEventSplits(meetingId, eventKey, sex, ageGroupKey, AppConstants.PARAM_USER_LANG).execute();
            // Gson parses the whole body, read as one string; a parse error is caught below and
            // leads to null.
            if (response != null && response.body() != null && response.code() == 200) {
                return gson.fromJson(((ResponseBody) response.body()).string(), EventSplits.class);
            } else {
                Log.w(TAG, String.format("Could not process Get-EventSplits for meetingId: %s and eventKey: %s; Response code: %s", meetingId, eventKey, (response != null) ? ("" + response.code()) : "null"));
            }
        } catch (Exception e) {
            final String msg = String.format("Could not process Get-EventSplits for meetingId: %s and eventKey: %s; ExceptionMsg: %s", meetingId, eventKey, e);
            Log.e(TAG, msg, e);
        }

        // What really happened?
        // 1. a valid response body is available? --> ret value
        // 2. we didnt fetch a valid response body --> default: log warn/error & ret null (the loader then gets an empty list)
        return null;
    }

    @Override
    public void onPostExecute(EventSplits eventSplits) {
        // Also covers a parsed object whose split list is null.
        if (eventSplits != null && eventSplits.getSplitConfigs() != null) {
            eventSplitsLoader.onEventSplitsLoaded(eventSplits.getSplitConfigs());
        } else {
            // This empty list is immutable, so a loader that wants to add entries must copy it
            // first.
            eventSplitsLoader.onEventSplitsLoaded(Collections.emptyList());
        }

    }
}
