/*
 * Adds each item's root view to the push category list, putting an 8-unit MikaSpacer before a view
 * whenever the list already has children.
 */
package de.cyverix.app.common.dialogfragments

import de.cyverix.app.navigation.MikaSpacer
import kotlinx.coroutines.CoroutineScope

/**
 * Adds the view of every push category item to the list, separated by spacers
 */
internal class PushSettingsDialogFragmentInitItemsClosure1x2(
    private val fragment: PushSettingsDialogFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (item in fragment.items) {
            // The check reads the live child count, so the first item gets a spacer too if the
            // list already held views.
            if (fragment.binding.pushCategoryList.childCount != 0)
                fragment.binding.pushCategoryList.addView(
                    MikaSpacer(
                        fragment.requireContext(),
                        8
                    )
                )
            fragment.binding.pushCategoryList.addView(item.binding.root)
        }
    }
}
