/*
 * Feeds a list view with news rows, each row a pair of a news item and its category. Items flagged
 * as category headers render as bold bands, and all other items render with date, title, short
 * text, optional image and an arrow. For each row, getView merges three settings (date display,
 * detail screen and link following) from the module defaults and then the row's category. It uses
 * these to decide what to show and what a tap does. NewsItemOnClickListener handles taps: it
 * either opens the item's link in another app or starts the meeting activity on the news detail
 * screen.
 */
package de.cyverix.app.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingActivity;
import de.cyverix.app.common.dom.NewsCategory;
import de.cyverix.app.common.dom.modules.NewsModule;
import de.cyverix.app.news.dom.NewsItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import org.apache.commons.lang3.StringUtils;

public class NewsItemAdapter extends BaseAdapter {

    /**
     * Carries everything the detail screen needs, so it can be attached to a whole row or to the
     * short text alone.
     */
    public static class NewsItemOnClickListener implements View.OnClickListener {

        private final NewsModule newsModule;
        private final NewsItem item;
        private final String moduleName;
        private final Context context;
        private final boolean followLink;

        public NewsItemOnClickListener(Context context, NewsModule newsModule, NewsItem item, String moduleName, boolean followLink) {
            this.context = context;
            this.newsModule = newsModule;
            this.item = item;
            this.moduleName = moduleName;
            this.followLink = followLink;
        }

