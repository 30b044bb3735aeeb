/*
 * Binds leaders to leaderboard rows in a RecyclerView: updateData swaps the whole list and forces
 * a full rebind, and onBindViewHolder fills each row's name, split time, split difference, rank
 * and arrow image, coloring them from the event keyed by the leader's eventKey in the activity's
 * meeting config. Tapping a row requests split data for the participant and, from a
 * MeetingActivity, opens the map.
 */
package de.cyverix.app.leaderboard

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest

import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.widget.InitialsButton
import de.cyverix.app.leaderboard.dom.Leader

class LeaderboardListAdapter(private val activity: MeetingBaseActivity) : RecyclerView.Adapter<LeaderboardListAdapter.ViewHolder>() {

    /**
     * Null until updateData is first called; a null list counts as zero items.
     */
    private var leaderList: List<Leader>? = null
    private val logTag = "TIMING-EVENT-0001-LeaderboardListAdapter"

    /**
     * Keeps the given reference rather than copying it, and notifies a full data change because no
     * per-item difference is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(leaderList: List<Leader>?) {
        this.leaderList = leaderList
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): Leader? {
        return leaderList?.get(position)
    }

    /**
     * IDs are positions, so an item gets a different ID whenever its place in the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return leaderList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A missing element leaves the row showing whatever it was last bound to, since recycled
        // rows are not cleared first.
        if (item == null) {
            Log.d(logTag, "No Leader object at position: $position")
            return
        }
        holder.getName()!!.let { name ->
            name.text = item.displayName
            name.setTypeface(name.typeface, Typeface.BOLD)
        }
        // Both the meeting config and its global section must be present; the double-bang throws
        // otherwise.
        val global = activity.meetingConfig!!.global!!
        val event: Event? = global.events[item.eventKey]
        // Without a matching event only the name is set; colors, times, click handlers and images
        // keep whatever the recycled row held before.
        if (event == null) {
            Log.w(logTag, "Could not find Event for EventKey: ${item.eventKey}")
        } else {
            // Read here for the initials button's text color further down.
            val color: Int = event.getColor(2, Color.WHITE)

            holder.getName()!!.let {
                val textColor: Int = event.getColor(Event.COLOR_MAIN_TEXT, Color.BLACK)
                it.setTextColor(textColor)
            }

            holder.getSplitTime()!!.let {
                val textColor: Int = event.getColor(Event.COLOR_MAIN_SECONDARY_TEXT, Color.BLACK)
                it.setTextColor(textColor)
                it.text = item.splitTime
            }

            holder.getSplitDiff()!!.let {
                it.text = item.splitDiff
            }

            // One listener is shared by the content area and the initials button so both taps
            // behave the same.
            val listener = View.OnClickListener { onLeaderClick(item) }

            holder.getContentWrapper()!!.setOnClickListener(listener)

            holder.getInitialsButton()?.apply {
                this.participantId = item.participantId ?: ""
                // The rank shown is the one-based position, for example position 0 shows 1.
                setInitials("${(position + 1)}")
                eventKey = item.eventKey!!
                setTextColor(color)
                initBackgroundAssets(this.context, true)
                setOnClickListener(listener)
            }

            holder.getArrow()?.apply {
                // The arrow image URL is looked up by name on every bind, from the module called
                // leaderboard.
                val module: MeetingModule? = activity.meetingConfig?.getModuleByName("leaderboard")
                val imageUrl = module?.getFinalImageUrl("imgArrowRight")
                val imageLoader: ImageLoader = context.imageLoader
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .target(this)
                    .build()
                imageLoader.enqueue(request)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_leaderboard, parent, false)
        return ViewHolder(view)
    }

    private fun onLeaderClick(leader: Leader) {
        // A blank or missing participant ID makes the tap do nothing.
        if (!leader.participantId.isNullOrBlank()) {
            activity.mikaApplication.requestSplitCalls(leader.participantId)
            (activity as? MeetingActivity)?.navigateToMap(leader.participantId, "leaderboard")
        }
    }

    // Views are looked up on first access and cached afterwards.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * A field stays null until its getter first runs, or for good if the ID is missing from
         * the layout, so lookups then repeat on every call.
         */
        private var arrow: ImageView? = null
        private var contentWrapper: LinearLayoutCompat? = null
        private var initialsButton: InitialsButton? = null
        private var split: TextView? = null
        private var time: TextView? = null
        private var name: TextView? = null

        fun getArrow(): ImageView? {
            if (arrow == null) {
                arrow = itemView.findViewById<ImageView?>(R.id.list_item_leaderboardimg_right)
            }
            return arrow
        }

        fun getContentWrapper(): LinearLayoutCompat? {
            if (contentWrapper == null) {
                contentWrapper = itemView.findViewById(R.id.list_item_leaderboard_center)
            }
            return contentWrapper
        }

        fun getInitialsButton(): InitialsButton? {
            if (initialsButton == null) {
                initialsButton = itemView.findViewById<InitialsButton?>(R.id.list_item_leaderboardimg_left)
            }
            return initialsButton
        }

        fun getName(): TextView? {
            if (name == null) {
                name = itemView.findViewById(R.id.list_item_leaderboard_name)
            }
            return name
        }

        fun getSplitDiff(): TextView? {
            if (split == null) {
                split = itemView.findViewById(R.id.list_item_leaderboard_split_diff)
            }
            return split
        }

        fun getSplitTime(): TextView? {
            if (time == null) {
                time = itemView.findViewById(R.id.list_item_leaderboard_split_time)
            }
            return time
        }
    }
}
