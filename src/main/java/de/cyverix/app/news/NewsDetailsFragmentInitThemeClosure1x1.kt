/*
 * Coroutine body that fetches one category's feed from the fragment's view model and resolves the
 * fragment's news item on each value collected. When the feed or the item cannot be found, it
 * restarts the feed job. Otherwise it calls subscribeUi. The fragment's moduleName must be
 * non-null, or the !! throws.
 */
package de.cyverix.app.news

import android.util.Log

import kotlinx.coroutines.CoroutineScope

internal class NewsDetailsFragmentInitThemeClosure1x1(private val fragment: NewsDetailsFragment) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val rssFeedByCategory =
			fragment.viewModel.getRssFeedByCategory(fragment.moduleName!!, fragment.categoryIndex)
		// Returning here leaves newsItem unchanged and never calls subscribeUi.
		if (rssFeedByCategory == null) {
			Log.e(fragment.tag,
				"-- MISSING CONTENT -- all newsItems missing -- restarting RssFeedWorker, but skipping initTheme()")
			fragment.startRssFeedJob(true)
			return
		}
		rssFeedByCategory.collect { value ->
			// look the item up by position first, then by its hash
			fragment.newsItem = value.getOrNull(fragment.requireArguments().getInt("itemIndex"))
				?: value.firstOrNull { it.hashCode() == fragment.requireArguments().getInt("itemHash") }
			// For example, itemIndex 5 in a list of 3 gives null, so the item whose hashCode
			// equals itemHash is used instead. If none matches, the job restarts, and this check
			// runs again on each later value.
			if (fragment.newsItem == null) {
				Log.w(fragment.tag, "-- MISSING CONTENT -- newsItem == null -- restarting RssFeedJob")
				fragment.startRssFeedJob(true)
			} else {
				fragment.subscribeUi()
			}
		}
	}
}
