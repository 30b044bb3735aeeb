package de.cyverix.app

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device's part of Google Play services: installed and up to date (registered in robolectric.properties). */
@Implements(GoogleApiAvailability::class)
class PlayServicesHost {
    /**
     * Reports SUCCESS, so start-up's availability check passes and never asks to install or update
     * Play services.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    /**
     * An already completed task, so any caller waiting on it continues at once.
     */
    @Implementation
    fun makeGooglePlayServicesAvailable(activity: Activity): Task<Void> = Tasks.forResult(null)
}
