/*
 * Binds favourite rows: the fields shared with search results come from bindParticipant, while
 * race time and last split come from the view model's latest split result for the participant.
 * Every emission of the split results redraws all rows, and tapping a row opens the map for that
 * participant.
 */
package de.cyverix.app.favorites

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.I18N
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/*
 * The favourites (and the logged-in runner) with their race time and last split; a row opens the map.
 */

@SuppressLint("NotifyDataSetChanged")
class FavoritesListAdapter(fragment: FavoritesFragment, participants: List<FavoriteData>) : FavoritesBaseAdapter(fragment, participants) {

    /**
     * Collection runs in the view lifecycle scope and stops with the fragment's view; reading
     * viewLifecycleOwner before the view exists throws, so the adapter must be built after the
     * view is created.
     */
    init {
        // race times follow the split results the SplitCallWorker hands to the application
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.splitResultsStateFlow.collect { notifyDataSetChanged() }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val favorite = participants[position]
        bindParticipant(holder, favorite)
        val result = fragment.viewModel.getLatestSplitResult(favorite.participantId)
        // F shows the net finish time, A the time since start, S zero, a and s localized texts,
        // any other status a dash, and no result or status an empty string. For A, a start at
        // 10:00:00 and now 10:05:30 give 330 seconds for formatRaceTime; a start in the future is
        // clamped to 0. This running time changes only when rows are rebound.
        holder.time.text = when (result?.getStatusConsideringTracking(activity.meetingId)) {
            null -> ""
            "F" -> result.finishTimeNet
            "A" -> result.getStartTimeConsideringTracking(activity.meetingId)
                ?.let { AppUtils.formatRaceTime((DateTime.now().millis - it.millis).coerceAtLeast(0) / 1000) } ?: ""
            "S" -> activity.getString(R.string.hhmmss_zero)
            "a" -> fragment.viewModel.getI18nString(I18N.Key.GLOBAL_RACETIME_FORCE_DNF)
            "s" -> fragment.viewModel.getI18nString(I18N.Key.GLOBAL_RACETIME_FORCE_DNS)
            else -> "-"
        }
        // The split line is hidden when there is no timed split; its label falls back to the split
        // key when the split has no name.
        val split = result?.lastTimedSplit
        holder.split.text = split?.let { "${it.name ?: it.key}: ${it.timeStr}" }
        holder.split.visibility = if (split == null) View.GONE else View.VISIBLE
        // Set on every bind because a recycled holder still carries the listener of its previous
        // row.
        holder.cardView.setOnClickListener { onFavoriteClick(favorite) }
    }

    fun onFavoriteClick(favorite: FavoriteData) = initMap(favorite.participantId)
}

/** Fills the parts of a list_item_favorite row that search results and favourites share. */
internal fun FavoritesBaseAdapter.bindParticipant(holder: FavoritesBaseAdapter.ItemViewHolder, favorite: FavoriteData) {
    // Colours come from colour slots 4, 5 and 6 of the favorites module, with white, black and
    // dark gray used when the meeting has no such module.
    val module = activity.meetingConfig?.getModuleByName("favorites")
    holder.participantId = favorite.participantId
    holder.cardView.setCardBackgroundColor(module?.getColor(4, Color.WHITE) ?: Color.WHITE)
    holder.name.text = favorite.displayName
    holder.club.text = favorite.club
    // The club is hidden when null or blank, so the row takes no space for it.
    holder.club.visibility = if (favorite.club.isNullOrBlank()) View.GONE else View.VISIBLE
    // The event name is an i18n key resolved through the view model; the text stays null without a
    // meeting config.
    holder.event.text = activity.meetingConfig?.global?.getEventOrDefault(favorite.eventKey)?.name?.let { fragment.viewModel.getI18nString(it) }
    listOf(holder.name, holder.time).forEach { it.setTextColor(module?.getColor(5, Color.BLACK) ?: Color.BLACK) }
    listOf(holder.club, holder.event, holder.split).forEach { it.setTextColor(module?.getColor(6, Color.DKGRAY) ?: Color.DKGRAY) }
    holder.imgLeft.apply {
        participantId = favorite.participantId
        eventKey = favorite.eventKey
        setInitials(favorite.displayNameShort)
        initBackgroundAssets(context, true)
    }
    holder.donate.visibility = if (donateActive) View.VISIBLE else View.GONE
    holder.gps.visibility = View.GONE
}
