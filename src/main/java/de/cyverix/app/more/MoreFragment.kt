/*
 * Builds the More screen by theming the root and toolbar, then filling a list with one row per
 * configured module, where tapping a row opens that module. The binding exists only between
 * onCreateView and onDestroyView, and every method dereferences it with !!, so theming and
 * scrolling must run inside that window. Each color comes from the screenMore theme, with a
 * fallback color.
 */
package de.cyverix.app.more

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.databinding.FragmentMoreBinding
import de.cyverix.app.databinding.ListItemMoreBinding

class MoreFragment : MeetingBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentMoreBinding? = null

    private fun initTheme() {
        // Without a screenMore theme the method stops here, so neither the toolbar nor any list
        // row is set up.
        val theme = meetingActivity.meetingConfig?.global?.screenMore ?: return
        binding!!.root.setBackgroundColor(theme.getColor(4, Color.LTGRAY))
        initToolbar(
            binding!!.toolbar,
            ToolbarConfig(
                theme.getColor(3, Color.BLACK),
                theme.getColor(0, Color.WHITE),
                theme.lightStatusBar,
                navShadowRadius = theme.navShadowRadius
            )
        )

        binding!!.toolbarTitle.setTextColor(theme.getColor(2, Color.DKGRAY))
        binding!!.toolbarTitle.text = viewModel.getI18nString(theme.captionTile)

        // special modules (starting with "_") are hidden, except settings and about
        val modules = meetingActivity.modulesMore?.filterNot { it.startsWith("_") && it != "_settings" && it != "_about" }
        // The filter keeps order and drops the other underscore names, so ["_home", "news",
        // "_settings", "_about"] becomes ["news", "_settings", "_about"]; a null modulesMore adds
        // no rows.
        modules?.forEach {
            // Inflated without a parent and appended to itemList at the end of each pass, so rows
            // appear in module order.
            val itemBinding = ListItemMoreBinding.inflate(layoutInflater)
            itemBinding.root.setBackgroundColor(theme.getColor(5, Color.WHITE))
            when (it) {
                "_settings" -> {
                    // the special modules are placed beneath a divider,
                    // so we need to add it here manually
                    val divider = View(requireContext())
                    // The height is the density truncated to whole pixels, roughly one dp, so a
                    // density of 2.75 gives a 2 px line.
                    divider.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, resources.displayMetrics.density.toInt())
                    divider.setBackgroundColor(theme.getColor(6, Color.LTGRAY))
                    binding!!.itemList.addView(divider)
                    // now we can add the menu item
                    itemBinding.icon.load(meetingActivity.globalConfig?.screenSettings?.getFinalImageUrl("imgIconMenu_android"))
                    itemBinding.itemTitle.text = viewModel.getI18nString(meetingActivity.globalConfig?.screenSettings?.captionTile)
                }
                "_about" -> {
                    itemBinding.icon.load(meetingActivity.globalConfig?.screenAbout?.getFinalImageUrl("imgIconMenu_android"))
                    itemBinding.itemTitle.text = viewModel.getI18nString(meetingActivity.globalConfig?.screenAbout?.captionTile)
                }
                "_home" -> {
                    itemBinding.icon.load(meetingActivity.meetingConfig?.global?.screenHome?.getFinalImageUrl("imgIconMenu_android"))
                    itemBinding.itemTitle.text = meetingActivity.meetingConfig?.global?.screenHome?.captionTile
                }
                "_map" -> {
                    itemBinding.icon.load(meetingActivity.meetingConfig?.global?.screenAthleteDetail?.getFinalImageUrl("imgIconMenu_android"))
                    itemBinding.itemTitle.text = meetingActivity.meetingConfig?.global?.screenAthleteDetail?.captionTile
                }
                else -> {
                    // The module is looked up by name twice, once for the icon and once for the
                    // title, and a missing module leaves both null.
                    itemBinding.icon.load(meetingActivity.meetingConfig?.getModuleByName(it)?.getFinalImageUrl("imgIconMenu_android"))
                    itemBinding.itemTitle.text = viewModel.getI18nString(meetingActivity.meetingConfig?.getModuleByName(it)?.captionTile)
                }
            }
            itemBinding.itemTitle.setTextColor(theme.getColor(6, Color.BLACK))
            itemBinding.arrow.imageTintList = ColorStateList.valueOf(theme.getColor(6, Color.BLACK))
            // The click lambda ignores its view parameter, so `it` still refers to the module name
            // from forEach, and that name is passed to navigateTo.
            itemBinding.root.setOnClickListener { _ -> meetingActivity.navigateTo(it) }
            binding!!.itemList.addView(itemBinding.root)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Binding is inflated before initTheme because initTheme dereferences it with !!.
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        moduleName = "_more"
        initTheme()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun resetScreenView() {
        // Throws if called after onDestroyView, since binding is null by then.
        binding!!.itemListScrollView.smoothScrollTo(0, 0)
    }
}
