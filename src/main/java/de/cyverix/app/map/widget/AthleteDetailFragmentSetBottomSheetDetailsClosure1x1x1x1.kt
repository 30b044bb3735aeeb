/*
 * Runs with the current list of favorite participant ids. It shows the add-favorite button on the
 * athlete bottom sheet and sets the button's icon and click action. The choice depends on whether
 * the shown participant is the logged-in user or is already in that list.
 */
package de.cyverix.app.map.widget

import android.widget.Toast
import androidx.core.view.isVisible
import coil.load
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData

internal class AthleteDetailFragmentSetBottomSheetDetailsClosure1x1x1x1(
    private val fragment: AthleteDetailFragment,
    private val splitResultData: SplitResultData,
    private val event: Event
) : (List<String>) -> Unit {

    override fun invoke(objid: List<String>) {
        fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.isVisible = true
        // The add branch runs only when the participant is neither the logged-in user nor already
        // a favorite. Otherwise the active icon and a remove action are set, and this includes the
        // user's own entry.
        if (fragment.viewModel.loginId != splitResultData.idParticipant && !objid.contains(splitResultData.idParticipant)) {
            fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.let {
                it.load(event.getFinalImageUrl("imgFavorite"))
            }
            fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.setOnClickListener {
                // Falls back to 25 when the config gives no limit. The check uses the list passed
                // into this call rather than reading it again on click. Because it compares with
                // <=, a list of exactly 25 ids still allows one more add.
                val maxFavorites = fragment.meetingActivity.meetingConfig?.global?.maxFavorites ?: 25
                if (objid.size <= maxFavorites) {
                    val data = FavoriteData(
                        splitResultData.idParticipant,
                        fragment.viewModel.meetingId!!,
                        splitResultData.displayName,
                        splitResultData.displayNameShort,
                        splitResultData.club,
                        splitResultData.eventKey
                    )
                    fragment.meetingActivity.addFavorite(data)
                } else {
                    // The maximum is formatted into the localized message, so the user sees the
                    // limit that was applied.
                    Toast.makeText(
                        fragment.requireContext(),
                        AppUtils.formatString(
                            fragment.viewModel.getI18nString(I18N.Key.FAVORITES_MESSAGE_CONTENT_MAX_FAVOURITES),
                            maxFavorites
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else {
            fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.let {
                it.load(event.getFinalImageUrl("imgFavoriteActive"))
            }
            fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.setOnClickListener {
                // Removal needs only the participant id, unlike adding, which builds a full
                // favorite record.
                fragment.meetingActivity.removeFavorite(splitResultData.idParticipant)
            }
        }
    }
}
