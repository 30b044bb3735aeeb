/*
 * Turns each configured info-section entry into a view. Entries with no type or "apidata" become
 * text items, "button" entries become button items or an invisible placeholder, and other types
 * are skipped. Each kept view gets a grid cell of equal column weight. After every entry is built,
 * a launch on the fragment's view lifecycle scope clears the info section and adds the collected
 * views. With no config the list stays empty and the section is only cleared.
 */
package de.cyverix.app.map.widget

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.GridLayout
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.map.MapDetailsButtonItem
import de.cyverix.app.map.MapDetailsTextItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Builds the info section views off the configured sections, then swaps them in on the view lifecycle scope
internal class AthleteDetailFragmentSetBottomSheetDetailsClosure1x1x3(
    private val fragment: AthleteDetailFragment,
    private val splitResultData: SplitResultData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sectionViews = ArrayList<View>()
        fragment.meetingActivity.meetingConfig?.global?.screenAthleteDetail?.infoSection?.forEach {
            val view: View? = when (it.type) {
                null, "apidata" -> MapDetailsTextItem(fragment, it).apply {
                    updateData(fragment, it, splitResultData)
                }

                "button" -> {
                    // A static URL listener configured for the key takes precedence over any link
                    // found in the participant's data.
                    val listener = fragment.meetingActivity.getStaticUrlOnClickListener(it.key)
                    if (listener != null) {
                        MapDetailsButtonItem(fragment, it).apply { button.setOnClickListener(listener) }
                    } else {
                        // Otherwise the key names a property of the split result data, and only a
                        // value starting with "http" is opened through an ACTION_VIEW intent.
                        val link = splitResultData.extractStringByReflection(it.key)
                        if (link != null && link.startsWith("http")) {
                            MapDetailsButtonItem(fragment, it).apply {
                                button.setOnClickListener {
                                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                                }
                            }
                        } else if (it.visibilityIfEmpty == "hidden") {
                            // Invisible placeholder so the grid cell stays occupied
                            View(fragment.requireContext()).apply { visibility = View.INVISIBLE }
                        } else {
                            // No view is added for this entry, so later entries take its place in
                            // the grid.
                            null
                        }
                    }
                }

                else -> null
            }
            // A view already marked gone is left out instead of taking up an empty grid cell.
            if (view != null && !view.isGone) {
                view.layoutParams = GridLayout.LayoutParams().apply {
                    // Zero width plus weight 1 on an undefined column makes the cells in a row
                    // share its width equally.
                    width = 0
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                }
                sectionViews += view
            }
        }
        // Tied to the view lifecycle, so the swap does not run once the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.binding?.bottomSheet?.infoSection?.removeAllViews()
            sectionViews.forEach { v ->
                fragment.binding?.bottomSheet?.infoSection?.addView(v)
            }
        }
    }
}
