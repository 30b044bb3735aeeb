/*
 * Receives maps of split results keyed by participant id and updates each participant button whose
 * id has an entry. Buttons without results keep their previous state. For each match it fills in
 * identity, initials and km progress, and it applies the event's color and muted state when the
 * event is found. It marks the currently selected participant and enables in the map view model
 * every track group that holds that participant's track.
 */
package de.cyverix.app.map.widget

import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.flow.FlowCollector

internal class SplitResultsEmitter(private val fragment: AthleteDetailFragment) :
    FlowCollector<Map<String, SplitResultData>> {
    override suspend fun emit(value: Map<String, SplitResultData>) {
        // Iterates over copies, so the loop is not affected if the incoming map or the fragment's
        // button map changes meanwhile.
        val snapshot = value.toMap()
        val mapSnapshot = fragment.participantButtonMap.toMap()

        mapSnapshot.forEach { (participantId, participantButton) ->
            snapshot[participantId]?.let { srd ->
                participantButton.apply {
                    this.participantId = srd.idParticipant
                    this.setInitials(srd.displayNameShort)
                    this.eventKey = srd.eventKey
                    val kmCurrent = srd.calculateCurrentEstimatedKm()
                    val kmMax = AppUtils.calculateTrackLengthKM(srd)
                    // Progress is the estimated current km against the track length computed from
                    // the same result.
                    this.setProgress(kmCurrent, kmMax)

                    fragment.activity.meetingConfig?.global?.getEventOrDefault(srd.eventKey)
                        ?.let { event ->
                            // get muted state
                            if (fragment.activity.meetingConfig?.global?.trackingPrivacyEnabled == true) {
                                // Only with tracking privacy enabled is the muted state applied;
                                // otherwise the button keeps whatever muted state it had.
                                this.setMuted(srd.isMarkerMuted)
                            }
                            // get event colors
                            val color = event.getColor(15, 0xFFFFFFFF.toInt())
                            // The same event color, entry 15 or opaque white as the default,
                            // drives both text and progress.
                            this.setTextColor(color)
                            this.setProgressColor(color)
                            this.initBackgroundAssets(fragment.requireContext())
                        }

                    // set selected status
                    if (srd.idParticipant == fragment.mapViewModel.selectedParticipantId) {
                        // Only ever sets selection here. A button that stops being selected is not
                        // cleared by this collector.
                        this.setSelected(true)
                        fragment.setBottomSheetDetails(false)
                    }

                    // enable the track groups that contain the participant's track
                    if (fragment.mapViewModel.participantIds.contains(srd.idParticipant) && srd.idTrack != null) {
                        fragment.activity.meetingConfig?.global?.trackGroups?.forEach { trackGroup ->
                            trackGroup.value.tracks?.let { tracks ->
                                if (!tracks.contains(srd.idTrack)) return@let
                                // The key joins the prefix and the group key, for example
                                // "_trackgroups3" for group "3". Each group whose tracks contain
                                // the track is enabled, so a track in two groups enables both.
                                fragment.mapViewModel.activationStatusMap["_trackgroups${trackGroup.key}"] =
                                    true
                                fragment.mapViewModel.updateTracksForGroup(trackGroup)
                            }
                        }
                    }
                }
            }
        }
    }
}