        @Override
        public void onClick(View view) {
            // A link opens only when following is enabled and the item actually has one;
            // otherwise, even with following enabled, the tap falls through to the detail screen.
            if (followLink && StringUtils.isNotBlank(item.getLink())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                context.startActivity(intent);
            }
            else {
                // The item and module configuration travel as intent extras, so both types must be
                // storable in an Intent.
                Intent intent = new Intent(context, MeetingActivity.class);
                intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "news");
                intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                intent.putExtra(NewsActivity.INTENT_KEY_NEWS_ITEM, item);
                intent.putExtra(NewsActivity.INTENT_KEY_NEWS_MODULE_CONFIG, newsModule);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Fixed height of a category header row: 46 dp, converted to pixels once.
     */
    private static final int CATEGORY_TITLE_SIZE = AppUtils.convertDpToPixel(46);
    /**
     * Only links with their href and line breaks survive cleaning; every other tag and attribute
     * is stripped from full descriptions shown inline.
     */
    private static final Whitelist WHITELIST = new Whitelist().addTags("a", "br").addAttributes("a", "href");

    private final Context context;
    private NewsModule newsModule;
    private LayoutInflater inflater;
    private ArrayList<Pair<NewsItem, NewsCategory>> newsItems;
    private String moduleName;

    public NewsItemAdapter(Context context, NewsModule newsModule, ArrayList<Pair<NewsItem, NewsCategory>> newsItems, String moduleName) {
        this.context = context;
        this.newsModule = newsModule;
        this.newsItems = newsItems;
        this.moduleName = moduleName;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only ever makes the divider visible and relies on each row being freshly inflated; the first
     * row and the last two rows are never considered. For a count of 5, only positions 1 and 2 are
     * checked. The divider shows when neither this row nor the next is a category header and the
     * next row has no image.
     */
    private void setRowNewsItemDividerVisibility(int itemPosition, View rowNewsItemDivider) {
        if (itemPosition > 0 && itemPosition < getCount() - 2) {
            Pair<NewsItem, NewsCategory> itemBelow = (Pair<NewsItem, NewsCategory>) getItem(itemPosition);
            Pair<NewsItem, NewsCategory> itemAbove = (Pair<NewsItem, NewsCategory>) getItem(itemPosition + 1);

            if (!itemBelow.first.isCategoryHeaderItem() && !itemAbove.first.isCategoryHeaderItem() && StringUtils.isBlank(itemAbove.first.getImageUrl())) {
                rowNewsItemDivider.setBackgroundColor(newsModule.getColor(3, Color.LTGRAY));
                rowNewsItemDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the index of the first header row whose title equals the name, comparing
     * null-safely. When none matches it returns 0, the same as the first row, so callers cannot
     * tell a miss from a hit on row 0.
     */
    public int getCategoryItemPosition(String categoryName) {
        for (int i = 0; i < newsItems.size(); i++) {
            NewsItem newsItem = newsItems.get(i).first;
            if (newsItem.isCategoryHeaderItem() && StringUtils.equals(newsItem.getCategoryTitle(), categoryName))
                return i;
        }

        return 0;
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return newsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing the recycled view. The code below
        // depends on this, because it hides several views with GONE without setting them back.
        convertView = inflater.inflate(R.layout.list_item_news, parent, false);

        TextView newsItemPubDate = convertView.findViewById(R.id.newsItemPubDate);
        TextView newsItemTitle = convertView.findViewById(R.id.newsItemTitle);
        TextView newsItemShortContent = convertView.findViewById(R.id.newsItemShortContent);
        ImageView newsItemImage = convertView.findViewById(R.id.newsItemImage);
        ImageView newsItemOpenDetailsImage = convertView.findViewById(R.id.newsItemOpenDetailsImage);
        View rowSubView = convertView.findViewById(R.id.rowSubView);
        View rowNewsItemDivider = convertView.findViewById(R.id.newsItemDivider);

        Pair<NewsItem, NewsCategory> row = (Pair<NewsItem, NewsCategory>) getItem(position);

        // Each flag defaults to true when the module leaves it unset, and a non-null category
        // value then overrides the module. For example, a module showDetailScreen of null with a
        // category value of false yields showDetails false.
        boolean showDate = newsModule.getShowDateTime() != null ? newsModule.getShowDateTime() : true;
        boolean showDetails = newsModule.getShowDetailScreen() != null ?  newsModule.getShowDetailScreen() : true;
        boolean followLink = newsModule.getFollowLink() != null ? newsModule.getFollowLink() : true;

        if (row.second.getShowDateTime() != null)
            showDate = row.second.getShowDateTime();
        if (row.second.getShowDetailScreen() != null )
            showDetails = row.second.getShowDetailScreen();
        if (row.second.getFollowLink() != null)
            followLink = row.second.getFollowLink();

        convertView.setBackgroundColor(newsModule.getColor(5, Color.WHITE));

        if (row.first.isCategoryHeaderItem()) {
            // Header rows show only the category title styled as a band, or nothing when the
            // category hides its header; every other child view is hidden.
            boolean showHeader = row.second.getShowHeader() != null ? row.second.getShowHeader() :true;
            if (showHeader) {
                newsItemTitle.setText(row.first.getCategoryTitle());
                newsItemTitle.setTextSize(16);
                newsItemTitle.setHeight(CATEGORY_TITLE_SIZE);
                newsItemTitle.setTypeface(newsItemTitle.getTypeface(), Typeface.BOLD);
                newsItemTitle.setTextColor(newsModule.getColor(9, Color.WHITE));
                newsItemTitle.setBackgroundColor(newsModule.getColor(8, Color.GRAY));
            }
            else {
                newsItemTitle.setVisibility(View.GONE);
            }
            newsItemPubDate.setVisibility(View.GONE);
            newsItemShortContent.setVisibility(View.GONE);
            newsItemImage.setVisibility(View.GONE);
            newsItemOpenDetailsImage.setVisibility(View.GONE);
        }
        else {
            if (showDate) {
                Date pubDate = row.first.getPubDateAsDate();
                if (pubDate != null) {
                    // Items marked date-only use the default locale's short date format, and
                    // others use short date and time. A missing date shows a placeholder instead
                    // of hiding the field.
                    String formattedPubDate = (row.first.showDateOnly() ? DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                            : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())).format(pubDate);
                    newsItemPubDate.setText(formattedPubDate);
                }
                else
                    newsItemPubDate.setText("---");
                newsItemPubDate.setVisibility(View.VISIBLE);
                newsItemPubDate.setTextColor(newsModule.getColor(15, Color.WHITE));
                newsItemPubDate.setBackgroundColor(newsModule.getColor(14, Color.GRAY));
            } else {
                newsItemPubDate.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(row.first.getTitle())) {
                newsItemTitle.setText(row.first.getTitle());
                newsItemTitle.setTypeface(newsItemTitle.getTypeface(), Typeface.BOLD);
                newsItemTitle.setTextSize(16);
                newsItemTitle.setTextColor(newsModule.getColor(4, Color.BLACK));
                newsItemTitle.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
                newsItemTitle.setLines(1);
                newsItemTitle.setEllipsize(TextUtils.TruncateAt.END);
            }
            else
                newsItemTitle.setVisibility(View.GONE);

            String shortContent;
            // Without a detail screen the full description is shown inline, so a copy of the
            // constraint layout params sets its height to wrap content. With a detail screen the
            // short description is cut to three lines.
            if (!showDetails) {
                // reduce the full description to the whitelisted tags (links and line breaks)
                shortContent = Jsoup.clean(row.first.getFullDescription(), WHITELIST);

                ConstraintLayout.LayoutParams shortContentLayoutParams = (ConstraintLayout.LayoutParams) newsItemShortContent.getLayoutParams();
                ViewGroup.MarginLayoutParams newShortContentLayoutParams = new ConstraintLayout.LayoutParams(shortContentLayoutParams);
                newShortContentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                newsItemShortContent.setLayoutParams(newShortContentLayoutParams);
            }
            else {
                shortContent = row.first.getShortDescription();
                newsItemShortContent.setLines(3);
                newsItemShortContent.setEllipsize(TextUtils.TruncateAt.END);
            }

            if (StringUtils.isNotBlank(shortContent)) {
                if (showDetails)
                    newsItemShortContent.setText(shortContent);
                else {
                    // Rendering as HTML with a link movement method makes the kept anchors
                    // tappable inside the text.
                    newsItemShortContent.setText(Html.fromHtml(shortContent, 0));
                    newsItemShortContent.setMovementMethod(LinkMovementMethod.getInstance());
                    if (followLink)
                        newsItemShortContent.setOnClickListener(new NewsItemOnClickListener(context, newsModule, row.first, moduleName, followLink));
                }

                newsItemShortContent.setTextColor(newsModule.getColor(4, Color.BLACK));
                newsItemShortContent.setBackgroundColor(newsModule.getColor(5, Color.WHITE));

                // Without a title, the top padding is set equal to the bottom padding to balance
                // the text vertically in the row.
                if (StringUtils.isBlank(row.first.getTitle())) {
                    int padding = newsItemShortContent.getPaddingBottom();
                    newsItemShortContent.setPadding(newsItemShortContent.getPaddingLeft(), padding, newsItemShortContent.getPaddingRight(), padding);
                }
            }
            else
                newsItemShortContent.setVisibility(View.GONE);

            if (StringUtils.isNotBlank(row.first.getImageUrl())) {
                newsItemImage.setBackgroundColor(newsModule.getColor(7, Color.WHITE));
                RequestCreator creator = Picasso.with(context).load(row.first.getImageUrl());
                creator.noPlaceholder();
                creator.into(newsItemImage);
            }
            else
                newsItemImage.setVisibility(View.GONE);

            // The check uses the short description field even when the full description was shown
            // inline instead; when both this field and the title are blank, the sub view is
            // hidden.
            if (StringUtils.isNotBlank(row.first.getTitle()) || StringUtils.isNotBlank(row.first.getShortDescription())) {
                String imageUrl = AppUtils.getImageUrl(newsModule.getAssetUrl("imgArrowRight"));
                RequestCreator creator = Picasso.with(context).load(imageUrl);
                creator.noPlaceholder();
                creator.into(newsItemOpenDetailsImage);

                newsItemOpenDetailsImage.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
            }
            else
                rowSubView.setVisibility(View.GONE);
            // A row is tappable when either detail screens or link following are enabled, and only
            // then is the arrow shown.
            if (showDetails || followLink) {
                convertView.setOnClickListener(new NewsItemOnClickListener(context, newsModule, row.first, moduleName, followLink));
                newsItemOpenDetailsImage.setVisibility(View.VISIBLE);
            }
            else
                newsItemOpenDetailsImage.setVisibility(View.GONE);
        }

        // Runs after the content is bound and decides from this row and the next whether the
        // divider appears.
        setRowNewsItemDividerVisibility(position, rowNewsItemDivider);

        return convertView;
    }
}
