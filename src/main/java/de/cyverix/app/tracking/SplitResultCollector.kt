/*
 * Handles each non-null split result for the tracked participant by updating service state and
 * posting EventBus messages. Status S clears stored positions, a status equal to the race status
 * override clears that override, and status A with a start time override adopts the estimated
 * distance. When doSplitCall is set, the estimated meters are posted as a string and the time is
 * recorded.
 */
package de.cyverix.app.tracking

import android.util.Log
import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date
import org.greenrobot.eventbus.EventBus

class SplitResultCollector(
    private val service: TrackingGpsService
): FlowCollector<SplitResultData?> {
    override suspend fun emit(data: SplitResultData?) {
        if (data == null) {
            return
        }

        // Delete stored positions until DNS when status is "S"
        if ("S" == data.status) {
            service.positionRepository.deleteUntilDNS(service.participantId)
        }
        // overwrite race status resettet
        if (TrackingGpsService.overwriteRaceStatus == data.status) {
            TrackingGpsService.overwriteRaceStatus = null
        }
        var readedXml = false
        if ("A" == data.status) {
            if (TrackingGpsService.overwriteStartTime != null) {
                // For example, estimatedKm 4.25 gives lastDistance 4250; clearing the override
                // afterwards limits this to once per override.
                service.lastDistance = (data.estimatedKm * 1000.0f).toInt()
                TrackingGpsService.overwriteStartTime = null
            }
        }
        else if ("F" == data.status) {
            // Only an F that follows a non-F or null previous result on the service counts as just
            // finished.
            if ("F" != service.lastSplitResultData?.status) {
                readedXml = true
            }
        }
        if (service.doSplitCall) {
            val sendMeters = (data.estimatedKm*1000).toInt()
            EventBus.getDefault().post(sendMeters.toString())
            Log.d(service.tag, "Send Meters (Service): $sendMeters")
            service.lastSplitCall = Date().time
        }
        // Notify once when the participant has just finished
        if (readedXml) {
            EventBus.getDefault().post("_onFinishNet")
        }
    }
}
