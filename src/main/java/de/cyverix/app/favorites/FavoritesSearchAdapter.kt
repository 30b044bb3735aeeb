package de.cyverix.app.favorites

import android.annotation.SuppressLint
import android.view.View
import de.cyverix.app.common.data.FavoriteData

/*
 * The participants the search found; a row adds or removes the favourite, the last row loads the next page.
 */

@SuppressLint("NotifyDataSetChanged")
class FavoritesSearchAdapter(fragment: FavoritesFragment, participants: List<FavoriteData>) : FavoritesBaseAdapter(fragment, participants) {

    init {
        // marks the favourites among the results (and keeps the ids current for the limit and the swipe)
        fragment.viewModel.favoriteIdsLiveData.observe(fragment.viewLifecycleOwner) { notifyDataSetChanged() }
    }

    override fun updateList(update: List<FavoriteData>) {
        val viewModel = fragment.viewModel
        // while the API holds more results, a row without participant loads the next page
        super.updateList(if (viewModel.nextResultIndex < viewModel.countParticipants)
            update + FavoriteData("", viewModel.meetingId ?: "", null, null, null, null) else update)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val favorite = participants[position]
        bindParticipant(holder, favorite)
        holder.time.visibility = View.GONE
        holder.split.visibility = View.GONE
        if (favorite.participantId.isBlank()) {
            holder.name.text = "…"
            holder.club.text = "${fragment.viewModel.nextResultIndex} / ${fragment.viewModel.countParticipants}"
            holder.club.visibility = View.VISIBLE
            holder.event.text = null
            holder.imgLeft.visibility = View.INVISIBLE
            holder.cardView.setOnClickListener { onPositionClick(position) }
        } else {
            holder.imgLeft.visibility = View.VISIBLE
            holder.imgLeft.isSelected = fragment.viewModel.favoriteIdsLiveData.value?.contains(favorite.participantId) == true
            holder.cardView.setOnClickListener { onSearchResultClick(favorite) }
        }
    }

    fun onSearchResultClick(favorite: FavoriteData) {
        val position = participants.indexOf(favorite)
        if (fragment.viewModel.favoriteIdsLiveData.value?.contains(favorite.participantId) == true) removeFavorite(position)
        else addFavorite(position)
    }

    fun onPositionClick(position: Int) = fragment.initParticipantSearch(position)
}
