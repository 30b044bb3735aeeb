/*
 * Builds a meeting's leaderboard screen: dropdown filters, a chip bar of splits and a results list
 * that is refreshed by a polling loop. On each resume the filters are set up in a fixed chain:
 * event, then the generic filters, then age group, then splits, because each later list depends on
 * earlier selections. The split request ends by starting the leaderboard polling. Choices are kept
 * as positions in viewModel.filterSelectionIndex, keyed by filter type, next to the item lists in
 * viewModel.leaderboardFilterItems. Picking a dropdown entry reruns the chain from the level below
 * it, and pausing cancels the polling job.
 */
package de.cyverix.app.leaderboard

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.MaterialToolbar

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.BaseConstants
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.AgeGroup
import de.cyverix.app.common.dom.Filter
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.LeaderboardModule
import de.cyverix.app.common.widget.MikaChip
import de.cyverix.app.databinding.FragmentLeaderboardBinding
import de.cyverix.app.databinding.ListItemDropdownFilterBinding
import de.cyverix.app.leaderboard.dom.EventSplits
import de.cyverix.app.leaderboard.dom.Leaders

import java.io.IOException
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *   Shows the leaderboard of a meeting together with its filters
 */
class LeaderboardFragment : MeetingBaseFragment() {

    /**
     * Holds the inflated layout; it is set in onCreateView, so binding throws if used before that.
     */
    private var _binding: FragmentLeaderboardBinding? = null

    /**
     * Current polling coroutine from updateLeaderboard; it is cancelled before a new one is
     * launched and cancelled on pause, so a new request replaces the old loop rather than adding
     * one.
     */
    private var leaderboardJob: Job? = null

    internal val binding get() = _binding!!
    /**
     * One cached dropdown binding per filter type, so repeated setDropdownFilter calls reuse the
     * view and only swap its adapter and text instead of adding another view to the container.
     */
    private var dropdownViewMap = mutableMapOf<String, ListItemDropdownFilterBinding>()

    /**
     * Chips currently in the filter bar, in display order; a chip's position here is the value
     * stored as its filter's selection index.
     */
    private var filterBarViewList = mutableListOf<MikaChip>()

    /**
     * Returns the selected event's age groups, resolved through getEventOrDefault, that match the
     * selected sex and have a non-blank key; null when the meeting config or any step of the chain
     * is missing.
     */
    private fun getCurrentAgeGroups(): List<AgeGroup>? {
        return (activity.mikaApplication.meetingConfig)?.global?.getEventOrDefault(viewModel.getSelectedItemKey("eventkey"))?.eventDefinition?.ageGroups?.filter { ageGroup -> return@filter ageGroup.sex == viewModel.getSelectedItemKey("sex") && !ageGroup.key.isNullOrBlank() }
    }

    private fun getModule(): LeaderboardModule? {
        return activity.meetingConfig?.getModuleByName("leaderboard") as LeaderboardModule?
    }

    private fun initAgeGroupFilter(needsReset: Boolean) {
        val filter = getModule()?.filters?.firstOrNull { f -> f.type == "ageGroup" }
        filter?.apply {
            // Without age groups the stored list and selection stay as they were and no view is
            // set, but the split step below still runs.
            val ageGroups = getCurrentAgeGroups() ?: return@apply
            viewModel.leaderboardFilterItems["ageGroup"] = ArrayList<String>(ageGroups.size).apply {
                ageGroups.forEach {
                    add(it.key!!)
                }
            }
            // A reset is requested when an upstream selection changed, since the old position may
            // refer to a different list; otherwise a stored choice survives a resume.
            if (needsReset || !viewModel.filterSelectionIndex.containsKey("ageGroup")) {
                viewModel.filterSelectionIndex["ageGroup"] = 0 // select first item by default
            }
            setFilterView(filter)
        }

        // continue loading event splits
        initEventSplitsFilter(needsReset)
    }

