/*
 * Turns horizontal swipes on favourites list rows into actions and paints a coloured swipe surface
 * with an icon behind the moving row. Swiping right toggles the participant's favourite state, and
 * swiping left hands the row's position to the adapter's initMap. getSwipeDirs restricts which
 * directions each row allows. onSwiped runs the action. onChildDraw repaints the shared background
 * and icon on each frame. Both the swipe action and the drawing read
 * viewModel.favoriteIdsLiveData, so the colour and icon shown match the action a right swipe will
 * take.
 */
package de.cyverix.app.favorites

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.dom.modules.FavoritesModule

/**
 * Drag flags are 0, so rows cannot be dragged. Each row is assumed to be a
 * FavoritesBaseAdapter.ItemViewHolder, and the methods below cast to that type without checking.
 */
class FavoritesSwipeCallback(
    private val adapter: FavoritesBaseAdapter?,
    private val resources: Resources,
    private val module: FavoritesModule,
    private val viewModel: MeetingViewModel,
    private val maxDX: Float
) : ItemTouchHelper.SimpleCallback(
    0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT  // drag and drop not supported
) {

    /**
     * Holds the icon chosen by the most recent active draw. It is replaced while a finger moves
     * the row, and it is drawn again on later frames until it is replaced.
     */
    var drawable: Drawable? = null
    /**
     * One background is shared by all rows. Its colour and bounds keep their last values between
     * frames.
     */
    val background: ColorDrawable

    init {
        background = ColorDrawable(Color.GRAY)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false refuses every move, which matches the zero drag flags.
        return false
    }

    override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {

        // the user's own item can only be swiped left
        return if ((viewHolder as FavoritesBaseAdapter.ItemViewHolder).participantId == viewModel.loginId) {
            // A row whose participantId equals the logged-in user's id allows only LEFT, so users
            // cannot favourite or unfavourite themselves. Every other row gets the LEFT|RIGHT
            // flags given to the constructor.
            ItemTouchHelper.LEFT
        } else {
            super.getSwipeDirs(recyclerView, viewHolder)
        }
    }

    /**
     * Notifying the change first rebinds the row, so the swiped-off view slides back instead of
     * leaving a gap. The action then uses the same position.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        // remove swipe surface
        adapter?.notifyItemChanged(viewHolder.absoluteAdapterPosition)

        // handle action
        val favoritesViewHolder = viewHolder as FavoritesBaseAdapter.ItemViewHolder

        when (direction) {

            ItemTouchHelper.RIGHT -> {

                // Rows with a blank participantId ignore right swipes.
                if (favoritesViewHolder.participantId.isNotBlank()) {

                    // check if participant is in favorites, e.g. add/remove from/to favorites
                    if (viewModel.favoriteIdsLiveData.value?.contains(favoritesViewHolder.participantId) == true) {

                        // remove from favorites
                        adapter?.removeFavorite(favoritesViewHolder.absoluteAdapterPosition)

                    } else {

                        // add to favorites
                        adapter?.addFavorite(favoritesViewHolder.absoluteAdapterPosition)
                    }
                }
            }

            ItemTouchHelper.LEFT -> {
                adapter?.initMap(favoritesViewHolder.absoluteAdapterPosition)
            }
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {


        if (isCurrentlyActive) {

            val favoritesViewHolder = viewHolder as FavoritesBaseAdapter.ItemViewHolder
            background.setBounds(
                viewHolder.itemView.left, viewHolder.itemView.top,
                viewHolder.itemView.right, viewHolder.itemView.bottom
            )

            when {
                // Negative dX means the row moves left and uncovers its right edge, so the icon is
                // pinned there. For example, on an 80dp row the icon box spans from right-51dp to
                // right-15dp horizontally and from top+15dp to bottom-15dp, giving 36dp by 50dp.
                dX < 0 -> {

                    //this is to display the map icon
                    background.color =
                        module.getColor(
                            99,
                            Color.parseColor("#00318A")
                        )
                    drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_map_24, null)
                    drawable?.setTint(
                        module.getColor(99, Color.WHITE)
                    )

                    drawable?.setBounds(
                        viewHolder.itemView.right - AppUtils.convertDpToPixel(36 + 15),
                        viewHolder.itemView.top + AppUtils.convertDpToPixel(15),
                        viewHolder.itemView.right - AppUtils.convertDpToPixel(15),
                        viewHolder.itemView.bottom - AppUtils.convertDpToPixel(15)
                    )
                }
                dX > 0 -> {

                    // This is the same membership test onSwiped uses, so a red-style delete icon
                    // shows exactly when the swipe will remove the favourite.
                    if (viewModel.favoriteIdsLiveData.value?.contains(favoritesViewHolder.participantId) == true) {

                        //this is to display the delete icon onRight
                        background.color =
                            module.getColor(
                                99,
                                Color.parseColor("#FF332C")
                            )

                        drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_delete_24, null)
                        drawable?.setTint(module.getColor(99, Color.WHITE))


                    } else {

                        //this is to display the add icon onRight
                        background.color =
                            module.getColor(
                                99,
                                Color.parseColor("#48B442")
                            )

                        drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_add_24, null)
                        drawable?.setTint(module.getColor(99, Color.WHITE))
                    }
                    drawable?.setTint(Color.WHITE)
                    // This mirrors the left case, with the icon inset 15dp from the row's left
                    // edge and 36dp wide.
                    drawable?.setBounds(
                        viewHolder.itemView.left + AppUtils.convertDpToPixel(15),
                        viewHolder.itemView.top + AppUtils.convertDpToPixel(15),
                        viewHolder.itemView.left + AppUtils.convertDpToPixel(36 + 15),
                        viewHolder.itemView.bottom - AppUtils.convertDpToPixel(15)
                    )
                }
            }
        }

        // When the row is not actively dragged, or dX is 0, the colour, bounds and icon from the
        // last active frame are drawn again. The super call draws the row after the background, so
        // the row sits on top.
        background.draw(c)
        drawable?.draw(c)
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }
}
