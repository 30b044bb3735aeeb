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
    fun getNewsParams(): MutableList<String?> {
        return mutableListOf(
            this.meetingId,
            this.moduleName,
            this.messageTitle,
            this.messageText
        )
    }

    fun getParticipantParams(): MutableList<String?> {
        return mutableListOf(
            this.meetingId,
            this.participantId,
            this.messageTitle,
            this.messageText
        )
    }
}
