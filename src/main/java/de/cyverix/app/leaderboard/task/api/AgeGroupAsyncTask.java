/*
 * Fetches the age groups of several events of one meeting on a background thread, one blocking API
 * request per event key in list order. Each parsable list goes to the partial loader through
 * publishProgress, so batches reach the UI thread while later requests are still running. The
 * final loader then learns whether the loop finished without an exception. The API client and Gson
 * are injected in the constructor, before the background step can use them.
 */
package de.cyverix.app.leaderboard.task.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.AgeGroup;
import de.cyverix.app.leaderboard.dom.AgeGroups;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;

/**
 * AsyncTask that pulls the AgeGroups of the given Events of a Meeting.
 */
public class AgeGroupAsyncTask extends AsyncTask<Void, AgeGroup, Boolean> {

    private final String TAG = "MIKA-ATHENS-1790-AgeGroupAsyncTask";

    /**
     * Runs once on the UI thread after the background step, with false only when an exception
     * stopped the loop.
     */
    public interface AgeGroupsFinalLoader {
        void onAgeGroupsLoadFinished(boolean success);
    }
    /**
     * Runs on the UI thread once for each event whose response held an age group list.
     */
    public interface AgeGroupsPartialLoader {
        void onAgeGroupsPartiallyLoaded(AgeGroup ...ageGroups);
    }
    private final AgeGroupsFinalLoader finalLoader;
    private final AgeGroupsPartialLoader partialLoader;

    ApiClient apiClient;
    Gson gson;

    private final String meetingId;
    private final List<String> eventKeyList;

    public AgeGroupAsyncTask(Activity activity, String meetingId, List<String> eventKeyList, AgeGroupsPartialLoader partialLoader, AgeGroupsFinalLoader finalLoader){
        this.partialLoader = partialLoader;
        this.finalLoader = finalLoader;
        this.meetingId = meetingId;
        this.eventKeyList = eventKeyList;
        ((MikaApplication) activity.getApplication()).getComponent().inject(this);
    }

    @Override
    public Boolean doInBackground(Void... params) {
        Log.d(TAG, String.format("Load AgeGroups for meetingId='%s'; eventKeys='%s'", meetingId, eventKeyList));

        boolean finished = true;
        try {
            // Non-200 or bodiless responses are only logged and skipped, so the result stays true.
            // An empty key list sends no request and also yields true.
            for (String eventKey : eventKeyList) {
                // Un-synchronized blocking IO; extract the response body and read it as a String in the Json converter
                final Response response = apiClient.getEventAgeGroups(meetingId, eventKey, AppConstants.PARAM_USER_LANG).execute();
                if (response != null && response.body() != null && response.code() == 200) {
                    AgeGroups ageGroups = gson.fromJson(((ResponseBody) response.body()).string(), AgeGroups.class);
                    if (ageGroups != null && ageGroups.getEventDefinition() != null && ageGroups.getEventDefinition().getAgeGroups() != null) {
                        List<AgeGroup> ageGroupList = ageGroups.getEventDefinition().getAgeGroups();
                        // toArray fills this array of exactly the list size, and an empty list
                        // publishes a zero-length array.
                        AgeGroup[] dummy = new AgeGroup[ageGroupList.size()];
                        publishProgress(ageGroupList.toArray(dummy));
                    }
                } else {
                    String responseCode = (response != null)
                        ? ("" + response.code())
                        : "null";
                    Log.w(TAG, String.format("Could not process Get-AgeGroups for meetingId: %s and eventKey: %s; Response code: %s", meetingId, eventKey, responseCode));
                }
            }
        } catch (Exception e) {
            // An exception aborts the remaining events. With three keys and a failure on the
            // second, the first batch is already published, the third is never requested, and the
            // final loader gets false.
            final String msg = String.format("Could not process Get-AgeGroups for meetingId: %s and eventKeys: %s; ExceptionMsg: %s", meetingId, eventKeyList, e);
            Log.e(TAG, msg, e);
            return Boolean.FALSE;
        }

        return finished;
    }

    @Override
    public void onPostExecute(Boolean success) {
        // A null result counts as failure.
        finalLoader.onAgeGroupsLoadFinished((success != null && success));
    }

    @Override
    public void onProgressUpdate(AgeGroup ...values) {
        partialLoader.onAgeGroupsPartiallyLoaded(values);
    }
}
