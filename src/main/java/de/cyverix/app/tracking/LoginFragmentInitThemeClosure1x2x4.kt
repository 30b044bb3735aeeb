/*
 * Keeps a date field showing its whole format mask, with the typed digits in textColor and the
 * rest of dateFormat in hintTextColor. beforeTextChanged records whether a separator is being
 * deleted, and afterTextChanged then rebuilds the text, sets it on the view and lets the fragment
 * place the cursor.
 */
package de.cyverix.app.tracking

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan

import de.cyverix.app.common.widget.MikaEditText

import kotlin.math.min

class LoginFragmentInitThemeClosure1x2x4(
  private val dateFormat: String,
  private val textView: MikaEditText,
  private val fragment: LoginFragment,
  private val textColor: Int,
  private val hintTextColor: Int
) : TextWatcher {
  private var deleteDot = false
  /**
   * Guards against re-entry, because setText fires this watcher again.
   */
  private var isEditing = false

  override fun beforeTextChanged(
    s: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ) {
    // Needs dateFormat to have at least three characters.
    deleteDot = count > 0 && s != null && s[start] == dateFormat[2]
  }

  override fun onTextChanged(
    s: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
  }

  override fun afterTextChanged(s: Editable?) {
    if (!isEditing && s != null && !s.isBlank()) {
      isEditing = true
      // Keep the typed digits and fill the rest with the remaining format, shown in the hint color.
      val indexFirstLiteral = s.indexOfLast { it.isDigit() }
      // If the last digit is at index 3, cursorIndex is 4, or 3 after a separator was deleted; the
      // result is clamped to 0..dateFormat.length.
      val cursorIndex = min(indexFirstLiteral + (if (deleteDot) 0 else 1), dateFormat.length).coerceAtLeast(0)
      val input = s.subSequence(0, cursorIndex).toString()
      val formatDateFormat = dateFormat.substring(cursorIndex)
      val dateText = SpannableStringBuilder(input + formatDateFormat).apply {
        setSpan(ForegroundColorSpan(textColor), 0, cursorIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(
          ForegroundColorSpan(hintTextColor),
          cursorIndex,
          dateFormat.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      textView.setText(dateText)
      fragment.updateCursorForDate(dateText)
      isEditing = false
    }
  }
}
