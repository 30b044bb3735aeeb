/*
 * Loads one page of leaders for an event split on a background thread and passes the parsed result
 * to a loader on the UI thread. Seven string params carry meeting id, event key, split key, sex,
 * age group key, offset and limit. The paging values are parsed with fallbacks, and missing event
 * or split keys are replaced before the single blocking request is made. On any failure the loader
 * receives null.
 */
package de.cyverix.app.leaderboard.task.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.leaderboard.dom.Leaders;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * AsyncTask that pulls the Leaders of an Event split.
 */
public class LeaderAsyncTask extends AsyncTask<String, Void, Leaders> {

    private final String TAG = "MIKA-ATHENS-1790-LeaderAsyncTask";

    public interface LeaderLoader {
        void onLeaderLoaded(Leaders leaders);
    }
    private final LeaderLoader leaderLoader;

    ApiClient apiClient;
    Gson gson;

    public LeaderAsyncTask(Activity activity, LeaderLoader leaderLoader){
        this.leaderLoader = leaderLoader;
        ((MikaApplication) activity.getApplication()).getComponent().inject(this);
    }

    /**
     * Parses a decimal int and returns defaultValue when Integer.valueOf throws, which covers
     * null, non-numeric text, surrounding spaces and values outside the int range. For example,
     * "abc" as limit gives 20 and "3000000000" as offset gives 0.
     */
    private int extractInt(String stringInt, int defaultValue) {
        int resultInt;
        try {
            resultInt = Integer.valueOf(stringInt);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not parse stringInt: " + stringInt);
            resultInt = defaultValue;
        }

        return resultInt;
    }

    @Override
    public Leaders doInBackground(String ...params) {
        // The array must hold at least seven entries. These reads are outside the try, so a
        // shorter array throws before any request is made.
        final String meetingId = params[0];
        String eventKey = params[1];
        // Only the event and split keys get a placeholder; sex and age group key are passed on
        // even when null.
        if (eventKey == null) {
            eventKey = "undefined";
        }
        String splitKey = params[2];
        if (splitKey == null) {
            splitKey = "undefined";
        }
        String sex = params[3];
        String ageGroupKey = params[4];
        int offset = extractInt(params[5], 0);
        int limit = extractInt(params[6], 20);

        Log.d(TAG, String.format("Load Leaders for meetingId='%s'; eventKey='%s'; splitKey='%s', sex='%s'; ageGroupKey='%s'",
            meetingId,
            eventKey,
            splitKey,
            sex,
            ageGroupKey
        ));

        try {
            // Un-synchronized blocking IO; extract the response body and read it as a String in the Json converter
            final Response response =
                apiClient.getLeader(meetingId, eventKey, splitKey, sex, ageGroupKey, offset, limit, AppConstants.PARAM_USER_LANG).execute();
            if (response != null && response.body() != null && response.code() == 200) {
                return gson.fromJson(((ResponseBody) response.body()).string(), Leaders.class);
            } else {
                Log.w(TAG, String.format("Could not process Get-Leaders" +
                        " for meetingId: %s and eventKey: %s and splitKey='%s' and sex='%s'; Response code: %s",
                    meetingId, eventKey, splitKey, sex,
                    (response != null) ? ("" + response.code()) : "null"));
            }
        } catch (Exception e) {
            final String msg = String.format("Could not process Get-Leaders" +
                    " for meetingId: %s and eventKey: %s and splitKey='%s' and sex='%s'; ExceptionMsg: %s",
                meetingId, eventKey, splitKey, sex, e);
            Log.e(TAG, msg, e);
        }

        // What really happened?
        // 1. a valid response body is available? --> ret value
        // 2. we didnt fetch a valid response body --> default: log warn/error & ret null
        return null;
    }

    @Override
    public void onPostExecute(Leaders leaders) {
        // Unlike the splits task, null is passed straight through here, so the loader has to
        // handle it.
        leaderLoader.onLeaderLoaded(leaders);
    }
}
