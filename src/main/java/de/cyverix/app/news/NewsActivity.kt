/*
 * Shows a list of news items for one configured news module (or for the global about screen) and
 * keeps it current with a repeating fetch. onCreate resolves the module, applies its colours and
 * may ask about push subscription. It then builds a NewsItemAdapter over the shared newsItemList.
 * onResume starts a Timer that launches NewsRssFeedAsyncTask with this activity and the module,
 * and onPause cancels it. New (item, category) pairs enter through addNewsItems, which changes the
 * shared list, may jump straight to a single item, refreshes the adapter and, in "anchors" style,
 * adds category pill buttons. Scrolling the list and tapping a pill both highlight the pill
 * matching the current category.
 */
package de.cyverix.app.news

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import de.cyverix.app.R
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.NewsCategory
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.ActivityNewsBinding
import de.cyverix.app.databinding.ToolbarBinding
import de.cyverix.app.news.dom.NewsItem
import de.cyverix.app.news.task.api.NewsRssFeedAsyncTask
import java.util.Timer
import java.util.TimerTask

/**
 * Registers itself as the list's scroll listener so that the first visible row decides which
 * category pill is highlighted.
 */
class NewsActivity : MeetingBaseActivity(), AbsListView.OnScrollListener {

    private lateinit var toolbarBinding: ToolbarBinding
    private lateinit var binding: ActivityNewsBinding
    private var module: NewsModule? = null
    private lateinit var newsItemAdapter: NewsItemAdapter
    /**
     * Seconds between fetches, set in onCreate and multiplied by 1000 for the timer period.
     */
    private var updateIntervalInSec: Int = 0
    /**
     * Non-null only between onResume and onPause, so at most one fetch schedule is running.
     */
    private var updateNewsTimer: Timer? = null
    /**
     * The same instance is passed to the adapter, so clear and addAll here show up in the list
     * after notifyDataSetChanged.
     */
    private val newsItemList: ArrayList<Pair<NewsItem, NewsCategory>> = ArrayList()
    /**
     * Created with the activity, so posted runnables run on the thread that built it (the UI
     * thread).
     */
    private val handler = Handler()
    private val categoryOnClickListener: CategoryOnClickListener = CategoryOnClickListener()

    /**
     * Yields for example "News (foo)" for module name foo.
     */
    override fun getScreenName(): String {
        return String.format("%s (%s)", "News", moduleName)
    }

    /**
     * Returns without a dialog when the activity is finishing, when push is off for the module, or
     * when a stored answer already exists for this module name. The dialog cannot be cancelled, so
     * the user must choose: the positive button subscribes and the negative button unsubscribes.
     */
    private fun askForPushNotificationsIfNeeded() {

        if (isFinishing) {
            Log.w(tag, "Ignoring askForPushNotificationsIfNeeded() because current activity is in finishing process")
            return
        }

        if (module?.pushEnabled == true) {
            // A key that maps to null counts as unanswered, so the question is asked again.
            if (mikaApplication.meetingPrefs?.newsPushes?.containsKey(moduleName) == true && mikaApplication.meetingPrefs?.newsPushes?.get(moduleName) != null
            ) {
                return
            }

            val builder = AlertDialog.Builder(this)
            builder.setTitle(getI18nString(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_NEWS))

            builder.setMessage(
                AppUtils.formatString(
                    getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_USE_PUSH_NEWS),
                    getI18nString(module?.captionTile, String.format("*** %s ***", module?.captionTile))
                )
            )
            builder.setPositiveButton(getI18nString(I18N.Key.GENERAL_MESSAGE_CONFIRM_USE_PUSH_NEWS)) { _: DialogInterface, _: Int -> subscribeNews(moduleName) }
            builder.setNegativeButton(getI18nString(I18N.Key.GENERAL_MESSAGE_ABORT_USE_PUSH_NEWS)) { _: DialogInterface, _: Int -> unsubscribeNews(moduleName) }
            builder.setCancelable(false)
            val alertDialog = builder.show()
            // getButton only returns the buttons once the dialog exists, so the colours are set
            // after show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        }
    }

