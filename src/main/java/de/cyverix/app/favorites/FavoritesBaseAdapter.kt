/*
 * Base RecyclerView adapter for rows of FavoriteData, with binding left to subclasses. Row
 * positions from click handlers are turned into participants and passed to the fragment or
 * MeetingActivity for adding, removing or showing on the map. addFavorite checks a favorites limit
 * before adding. updateList swaps the whole backing list, and ItemViewHolder looks up each row
 * view once when the row is inflated.
 */
package de.cyverix.app.favorites

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.widget.InitialsButton
import de.cyverix.app.common.widget.MikaTextView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class FavoritesBaseAdapter(val fragment: FavoritesFragment, var participants: List<FavoriteData>) : RecyclerView.Adapter<FavoritesBaseAdapter.ItemViewHolder>() {
    // donations are only offered in the listed apps
    val donateActive = listOf("com.example.eventone", "com.example.eventtwo", "com.example.eventthree", "com.example.eventfour").contains("com.example.eventfive")

    val activity: MeetingActivity
        get() = fragment.meetingActivity

    override fun getItemCount(): Int = participants.size

    fun addFavorite(position: Int) {
        // The limit is 25 when any link in the config chain is null.
        val maxFavorites = activity.meetingConfig?.global?.maxFavorites ?: 25
        // Adding is refused if the row is the logged-in participant or the stored favorites
        // already exceed the limit. If the live data has no value yet, the fallback maxFavorites +
        // 1 forces a refusal. Example with a limit of 25: 26 stored ids are refused, while 25
        // stored ids still allow one more add. Both refusal cases show the same max-favorites
        // message.
        if (participants[position].participantId == fragment.viewModel.loginId || (fragment.viewModel.favoriteIdsLiveData.value?.size ?: (maxFavorites + 1)) > maxFavorites) {
            // MainScope runs on the main dispatcher, so the toast is shown from the UI thread.
            MainScope().launch {
                activity.viewModel.getI18nString(I18N.Key.FAVORITES_MESSAGE_CONTENT_MAX_FAVOURITES).run {
                    // The limit is filled into the translated text, so the user sees the actual
                    // number.
                    val msg = AppUtils.formatString(this, maxFavorites)
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            activity.addFavorite(participants[position])
        }
    }

    /**
     * Both initMap overloads end in navigateToMap with "favorites" as the source tag. Kotlin picks
     * the overload from the argument type, Int or String.
     */
    fun initMap(position: Int) = initMap(participants[position].participantId)

    fun removeFavorite(position: Int) = fragment.removeFavoriteAndShowOverlay(participants[position])

    fun initMap(participantId: String) = activity.navigateToMap(participantId, "favorites")

    /**
     * Every row is rebound because no change set is computed. The annotation only silences the
     * lint warning about this.
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun updateList(update: List<FavoriteData>) {
        // Positions passed to the helpers above index into this new list from now on.
        participants = update
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_favorite, parent, false)
        return ItemViewHolder(itemView)
    }

    /**
     * The !! makes inflation fail at once if the layout lacks one of these ids. participantId
     * starts empty until a subclass sets it.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val divider: View = view.findViewById(R.id.listItemFavListDivider)!!
        val cardView: CardView = view.findViewById(R.id.listItemFavListCard)!!
        val imgLeft: InitialsButton = view.findViewById(R.id.listItemFavListImgLeft)!!
        val name: MikaTextView = view.findViewById(R.id.listItemFavListName)!!
        val club: MikaTextView = view.findViewById(R.id.listItemFavListClub)!!
        val time: MikaTextView = view.findViewById(R.id.listItemFavListTime)!!
        val gps: ImageView = view.findViewById(R.id.listItemFavListGps)!!
        val donate: MikaTextView = view.findViewById(R.id.listItemFavListDonate)!!
        val split: MikaTextView = view.findViewById(R.id.listItemFavListSplit)!!
        val event: MikaTextView = view.findViewById(R.id.listItemFavListEvent)!!
        var participantId: String = ""
    }
}
