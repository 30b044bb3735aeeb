/*
 * Single shared image meeting module with no fields, marked by the type string "image".
 */
package de.cyverix.app.common.dom

object ImageModule : MeetingModule() {
    const val TYPE = "image"
}
