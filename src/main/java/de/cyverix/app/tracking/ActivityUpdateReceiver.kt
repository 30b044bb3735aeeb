/*
 * Turns incoming activity recognition broadcasts into local broadcasts with the action
 * "mostProbableActivity", carrying the top-ranked activity type and its confidence. onReceive
 * stores the context in mContext, then looks for an ActivityRecognitionResult in the raw extra,
 * which may be a parceled byte array or a result object. If that yields nothing, it falls back to
 * extractResult. processUpdateResult needs mContext, so it may only run after onReceive has set
 * it.
 */
package de.cyverix.app.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity

/**
 * BroadcastReceiver for [ActivityRecognitionResult]s.
 * Reroutes ActivityRecognition results via LocalBroadcastManager's broadcasts tagged as
 * "mostProbableActivity".
 */
class ActivityUpdateReceiver : BroadcastReceiver() {
    /**
     * Reassigned on every onReceive; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    private val tag = "MIKA-ATHENS-2095-ActivityUpdateReceiver"

    /**
     * Uses only index 0 of probableActivities, so it expects a non-empty list.
     */
    private fun processUpdateResult(
        result: ActivityRecognitionResult
    ) {
        Log.d(tag, result.probableActivities[0].toString())
        Log.d(tag, result.probableActivities.toString())

        val intent = Intent("mostProbableActivity")
        // For example, a type of 30 is sent as DetectedActivity.UNKNOWN, while 3 is passed through
        // unchanged.
        val activity = result.probableActivities[0].type
        intent.putExtra(
            "mostProbableActivity",
            // Activity types outside the known range are reported as unknown
            if (activity > 22 || activity < 0) {
                DetectedActivity.UNKNOWN
            } else {
                activity
            }
        )
        intent.putExtra(
            "mostProbableActivityConfidence",
            result.probableActivities[0].confidence
        )
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    /**
     * Called when an activity recognition broadcast is received.
     *
     * @param intent The intent to be processed.
     */
    override fun onReceive(
        context: Context?,
        intent: Intent
    ) {
        mContext = context!!
        // Stays true when the raw extra is present; otherwise it becomes false only when
        // extractResult returns null.
        var activityData = true
        if (!intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT")) {
            val list = ActivityRecognitionResult.extractResult(intent)?.let { listOf(it) }
            // listOf(it) always holds exactly one element, so only a null result clears the flag.
            activityData = !(list == null || list.isEmpty())
        }
        var extractedResult: ActivityRecognitionResult? = null
        if (activityData) {
            // Fetch data from the intent
            val data: Any? = intent.extras?.get("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT")
            if (data is ByteArray) {
                val creator = ActivityRecognitionResult.CREATOR
                val bytes = data as ByteArray
                val parcelable = creator.run {
                    checkNotNull(this)
                    val obtain = Parcel.obtain()
                    // The bytes are rebuilt into a result through the class's CREATOR on a pooled
                    // Parcel, which is recycled once the object exists.
                    obtain.unmarshall(bytes, 0, bytes.size)
                    // unmarshall leaves the read position at the end, so it must be rewound before
                    // createFromParcel reads.
                    obtain.setDataPosition(0)
                    val createFromParcel = this.createFromParcel(obtain)
                    obtain.recycle()
                    createFromParcel
                }
                extractedResult = parcelable as ActivityRecognitionResult
            } else if (data is ActivityRecognitionResult) {
                extractedResult = data as ActivityRecognitionResult
            }
        }
        if (extractedResult != null) {
            processUpdateResult(extractedResult)
        } else {
            // Fall back to the latest result in the intent's result list
            val list = ActivityRecognitionResult.extractResult(intent)?.let { listOf(it) }
            // The list has at most one element, so list.size - 1 selects it; a null extractResult
            // sends no broadcast.
            if (list != null && !list.isEmpty()) {
                extractedResult = list[list.size - 1]
                processUpdateResult(extractedResult)
            }
        }
    }
}
