/*
 * Loads every news category of a NewsModule in the background and hands the parsed entries to the
 * NewsActivity one category at a time. For each category, doInBackground fetches the category URL
 * through the injected ApiClient and parses the RSS XML with XPath in extractNewsItems. Each
 * result is published as progress, and onProgressUpdate passes it to addNewsItems on the UI thread
 * together with a flag that is true only for the first published batch. The constructor injects
 * apiClient through the application component, so it is set before the task can run.
 */
package de.cyverix.app.news.task.api;

import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.util.Pair;

import com.amazonaws.util.StringUtils;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.dom.NewsCategory;
import de.cyverix.app.common.dom.modules.NewsModule;
import de.cyverix.app.news.NewsActivity;
import de.cyverix.app.news.dom.NewsItem;

import okhttp3.ResponseBody;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Takes no input and returns no result; each progress value pairs the clear flag with one
 * category's items.
 */
public class NewsRssFeedAsyncTask extends AsyncTask<Void, Pair<Boolean, List<Pair<NewsItem, NewsCategory>>>, Void> {
    private final String TAG = "MIKA-ATHENS-1790-NewsRssFeedAsyncTask";
    private final NewsActivity newsActivity;
    private final NewsModule newsModule;

    /**
     * Package-private so that the injector in this package can assign it during the constructor's
     * inject call.
     */
    ApiClient apiClient;

    public NewsRssFeedAsyncTask(NewsActivity newsActivity, NewsModule newsModule) {
        this.newsActivity = newsActivity;
        this.newsModule = newsModule;
        ((MikaApplication) newsActivity.getApplication()).getComponent().inject(this);
    }

    @Override
    public Void doInBackground(Void... params) {
        Log.d(TAG, String.format("Load NewsModule with CaptionTile: %s", newsModule.getCaptionTile()));
        List<NewsCategory> list = newsModule.getNewsCategories();
        Log.d(TAG, "LIST: " + list.toString());
        // Stays true until the first category that reaches publishProgress; failed or null
        // categories leave it unchanged. Example: if A fails, B succeeds and C succeeds, then B is
        // published with true and C with false.
        boolean withClearData = true;
        Response resp;
        for (NewsCategory newsCategory : list) {
            Log.d(TAG, String.format("Load RSS: %s", newsCategory));
            // Null entries are skipped without being fetched and without touching withClearData.
            if (newsCategory != null) {
                Call resultCall = apiClient.getResponse(newsCategory.getUrl());
                try {
                    resp = resultCall.execute();
                    // Only a 200 response with a body is parsed; other codes are logged. Any
                    // exception is caught per category, so the loop goes on with the remaining
                    // categories.
                    if (resp != null && resp.body() != null && resp.code() == 200) {
                        // extractNewsItems returns an empty list rather than throwing, and that
                        // empty list is still published and still clears withClearData.
                        List<Pair<NewsItem, NewsCategory>> pairList =  extractNewsItems(((ResponseBody) resp.body()).string(), newsCategory);
                        Pair<Boolean, List<Pair<NewsItem, NewsCategory>>> pair = new Pair(withClearData, pairList);
                        publishProgress(new Pair[]{pair});
                        withClearData = false;
                    } else {
                        Log.w(TAG, String.format("Could not process Response '%s' from RSS Feed URL: %s", resp != null ? "Response Code: " + resp.code() : "null", newsCategory));
                    }
                } catch (Exception ex) {
                    Log.e(TAG, String.format("Could not process RSS Feed URL: %s; ExceptionMsg: %s", newsCategory, ex), ex);
                }
            }
        }
        return null;
    }

    private List<Pair<NewsItem, NewsCategory>> extractNewsItems(String xml, NewsCategory category) {
        NewsItem newsItem;
        String description;

        try {
            ArrayList<Pair<NewsItem, NewsCategory>> newsItems = new ArrayList();
            XPathFactory factory = XPathFactory.newInstance();
            XPath xpath = factory.newXPath();
            // The path is relative to the document root, so the root element must be rss; if
            // several channels exist, only the first is read.
            NodeList channels = (NodeList) xpath.evaluate("rss/channel", new InputSource(new StringReader(xml)), XPathConstants.NODESET);

            if (channels.getLength() > 0) {
                Element channelElem = (Element) channels.item(0);
                String channelTitle = xpath.evaluate("title", channelElem);
                // The channel title becomes its own NewsItem, added before any entry, so a parsed
                // feed always starts with it.
                NewsItem chanelItem = new NewsItem(true, channelTitle);
                newsItems.add(new Pair(chanelItem, category));
                NodeList items = (NodeList) xpath.evaluate("item", channelElem, XPathConstants.NODESET);

                for (int i = 0; i < items.getLength(); i++) {
                    newsItem = new NewsItem();
                    Element item = (Element) items.item(i);
                    newsItem.setCategoryTitle(channelTitle);
                    newsItem.setTitle(xpath.evaluate("title", item));

                    // The element is matched by its literal qualified name, so only the prefix
                    // content matches. A missing node evaluates to an empty string, which is blank
                    // and triggers the description fallback.
                    description = xpath.evaluate("*[name()='content:encoded']", item); // get <content:encoded>..</content:encoded>
                    if (StringUtils.isBlank(description)) {
                        description = xpath.evaluate("description", item); // get <description>..</description>
                    }

                    newsItem.setDescription(description);
                    // The short and full forms are both derived from the same chosen text,
                    // whichever element supplied it.
                    newsItem.setShortDescription(toShortDescription(description));
                    newsItem.setFullDescription(toFullDescription(description));

                    newsItem.setLink(xpath.evaluate("link", item));
                    newsItem.setImageUrl(xpath.evaluate("image", item));
                    newsItem.setPubdate(xpath.evaluate("pubdate", item));
                    newsItem.setGuId(xpath.evaluate("guid", item));
                    // The lowercase pubdate is tried first and pubDate is read only when that came
                    // back blank.
                    if (StringUtils.isBlank(newsItem.getPubdate())) {
                        newsItem.setPubdate(xpath.evaluate("pubDate", item)); // fall back to <pubDate>
                    }
                    newsItems.add(new Pair(newsItem, category));
                }
            }
            return newsItems;
        } catch (Exception ex) {
            Log.e(TAG, String.format("Could not extract NewsItems from xml: %s; ExceptionMsg: %s", xml, ex), ex);
            return Collections.emptyList();
        }
    }

    /**
     * Cleans the text as toFullDescription does, renders the HTML to plain text, cuts it to 256
     * characters and trims the result. Example: a 300-character text keeps its first 256
     * characters minus any trailing whitespace. Null yields null.
     */
    private String toShortDescription(String rawDescription) {
        String description = toFullDescription(rawDescription);
        if (description != null) {
            String text = Html.fromHtml(description).toString();
            return text.substring(0, Math.min(256, text.length())).trim();
        } else {
            return null;
        }
    }

    /**
     * Line breaks are deleted, not replaced with spaces, so "a\nb" becomes "ab". Only outer
     * whitespace is then trimmed.
     */
    private String toFullDescription(String description) {
        if (description != null) {
            description = description.replace("\n", "");
            description = description.replace("\r", "");
            return description.trim();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Pair<Boolean, List<Pair<NewsItem, NewsCategory>>>... progress) {
        // Only the first argument is read, which matches the single pair passed to each
        // publishProgress call.
        Pair<Boolean, List<Pair<NewsItem, NewsCategory>>> pair = progress[0];
        this.newsActivity.addNewsItems(pair.first, pair.second);
    }
}
