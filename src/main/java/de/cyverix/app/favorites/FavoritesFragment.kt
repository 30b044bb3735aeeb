/*
 * Shows the meeting's favorites list and a participant search on one screen, switching between a
 * favorites mode and a search mode. onCreateView sets moduleName, then initTheme loads the
 * FavoritesModule config. From it, initTheme styles the toolbar, builds the filter chips, installs
 * the adapters and swipe helpers, and registers back handling. After that, subscribeUi wires the
 * query listener and the favorites observer and enters favorites mode. initTheme must run first
 * because it assigns module, which the mode switches read. Searches run as a unique WorkManager
 * job whose results come back through viewModel.searchResult. Search state lives on the view
 * model: searchModeActive, searchQuery, currentSearchFilter and nextResultIndex.
 */
package de.cyverix.app.favorites

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.AppUtils.observeOnce
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.FavoritesModule
import de.cyverix.app.common.task.api.FavoriteSearchWorker
import de.cyverix.app.common.util.ScreenUtils
import de.cyverix.app.common.widget.MikaChip
import de.cyverix.app.databinding.FragmentFavoritesBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FavoritesFragment : MeetingBaseFragment() {
  /**
   * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
   * callbacks that can fire late use _binding?. instead.
   */
  internal var _binding: FragmentFavoritesBinding? = null
  private val binding get() = _binding!!

  /**
   * Null while no undo overlay countdown is pending; onFinish sets it back to null.
   */
  private var overlayTimer: CountDownTimer? = null
  /**
   * Assigned only in initTheme, and only when the config holds a FavoritesModule under moduleName.
   */
  private lateinit var module: FavoritesModule

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    super.onCreateView(inflater, container, savedInstanceState)
    _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
    // Must be set before initTheme, which looks up the module and the tab bar entry by this name.
    moduleName = "favorites"

    initTheme()
    subscribeUi()

    return binding.root
  }

  private fun initTheme() {
    val meetingConfig = activity.meetingConfig
    // Returns early, leaving module unassigned, when there is no config or the entry is not a
    // FavoritesModule.
    val module = meetingConfig?.getModuleByName(moduleName) as FavoritesModule? ?: return
    this.module = module

    val backgroundColor = module.getColor(18, Color.LTGRAY)
    val statusBarColor = module.getColor(19, Color.BLACK)

    initToolbar(binding.toolbar, ToolbarConfig(
      statusBarColor,
      backgroundColor,
      module.lightStatusBar,
      activity.meetingConfig?.global?.modulesTabBar?.contains(moduleName) != true))
    (binding.toolbar.parent as ViewGroup).setBackgroundColor(backgroundColor)
    binding.toolbarTitle.setTextColor(module.getColor(20, Color.DKGRAY))
    binding.toolbarTitle.text = viewModel.getI18nString(module.captionTile)

    binding.toolbarSearchView.let {
      it.background = ResourcesCompat.getDrawable(it.resources, R.drawable.background_rounded, null)

      // search_src_text is SearchView's inner text field; the !! throws if the inflated SearchView
      // lacks it.
      it.findViewById<EditText>(R.id.search_src_text)!!.let { editText ->
        AppUtils.initEditTextFont(requireContext(), editText)
        editText.setTextColor(module.getColor(16, Color.BLACK))
      }

      val closeButton = it.findViewById<AppCompatImageView>(R.id.search_close_btn)
      closeButton!!.setColorFilter(module.getColor(23, Color.BLACK))

      // The hint comes from the first item of the first filter of any type, while chips below use
      // the first "searchscope" filter. An empty filter list gives a null key and the default
      // hint.
      val queryHintKey = module.searchFilters.firstOrNull()?.items?.firstOrNull()?.key
      it.queryHint = getQueryHint(queryHintKey)
      it.clearFocus()

      // Focusing the field is the only way into search mode; enterSearchMode ignores repeat calls.
      it.setOnQueryTextFocusChangeListener { _, hasFocus ->
        if (hasFocus) enterSearchMode()
      }

      // chips are only created for the first search scope filter
      module.searchFilters
        .filter { it.type == "searchscope" }
        .firstOrNull()
        ?.items
        ?.let { items ->
          items.forEach { item ->
            val searchFilterChip = MikaChip(context)
            searchFilterChip.text = viewModel.getI18nString(item.name)
            searchFilterChip.layoutParams = LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT).also { layoutParams ->
                (searchFilterChip.resources.getDimension(R.dimen.default_content_padding_small)).toInt().let {
                  layoutParams.setMargins(it, it, it, 0)
                }
              }
            searchFilterChip.textSize = 16.0f //SP
            // The first item starts activated and becomes currentSearchFilter; because this uses
            // ==, any item equal to the first is also activated.
            if (item == items.first()) {
              searchFilterChip.isActivated = true
              viewModel.currentSearchFilter = item.key
            }
            else searchFilterChip.isActivated = false
            searchFilterChip.chipStrokeWidth = AppUtils.convertDpToPixel(1f)

            searchFilterChip.setTextColorStates(
              module.getColor(33, Color.WHITE),
              module.getColor(36, Color.BLACK))

            searchFilterChip.setStrokeColorStates(
              module.getColor(32, Color.BLACK),
              module.getColor(35, Color.BLACK))

            searchFilterChip.setBackgroundColorStates(
              module.getColor(31, Color.DKGRAY),
              module.getColor(34, Color.WHITE))

            // A tap activates only the tapped chip and selects its filter. With a non-blank query,
            // it reruns the search from index 0 and updates the hint.
            searchFilterChip.setOnClickListener { view ->
              binding.toolbarSearchFilters.children.forEach { child ->
                child.isActivated = child == view
                viewModel.currentSearchFilter = item.key
                if (!viewModel.searchQuery.isBlank())
                  initParticipantSearch()
              }
              binding.toolbarSearchView.queryHint = getQueryHint(item.key)
            }
            binding.toolbarSearchFilters.addView(searchFilterChip)
          }
        }
    }

    val textPrimaryColor = module.getColor(5, Color.BLACK)
    val textSecondaryColor = module.getColor(6, Color.DKGRAY)

    binding.root.setBackgroundColor(module.getColor(3, Color.LTGRAY))

    binding.participantSearchAmountResults.setTextColor(textPrimaryColor)

    // Pull-to-refresh stays off in favorites mode; showSearchResults enables it, and a pull
    // restarts the search at index 0.
    binding.searchSwipeRefresh.isEnabled = false
    binding.searchSwipeRefresh.setOnRefreshListener {
      initParticipantSearch()
    }

    // Starts from the current favorites snapshot, or an empty list if none has been emitted yet.
    binding.favListRecyclerView.adapter = FavoritesListAdapter(this, viewModel.favoritesLiveData.value ?: listOf())
    binding.participantSearchRecyclerView.adapter = FavoritesSearchAdapter(this, listOf())

    // Swipe helpers are attached once, on the first favorite ids emission. The last argument is a
    // third of the screen width, e.g. 1080 px gives 360f.
    viewModel.favoriteIdsLiveData.observeOnce(this) {
      listOf(binding.favListRecyclerView, binding.participantSearchRecyclerView).forEach {
        ItemTouchHelper(FavoritesSwipeCallback(
          it.adapter as FavoritesBaseAdapter,
          resources,
          module,
          viewModel,
          ScreenUtils.getScreenWidth(requireContext()) / 3f)).attachToRecyclerView(it)
      }
    }

    binding.favoritesNoneSelectedHeadline.setTextColor(textPrimaryColor)
    binding.favoritesNoneSelectedHeadline.text = viewModel.getI18nString(I18N.Key.FAVORITES_MESSAGE_HEADLINE_NOSELECTED)
    binding.favoritesNoneSelectedContent.setTextColor(textSecondaryColor)
    // Falls back to 25 as the favorites limit when the config or its global section is missing.
    binding.favoritesNoneSelectedContent.text = AppUtils.formatString(
      viewModel.getI18nString(I18N.Key.FAVORITES_MESSAGE_CONTENT_NOSELECTED_SEARCHBAR),
      activity.meetingConfig?.global?.maxFavorites ?: 25)

    binding.noSearchResultHeadline.setTextColor(textPrimaryColor)
    binding.noSearchResultHeadline.text = viewModel.getI18nString(I18N.Key.FAVORITE_MESSAGE_NO_SEARCH_RESULT_HEADLINE)
    binding.noSearchResultContent.setTextColor(textSecondaryColor)
    binding.noSearchResultContent.text = viewModel.getI18nString(I18N.Key.FAVORITE_MESSAGE_NO_SEARCH_RESULT_CONTENT)

    binding.favoriteRemovedButton.text = viewModel.getI18nString(I18N.Key.FAVORITES_BUTTON_UNDO)

    // Bound to the view lifecycle, so it is removed with the view. In search mode, back returns to
    // favorites; otherwise it navigates up.
    activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        binding.toolbarSearchView.clearFocus()
        if (viewModel.searchModeActive) enterFavoritesMode()
        else activity.onSupportNavigateUp()
      }
    })
  }

  override fun resetScreenView() {
    enterFavoritesMode()
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // The listener is detached before the binding is dropped. Resetting searchModeActive makes the
    // next view start outside search mode, so enterSearchMode is not skipped.
    binding.toolbarSearchView.setOnQueryTextListener(null)
    viewModel.searchModeActive = false
    _binding = null
  }

  override fun onPause() {
    super.onPause()
    // A pending overlay countdown is stopped while the fragment is paused.
    overlayTimer?.cancel()
  }

  override fun onResume() {
    super.onResume()
    // start() restarts the countdown from the full 5 s, not from the time that was left.
    overlayTimer?.start()
  }

  /**
   * Removes the favorite immediately and shows an overlay whose undo button re-adds it until the
   * timer hides the overlay.
   */
  fun removeFavoriteAndShowOverlay(favorite: FavoriteData) {
    // remove favorite
    activity.removeFavorite(favorite.participantId)

    // show message and undo button on screen
    binding.favoriteRemovedTextView.text = AppUtils.formatString(
      viewModel.getI18nString(I18N.Key.FAVORITES_MESSAGE_DELETED), favorite.displayName ?: "")
    // Each call replaces the listener, so only the most recently removed favorite can be restored.
    binding.favoriteRemovedButton.setOnClickListener {
      // re-add the removed favorite
      activity.addFavorite(favorite)

      // hide removed favorite message
      binding.favoriteRemovedOverlay.visibility = View.GONE
    }
    binding.favoriteRemovedOverlay.visibility = View.VISIBLE

    // extend timer
    if (overlayTimer == null) {
      // The tick interval equals the duration, so onTick does nothing and only onFinish matters:
      // it hides the overlay after 5 s.
      overlayTimer = object : CountDownTimer(5000, 5000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
          binding.favoriteRemovedOverlay.visibility = View.GONE
          overlayTimer = null
        }
      }
      overlayTimer?.start()
    } else {
      // Another removal while the overlay is shown restarts the full 5 s instead of creating a
      // second timer.
      overlayTimer!!.cancel()
      overlayTimer!!.start()
    }
  }

  private fun enterFavoritesMode() {
    // Drops the search result observers so that a result arriving late cannot switch the screen
    // back to search results.
    viewModel.searchResult.removeObservers(viewLifecycleOwner)
    viewModel.sendFirebaseScreenViewEvent("$moduleName.main")
    // Setting isIconified collapses the SearchView back to its icon.
    binding.toolbarSearchView.isIconified = true
    binding.toolbarSearchView.clearFocus()
    viewModel.searchModeActive = false
    binding.toolbarSearchView.background.setTint(module.getColor(21, Color.LTGRAY))
    binding.toolbarSearchView.findViewById<EditText>(R.id.search_src_text)!!.setHintTextColor(module.getColor(23, Color.DKGRAY))
    // In favorites mode the magnifier is only decoration; enterSearchMode swaps it for a clickable
    // back arrow.
    binding.toolbarSearchView.findViewById<AppCompatImageView>(R.id.search_mag_icon)!!.let {
      it.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.search_inverted, null))
      it.setColorFilter(module.getColor(23, Color.DKGRAY))
      it.isClickable = false
    }

    binding.toolbarTitle.visibility = View.VISIBLE
    binding.toolbarSearchFiltersScrollView.visibility = View.GONE

    binding.searchSwipeRefresh.isEnabled = false

    binding.participantSearchAmountResults.visibility = View.GONE
    binding.participantSearchRecyclerView.visibility = View.GONE

    showFavorites()
  }

  private fun enterSearchMode() {
    // Guard against repeated focus events, which would otherwise resend the screen view event.
    if (viewModel.searchModeActive) return

    viewModel.sendFirebaseScreenViewEvent("$moduleName.search")
    viewModel.searchModeActive = true
    binding.toolbarSearchView.requestFocus()
    binding.toolbarSearchView.background.setTint(module.getColor(22, Color.WHITE))
    binding.toolbarSearchView.findViewById<EditText>(R.id.search_src_text)!!.setHintTextColor(module.getColor(23, Color.GRAY))

    binding.toolbarSearchView.findViewById<AppCompatImageView>(R.id.search_mag_icon)!!.let {
      it.setColorFilter(module.getColor(23, Color.BLACK))
      it.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_arrow_back_24, null))
      // The arrow goes through the dispatcher, so it reaches the same callback as the system back
      // button.
      it.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
    }

    binding.toolbarSearchFiltersScrollView.visibility = View.VISIBLE
    binding.toolbarTitle.visibility = View.GONE
  }

  private fun showSearchResults(){
    binding.participantSearchRecyclerView.visibility = View.VISIBLE
    binding.participantSearchAmountResults.visibility = View.VISIBLE
    // Results have arrived, so the spinner stops and pulling can rerun the search.
    binding.searchSwipeRefresh.isRefreshing = false
    binding.searchSwipeRefresh.isEnabled = true
  }

  private fun showFavorites() {
    // Null and empty favorites both show the empty-state container instead of the list.
    if (viewModel.favoritesLiveData.value.isNullOrEmpty()) {
      binding.favoritesNoneSelectedContainer.visibility = View.VISIBLE
      binding.favListRecyclerView.visibility = View.GONE
    }
    else {
      binding.favoritesNoneSelectedContainer.visibility = View.GONE
      binding.favListRecyclerView.visibility = View.VISIBLE
    }

    binding.participantSearchRecyclerView.visibility = View.GONE
    binding.participantSearchAmountResults.visibility = View.GONE
    binding.noSearchResultContainer.visibility = View.GONE

    binding.searchSwipeRefresh.isRefreshing = false
    binding.searchSwipeRefresh.isEnabled = false
  }

  /**
   * Looks up a hint key built from the FAVORITES_SEARCH_HINT pattern with "_" plus the filter key;
   * the default hint uses the same pattern with an empty suffix.
   */
  private fun getQueryHint(key: String?): String =
    if (key.isNullOrBlank())
      getDefaultQueryHint()
    else {
      // first, search for a custom hint
      val localizedString = viewModel.getDefaultI18nString(String.format(I18N.Key.FAVORITES_SEARCH_HINT.key, "_$key"))

      // if there is no custom hint, use the default search hint
      if (localizedString.startsWith("mtapp.")) getDefaultQueryHint()
      else localizedString
    }

  private fun getDefaultQueryHint() = String.format(I18N.Key.FAVORITES_SEARCH_HINT.key, "").let {
    viewModel.getDefaultI18nString(it)
  }

  private fun subscribeUi() {
    // With a missing config, no listeners are wired and favorites mode is never entered.
    if (activity.missingConfig) return

    binding.toolbarSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      // Each text change cancels this timer first, so only the most recent start stays pending.
      private val searchTimer = FavoritesFragmentSubscribeUiSearchTimerClosure1x1(this@FavoritesFragment)

      override fun onQueryTextChange(query: String?): Boolean {
        searchTimer.cancel()
        if (query.isNullOrBlank()) {
          // Clearing the text shows favorites again but leaves search mode active.
          viewModel.searchQuery = ""
          showFavorites()
        } else {
          searchTimer.start(query)
        }
        return true
      }

      override fun onQueryTextSubmit(query: String): Boolean {
        viewModel.searchQuery = query
        initParticipantSearch()
        binding.toolbarSearchView.clearFocus()

        // Cancelled after the immediate search so that a pending timer started by typing does not
        // search a second time.
        searchTimer.cancel()
        return true
      }
    })

    // Each favorites emission is handed to a coroutine on Dispatchers.Default in the fragment's
    // lifecycleScope.
    viewModel.favoritesLiveData.observe(viewLifecycleOwner, FavoritesFragmentSamAndroidxLifecycleObserverClosure0 { favoritesList: List<FavoriteData> ->
      lifecycleScope.launch(Dispatchers.Default, block = FavoritesFragmentSubscribeUiClosure2x1(this@FavoritesFragment, favoritesList))
    })

    enterFavoritesMode()
  }

  /**
   * Starts a search page at startIndex. Index 0 is a new search: it resets paging, hides old
   * results and replaces any running job. The observer registered here shows the count, the empty
   * state and the participants.
   */
  fun initParticipantSearch(startIndex: Int = 0) {
    viewModel.searchResult.observe(viewLifecycleOwner, FavoritesFragmentSamAndroidxLifecycleObserverClosure0 { participants: List<FavoriteData> ->
      _binding?.participantSearchAmountResults?.text = AppUtils.formatString(
        viewModel.getI18nString(I18N.Key.FAVORITES_MESSAGE_SEARCH_RESULT_COUNT),
        viewModel.countParticipants, viewModel.searchQuery)
      // A count of zero shows the no-result container.
      _binding?.noSearchResultContainer?.visibility = if(viewModel.countParticipants > 0) View.GONE else View.VISIBLE

      // MainScope is not tied to the fragment's lifecycle, unlike lifecycleScope above.
      MainScope().launch(block = FavoritesFragmentInitParticipantSearchClosure1x1(this@FavoritesFragment, participants))
      showSearchResults()
    })

    _binding?.favoritesNoneSelectedContainer?.visibility = View.GONE
    _binding?.favListRecyclerView?.visibility = View.GONE

    // Paging requests (startIndex > 0) keep the existing results visible while the next page
    // loads.
    if (startIndex == 0) {
      _binding?.participantSearchRecyclerView?.visibility = View.GONE
      _binding?.participantSearchAmountResults?.visibility = View.GONE
    }

    _binding?.searchSwipeRefresh?.isRefreshing = true
    // Paging stops once nextResultIndex exceeds countParticipants, e.g. 50 > 40; a new search at
    // index 0 resets it.
    if (startIndex > 0 && viewModel.nextResultIndex > viewModel.countParticipants) return
    else if (startIndex == 0) viewModel.nextResultIndex = 0

    val request = OneTimeWorkRequestBuilder<FavoriteSearchWorker>().setInputData(workDataOf(
      "meetingId" to viewModel.meetingId,
      "query" to viewModel.searchQuery,
      "filter" to viewModel.currentSearchFilter,
      "pageStart" to startIndex)).build()

    // All searches share one unique work name. REPLACE cancels a running search for a new query,
    // while KEEP ignores a page request if a search job is still pending.
    WorkManager.getInstance(requireContext()).enqueueUniqueWork("favoriteSearch",
      if (startIndex == 0) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP, request)
  }
}
