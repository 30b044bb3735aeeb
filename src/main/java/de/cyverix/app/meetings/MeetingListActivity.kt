/*
 * Shows the meeting list. onCreate inflates and themes the screen. Each onResume rebuilds the list
 * on a background coroutine: first a "my events" section of meetings the user has interacted with,
 * then all remaining meetings. The finished list goes to the adapter on the main thread. A single
 * loadingMeeting flag, changed only through initLoadingProcess and terminateLoadingProcess, drives
 * the progress indicator. Both lifecycle methods stop early when missingConfig is set, which
 * leaves the bindings uninitialized.
 */
package de.cyverix.app.meetings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import de.cyverix.app.common.BaseActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Meeting
import de.cyverix.app.databinding.ActivityMeetingListBinding
import de.cyverix.app.databinding.ToolbarBinding
import de.cyverix.app.meetings.dom.MeetingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingListActivity : BaseActivity() {

    lateinit var binding: ActivityMeetingListBinding
    private lateinit var toolbarBinding: ToolbarBinding

    private var loadingMeeting = false

    private fun initTheme() {
        // loadMeetingList casts this adapter to MeetingListAdapter, so initTheme must run before
        // the first onResume.
        binding.meetingList.adapter = MeetingListAdapter(this)

        // Config color index 17 serves both the action bar and the app bar, 18 the title text and
        // 4 the page background.
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(globalConfig!!.getColor(17, Color.WHITE)))
        binding.mainView.setBackgroundColor(globalConfig!!.getColor(4, Color.GRAY))

        // Toolbar
        toolbarBinding.toolbarTitle.text = mikaApplication.getDefaultI18nString(I18N.Key.GLOBAL_HEADLINE)
        toolbarBinding.toolbarTitle.setTextColor(globalConfig!!.getColor(18, Color.BLACK))
        setAppBarColors(globalConfig!!.getColor(17, Color.WHITE), false)

        binding.meetingSearchBox.visibility = View.GONE
    }

    private fun loadMeetingList() {
        CoroutineScope(Dispatchers.Default).launch {
            val meetingItemList = ArrayList<MeetingItem>()

            // Falls back to two recent meetings when there is no config.
            val amountRecentMeetings = globalConfig?.amountRecentMeetings ?: 2
            val recentMeetingIds: List<String> = meetingPrefsRepository.getRecentMeetingIds(amountRecentMeetings)
            // toMutableSet keeps insertion order and drops duplicates. Recent meetings therefore
            // come first, and an id found in several sources appears only once.
            val myMeetingIdList = recentMeetingIds.toMutableSet()
            myMeetingIdList.addAll(meetingPrefsRepository.getAllMeetingIdsWithLogin())
            myMeetingIdList.addAll(favoritesRepository.allMeetingsWithFavorites)
            myMeetingIdList.addAll(meetingPrefsRepository.getAllMeetingIdsWithFavoritePush())
            myMeetingIdList.addAll(notificationsRepository?.getAllMeetingIds() ?: emptySet())

            // The "my events" header and the header for the rest are added only when at least one
            // id was collected.
            if (myMeetingIdList.isNotEmpty()) {
                meetingItemList.add(MeetingItem(categoryName = mikaApplication.getDefaultI18nString(I18N.Key.GLOBAL_HEADLINE_MYEVENTS)))
                meetingItemList.addAll(myMeetingIdList.map {
                    val prefs = meetingPrefsRepository.getPrefsByMeetingId(it)
                    MeetingItem(
                        isRecentlyViewed = recentMeetingIds.contains(it),
                        isLoggedIn = prefs?.isLoggedIn() ?: false,
                        isNotificationEnabled = notificationsRepository?.hasSubscriptions(it) ?: false || prefs?.favoritesPush ?: false,
                        favoritesCount = favoritesRepository.countForMeetingId(it),
                        categoryName = null,
                        meeting = mikaApplication.getMeeting(it)
                    )
                }.toList())
                val upcomingString = if (myMeetingIdList.isEmpty())
                    mikaApplication.getDefaultI18nString(I18N.Key.GLOBAL_HEADLINE_UPCOMING_REST)
                else
                    mikaApplication.getDefaultI18nString(I18N.Key.GLOBAL_HEADLINE_UPCOMING_ALL)
                meetingItemList.add(MeetingItem(categoryName = upcomingString))
            }

            // Meetings already shown in the first section are left out here. A null meeting list
            // gives no further items.
            val otherMeetings: List<Meeting> = mikaApplication.meetingList?.meetings?.filterNot { myMeetingIdList.contains(it.idMeeting) } ?: emptyList()
            meetingItemList.addAll(otherMeetings.map {
                MeetingItem(
                    isRecentlyViewed = false,
                    isLoggedIn = meetingPrefsRepository.isLoggedIn(it.idMeeting),
                    isNotificationEnabled = notificationsRepository?.hasSubscriptions(it.idMeeting) ?: false || meetingPrefsRepository.isTimingPushActive(it.idMeeting),
                    favoritesCount = favoritesRepository.countForMeetingId(it.idMeeting),
                    categoryName = null,
                    meeting = it
                )
            })

            // The list was built on Dispatchers.Default, so the adapter update is sent to the main
            // thread, where views may be touched.
            CoroutineScope(Dispatchers.Main).launch {
                with(binding.meetingList.adapter as MeetingListAdapter) {
                    initData(meetingItemList)
                }
            }
        }
    }

    private fun switchProgressBarVisibility() {
        binding.meetingsLoadIndicator.visibility = if (loadingMeeting) View.VISIBLE else View.GONE
    }

    /**
     * Returns false without side effects if a load is already running. Otherwise it marks the
     * meeting as not initialized, sets the flag and shows the indicator.
     */
    fun initLoadingProcess(): Boolean {
        return if (loadingMeeting) {
            false
        } else {
            mikaApplication.isMeetingInitialized().value = false
            loadingMeeting = true
            switchProgressBarVisibility()
            true
        }
    }

    /**
     * Returns true only when a running load was actually ended and the indicator was hidden.
     */
    fun terminateLoadingProcess(): Boolean =
        if (loadingMeeting) {
            loadingMeeting = false
            switchProgressBarVisibility()
            true
        } else {
            false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.missingConfig) {
            return
        }

        // Resets the meeting id so that no meeting stays selected while the list is shown.
        mikaApplication.resetMeetingId()

        binding = ActivityMeetingListBinding.inflate(layoutInflater)
        // The toolbar is bound from inside mainView, which contains it.
        toolbarBinding = ToolbarBinding.bind(binding.mainView)
        setContentView(binding.root)

        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        initTheme()
    }

    override fun onResume() {
        super.onResume()
        if (this.missingConfig) {
            return
        }

        // Expands the search view even though initTheme hid the search box.
        binding.meetingSearchBox.setIconified(false)
        // The list is rebuilt on every resume, so changes to favorites, logins or subscriptions
        // made elsewhere show up when the user returns.
        loadMeetingList()
        binding.meetingList.requestFocus()
    }
}