    /**
     * Builds a new drawable on every read, so each pill gets its own instance. Without a module it
     * keeps the GradientDrawable defaults but is still rounded. A radius of 100f gives pill ends
     * for typical pill heights.
     */
    private val activeBackground: GradientDrawable
        get() {
            val activeColor = GradientDrawable()
            activeColor.mutate()
            module?.let {
                activeColor.setStroke(AppUtils.convertDpToPixel(1), it.getColor(19, Color.BLACK))
                activeColor.setColor(it.getColor(17, Color.WHITE))
            }
            activeColor.cornerRadius = 100f
            return activeColor
        }

    private val inactiveBackground: GradientDrawable
        get() {
            val inactiveColor = GradientDrawable()
            module?.let {
                inactiveColor.setStroke(AppUtils.convertDpToPixel(1), it.getColor(20, Color.WHITE))
                inactiveColor.setColor(it.getColor(18, Color.LTGRAY))
            }
            inactiveColor.cornerRadius = 100f
            return inactiveColor
        }

    /**
     * Does nothing without a module, leaving the layout defaults. It needs binding, toolbarBinding
     * and a support action bar, so it must run after setContentView and setSupportActionBar.
     */
    private fun initTheme() {
        module?.let { module ->
            binding.mainScreen.setBackgroundColor(module.getColor(5, Color.LTGRAY))
            binding.newsCategoryList.setBackgroundColor(module.getColor(16, Color.LTGRAY))
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(module.getColor(11, Color.LTGRAY)))
            toolbarBinding.toolbarTitle.text = getI18nString(module.captionTile, String.format("*** %s ***", module.captionTile))
            toolbarBinding.toolbarTitle.setTextColor(module.getColor(13, Color.DKGRAY))
            // SRC_ATOP replaces the icon colour while keeping its alpha shape.
            val colorFilter = PorterDuffColorFilter(module.getColor(12, Color.BLACK), PorterDuff.Mode.SRC_ATOP)
            toolbarBinding.toolbar.navigationIcon?.colorFilter = colorFilter
            toolbarBinding.toolbar.overflowIcon?.colorFilter = colorFilter
            toolbarBinding.toolbar.collapseIcon?.colorFilter = colorFilter
            binding.newsList.setDividerHeight(0)
            setAppBarColors(module.getColor(11, Color.LTGRAY), module.lightStatusBar)
        }
    }

    /**
     * Cancels any earlier timer so only one schedule exists. The delay of 0 fetches at once, then
     * every interval; with the 1800 s default the period is 1,800,000 ms. run() executes on the
     * Timer's own background thread.
     */
    private fun initUpdateTimer() {
        Log.d(tag, String.format("InitUpdateTimer with updateInterval: %s sec.", updateIntervalInSec))

        if (updateNewsTimer != null) {
            updateNewsTimer?.cancel()
            updateNewsTimer = null
        }
        updateNewsTimer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    module?.let {
                        NewsRssFeedAsyncTask(this@NewsActivity, it).execute()
                    }
                }
            }, 0, (updateIntervalInSec * 1000).toLong())
        }
    }

    /**
     * For example "a\nb" becomes "a b", and "a \nb" becomes "a  b" and then "a b".
     */
    private fun replaceLineBreaks(text: String): String {
        var replacedText = text.replace("\n", " ")
        replacedText = replacedText.replace("  ", " ")
        return replacedText
    }

    /**
     * Appends one pill per category-header pair without removing existing pills; only addNewsItems
     * clears them when clearExisting is set. The scroll strip becomes visible once more than one
     * pill exists.
     */
    private fun updateCategoryList(newsItemList: List<Pair<NewsItem, NewsCategory>>) {
        val filteredList = newsItemList.filter { it.first.isCategoryHeaderItem }

        filteredList.forEach { item ->
            val categoryView = MikaTextView(this).apply {
                text = item.first.categoryTitle
                module?.let {
                    setTextColor(it.getColor(22, Color.LTGRAY))
                }
                background = inactiveBackground

                val buttonLayoutParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The same dimension sets the top and left margin and all four paddings.
                val marginTop = resources.getDimension(R.dimen.news_label_padding).toInt()

                buttonLayoutParams.setMargins(marginTop, marginTop, 0, 0)
                layoutParams = buttonLayoutParams
                setPadding(marginTop, marginTop, marginTop, marginTop)
                gravity = Gravity.CENTER
                setLines(1)
                setOnClickListener(categoryOnClickListener)
                minWidth = AppUtils.convertDpToPixel(60)
            }
            binding.newsCategoryList.addView(categoryView)
            if (binding.newsCategoryList.childCount > 1) {
                binding.newsScrollList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With clearExisting, the list and the pill strip are reset first. Short descriptions are
     * rewritten in place on the NewsItem objects before they are added.
     */
    fun addNewsItems(clearExisting: Boolean, newItems: List<Pair<NewsItem, NewsCategory>>) {
        Log.v(tag, String.format("addNewsItems(%s, %s)", clearExisting, newItems.size))

        if (clearExisting) {
            this.newsItemList.clear()
            // reset category navigation
            binding.newsCategoryList.removeAllViews()
            binding.newsScrollList.visibility = View.GONE
        }
        newItems.forEach { item ->
            item.first.shortDescription?.let { shortDescription ->
                if (shortDescription.isNotBlank()) {
                    val replacedText = replaceLineBreaks(shortDescription)
                    item.first.shortDescription = replacedText
                }
            }
        }
        this.newsItemList.addAll(newItems)

        if (module?.skipListIfSingleItem == true) {
            // if module contains only a single news item, we directly open its details screen
            // instead of showing the full list of news items.
            if (module?.newsCategories?.size == 1 && newItems.size == 2) {
                val newsItem = newItems[1].first

                // The category's followLink wins over the module's when it is set. For example, a
                // category value of null with a module value of true and a non-blank link opens
                // the link in a viewer.
                if ((newItems[1].second.followLink ?: module?.followLink) == true && !newsItem.link.isNullOrBlank()) {
                    // just open link
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.link))
                    this.intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName)
                    startActivity(intent)
                    // finish() removes the list screen, so Back does not return to it after the
                    // hand-off.
                    finish()
                } else {
                    val intent: Intent = Intent(this, MeetingActivity::class.java)
                    intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "news")
                    intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName)
                    intent.putExtra(INTENT_KEY_NEWS_ITEM, newsItem)
                    intent.putExtra(INTENT_KEY_NEWS_MODULE_CONFIG, module)
                    startActivity(intent)
                    finish()
                }
            }
        }

        // Needed because the adapter reads the shared list directly.
        newsItemAdapter.notifyDataSetChanged()

        // Pills are built only from this batch's pairs.
        if (module?.catNavBarStyle == "anchors") {
            // init news category list
            updateCategoryList(newItems)
        }
    }

    /**
     * In about-screen mode the module comes from the global config and no push prompt is shown.
     */
    fun isAboutScreenMode(): Boolean {
        return "screenAbout" == moduleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before any view is bound. onResume makes the same check, so the timer never
        // starts in this state.
        if (missingConfig) {
            return
        }

        binding = ActivityNewsBinding.inflate(layoutInflater)
        toolbarBinding = ToolbarBinding.bind(binding.root)
        setContentView(binding.root)
        setSupportActionBar(toolbarBinding.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        module = if (isAboutScreenMode()) {
            globalConfig?.screenAbout
        } else {
            // The safe cast gives null for a module that is not a NewsModule. Theming and fetching
            // then do nothing, and the interval falls back to its default.
            meetingConfig?.getModuleByName(moduleName) as? NewsModule
        }

        if (!isAboutScreenMode()) {
            askForPushNotificationsIfNeeded()
        }

        // 1800 seconds is 30 minutes.
        updateIntervalInSec = module?.intervals?.updateNews ?: 1800

        initNavigationDrawer()
        initTheme()

        newsItemAdapter = NewsItemAdapter(
            this@NewsActivity,
            module,
            newsItemList,
            moduleName,
        )

        binding.newsList.adapter = newsItemAdapter
        this.binding.newsList.setOnScrollListener(this)
    }

    /**
     * Stops fetching while the screen is not visible; onResume restarts the timer, and that
     * restart fetches immediately.
     */
    override fun onPause() {
        updateNewsTimer?.cancel()
        updateNewsTimer = null

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (missingConfig) {
            return
        }

        initUpdateTimer()
    }

    /**
     * The count check avoids reading past the end, for example on an empty list where count and
     * firstVisibleItem are both 0. Only the pill whose text equals the first visible row's
     * categoryTitle gets the active style.
     */
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (newsItemAdapter.count > firstVisibleItem && module != null) {
            val item = newsItemAdapter.getItem(firstVisibleItem)

            @Suppress("UNCHECKED_CAST")
            with(item as Pair<NewsItem, NewsCategory>) {
                for (i in 0 until binding.newsCategoryList.childCount) {
                    val categoryButton = binding.newsCategoryList.getChildAt(i) as MikaTextView
                    module?.let {
                        if (first.categoryTitle == categoryButton.text) {
                            categoryButton.setTextColor(it.getColor(21, Color.LTGRAY))
                            categoryButton.background = activeBackground
                        } else {
                            categoryButton.setTextColor(it.getColor(22, Color.LTGRAY))
                            categoryButton.background = inactiveBackground
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty; the interface requires it.
     */
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
    }

    /**
     * Scrolls the list to the tapped category's position. The restyle is posted 200 ms later so it
     * lands after the onScroll calls triggered by setSelection, which restyle the pills from the
     * first visible row.
     */
    inner class CategoryOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val textView: MikaTextView = view as MikaTextView
            val selectedPosition: Int = newsItemAdapter.getCategoryItemPosition(textView.text.toString())
            binding.newsList.setSelection(selectedPosition)

            handler.postDelayed({ updateCategoryStyles(this@NewsActivity, textView) }, 200)
        }

        /**
         * Same styling rule as onScroll, but keyed on the tapped pill's text instead of the first
         * visible row.
         */
        private fun updateCategoryStyles(activity: NewsActivity, textView: MikaTextView) {
            for (i in 0 until activity.binding.newsCategoryList.childCount) {
                val categoryButton = activity.binding.newsCategoryList.getChildAt(i) as MikaTextView

                if (textView.text == categoryButton.text) {
                    activity.module?.let {
                        categoryButton.setTextColor(it.getColor(21, Color.LTGRAY))
                    }
                    categoryButton.background = activity.activeBackground
                } else {
                    activity.module?.let {
                        categoryButton.setTextColor(it.getColor(22, Color.LTGRAY))
                    }
                    categoryButton.background = activity.inactiveBackground
                }
            }
        }
    }

    /**
     * Keys are prefixed with the class's package name, with a fixed placeholder when getPackage
     * returns null.
     */
    companion object {
        @JvmField
        val INTENT_KEY_NEWS_ITEM: String = (NewsActivity::class.java.getPackage()?.name ?: "*** PACKAGE NAME ***") + ".NEWS_ITEM"
        @JvmField
        val INTENT_KEY_NEWS_MODULE_CONFIG: String = (NewsActivity::class.java.getPackage()?.name ?: "*** PACKAGE NAME ***") + ".NEWS_MODULE_CONFIG"
    }
}
