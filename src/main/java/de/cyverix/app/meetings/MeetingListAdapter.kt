/*
 * Renders a flat list of MeetingItem entries as one RecyclerView, where some entries are category
 * header rows and the rest are meeting rows. initData replaces the whole list. onBindViewHolder
 * then styles each row as either a header or a meeting, resetting the views the other kind
 * changes, because the same holders are reused for both kinds. Meeting rows get a date and address
 * summary, an optional event logo, a forward arrow and, for the user's own meetings, status labels
 * built by initStatusLabel. A tap asks the activity to start loading, hands the id to the
 * application, and opens MeetingActivity once the application's observable reports the meeting as
 * initialized. Colors come from numbered slots in the global config with built-in fallbacks, and
 * most reads use !!, so the config must be loaded before rows are bound.
 */
package de.cyverix.app.meetings

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Meeting
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.meetings.dom.MeetingItem
import java.text.DateFormat
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

class MeetingListAdapter(private val activity: MeetingListActivity) :
    RecyclerView.Adapter<MeetingListAdapter.ViewHolder>() {

    private val tag = "MIKA-EXAMPLE-1000-MeetingListAdapter"
    /**
     * Fixed pixel height for header rows, 46dp converted once per adapter; meeting rows reset the
     * height to WRAP_CONTENT.
     */
    private val meetingCategoryTitleSize = AppUtils.convertDpToPixel(46)
    /**
     * Lazy, so resources are read only when the first label is built, then cached for the
     * adapter's lifetime.
     */
    private val labelPadding: Int by lazy { activity.resources.getDimension(R.dimen.label_padding).toInt() }
    private val labelPaddingSmall: Int by lazy { activity.resources.getDimension(R.dimen.label_padding_small).toInt() }
    private val myMeetingStatusLabelMargin = AppUtils.convertDpToPixel(8)
    private val mikaApplication = activity.mikaApplication
    /**
     * Backing list indexed directly by adapter position; it holds headers and meetings mixed in
     * display order.
     */
    private var data : MutableList<MeetingItem> = ArrayList()
    /**
     * Holds the non-blank meeting ids of the list last passed to initData; as a set, duplicate ids
     * are stored once.
     */
    private val meetingIdSet = HashSet<String>()

    @SuppressLint("NotifyDataSetChanged")
    fun initData(meetings : List<MeetingItem>) {
        // Both the list and the id set are cleared before refilling, so neither keeps entries from
        // an earlier call.
        data.clear()
        meetingIdSet.clear()
        data.addAll(meetings)
        // A full refresh is signalled because the whole list is replaced, not changed item by
        // item.
        this.notifyDataSetChanged()
        addToMeetingIdSet(meetings)
    }

    /**
     * Header rows and items with a null or blank meetingId are skipped, so only meeting rows with
     * real ids enter the set.
     */
    private fun addToMeetingIdSet(meetings: List<MeetingItem>) {
        for (item in meetings) {
            if (item.isCategoryNameItem()) continue
            item.meetingId?.let { m ->
                if (m.isNotBlank()) {
                    meetingIdSet.add(item.meetingId!!)
                }
            }
        }
    }

    /**
     * Looks up the row's child views once per holder; the !! makes a layout without one of these
     * ids fail when the holder is created.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val itemImage: ImageView = view.findViewById(R.id.meetingsItemImage)!!
        val title: TextView = view.findViewById(R.id.meetingsItemTitle)!!
        val shortContent: TextView = view.findViewById(R.id.meetingsItemShortContent)!!
        val statusBox: LinearLayout = view.findViewById(R.id.meetingsItemStatusBox)!!
        val arrow: ImageView = view.findViewById(R.id.meetingsItemOpenMeetingImage)!!
        val bottomSpace: Space = view.findViewById(R.id.meetingsItemBottomSpace)!!
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_meetings, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With missing config nothing is bound, so a recycled row keeps whatever it last showed.
        if (activity.missingConfig) {
            return
        }
        val currentMeetingItem = data[position]
        if (currentMeetingItem.isCategoryNameItem()) {
            holder.title.text = currentMeetingItem.categoryName
            holder.title.textSize = 16f
            val titleLayoutParams = holder.title.layoutParams
            // Headers get the fixed height; without the WRAP_CONTENT reset in the meeting branch,
            // a holder reused after a header would stay clipped to this height.
            titleLayoutParams.height = meetingCategoryTitleSize
            holder.title.layoutParams = titleLayoutParams
            holder.title.setTypeface(holder.title.typeface, Typeface.BOLD)
            holder.title.setTextColor(activity.globalConfig!!.getColor(5, Color.DKGRAY))
            holder.view.setBackgroundColor(activity.globalConfig!!.getColor(4, Color.GRAY))
            holder.shortContent.visibility = View.GONE
            holder.arrow.visibility = View.GONE
            holder.bottomSpace.visibility = View.GONE
            holder.statusBox.visibility = View.GONE
            // Labels from a meeting previously bound to this holder are removed, not just hidden.
            holder.statusBox.removeAllViews()
            // Clearing the listener keeps a header row that once showed a meeting from opening
            // that meeting.
            holder.view.setOnClickListener(null)
            holder.itemImage.visibility = View.GONE
            // Resource id 0 clears the image, so a recycled holder shows no leftover logo.
            holder.itemImage.setImageResource(0)
        }
        else {
            val currentMeeting = currentMeetingItem.meeting
            if (currentMeeting != null) {
                holder.title.text = currentMeeting.titleText
                holder.title.textSize = 18f
                val titleLayoutParams = holder.title.layoutParams
                titleLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                holder.title.layoutParams = titleLayoutParams
                holder.title.setTypeface(holder.title.typeface, Typeface.BOLD)
                holder.title.setTextColor(activity.globalConfig!!.getColor(2, Color.BLACK))
                holder.title.setBackgroundColor(Color.TRANSPARENT)
                val shortContent = createShortContent(currentMeeting)
                holder.shortContent.text = shortContent
                holder.shortContent.setTextColor(activity.globalConfig!!.getColor(3, Color.BLACK))
                holder.shortContent.visibility = View.VISIBLE

                // Status labels appear only for the user's own meetings; other rows hide the box,
                // and labels left in it stay hidden.
                if (currentMeetingItem.isMyMeeting()) {
                    initStatusLabel(currentMeetingItem, holder.statusBox)
                    holder.statusBox.visibility = View.VISIBLE
                }
                else {
                    holder.statusBox.visibility = View.GONE
                }

                // Event logos are looked up by the meeting's id; the image is shown only when
                // content exists, eventLogo is non-blank and the resolved URL is non-blank.
                val meetingContent = activity.globalConfig!!.meetingContent[currentMeeting.idMeeting]
                if (meetingContent != null && !meetingContent.eventLogo.isNullOrBlank()) {
                    val eventLogoUrl = AppUtils.getImageUrl(meetingContent.eventLogo)
                    if (eventLogoUrl.isNotBlank()) {
                        holder.itemImage.visibility = View.VISIBLE
                        holder.itemImage.load(eventLogoUrl)
                    }
                }
                else {
                    holder.itemImage.visibility = View.GONE
                    holder.itemImage.setImageResource(0)
                }
                holder.arrow.visibility = View.VISIBLE
                // The arrow image comes from the config asset "imgForwardArrow"; when it resolves
                // to blank, the view keeps its current image.
                val imageUrl = AppUtils.getImageUrl(activity.globalConfig!!.getAssetUrl("imgForwardArrow"))
                if (imageUrl.isNotBlank()) {
                    holder.arrow.load(imageUrl)
                }
                holder.bottomSpace.visibility = View.VISIBLE
                holder.view.setBackgroundColor(activity.globalConfig!!.getColor(0, Color.WHITE))
            }
            else {
                // With no Meeting object, the row's views are not touched here, so only the click
                // handler below is set.
                Log.w(tag, "Meeting inside MeetingItem is not initialized yet, on position $position")
            }

            // The listener is set for every non-header row, including ones without a Meeting; an
            // item with a null meetingId ignores the tap.
            holder.view.setOnClickListener {
                val meetingId = currentMeetingItem.meetingId
                if (meetingId != null) {
                    openMeetingClickListener(meetingId)
                }
            }
        }
    }

    private fun openMeetingClickListener(meetingId: String) {
        // When the activity refuses to start loading, the tap does nothing.
        if (activity.initLoadingProcess()) {
            mikaApplication.initMeetingId(meetingId)
            val obs = mikaApplication.isMeetingInitialized()
            // The activity is the lifecycle owner, so observation stops with it; each true
            // emission terminates loading and starts MeetingActivity, while false is ignored.
            obs.observe(activity) { isInitialized ->
                if (isInitialized) {
                    Log.d(tag, "starting ${mikaApplication.meetingList?.getMeetingById(meetingId)?.titleText} - HomeActivity ($meetingId)")
                    activity.terminateLoadingProcess()
                    val intent = Intent(activity, MeetingActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds the two-line summary; for description "Spring Meet", city "Berlin", state "BE" and
     * country "DE" it yields "<dates> (Spring Meet)", a line separator, then "Berlin, BE (DE)".
     * Without any address part, only the first line is returned.
     */
    private fun createShortContent(meeting: Meeting): String {
        var content = getDateString(meeting)

        if (meeting.descriptionText.isNullOrBlank().not()) {
            content = "$content (${meeting.descriptionText})"
        }

        var addressString = ""
        if (meeting.addressCity.isNullOrBlank().not()) {
            addressString = meeting.addressCity!!
        }
        if (meeting.addressState.isNullOrBlank().not()) {
            addressString = "$addressString, ${meeting.addressState}"
        }
        if (meeting.addressCountry.isNullOrBlank().not()) {
            addressString = "$addressString (${meeting.addressCountry})"
        }
        if (addressString.isBlank().not()) {
            content = "$content${AppUtils.LINE_SEPARATOR}$addressString"
        }

        return content
    }

    private fun getDateString(meeting: Meeting): String {
        // SHORT style in the default locale shows only the day, so a start and end on the same day
        // format identically and collapse to one date below.
        val dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())

        val dateStart = meeting.dateStart
        val dateEnd = meeting.dateEnd
        var dateStartStr = ""
        var dateEndStr = ""
        if (dateStart != null) {
            dateStartStr = dateFormat.format(dateStart)
        }
        if (dateEnd != null) {
            dateEndStr = dateFormat.format(dateEnd)
        }

        // This also covers both dates being null: both strings are empty, so an empty string is
        // returned.
        if (dateStartStr == dateEndStr) {
            return dateStartStr
        }

        // With only an end date, the result is " - " followed by the end; with only a start date,
        // just the start.
        var dateStrPart = dateStartStr
        if (dateEndStr.isNotBlank()) {
            dateStrPart = "$dateStrPart - $dateEndStr"
        }

        return dateStrPart
    }

    /**
     * The container is reused across bindings, so it is emptied first. Labels are added in a fixed
     * order: favorites count, "my race", notification icon, then "recently viewed" as the
     * fallback.
     */
    private fun initStatusLabel(currentItem: MeetingItem, container: LinearLayout) {
        container.removeAllViews()
        var hasLabel = false

        if (currentItem.favoritesCount > 0) {
            val countTextView = MikaTextView(activity)
            // The singular key is used for exactly one favorite and the plural key above one; the
            // count is then substituted by AppUtils.formatString.
            var countText = mikaApplication.getDefaultI18nString(I18N.Key.GLOBAL_LABEL_ONEFAVORITE)
            if (currentItem.favoritesCount > 1) {
                countText = mikaApplication.getDefaultI18nString(I18N.Key.GLOBAL_LABEL_NFAVORITES)
            }
            countText = AppUtils.formatString(countText, currentItem.favoritesCount.toString())
            countTextView.text = countText
            countTextView.setPadding(labelPadding, labelPaddingSmall, labelPadding, labelPaddingSmall)
            // Favorite labels use color slots 9 and 8, the "my race" label 11 and 10, and
            // "recently viewed" 7 and 6, each with a gray fallback.
            countTextView.setTextColor(mikaApplication.globalConfig!!.global.getColor(9, Color.LTGRAY))
            countTextView.background = getLabelBackground(mikaApplication.globalConfig!!.global.getColor(8, Color.DKGRAY))
            val firstLabelLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The right margin spaces this label from the next one in the horizontal row.
            firstLabelLayoutParams.setMargins(0, 0, myMeetingStatusLabelMargin, 0)
            countTextView.layoutParams = firstLabelLayoutParams
            container.addView(countTextView)
            hasLabel = true
        }

        if (currentItem.isLoggedIn) {
            val labelTextView = MikaTextView(activity)
            labelTextView.text = mikaApplication.getDefaultI18nString(I18N.Key.GLOBAL_LABEL_MYRACE)
            labelTextView.setPadding(labelPadding, labelPaddingSmall, labelPadding, labelPaddingSmall)
            labelTextView.setTextColor(mikaApplication.globalConfig!!.global.getColor(11, Color.LTGRAY))
            labelTextView.background = getLabelBackground(mikaApplication.globalConfig!!.global.getColor(10, Color.DKGRAY))
            val secondLabelLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            secondLabelLayoutParams.setMargins(0, 0, myMeetingStatusLabelMargin, 0)
            labelTextView.layoutParams = secondLabelLayoutParams
            container.addView(labelTextView)
            hasLabel = true
        }

        if (currentItem.isNotificationEnabled) {
            // The safe calls fall back to an empty asset URL when the config is absent. The icon
            // does not set hasLabel, so "recently viewed" can still appear beside it.
            val notificationIconUrl = AppUtils.getImageUrl(mikaApplication.globalConfig?.global?.getAssetUrl("imgIconPush") ?: "")
            if (notificationIconUrl.isNotBlank()) {
                val imageView = ImageView(activity)
                imageView.load(notificationIconUrl)
                container.addView(imageView)
            }
        }

        // the "recently viewed" label is only shown when no other text label was added
        if (!hasLabel && currentItem.isRecentlyViewed) {
            container.addView(createRecentViewedLabel())
        }
    }

    /**
     * Unlike the other labels, the config is read with null checks; without it, the label keeps
     * the default text color and gets no rounded background.
     */
    private fun createRecentViewedLabel(): TextView {
        val labelTextView = MikaTextView(activity)
        labelTextView.text = mikaApplication.getDefaultI18nString(I18N.Key.GLOBAL_LABEL_RECENTLYVIEWED)
        labelTextView.setPadding(labelPadding, labelPaddingSmall, labelPadding, labelPaddingSmall)
        val globalConfig = mikaApplication.globalConfig
        if (globalConfig != null) {
            val globalConfigGlobal = globalConfig.global
            if (globalConfigGlobal != null) {
                labelTextView.setTextColor(globalConfigGlobal.getColor(7, Color.LTGRAY))
                labelTextView.background = getLabelBackground(globalConfigGlobal.getColor(6, Color.DKGRAY))
            }
        }
        val labelLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        labelLayoutParams.setMargins(0, 0, myMeetingStatusLabelMargin, 0)
        labelTextView.layoutParams = labelLayoutParams
        return labelTextView
    }

    private fun getLabelBackground(labelColor: Int): Drawable {
        // A new drawable is made for each label, so changing one label's color never affects
        // another; the corner radius comes from a dimension resource.
        val drawable = GradientDrawable()
        drawable.setColor(labelColor)
        val cornerRadius = activity.resources.getDimension(R.dimen.label_corner_radius)
        drawable.cornerRadius = cornerRadius
        return drawable
    }
}
