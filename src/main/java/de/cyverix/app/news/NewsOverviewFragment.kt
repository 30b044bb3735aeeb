/*
 * Shows one news module as a scrolling list grouped by category, with a themed toolbar and, for
 * the "anchors" style, a row of category chips. onCreateView reads the module name argument and
 * calls initTheme, which colours the toolbar and then calls subscribeUi. subscribeUi starts one
 * coroutine per category that collects that category's feed and pushes an optional header plus the
 * items into a shared NewsAdapter. Chip clicks scroll the list, and list scrolling calls
 * updateChipList, which uses activeCategoryId to restyle the chips only when the visible category
 * changes. The binding exists only between onCreateView and onDestroyView, which also cancels
 * pending chip updates on mHandler.
 */
package de.cyverix.app.news

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.lifecycle.whenStarted
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentNewsOverviewBinding
import de.cyverix.app.news.dom.NewsItem
import kotlinx.coroutines.launch

class NewsOverviewFragment : NewsBaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if it is read outside that
     * span.
     */
    private var _binding: FragmentNewsOverviewBinding? = null

    val binding get() = _binding!!

    val testTag = "NEWS TEST"

    /**
     * Runs the delayed chip update after a chip click, on the main thread.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Index of the highlighted chip; starts at 0 because chip 0 is styled active when the chips
     * are built.
     */
    private var activeCategoryId = 0

    private fun initTheme() {
        // Without a module or a non-blank module name the toolbar stays unstyled and subscribeUi
        // is never reached.
        if (module == null || moduleName.isNullOrBlank()) {
            return
        }
        val toolbar = binding.toolbar.root

        initToolbar(
            toolbar,
            ToolbarConfig(
                module!!.getColor(NewsModule.COLOR_TOOLBAR_ITEMS, Color.BLACK),
                module!!.getColor(NewsModule.COLOR_TOOLBAR_BACKGROUND, Color.WHITE),
                module!!.lightStatusBar,
                true,
            ),
        )
        binding.toolbar.title.apply {
            setTextColor(module!!.getColor(NewsModule.COLOR_TITLE_FONT_COLOR, Color.DKGRAY))
        }
        // Called last, so the toolbar colours are set before the title text and list are filled.
        subscribeUi()
    }

    private fun subscribeUi() {
        if (module == null) {
            return
        }
        binding.toolbar.title.text = viewModel.getI18nString(module!!.captionTile)

        this.startRssFeedJob()

        // One adapter is shared by all the category coroutines below, and each passes only its own
        // index.
        val newsAdapter = NewsAdapter(this, module!!)
        binding.newsRecyclerView.adapter = newsAdapter

        module!!.newsCategories?.forEachIndexed { index, category ->
            Log.d(testTag, "index = $index, category = $category")
            // Each category gets its own coroutine tied to the view lifecycle; whenStarted
            // suspends the block while the fragment is below STARTED.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.whenStarted {
                    val rssFeedFlow = viewModel.getRssFeedByCategory(moduleName!!, index)
                    // No feed for this category ends its coroutine, while the other categories
                    // still load.
                    if (rssFeedFlow == null) {
                        return@whenStarted
                    }
                    rssFeedFlow.collect { newsItemList ->
                        if (newsItemList.isEmpty()) {
                            Log.w(
                                testTag,
                                "-- MISSING CONTENT -- empty newsItemList (${category.title})",
                            )
                            // Skips only this emission; the adapter keeps what this category
                            // showed before, and collection continues.
                            return@collect
                        }
                        // Only an explicit false drops the header; null or true prepends a header
                        // entry. Example: category 2 with three items and showHeader null gives
                        // four entries, the first a header with the category title, flag true and
                        // index 2.
                        val entryList =
                            if (category.showHeader == false) {
                                arrayListOf()
                            } else {
                                arrayListOf(
                                    NewsItem(category.title, null, null, null, null, null, null, true, index),
                                )
                            }

                        entryList += newsItemList

                        newsAdapter.updateCategory(index, entryList)
                        Log.d(testTag, "updated category: ${entryList.map { it.title }}")

                        // Category chips are only shown for the "anchors" style with more than one category
                        if (module?.catNavBarStyle == "anchors" && (module!!.newsCategories?.size ?: 0) > 1) {
                            // The chip row is rebuilt from scratch on every emission from any
                            // category, so the old chips are removed first to avoid duplicates.
                            binding.newsCategoryChipList.removeAllViews()
                            module!!.newsCategories?.forEachIndexed { nCatIndex, newsCategory ->
                                MikaTextView(requireContext()).apply {
                                    text = newsCategory.title

                                    // The first chip is always styled active here, matching the
                                    // initial activeCategoryId of 0.
                                    if (nCatIndex == 0) {
                                        background = getChipBackground(true)
                                        setTextColor(module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_ACTIVE, Color.BLACK))
                                    } else {
                                        background = getChipBackground(false)
                                        setTextColor(module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_INACTIVE, Color.LTGRAY))
                                    }
                                    // One dimension serves as the top and start margin and as
                                    // padding on all sides.
                                    val px = resources.getDimension(R.dimen.news_label_padding).toInt()
                                    val layoutParams =
                                        LinearLayoutCompat.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                        )
                                    layoutParams.setMargins(px, px, 0, 0)
                                    setLayoutParams(layoutParams)
                                    setPadding(px, px, px, px)
                                    gravity = Gravity.CENTER
                                    setLines(1)
                                    setOnClickListener { view ->
                                        val chipText = (view as MikaTextView).text.toString()
                                        // The chip's title is passed to the adapter to get a list
                                        // position; a negative result means no scroll happens.
                                        val position = newsAdapter.getCategoryItemPosition(chipText)
                                        if (position >= 0) {
                                            binding.newsRecyclerView.scrollToPosition(position)
                                        }
                                        // The highlight is updated 200 ms later on mHandler;
                                        // onDestroyView removes this callback if the view goes
                                        // first, since updateChipList reads binding.
                                        mHandler.postDelayed(
                                            {
                                                updateChipList(position)
                                            },
                                            200,
                                        )
                                    }
                                    minWidth = AppUtils.convertDpToPixel(60)
                                }.also {
                                    binding.newsCategoryChipList.addView(it)
                                }
                            }
                            binding.newsCategoryScrollView.setBackgroundColor(
                                module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_BACKGROUND, Color.WHITE),
                            )
                            binding.newsCategoryScrollView.visibility = View.VISIBLE
                            // On every scroll, the category of the first visible item decides
                            // which chip is highlighted.
                            binding.newsRecyclerView.addOnScrollListener(
                                object : RecyclerView.OnScrollListener() {
                                    override fun onScrolled(
                                        recyclerView: RecyclerView,
                                        dx: Int,
                                        dy: Int,
                                    ) {
                                        super.onScrolled(recyclerView, dx, dy)
                                        val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
                                        if (layoutManager != null) {
                                            val lastVisiblePosition =
                                                layoutManager.findFirstVisibleItemPosition()
                                            updateChipList(lastVisiblePosition)
                                        }
                                    }
                                },
                            )
                        } else {
                            // With another style or a single category, the chip row is hidden.
                            binding.newsCategoryScrollView.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    // Highlights the chip of the category the given item belongs to
    fun updateChipList(newsItemId: Int) {
        // Null when no adapter is set, in which case nothing is restyled.
        val newsAdapter = binding.newsRecyclerView.adapter as NewsAdapter?
        if (newsAdapter == null) {
            return
        }
        val categoryId = newsAdapter.getCategoryId(newsItemId)
        // Repeated scroll events inside the same category return here. Example: with
        // activeCategoryId 1, positions 10 and 11 both mapping to category 1 give categoryId 1, so
        // no chip is redrawn.
        if (categoryId == null || categoryId == activeCategoryId) {
            return
        }
        activeCategoryId = categoryId
        // A chip's child index equals its category index because the chips are added in
        // newsCategories order.
        binding.newsCategoryChipList.children.forEachIndexed { index, view ->
            view as MikaTextView
            if (index == categoryId) {
                view.setTextColor(module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_ACTIVE, Color.LTGRAY))
                view.background = getChipBackground(true)
            } else {
                view.setTextColor(module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_INACTIVE, Color.LTGRAY))
                view.background = getChipBackground(false)
            }
        }
    }

    /**
     * Builds a fresh drawable on each call, so chips never share one background.
     */
    fun getChipBackground(isSelected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            mutate()
            // The border is 1 dp; the active and inactive border and fill colours come from the
            // module, with fallbacks.
            setStroke(
                AppUtils.convertDpToPixel(1),
                if (isSelected) module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_ITEM_BORDER_ACTIVE, Color.BLACK) else module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_ITEM_BORDER_INACTIVE, Color.WHITE),
            )
            setColor(
                if (isSelected) module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_ITEM_BACKGROUND_ACTIVE, Color.WHITE) else module!!.getColor(NewsModule.COLOR_CATEGORY_TOOLBAR_ITEM_BACKGROUND_INACTIVE, Color.LTGRAY),
            )
            // A 100 px radius gives rounded pill ends to chips up to 200 px tall.
            cornerRadius = 100f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentNewsOverviewBinding.inflate(inflater, container, false)

        // Without the module-name argument no view is returned, and no theming or feed loading
        // happens.
        val moduleNameParam = arguments?.getString("intent_key_module_name") ?: return null
        moduleName = moduleNameParam

        initTheme()

        askForPushNotificationsIfNeeded()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending chip updates are dropped before binding is cleared, so none of them runs against
        // a null binding.
        mHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun resetScreenView() {
        // Smoothly scrolls the list back to its first entry.
        binding.newsRecyclerView.smoothScrollToPosition(0)
    }
}
