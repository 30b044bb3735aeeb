package de.cyverix.app.common

import androidx.annotation.ColorInt

/**
 * Colors and visible toolbar elements of a screen.
 */
data class ToolbarConfig(
    @ColorInt val foregroundColor: Int,
    @ColorInt val backgroundColor: Int,
    val lightStatusBar: Boolean,
    val showUpArrow: Boolean = false,
    val showProfileIcon: Boolean = false,
    val showSettingsIcon: Boolean = false,
    val showShareIcon: Boolean = false,
    val showDebugEntry: Boolean = false,
    val navShadowRadius: Float? = null
)
