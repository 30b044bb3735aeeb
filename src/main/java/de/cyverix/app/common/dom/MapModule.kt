/*
 * Singleton map module that only adds its TYPE string to MeetingModule.
 */
package de.cyverix.app.common.dom

object MapModule : MeetingModule() {
    const val TYPE = "map"
}