    /**
     * Entry point of the filter chain; the event selection is never reset here, so the choice made
     * before a pause is kept, and the generic filters follow.
     */
    private fun initEventFilter() {
        val filter = getModule()?.filters?.firstOrNull { f -> f.type == "eventkey" }
        filter?.apply {
            filter.items?.let {
                viewModel.leaderboardFilterItems["eventkey"] = it
                if (!viewModel.filterSelectionIndex.containsKey("eventkey")) {
                    viewModel.filterSelectionIndex["eventkey"] = 0 // select first item by default
                }
                setFilterView(filter)
            }
        }
        initGenericFilters(false)
    }

    private fun initEventSplitsFilter(needsReset: Boolean) {
        val filter = getModule()?.filters?.firstOrNull { f -> f.type == "split" }
        filter?.apply {
            // The request runs on the view's lifecycle scope, so it is cancelled with the view;
            // the network call and the JSON parsing are moved to the IO dispatcher.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val response = withContext(Dispatchers.IO) { apiClient.getEventSplits(
                            meetingId = viewModel.meetingId,
                            eventKey = viewModel.getSelectedItemKey("eventkey"),
                            sex = viewModel.getSelectedItemKey("sex"),
                            ageGroup = viewModel.getSelectedItemKey("ageGroup"),
                            userLanguage = BaseConstants.PARAM_USER_LANG
                    )?.execute() }
                    if (validResponse(response)) {
                        withContext(Dispatchers.IO) { gson.fromJson(response!!.body()!!.string(), EventSplits::class.java).splitConfigs }?.let {
                            // Splits with blank names are dropped, so indices into eventSplitList,
                            // the split items and the chip bar line up with each other.
                            viewModel.eventSplitList = it.filter { splitConfig -> !splitConfig.name.isBlank() }
                            viewModel.leaderboardFilterItems["split"] = viewModel.eventSplitList.map { splitConfig -> splitConfig.name }
                            // The default is the last split that has data, e.g. hasData of [true,
                            // true, false] selects index 1; with none, indexOfLast gives -1 and
                            // the first split is used.
                            val latestEventSplit = viewModel.eventSplitList.indexOfLast { each -> each.hasData }
                            val preselectedValue: Int = when {
                                latestEventSplit >= 0 -> latestEventSplit
                                else -> 0
                            }
                            if (needsReset || !viewModel.filterSelectionIndex.containsKey("split")) {
                                viewModel.filterSelectionIndex["split"] = preselectedValue // select latest item by default
                            }
                            setFilterView(filter)
                            // Fetching the leaderboard waits for the splits, since that request
                            // includes the selected split.
                            updateLeaderboard()
                        }
                    } else {
                        // An invalid response is turned into an exception so it goes through the
                        // same reporting branch below.
                        throw IOException("getEventSplits(..) failed")
                    }
                    // Reached only when nothing was thrown; a failed host lookup marks the app
                    // offline instead of reporting.
                    viewModel.setOnlineStatus(true)
                } catch (_: UnknownHostException) {
                    viewModel.setOnlineStatus(false)
                } catch (e: Exception) {
                    // Cancellation from leaving the screen is expected and not reported.
                    if (e !is CancellationException) viewModel.sendFirebaseEventForException("initEventSplitsFilterItems()", e)
                }
            }
        }
    }

    private fun initGenericFilters(needsReset: Boolean) {
        // all filters except event, age group and split
        getModule()?.apply {
            // Handles every typed filter other than event, age group and split, such as sex. A
            // reset selects position 0 again, and the chain then continues with age groups, which
            // depend on the sex choice.
            filters?.filter { filter: Filter -> return@filter (filter.type != "eventkey") && (filter.type != "ageGroup") && (filter.type != "split") && filter.type != null }?.forEach { filter ->
                filter.items?.let {
                    viewModel.leaderboardFilterItems[filter.type!!] = it
                    if (needsReset || !viewModel.filterSelectionIndex.containsKey(filter.type!!)) {
                        viewModel.filterSelectionIndex[filter.type!!] = 0 // select first item by default
                    }
                    setFilterView(filter)
                }
            }
        }
        initAgeGroupFilter(needsReset)
    }

    private fun initTheme() {
        (getModule() ?: return).apply {

            // theming for toolbar
            val toolbar: MaterialToolbar = binding.toolbar.root
            val toolbarColor = getColor(23, Color.WHITE)
            val toolbarTextColor = getColor(22, Color.WHITE)
            val lightIconColor = lightStatusBar
            val hasTabBar = activity.meetingConfig?.global?.modulesTabBar?.contains(moduleName)
            // The up arrow is shown unless the module is listed in the tab bar; when that list is
            // missing it is shown too.
            initToolbar(toolbar, ToolbarConfig(backgroundColor = toolbarColor, foregroundColor = toolbarTextColor, lightStatusBar = lightIconColor, showUpArrow = hasTabBar?.not() ?: true))
            binding.toolbar.title.setTextColor(getColor(24, Color.DKGRAY))
            binding.toolbar.title.text = viewModel.getI18nString(captionTile)

            // theming for filter bar
            binding.dropdownFiltersScrollView.setBackgroundColor(getColor(9, Color.WHITE))
            binding.filterBarScrollView.setBackgroundColor(getColor(13, Color.WHITE))

            // no-results text & results list
            binding.leaderboardNoResults.text = viewModel.getI18nString(I18N.Key.LEADERBOARD_MESSAGE_CONTENT_NORESULTS)

            // A fresh adapter is set each time the view is created; the dropdown handler later
            // casts the list adapter back to LeaderboardListAdapter.
            binding.leaderboardResultsList.adapter = activity.let { LeaderboardListAdapter(it) }

            return
        }

    }

    private fun onFilterBarChipClick(fragmentReference: LeaderboardFragment, filter: Filter, view: View) {
        // Clicking the chip that is already active does nothing, so no duplicate refresh is
        // started.
        if (!view.isActivated) {
            filterBarViewList.forEach { r -> r.isActivated = (r == view) }
            // The chip's position in the bar becomes the selection index for this filter type.
            viewModel.filterSelectionIndex[filter.type!!] = filterBarViewList.indexOf(view)
            fragmentReference.updateLeaderboard()
        }
    }

    /**
     * Rebuilds the chip bar from scratch with one chip per entry in eventSplitList. The bar is
     * hidden when the filter has no type, or when it is the split filter and no splits are loaded.
     */
    internal fun setBarFilter(filter: Filter) {
        if (filter.type != null && (filter.type != "split" || viewModel.eventSplitList.isNotEmpty())) {
            binding.filterBar.removeAllViews()
            filterBarViewList = mutableListOf()
            viewModel.eventSplitList.forEach {
                val chip = MikaChip(this.requireContext())
                if (filter.type == "split") {
                    chip.apply { text = it.name }
                }
                chip.textSize = 16f
                // childCount before addView equals this chip's index, so only the chip at the
                // stored selection is active; with no stored selection, -1 matches none.
                chip.isActivated = (binding.filterBar.childCount) == (viewModel.filterSelectionIndex[filter.type!!] ?: -1)
                chip.setChipStrokeWidth(AppUtils.convertDpToPixel(1f))
                chip.setTextColorStates(getModule()!!.getColor(16, Color.WHITE),
                        getModule()!!.getColor(15, Color.BLACK))
                chip.setStrokeColorStates(getModule()!!.getColor(20, Color.BLACK),
                        getModule()!!.getColor(19, Color.BLACK))
                chip.setBackgroundColorStates(getModule()!!.getColor(14, Color.DKGRAY),
                        getModule()!!.getColor(13, Color.WHITE))
                // Clicks go through onFilterBarChipClick, which stores the position and refreshes
                // the leaderboard.
                chip.setOnClickListener { view -> onFilterBarChipClick(this, filter, view) }

                binding.filterBar.addView(chip)
                filterBarViewList.add(chip)
            }
            binding.filterBarScrollView.visibility = View.VISIBLE
        } else {
            binding.filterBarScrollView.visibility = View.GONE
        }
    }

    internal fun setDropdownFilter(filter: Filter) {
        if (filter.type == null) {
            return
        }
        // Maps stored keys to display text. Event keys become event names. For sex, each key
        // replaces the %@ placeholder in the LEADERBOARD_SEX key, and the result is looked up as
        // an i18n string, e.g. M yields that key with M in place of %@.
        val items: List<String?>? = when (filter.type) {
            "eventkey" -> viewModel.leaderboardFilterItems[filter.type]?.map { activity.meetingConfig?.global?.getEventOrDefault(it)?.eventName }
            "ageGroup" -> { // Age Group needs dictionary item for "All"
                // The shown list has a localized entry for all age groups in front of the age
                // group names, so it is one longer than the stored age group keys.
                listOf(viewModel.getI18nString(I18N.Key.EVENTS__ALL_NAME)) + (getCurrentAgeGroups()?.map { ag -> ag.name } ?: listOf())
            }
            "sex" -> viewModel.leaderboardFilterItems[filter.type]?.toMutableList()?.also { for (i in viewModel.leaderboardFilterItems[filter.type]!!.indices) { it[i] = viewModel.getI18nString(I18N.Key.LEADERBOARD_SEX.key.replace("%@", viewModel.leaderboardFilterItems[filter.type]!![i])) } }
            else -> viewModel.leaderboardFilterItems[filter.type]
        }
        // Without items no dropdown is built or updated.
        items ?: return
        val adapter = ArrayAdapter(this.requireContext(), android.R.layout.simple_dropdown_item_1line, items)

        // Created once per filter type and added to the container; later calls only refresh the
        // text, adapter and width.
        val dropdown = if (dropdownViewMap.containsKey(filter.type)) {
            dropdownViewMap[filter.type]!!
        } else {
            ListItemDropdownFilterBinding.inflate(layoutInflater).apply {
                dropdownViewMap[filter.type!!] = this
                binding.dropdownFilters.addView(root)
                val color = getModule()!!.getColor(11, Color.BLACK)
                header.setTextColor(color)
                header.text = viewModel.getI18nString(filter.name)
                // The chip id comes from the filter's hash code so the dropdown can be anchored to
                // it below.
                chip.id = filter.hashCode()
                chip.setBackgroundColorStates(Color.BLACK, Color.BLACK)
                chip.setStrokeColorStates(color, color)
                chip.setTextColor(color)
                chip.chipIcon?.setTint(color)
                chip.setOnClickListener { showDropdownOnChipClick(this@apply, it) }
                // Picking an entry clears the shown results, hides the chip bar and stores the
                // position. It then reruns the chain from the step that depends on this filter: a
                // new event rebuilds everything below it with a reset, a new age group refetches
                // splits, a new split only refreshes results, and any other filter restarts at age
                // groups.
                autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    chip.text = items[position]
                    (binding.leaderboardResultsList.adapter as LeaderboardListAdapter).updateData(null)
                    binding.filterBarScrollView.visibility = View.GONE
                    viewModel.filterSelectionIndex[filter.type!!] = position
                    when (filter.type) {
                        "eventkey" -> initGenericFilters(true)
                        "ageGroup" -> initEventSplitsFilter(true)
                        "split" -> updateLeaderboard() // activated via the autocompleteTextView's setOnItemClickListener
                        else -> initAgeGroupFilter(true)
                    }
                }
                autoCompleteTextView.setDropDownAnchor(chip.id)
            }
        }
        // Needs a stored index inside items; without a stored index the first entry is shown.
        dropdown.chip.text = items[viewModel.filterSelectionIndex[filter.type] ?: 0]
        dropdown.autoCompleteTextView.setAdapter(adapter)
        //Calculate longest item in the list of items
        val padding = resources.getDimension(R.dimen.text_view_size_medium).toInt() * 2 // left & right
        val longestItem = items.maxByOrNull { it?.length ?: -1 }
        val bounds = Rect()
        // A row view from the adapter supplies the paint used for measuring, which needs at least
        // one item.
        adapter.getView(0, null, LinearLayout(requireContext())).apply {
            (this as TextView).paint.getTextBounds(longestItem, 0, longestItem?.length ?: 0, bounds)
        }
        dropdown.autoCompleteTextView.dropDownWidth = padding + bounds.width()
    }

    companion object {
        /**
         * Opens the dropdown list of the given binding; the clicked view is not used.
         */
        private fun showDropdownOnChipClick(binding: ListItemDropdownFilterBinding, view: View) {
            binding.autoCompleteTextView.showDropDown()
        }
    }

    /**
     * Launched on the view lifecycle scope, so the work ends when the view is destroyed.
     */
    private fun setFilterView(filter: Filter) {
        viewLifecycleOwner.lifecycleScope.launch(block = LeaderboardFragmentSetFilterViewClosure(filter, this))
    }

    /**
     * Fetches the leaders with the current selections, stores them in the view model and hands the
     * screen update to the view lifecycle scope. It then waits the module's interval, 30 seconds
     * if unset, and repeats until cancelled.
     */
    private fun updateLeaderboard() {
        leaderboardJob?.cancel()
        // Runs on the fragment's lifecycle scope with the IO dispatcher; cancelling the old job
        // first keeps a single loop running.
        leaderboardJob = lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                try {
                    val response = apiClient.getLeaders(
                            eventKey = viewModel.getSelectedItemKey("eventkey"),
                            split = viewModel.getSelectedItemKey("split"),
                            sex = viewModel.getSelectedItemKey("sex"),
                            ageGroup = viewModel.getSelectedItemKey("ageGroup"),
                            nationality = viewModel.getSelectedItemKey("nationality"),
                            meetingId = viewModel.meetingId,
                            pageStart = 0,
                            pageSize = activity.globalConfig?.defaultPageMaxCount ?: 0,
                            userLanguage = BaseConstants.PARAM_USER_LANG
                    )?.execute()
                    if (validResponse(response)) {
                        gson.fromJson(response!!.body()!!.string(), Leaders::class.java).leaders?.let {
                            viewModel.leaders = it
                            // The screen update is launched on the view scope rather than run from
                            // this IO coroutine.
                            viewLifecycleOwner.lifecycleScope.launch(block = LeaderboardFragmentUpdateLeaderboardClosure1x1x1(this@LeaderboardFragment))
                        }
                    } else {
                        throw IOException("getLeaders(..) failed")
                    }
                } catch (_: UnknownHostException) {
                    viewModel.setOnlineStatus(false)
                } catch (e: Exception) {
                    if (e !is CancellationException) viewModel.sendFirebaseEventForException("updateLeaderboard()", e)
                }
                val refresh = getModule()?.intervals?.updateLeaderboard ?: 30
                // The interval is in seconds, e.g. 30 gives a 30000 ms pause. The delay sits
                // outside the try, so cancellation ends the loop here.
                delay(refresh * 1000L)
            }
        }
        // Set as soon as the loop is launched, before any response arrives; the loop itself only
        // sets offline.
        viewModel.setOnlineStatus(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentLeaderboardBinding.inflate(inflater, container, false)
        // moduleName must be set before initTheme, which checks it against the tab bar list.
        moduleName = "leaderboard"
        initTheme()
        return binding.root
    }


    override fun resetScreenView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached dropdown views belonged to the destroyed layout, so the map is emptied and
        // they are inflated again for the next view.
        dropdownViewMap = mutableMapOf()
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the screen is not visible; onResume restarts it through the filter
        // chain.
        leaderboardJob?.cancel()
        leaderboardJob = null
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds all filters from the stored selections; the split step then starts polling
        // again.
        initEventFilter()
    }

}
