package de.cyverix.app.news

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream

// Opens the PDF stream off the main thread and emits it into the LiveData scope.
internal class NewsDetailsActivityDisplayPdfInputStreamClosure(
    private val url: String,
    private val activity: NewsDetailsActivity
) : suspend LiveDataScope<InputStream>.() -> Unit {

    override suspend fun invoke(scope: LiveDataScope<InputStream>) {
        // emit runs only after withContext returns, back on the caller's dispatcher rather than on
        // Dispatchers.IO.
        scope.emit(withContext(Dispatchers.IO, NewsDetailsActivityDisplayPdfInputStreamClosure1x1(url, activity)))
    }
}
