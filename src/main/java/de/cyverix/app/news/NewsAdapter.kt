/*
 * Shows news items from several categories as one scrolling list, where each category may be a
 * header row followed by its items. Categories arrive separately through updateCategory, are
 * stored by category index, and are joined into one flat list each time a count or a row is
 * needed. onCreateViewHolder inflates a row and caches its views in ItemViewHolder, and
 * onBindViewHolder styles that row from the item, its category and module colours. Category flags
 * such as showDateTime, showDetailScreen and followLink fall back to the module's value when the
 * category's value is null. A tap either opens the item inside the app or opens its link in an
 * outside viewer.
 */
package de.cyverix.app.news

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import de.cyverix.app.R
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.news.dom.NewsItem

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

class NewsAdapter(private val fragment: NewsOverviewFragment, private val newsModule: NewsModule) :
    RecyclerView.Adapter<NewsAdapter.ItemViewHolder>() {

    /**
     * Read once at construction, so a fragment whose moduleName is still null makes the adapter
     * throw here.
     */
    private val moduleName: String = fragment.moduleName!!
    /**
     * Holds one list per category, at the position given by its category index, so categories that
     * arrive out of order keep their order.
     */
    private val _itemArrayList = java.util.ArrayList<List<NewsItem>>()
    /**
     * Rebuilt on each read, in category order and then item order, so adapter positions always
     * match the current contents of _itemArrayList.
     */
    private val itemList: List<NewsItem> get() = _itemArrayList.flatten()

    /**
     * itemId is an adapter position; a position past the end gives null instead of throwing.
     */
    fun getCategoryId(itemId: Int): Int? {
        return itemList.getOrNull(itemId)?.categoryIndex
    }

    /**
     * Gives the adapter position of the first header row whose title equals categoryName, for
     * scrolling to that category.
     */
    fun getCategoryItemPosition(categoryName: String): Int {
        var pos = 0
        val firstMatch =
            itemList.find { item ->
                return@find if (item.isCategoryHeaderItem && item.title == categoryName) true
                else {
                    // pos counts every row before the match, e.g. header "A", two items, then
                    // header "B" gives 3 for "B".
                    pos++
                    false
                }
            }

        // A name with no header falls back to 0, the top of the list, which is also the result
        // when the header is the first row.
        return if (firstMatch != null) pos else 0
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCategory(index: Int, update: List<NewsItem>) {
        if (_itemArrayList.size <= index) {
            // categories before this one that have not arrived yet keep their places
            while (_itemArrayList.size < index) _itemArrayList.add(emptyList())
            // After the padding, size equals index, so this add appends at the end, e.g. size 1
            // and index 3 adds two empty lists and then the update at 3.
            try {
                _itemArrayList.add(index, update)
            } catch (e: java.lang.Exception) {
                // If the insert fails, the error is reported and the update is appended so that
                // the category is still shown.
                fragment.viewModel.sendFirebaseEventForException(
                    "NewsAdapter.updateCategory($index, ..)",
                    e
                )
                _itemArrayList.add(update)
            }
        } else _itemArrayList[index] = update
        // Refreshes the whole list, because one category change moves the positions of every row
        // after it.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Rows whose position or category index falls outside the current data are left unbound.
        if (itemList.size <= position) return

        val item = itemList[position]
        val cat = newsModule.newsCategories
        val catIndex = item.categoryIndex
        if (catIndex == null || cat == null || cat.size <= catIndex) return

        val category = cat[catIndex]

        holder.itemView.setBackgroundColor(newsModule.getColor(NewsModule.COLOR_MAIN_TABLE_ROW_BACKGROUND, Color.WHITE))

        // The date is hidden only when the effective flag is explicitly false or the item has no
        // parsable date, and a flag that is null in both places still shows it.
        holder.pubDate.visibility =
            if (
                (category.showDateTime ?: newsModule.showDateTime) == false ||
                    item.getPubDateAsDate() == null
            )
                View.GONE
            else {
                holder.pubDate.text = item.getPubDateFormatted()
                View.VISIBLE
            }

        holder.title.text = item.title

        // Header rows show only title and date in headline colours, hide the image, arrow and
        // divider, and have no tap action.
        if (item.isCategoryHeaderItem) {
            holder.pubDate.setTextColor(newsModule.getColor(NewsModule.COLOR_MAIN_ITEM_DATE_LABEL_TEXT, Color.WHITE))
            holder.pubDate.setBackgroundColor(
                newsModule.getColor(NewsModule.COLOR_MAIN_ITEM_DATE_LABEL_BACKGROUND, Color.GRAY)
            )
            holder.itemImage.visibility = View.GONE
            holder.title.setTextColor(newsModule.getColor(NewsModule.COLOR_MAIN_CATEGORY_HEADLINE_TEXT, Color.WHITE))
            holder.title.setBackgroundColor(
                newsModule.getColor(NewsModule.COLOR_MAIN_CATEGORY_HEADLINE_BACKGROUND, Color.GRAY)
            )
            holder.title.visibility = View.VISIBLE
            holder.shortContent.visibility = View.GONE
            holder.openDetailsImage.visibility = View.GONE
            holder.divider.visibility = View.GONE
            holder.rowSubView.rootView.setOnClickListener(null)
        } else {
            holder.openDetailsImage.visibility = View.VISIBLE
            holder.divider.visibility = View.VISIBLE
            holder.pubDate.setTextColor(newsModule.getColor(NewsModule.COLOR_MAIN_ITEM_DATE_LABEL_TEXT, Color.WHITE))
            holder.pubDate.setBackgroundColor(
                newsModule.getColor(NewsModule.COLOR_MAIN_ITEM_DATE_LABEL_BACKGROUND, Color.GRAY)
            )

            // The image is loaded asynchronously into the view and is shown only when the item has
            // a non-blank URL.
            holder.itemImage.visibility =
                if (item.imageUrl == null || item.imageUrl.isNullOrBlank()) View.GONE
                else {
                    holder.itemImage.setBackgroundColor(
                        newsModule.getColor(NewsModule.COLOR_MAIN_IMAGE_ROW_BACKGROUND, Color.WHITE)
                    )

                    Coil.imageLoader(holder.itemImage.context)
                        .enqueue(
                            ImageRequest.Builder(holder.itemImage.context)
                                .data(item.imageUrl)
                                .target(holder.itemImage)
                                .build()
                        )

                    View.VISIBLE
                }

            if (!item.title.isNullOrBlank()) {
                holder.title.setTextColor(newsModule.getColor(NewsModule.COLOR_MAIN_TEXT, Color.BLACK))
                holder.title.setBackgroundColor(
                    newsModule.getColor(NewsModule.COLOR_MAIN_TABLE_ROW_BACKGROUND, Color.WHITE)
                )
            }

            // Without a category or module setting, tapping opens the detail screen.
            val showDetailScreen = category.showDetailScreen ?: newsModule.showDetailScreen ?: true

            holder.shortContent.visibility =
                if (item.description.isNullOrBlank()) View.GONE
                else {
                    // Only links (with href), line breaks and list items are kept from the description
                    val spanned: Spanned =
                        Html.fromHtml(
                            Jsoup.clean(
                                item.description,
                                Safelist().addTags("a", "br", "li").addAttributes("a", "href")
                            ),
                            Html.FROM_HTML_MODE_LEGACY
                        )

                    // With a detail screen, the preview is cut to three lines and the row's tap
                    // handles navigation; without one, the full text wraps and its links become
                    // tappable in place.
                    if (showDetailScreen) {
                        holder.shortContent.setLines(3)
                        holder.shortContent.text = spanned
                    } else {
                        holder.shortContent.setLines(0)
                        val params: ConstraintLayout.LayoutParams =
                            holder.shortContent.layoutParams as ConstraintLayout.LayoutParams
                        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        holder.shortContent.layoutParams = params
                        holder.shortContent.text = spanned
                        holder.shortContent.movementMethod = LinkMovementMethod.getInstance()
                    }
                    holder.shortContent.setTextColor(
                        newsModule.getColor(NewsModule.COLOR_MAIN_TEXT, Color.BLACK)
                    )
                    holder.shortContent.setBackgroundColor(
                        newsModule.getColor(NewsModule.COLOR_MAIN_TABLE_ROW_BACKGROUND, Color.WHITE)
                    )
                    // Without a title above it, the text gets the same space at the top as at the
                    // bottom.
                    if (item.title.isNullOrBlank()) {
                        val pad = holder.shortContent.paddingBottom
                        holder.shortContent.setPadding(
                            holder.shortContent.paddingLeft,
                            pad,
                            holder.shortContent.paddingRight,
                            pad,
                        )
                    }
                    View.VISIBLE
                }

            // The text row is hidden when there is neither a title nor a description to show;
            // otherwise the arrow image is loaded from the module's image URL.
            holder.rowSubView.visibility =
                if (
                    (holder.title.text.isNullOrBlank() && holder.shortContent.text.isNullOrBlank())
                )
                    View.GONE
                else {
                    holder.openDetailsImage.setBackgroundColor(
                        newsModule.getColor(NewsModule.COLOR_MAIN_TABLE_ROW_BACKGROUND, Color.WHITE)
                    )
                    Coil.imageLoader(holder.openDetailsImage.context)
                        .enqueue(
                            ImageRequest.Builder(holder.openDetailsImage.context)
                                .data(newsModule.getFinalImageUrl("imgArrowRight"))
                                .target(holder.openDetailsImage)
                                .build()
                        )

                    View.VISIBLE
                }

            // There is no tap action when there is no detail screen, in-app navigation when
            // following links is turned off or the item has no link, and otherwise the link opens
            // through ACTION_VIEW.
            holder.rowSubView.rootView.setOnClickListener(
                if (!showDetailScreen) null
                else if (
                    (category.followLink ?: newsModule.followLink) == false ||
                        item.link.isNullOrBlank()
                )
                    View.OnClickListener {
                        // The item is identified by its category index and hash code, and
                        // categoryIndex is non-null here because a null index returned earlier.
                        fragment.meetingActivity.navigateToNewsItemByHash(
                            moduleName,
                            item.categoryIndex!!,
                            item.hashCode(),
                        )
                    }
                else View.OnClickListener {
                    fragment.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(item.link)),
                    )
                }
            )
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder, and a layout without one of these ids fails when
         * the holder is created.
         */
        val pubDate: MikaTextView = view.findViewById(R.id.newsItemPubDate)!!
        val itemImage: ImageView = view.findViewById(R.id.newsItemImage)!!
        val rowSubView: ConstraintLayout = view.findViewById(R.id.newsItemRowSubView)!!
        val title: MikaTextView = view.findViewById(R.id.newsItemTitle)!!
        val shortContent: MikaTextView = view.findViewById(R.id.newsItemShortContent)!!
        val openDetailsImage: ImageView = view.findViewById(R.id.newsItemOpenDetailsImage)!!
        val divider: View = view.findViewById(R.id.newsItemDivider)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_news, parent, false)
        return ItemViewHolder(view)
    }
}
