/*
 * Single shared MeetingModule instance holding the text type key and numbered tile color
 * constants.
 */
package de.cyverix.app.common.dom.modules

object TextModule : MeetingModule() {
    const val TYPE = "text"
    const val COLOR_EVENTDETAIL_TILE_BACKGROUND = 0
    const val COLOR_EVENTDETAIL_TILE_FONT = 1
    const val COLOR_EVENTDETAIL_TILE_SHADOW = 2
}
