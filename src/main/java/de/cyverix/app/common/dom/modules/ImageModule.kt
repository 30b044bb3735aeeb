package de.cyverix.app.common.dom.modules

/**
 * DOM Class for ImageModule
 */
object ImageModule : MeetingModule() {

	/**
	 * Singleton: inherited vars such as type and inMenu are shared by every user of ImageModule.
	 */
	const val TYPE = "image"

}
