/*
 * Holds one push message's type, ids, text and privacy key, and exposes the news and participant
 * fields as ordered lists.
 */
package de.cyverix.app.push

data class MessageParameters(
    val messageType: MessageTypeEnum,
    val meetingId: String?,
    val participantId: String?,
    val messageTitle: String?,
    val messageText: String?,
    val moduleName: String?,
    val privacyKey: String?
) {
    /**
     * Builds a new list on each access, in this order: meetingId, moduleName, title, text.
     */
    val newsParams: MutableList<String?> get() {
        return mutableListOf(
            this.meetingId,
            this.moduleName,
            this.messageTitle,
            this.messageText
        )
    }

    /**
     * Same as newsParams, but with participantId in the second position.
     */
    val participantParams: MutableList<String?> get() {
        return mutableListOf(
            this.meetingId,
            this.participantId,
            this.messageTitle,
            this.messageText
        )
    }
}
