/*
 * Shows one news item in detail: the category title goes in the toolbar, then either a PDF fetched
 * over HTTP or the item's image, bold title and HTML description, each coloured from the module's
 * palette. onCreateView inflates the binding, reads the module name from the arguments and
 * schedules theming for when the view resumes. subscribeUi, called once newsItem and module are
 * set, starts the feed job, builds the toolbar and fills the views. actionShare sends the item's
 * link through a system chooser, and the registered callback logs a share event when the chooser
 * returns RESULT_OK.
 */
package de.cyverix.app.news

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.whenResumed
import coil.load
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.FragmentNewsDetailsBinding
import de.cyverix.app.news.dom.NewsItem
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsDetailsFragment : NewsBaseFragment() {

    /**
     * Registered as a field initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. The event reads newsItem when the result arrives, so
     * null id or title values are passed through if no item is set.
     */
    private val chooserResultListener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.sendFirebaseEvent("news_share", *arrayOf(
                    "news_uid" to newsItem?.guId,
                    "news_title" to newsItem?.title))
        }
    }

    companion object {
        /**
         * Only the category index is read in this class, through categoryIndex.
         */
        const val INTENT_KEY_ITEM_INDEX = "itemIndex"
        const val INTENT_KEY_CATEGORY_INDEX = "categoryIndex"
        const val INTENT_KEY_ITEM_HASH = "itemHash"

        /**
         * The two %s slots take the text and background colours as CSS strings, and HTML_FOOTER
         * closes the document after the description.
         */
        private const val HTML_HEADER_WITH_CSS = "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<style>\n" +
                "body {\n" +
                "color: %s;\n" +
                "background-color: %s;\n" +
                "}\n" +
                "</style>" +
                "</head>" +
                "<body>"
        private const val HTML_HEADER_WITH_CSS_LONDON = """<!DOCTYPE html>
<html>
<head>
<style type="text/css">
@import url('https://fonts.googleapis.com/css2?family=Montserrat:ital@0;1&family=Poppins:ital,wght@0,700;1,700&display=swap');
body {
font-family: Montserrat;
color: %s;
background-color: %s;
}
h1,h2,h3,h4,h5,h6,strong {
font-family: Poppins;
color: %s;
background-color: %s;
}
</style>
</head>
<body>
"""
        private const val HTML_FOOTER = "\n</body>\n</html>"
    }

    private var _binding: FragmentNewsDetailsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Read from the arguments on first use and then cached. requireArguments throws without
     * arguments, and a missing key yields 0.
     */
    val categoryIndex by lazy {
        requireArguments().getInt(INTENT_KEY_CATEGORY_INDEX)
    }

    /**
     * Must be set before subscribeUi, whose non-PDF path dereferences it with !!.
     */
    var newsItem: NewsItem? = null

    /**
     * Hides the other content views first so only the PDF view shows, even if the download fails.
     */
    private fun displayPdf(url: String) {
        binding.newsDetailImageView.visibility = View.GONE
        binding.newsDetailTextView.visibility = View.GONE
        binding.newsDetailWebView.visibility = View.GONE
        binding.newsDetailPdfView.visibility = View.VISIBLE
        // The block runs only while the view lifecycle observer is active, and it is cancelled
        // after 5000 ms with no active observer. A non-200 response or an IOException emits null,
        // which leaves the PDF view empty.
        liveData(timeoutInMs = 5000L) {
            // The connection and response code are read on the IO dispatcher so the network call
            // stays off the main thread.
            val input = withContext(Dispatchers.IO) {
                try {
                    val urlConnection = URL(url).openConnection() as HttpURLConnection
                    if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) BufferedInputStream(urlConnection.inputStream)
                    else null
                } catch (e: IOException) {
                    Log.w(tag, "Could not receive pdf")
                    null
                }
            }
            emit(input)
        }.observe(viewLifecycleOwner) { inputStream ->
            if (inputStream != null) {
                binding.newsDetailPdfView.fromStream(inputStream)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .enableAntialiasing(true)
                        .scrollHandle(null)
                        .load()
            }
        }
    }

    private fun initTheme() {
        // apply theme to this fragment
        if (module != null && !moduleName.isNullOrBlank()) {
            // Launched in the view's scope, so it is cancelled when the view is destroyed.
            // whenResumed suspends until the view reaches RESUMED, so theming is applied only
            // then.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.whenResumed {
                    NewsDetailsFragmentInitThemeClosure1x1(this@NewsDetailsFragment)(this)
                }
            }
        }
    }

    override fun resetScreenView() {
        binding.newsDetailScrollView.smoothScrollTo(0, 0)
    }

    override fun actionShare() {
        // The newsItem!! below cannot fail, because a non-blank link implies newsItem is non-null.
        if (!newsItem?.link.isNullOrBlank()) {
            val sendIntent: Intent = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, newsItem!!.link)
                    .setType("text/plain")

            val shareIntent = Intent.createChooser(sendIntent, viewModel.getI18nString(I18N.Key.GENERAL_SHARE_TITLE))
            // Launching through the registered listener lets the chooser's result reach
            // chooserResultListener.
            chooserResultListener.launch(shareIntent)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentNewsDetailsBinding.inflate(inflater, container, false)
        // Set before initTheme, which skips theming when moduleName is null or blank.
        moduleName = requireArguments().getString("intent_key_module_name")

        initTheme()

        askForPushNotificationsIfNeeded()

        return binding.root
    }

    /**
     * Throws if module is null. Content views are filled only when categoryIndex is within
     * newsCategories; otherwise only the toolbar and the title colour change.
     */
    internal fun subscribeUi() {
        startRssFeedJob()

        // Init toolbar
        initToolbar(
                binding.toolbar.root,
                ToolbarConfig(module!!.getColor(12, Color.BLACK),
                        module!!.getColor(11, Color.WHITE),
                        module!!.lightStatusBar,
                        true,
                        showShareIcon = !newsItem?.link.isNullOrBlank()))

        binding.toolbar.title.run {
            setTextColor(module!!.getColor(13, Color.DKGRAY))

            module?.let {
                it.newsCategories?.getOrNull(categoryIndex)?.let { category ->
                    text = category.title

                    // Init view
                    binding.root.setBackgroundColor(module?.getColor(3, Color.WHITE)
                            ?: Color.WHITE)
                    // Matches ".pdf" anywhere in the link, so "a/b.pdf?x=1" also takes the PDF
                    // path.
                    if (newsItem?.link?.contains(".pdf") == true) {
                        displayPdf(newsItem!!.link!!)
                    } else {
                        if (!newsItem!!.imageUrl.isNullOrBlank()) {
                            // A null flag counts as showing the image, and only an explicit false
                            // hides it.
                            if (module?.showDetailsScreenImage != false) {
                                binding.newsDetailImageView.let { iv ->
                                    iv.load(newsItem?.imageUrl)
                                }
                            } else {
                                binding.newsDetailImageView.visibility = View.GONE
                            }
                        } else {
                            binding.newsDetailImageView.visibility = View.GONE
                        }

                        if (!newsItem!!.title.isNullOrBlank()) {
                            binding.newsDetailTextView.text = newsItem!!.title
                            binding.newsDetailTextView.setTypeface(binding.newsDetailTextView.typeface, Typeface.BOLD)
                            // The textSize setter takes scaled pixels, so this is 28 sp.
                            binding.newsDetailTextView.textSize = 28.0F
                            binding.newsDetailTextView.setTextColor(module!!.getColor(4, Color.BLACK))
                        } else {
                            binding.newsDetailTextView.visibility = View.GONE
                        }

                        // Enabled before loadData so scripts inside the description can run.
                        binding.newsDetailWebView.settings.javaScriptEnabled = true
                        if (!newsItem?.description.isNullOrBlank()) {
                            val textColor = module!!.getColor(4, Color.BLACK)
                            // Builds a CSS colour string from the ARGB int. For example, opaque
                            // black gives rgba(0, 0, 0, 255).
                            val colorRed = String.format("rgba(%s, %s, %s, %s)", Color.red(textColor), Color.green(textColor), Color.blue(textColor), Color.alpha(textColor))
                            val bgColor = module!!.getColor(5, -986896)
                            val colorBg = String.format("rgba(%s, %s, %s, %s)", Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor), Color.alpha(bgColor))
                            // The text and background strings fill the body rule of the header.
                            val htmlHeaderWithCss = String.format(HTML_HEADER_WITH_CSS, colorRed, colorBg, colorRed, colorBg)
                            // The "#" character is encoded because loadData passes the content as
                            // a data URL, where a raw "#" would begin a fragment and cut off the
                            // rest of the HTML.
                            val htmlContent = htmlHeaderWithCss + newsItem!!.description!!.replace("#", "%23") + HTML_FOOTER
                            binding.newsDetailWebView.loadData(htmlContent, "text/html", "utf-8")
                        } else {
                            binding.newsDetailWebView.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
