/*
 * Fills the `{...}` placeholders of a translated feedback sentence with values from a
 * SplitResultData and adds TtsSpan measure spans so that durations are spoken as hours, minutes
 * and seconds. replaceApiValues makes two passes over the placeholders. The first pass writes
 * plain values (speed, distance, fields read through extractStringByReflection, pipe tokens) into
 * a working String and copies that String into a SpannableStringBuilder after every change. The
 * second pass handles race time, estimated finish time, pace and `|duration` tokens, and
 * getDurationPronunciation sets spans there. Span offsets come from indexOf on the String but are
 * applied to the builder, so the two must always hold the same characters.
 */
package de.cyverix.app.tracking.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TtsSpan
import android.util.Log
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.SplitResultData
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds the three inputs and keeps no state between calls: each call of replaceApiValues starts
 * again from translatedText.
 */
class AudioFeedbackReplacer(
    private val splitResultData: SplitResultData,
    private val translatedText: String,
    private val hasMetricUnitsEnabled: Boolean
) {

    private val tag = "EXAMPLE-APP-2095-${this::class.java.simpleName}"

    /**
     *
     * @param String searchString The string which is to be enhanced by TtsSpans for pronunciation
     * @param String valueFromApi The value from API that is to be spoken out loud
     * @return The text that is to be spoken out loud
     */
    private fun getDurationPronunciation(
        spannableString: SpannableStringBuilder,
        valueFromApi: String,
        text: String,
        searchString: String
    ): SpannableStringBuilder {
        // Reads valueFromApi as a whole number of seconds and splits it into hour, minute and
        // second parts. It then sets one measure span per part over the first occurrence of
        // searchString. The position comes from searching text, but the spans go onto
        // spannableString, so both must contain the same characters. The same builder instance is
        // returned after it has been changed in place.
        Log.d(tag, "TTS: Value for pronunciation: $valueFromApi")
        // Blank values, clock-style values containing ':' and values containing '-' are skipped,
        // and the builder is returned unchanged.
        if (
            valueFromApi.isNotBlank()
            && !valueFromApi.contains(":")
            && !valueFromApi.contains("-")
        )
            // Only the part before the first '.' is used, so "125.9" becomes 125. Any other
            // non-digit text makes toInt throw NumberFormatException, and nothing in this method
            // catches it.
            valueFromApi.split(".")[0].toInt().also { valueFromApiAsLong ->
                if (valueFromApiAsLong > 0)
                    when {
                        // Under one minute, a single seconds span covers the whole match; 45 is
                        // spoken as 45 seconds.
                        valueFromApiAsLong < 60 -> { // seconds
                            val secondTtsSpan = TtsSpan.MeasureBuilder()
                                .setNumber(valueFromApiAsLong.toString())
                                .setUnit("second")
                                .build()

                            val searchStringIndexOf = text.indexOf(searchString)
                            // If searchString does not occur in text, only a log entry is written
                            // and no span is set.
                            if (searchStringIndexOf >= 0) {
                                val searchStringEndIndexOf = searchStringIndexOf + searchString.length
                                spannableString.setSpan(
                                    secondTtsSpan,
                                    searchStringIndexOf,
                                    searchStringEndIndexOf,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                Log.d(tag, "Cannot find $searchString")
                            }
                        }
                        // This branch covers 60 to 3599 seconds; 125 gives minutes 2 and seconds
                        // 5. Because the value is below 3600, `% 3600` leaves it unchanged.
                        valueFromApiAsLong < 3600 -> { // minutes and seconds
                            val minutes = (valueFromApiAsLong % 3600) / 60
                            val seconds = valueFromApiAsLong % 60

                            val minuteTtsSpan = TtsSpan.MeasureBuilder()
                                .setNumber(minutes.toString())
                                .setUnit("minute")
                                .build()
                            val secondTtsSpan = TtsSpan.MeasureBuilder()
                                .setNumber(seconds.toString())
                                .setUnit("second")
                                .build()

                            val searchStringIndexOf = text.indexOf(searchString)
                            if (searchStringIndexOf >= 0) {
                                // The minutes span covers only the first character of the match,
                                // and the seconds span covers the rest.
                                val searchStringMinutesEndIndexOf = searchStringIndexOf + 1
                                val searchStringEndIndexOf = searchStringIndexOf + searchString.length
                                spannableString.setSpan(
                                    minuteTtsSpan,
                                    searchStringIndexOf,
                                    searchStringMinutesEndIndexOf,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannableString.setSpan(
                                    secondTtsSpan,
                                    searchStringMinutesEndIndexOf,
                                    searchStringEndIndexOf,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                Log.d(tag, "Cannot find $searchString")
                            }
                        }
                        else -> { // hours, minutes and seconds
                            // From 3600 seconds up; 3725 gives 1 hour, 2 minutes (125 / 60) and 5
                            // seconds.
                            val hours = valueFromApiAsLong / 3600
                            val minutes = (valueFromApiAsLong % 3600) / 60
                            val seconds = valueFromApiAsLong % 60

                            val hourTtsSpan = TtsSpan.MeasureBuilder()
                                .setNumber(hours.toString())
                                .setUnit("hour")
                                .build()
                            val minuteTtsSpan = TtsSpan.MeasureBuilder()
                                .setNumber(minutes.toString())
                                .setUnit("minute")
                                .build()
                            val secondTtsSpan = TtsSpan.MeasureBuilder()
                                .setNumber(seconds.toString())
                                .setUnit("second")
                                .build()

                            val searchStringIndexOf = text.indexOf(searchString)
                            if (searchStringIndexOf >= 0) {
                                // The hour span sits on the first character of the match, the
                                // minute span on the second, and the seconds span on the
                                // remainder.
                                val searchStringHoursEndIndexOf = searchStringIndexOf + 1
                                val searchStringMinutesEndIndexOf = searchStringIndexOf + 2
                                val searchStringEndIndexOf = searchStringIndexOf + searchString.length
                                spannableString.setSpan(
                                    hourTtsSpan,
                                    searchStringIndexOf,
                                    searchStringHoursEndIndexOf,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannableString.setSpan(
                                    minuteTtsSpan,
                                    searchStringHoursEndIndexOf,
                                    searchStringMinutesEndIndexOf,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannableString.setSpan(
                                    secondTtsSpan,
                                    searchStringMinutesEndIndexOf,
                                    searchStringEndIndexOf,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                Log.d(tag, "Cannot find $searchString")
                            }
                        }
                    }
            }


        return spannableString
    }

    /**
     *
     * @return The text that is to be spoken out loud
     */
    fun replaceApiValues(): SpannableStringBuilder {

        Log.d(tag, "TTS: Text before replacement: $translatedText")

        Log.d(tag, "TTS: Replacing from $splitResultData")

        // Matches a brace pair holding only letters, digits, '.', '_', '|' or '-'. A placeholder
        // with spaces or nested braces is not matched and stays in the text as written.
        val pattern = "\\{[a-zA-Z\\.\\_\\|\\-0-9]*\\}".toRegex()

        // noticeFeedback is the String that gets edited. The builder is rebuilt from it after each
        // edit, so both share the same character positions.
        var noticeFeedback = translatedText
        var noticeFeedbackSpannableStringBuilder = SpannableStringBuilder(noticeFeedback)

        // findAll works on the String value passed in at this point, so later reassignments of
        // noticeFeedback do not change which matches are visited. String.replace swaps every
        // occurrence, so a repeated token is filled on its first visit and later visits find
        // nothing.
        pattern.findAll(noticeFeedback)
            .forEach {
                // Replaces the plain values first; durations get their pronunciation in the second pass
                val replacementResult: Any? = if (it.value.startsWith("{_")) {

                    // These three tokens are left in place here so that the second pass can still
                    // find them.
                    when (it.value) {
                        "{_estimatedFinishTime}", "{_pace}", "{_racetime}" -> Unit
                        "{_speed}" -> {
                            // toLong truncates toward zero, so 12.9 km/h is spoken as "12". A null
                            // speed becomes "0".
                            noticeFeedback = noticeFeedback.replace(
                                "{_speed}",
                                if (hasMetricUnitsEnabled) splitResultData.estimatedKmh?.toLong()?.toString() ?: "0"
                                else splitResultData.estimatedMph?.toLong()?.toString() ?: "0"
                            )
                            // Replacing the builder's whole range keeps it identical to
                            // noticeFeedback, which the index arithmetic in the second pass
                            // depends on.
                            noticeFeedbackSpannableStringBuilder.replace(
                                0,
                                noticeFeedbackSpannableStringBuilder.length,
                                noticeFeedback
                            )
                        }
                        "{_distance}" -> {

                            val estimatedKm = splitResultData.estimatedKm

                            if (hasMetricUnitsEnabled) {
                                // RoundingMode.DOWN truncates to one decimal, so 12.37 km becomes
                                // 12.3.
                                val decimalNumberFormatted =
                                    BigDecimal.valueOf(estimatedKm)
                                        .setScale(1, RoundingMode.DOWN)

                                // BigDecimal equals also compares scale. Both sides have scale 1,
                                // so a truncated 0.0 (for example 0.08 km) matches and is written
                                // as "0" rather than "0.0".
                                noticeFeedback = if (decimalNumberFormatted == BigDecimal.valueOf(0.0))
                                    noticeFeedback.replace(
                                        "{_distance}",
                                        "0"
                                    )
                                else
                                    noticeFeedback.replace(
                                        "{_distance}",
                                        decimalNumberFormatted.toPlainString()
                                    )
                            } else {
                                // Converts km to miles before truncating: 10 km / 1.609344 =
                                // 6.2137, which becomes 6.2.
                                val decimalNumberFormatted = BigDecimal
                                    .valueOf(estimatedKm / 1.609344)
                                    .setScale(1, RoundingMode.DOWN)

                                noticeFeedback = if (decimalNumberFormatted == BigDecimal.valueOf(0.0))
                                    noticeFeedback.replace(
                                        "{_distance}",
                                        "0"
                                    )
                                else
                                    noticeFeedback.replace(
                                        "{_distance}",
                                        decimalNumberFormatted.toPlainString()
                                    )
                            }
                            noticeFeedbackSpannableStringBuilder.replace(
                                0,
                                noticeFeedbackSpannableStringBuilder.length,
                                noticeFeedback
                            )
                        }
                        else -> {
                            // Any other underscore token, such as "{_foo}", is deleted from the
                            // sentence.
                            noticeFeedback = noticeFeedback.replace(
                                it.value,
                                ""
                            )
                            noticeFeedbackSpannableStringBuilder.replace(
                                0,
                                noticeFeedbackSpannableStringBuilder.length,
                                noticeFeedback
                            )
                        }
                    }
                } else {
                    // Splitting on '|' keeps the braces on the outer parts; "{split5km|duration}"
                    // gives "{split5km" and "duration}".
                    val patternOptionalTextButDurationIsMandatory = it.value.split("|")

                    if (patternOptionalTextButDurationIsMandatory.size > 1) {
                        // Removing the braces from the first part gives the field name that is
                        // passed to extractStringByReflection with "" as its second argument. The
                        // `!!` throws if that call returns null.
                        val valueFromSplitResultData =
                            patternOptionalTextButDurationIsMandatory[0].replace(
                            "{",
                            ""
                        ).replace(
                            "}",
                            ""
                        )
                        val metricValueFromSplitResultData: String =
                            splitResultData.extractStringByReflection(valueFromSplitResultData, "")!!

                        // With a blank value, every occurrence of the first part and of the second
                        // part is deleted. The '|' between them is in neither part.
                        if (metricValueFromSplitResultData.isBlank()) {
                            noticeFeedback = noticeFeedback.replace(
                                patternOptionalTextButDurationIsMandatory[0],
                                ""
                            )
                            noticeFeedback = noticeFeedback.replace(
                                patternOptionalTextButDurationIsMandatory[1],
                                ""
                            )
                            noticeFeedbackSpannableStringBuilder.replace(
                                0,
                                noticeFeedbackSpannableStringBuilder.length,
                                noticeFeedback
                            )
                        } else {
                            // With a value, only the first part is replaced, so
                            // "{split5km|duration}" becomes "1500|duration}" when the field holds
                            // "1500".
                            noticeFeedback = noticeFeedback.replace(
                                patternOptionalTextButDurationIsMandatory[0],
                                metricValueFromSplitResultData
                            )
                            noticeFeedbackSpannableStringBuilder.replace(
                                0,
                                noticeFeedbackSpannableStringBuilder.length,
                                noticeFeedback
                            )

                            // The "|duration}" suffix is kept so that the second pass can find the
                            // text "$noticeValue|duration}".
                            if (
                                patternOptionalTextButDurationIsMandatory[1]
                                    .replace("{", "")
                                    .replace("}", "") == "duration"
                            ) {
                                Unit
                            } else {
                                // For any other suffix, '|' and the suffix are removed:
                                // "1500|foo}" becomes "1500".
                                noticeFeedback = noticeFeedback.replace(
                                    "|" + patternOptionalTextButDurationIsMandatory[1],
                                    ""
                                )
                                noticeFeedbackSpannableStringBuilder.replace(
                                    0,
                                    noticeFeedbackSpannableStringBuilder.length,
                                    noticeFeedback
                                )
                            }
                        }
                    } else {
                        // A token without '|', such as "{name}", is replaced as a whole by the
                        // field's value.
                        val noticeValueFromSplitResultData =
                            patternOptionalTextButDurationIsMandatory[0].replace("{", "")
                                .replace(
                                    "}",
                                    ""
                                )
                        val noticeValue: String =
                            splitResultData.extractStringByReflection(noticeValueFromSplitResultData, "")!!

                        noticeFeedback = noticeFeedback.replace(it.value, noticeValue)
                        noticeFeedbackSpannableStringBuilder.replace(
                            0,
                            noticeFeedbackSpannableStringBuilder.length,
                            noticeFeedback
                        )
                    }

                }

                if (replacementResult == null) {
                    Log.d(tag, "TTS: No recent split result data -> Not speaking anything")
                    noticeFeedback = ""
                }
            }

        // Iterates the original translatedText, so tokens already consumed in the first pass are
        // visited again. Only the underscore tokens listed in the when and two-part pipe tokens
        // cause any change here.
        pattern.findAll(translatedText).forEach {
            if (it.value.startsWith("{_")) {
                when (it.value) {
                    "{_racetime}" -> {
                        // "{_racetime}" is still in the text at this point. The search string
                        // leaves out the opening brace, so the spans cover "_racetime}" and the
                        // '{' stays in front of them.
                        noticeFeedbackSpannableStringBuilder = getDurationPronunciation(
                            noticeFeedbackSpannableStringBuilder,
                            AppUtils.calcCurrentRaceTimeInSeconds(splitResultData.startDateTime).toString(),
                            noticeFeedback,
                            "_racetime}"
                        )
                    }
                    "{_estimatedFinishTime}" -> {
                        val lastPredictedSplit = splitResultData.lastPredictedSplit


                        if (lastPredictedSplit != null) {
                            noticeFeedbackSpannableStringBuilder = getDurationPronunciation(
                                noticeFeedbackSpannableStringBuilder,
                                lastPredictedSplit.time.toString(),
                                noticeFeedback,
                                "_estimatedFinishTime}"
                            )
                        } else {
                            // With no predicted split, every occurrence is deleted from the String
                            // and the builder at the same index. The index is searched again after
                            // each deletion because removing text shifts the characters that
                            // follow.
                            var placeholderIndex = noticeFeedback.indexOf(it.value)
                            while (placeholderIndex >= 0) {
                                noticeFeedback = noticeFeedback.replaceRange(
                                    placeholderIndex,
                                    placeholderIndex + it.value.length,
                                    ""
                                )
                                noticeFeedbackSpannableStringBuilder.delete(
                                    placeholderIndex,
                                    placeholderIndex + it.value.length
                                )
                                placeholderIndex = noticeFeedback.indexOf(it.value)
                            }
                        }

                    }
                    "{_pace}" -> {
                        // A missing pace falls back to "0:00", which gives 0 seconds and therefore
                        // no span.
                        val paceValue = if (hasMetricUnitsEnabled) splitResultData.estimatedKmPace ?: "0:00" else splitResultData.estimatedMilesPace ?: "0:00"
                        // Only the first remaining occurrence is replaced on each visit. Because
                        // each match in the original text is visited, a token that appears twice
                        // is replaced on two successive visits.
                        val paceIndex = noticeFeedback.indexOf(it.value)
                        if (paceIndex >= 0) {
                            noticeFeedback = noticeFeedback.replaceRange(paceIndex, paceIndex + it.value.length, paceValue)
                            noticeFeedbackSpannableStringBuilder.replace(paceIndex, paceIndex + it.value.length, paceValue)
                        }
                        // The fold turns clock text into seconds: "5:30" gives 5, then 5 * 60 + 30
                        // = 330. A non-numeric part counts as 0. The search string is paceValue,
                        // so the spans land on the first occurrence of that text in the sentence.
                        noticeFeedbackSpannableStringBuilder = getDurationPronunciation(
                            noticeFeedbackSpannableStringBuilder,
                            paceValue.split(":").fold(0) { acc, part -> acc * 60 + (part.toIntOrNull() ?: 0) }.toString(),
                            noticeFeedback,
                            paceValue
                        )
                    }
                }
            } else {
                val patternOptionalTextButDurationIsMandatory = it.value.split("|")

                // Only tokens with exactly two parts are handled here, while the first pass
                // accepted any count above one.
                if (patternOptionalTextButDurationIsMandatory.size == 2) {
                    val noticeValueFromSplitResultData =
                        patternOptionalTextButDurationIsMandatory[0].replace("{", "")
                            .replace(
                                "}",
                                ""
                            )
                    val noticeValue: String =
                        splitResultData.extractStringByReflection(noticeValueFromSplitResultData, "")!!

                    // A blank value moves on to the next match without adding spans.
                    if (noticeValue.isBlank())
                        return@forEach

                    if (patternOptionalTextButDurationIsMandatory[1]
                            .replace("{", "")
                            .replace("}", "")
                        == "duration")
                        // A field value of "1500" gives 25 minutes and 0 seconds, with the spans
                        // over the "1500|duration}" text left by the first pass.
                        noticeFeedbackSpannableStringBuilder = getDurationPronunciation(
                            noticeFeedbackSpannableStringBuilder,
                            noticeValue,
                            noticeFeedback,
                            "$noticeValue|duration}"
                        )
                }
            }


        }

        // The builder carries both the text and the spans. The noticeFeedback String is used only
        // to find span positions and is not returned.
        return noticeFeedbackSpannableStringBuilder
    }
}
