/*
 * Message types whose strings match the topic-name segments built in AWSUtilsBase, plus undefined.
 */
package de.cyverix.app.push

enum class MessageTypeEnum(val value: String) {
    NEWS("news"),
    PARTICIPANT_NEWS("participantnews"),
    FAVORITE("favorite"),
    PAID_FAVORITE("paidfavorite"),
    PARTICIPANT("participant"),
    UNDEFINED("undefined")
}
