/*
 * Suspend block that waits three seconds, stops if its scope was cancelled, then passes the
 * fragment and instruction to a follow-up block.
 */
package de.cyverix.app.common

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class MikaFragmentGetListItemPushTopicClosure1x3x1(
    private val fragment: MikaFragment,
    private val instruction: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        // Stop here if the scope was cancelled while waiting
        scope.ensureActive()
        // The new job is not a child of scope, so cancelling scope afterwards does not stop it.
        fragment.lifecycleScope.launch(block = MikaFragmentGetListItemPushTopicClosure1x3x1x1(fragment, instruction))
    }
}
