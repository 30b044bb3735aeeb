package de.cyverix.app.common

import kotlinx.coroutines.CoroutineScope

/** Runs the given subscription [instruction] on the [fragment]. */
internal class MikaFragmentGetListItemPushTopicClosure1x3x1x1(
    private val fragment: MikaFragment,
    private val instruction: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; the call runs on the dispatcher the caller chose.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.manageSubscription(instruction)
    }
}
