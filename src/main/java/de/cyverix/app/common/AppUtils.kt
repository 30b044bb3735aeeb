package de.cyverix.app.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Debug
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.github.florent37.viewtooltip.ViewTooltip
import com.github.florent37.viewtooltip.ViewTooltip.TooltipView
import com.google.android.material.snackbar.Snackbar

import de.cyverix.app.R
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.widget.MikaTextView

import androidx.core.app.NotificationManagerCompat
import org.apache.commons.lang3.tuple.ImmutablePair
import org.apache.commons.lang3.tuple.Pair
import org.joda.time.DateTime

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.CharacterIterator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.text.StringCharacterIterator
import java.util.Locale
import java.util.regex.Pattern

object AppUtils {

	private val tag = "RESULTS-APP-2095-" + javaClass.simpleName

	@JvmField
	val LINE_SEPARATOR: String? = System.getProperty("line.separator")

	private const val TOOLTIP_TEMPLATE = "<h5>%s</h5>%s"
	private const val TOOLTIP_TEMPLATE_NO_TITLE = "%s"

	@JvmField
	val DENSITY = Resources.getSystem().displayMetrics.density
	private val DENSITY_DPI = Resources.getSystem().displayMetrics.densityDpi.toFloat()

	@JvmStatic
	fun areAppNotificationsEnabled(context: Context, channelId: String): Boolean {
		val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		val channelName = notificationManager.getNotificationChannel(channelId)

		// Both the app-wide switch and the channel are checked. A channel that does not exist
		// counts as enabled, because null differs from IMPORTANCE_NONE.
		return (context.let {
			NotificationManagerCompat.from(it).areNotificationsEnabled()
		}) && channelName?.importance != NotificationManager.IMPORTANCE_NONE
	}

	/**
	 * Calculate routeLength of current Event in Km
	 *
	 * @param splitResult
	 * @return routeLength in Km as [Double]
	 */
	@JvmStatic
	fun calculateTrackLengthKM(splitResult: SplitResultData?): Double? {
		if (splitResult?.splits.isNullOrEmpty()) {
			Log.w(tag, "Could not calculateTrackLengthKM because no split data was found")
			return null
		}
		// The result is the third component of the last split entry.
		return splitResult!!.splits!!.let { it[it.size - 1].component3() }
	}

	/**
	 * Converts a CSS color to a integer android / html color
	 *
	 * @param cssColorValue String representing the color
	 * @param defaultValue Integer as default (and error) value
	 * @return Integer representing a android / html color value
	 */
	@JvmStatic
	fun convertCSSToAndroidColor(cssColorValue: String, defaultValue: Int): Int {
		return try {
			Color.parseColor(cssColorValue)
		} catch (e: RuntimeException) {
			Log.w(tag, "Cannot parse color: $cssColorValue")
			defaultValue
		}
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device density.
	 *
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @return A float value to represent px equivalent to dp depending on device density
	 */
	@JvmStatic
	fun convertDpToPixel(dp: Float): Float {
		return TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			dp, Resources.getSystem().displayMetrics
		)
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device density.
	 *
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @return A int-value
	 */
	@JvmStatic
	fun convertDpToPixel(dp: Int): Int {
		// The result is truncated, so 24 dp at density 2.625 (63.0 px) gives 63.
		return convertDpToPixel(dp.toFloat()).toInt()
	}

	/**
	 * Width of the menu icons of the navigation drawer (24 dp) in pixels
	 */
	@JvmStatic
	fun getIconWidthPixels(): Int = convertDpToPixel(24)

	/**
	 * Converts the internal used \n text representation to html breaks.
	 */
	private fun convertLineBreak(value: String): String {
		// Both the escaped two-character "\n" and a real newline become HTML breaks.
		return value.replace("\\n", "<br />").replace("\n", "<br />")
	}

	/**
	 * Converts internal diff times as seconds to readable one as HH:mm:ss
	 *
	 * @param seconds
	 * @return HH:mm:ss
	 */
	@JvmStatic
	@Suppress("MemberVisibilityCanBePrivate")
	@SuppressLint("DefaultLocale")
	fun convertSecondsToTimeString(seconds: Long): String {
		// Up to 60 seconds the raw number is returned. Longer values use mm:ss, and values above
		// an hour use HH:mm:ss, so 125 gives "02:05" and 3725 gives "01:02:05".
		return when {
			seconds <= 60 -> "$seconds"
			seconds <= 3600 -> "%02d:%02d".format(seconds % 3600 / 60, seconds % 60)
			else -> "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
		}
	}

	@JvmStatic
	@Suppress("MemberVisibilityCanBePrivate")
	@SuppressLint("DefaultLocale")
	fun convertSecondsToTimeString(seconds: Double): String {
		// Fractions are rounded up, so 299.2 seconds is shown as "05:00".
		return convertSecondsToTimeString(Math.ceil(seconds).toLong())
	}

	/**
	 * Convert from CSS to Android Color
	 * @param inputString
	 * @param defaultValue
	 * @return integer value of android color
	 */
	@JvmStatic
	fun convertToAndroidColor(inputString: String?, defaultValue: Int): Int {

		var result = defaultValue

		if (inputString.isNullOrEmpty()) {
			return result
		}

		if (inputString.isNotEmpty()) {

			val pattern = Pattern.compile("^#?[A-Fa-f0-9]{0,8}$")
			val matcher = pattern.matcher(inputString)

			if (!matcher.matches()) {
				return result
			}

			val hexString = inputString.removePrefix("#")
			if (hexString.isEmpty()) {
				return result
			}
			val hex = hexString.toLong(16)

			val radableColor =
				when (hexString.length) {
					3 -> {
						// #fff
						val r = ((hex and 0xF00) shr (2 * 4)) * 17
						val g = ((hex and 0x0F0) shr 4) * 17
						val b = (hex and 0x00F) * 17
						0xFFL shl 6 * 4 or (r shl 4 * 4) or (g shl 2 * 4) or b
					}
					// Four digits are read as RGBA, with alpha in the last nibble, and the result
					// is rebuilt as ARGB.
					4 -> {
						// #ffff
						val a = (hex and 0x00F) * 17
						val r = ((hex and 0xF000) shr (3 * 4)) * 17
						val g = ((hex and 0x0F00) shr (2 * 4)) * 17
						val b = ((hex and 0x0F0) shr 4) * 17
						a shl 6 * 4 or (r shl 4 * 4) or (g shl 2 * 4) or b
					}
					6 -> {
						// #ffffff
						0xFF000000 + hex
					}
					// Eight digits are read in CSS order RRGGBBAA and reordered to Android's
					// AARRGGBB. "#11223344" gives 0x44112233.
					8 -> {
						// #ffffffff
						val a = hex and 0x000000FF
						val r = hex and 0xFF000000 shr 24
						val g = hex and 0x00FF0000 shr 16
						val b = hex and 0x0000FF00 shr 8
						(a shl 24) + (r shl 16) + (g shl 8) + b
					}
					else -> {
						return result
					}
				}
			result = radableColor.toInt()
		}

		return result
	}

	@JvmStatic
	fun drawableToBitmap(drawable: Drawable?): Bitmap? {
		var bitmap: Bitmap? = null

		if (drawable != null) {
			// The drawable's own bitmap is returned here rather than a new one.
			if (drawable is BitmapDrawable) {
				return drawable.bitmap
			} else {
				// Intrinsic width and height must be positive, or createBitmap throws.
				bitmap =
					Bitmap.createBitmap(
						drawable.intrinsicWidth,
						drawable.intrinsicHeight,
						Bitmap.Config.ARGB_8888
					)
				val canvas = Canvas(bitmap!!)
				drawable.setBounds(0, 0, canvas.width, canvas.height)
				drawable.draw(canvas)
			}
		}

		return bitmap
	}


	@JvmStatic
	@SuppressLint("DefaultLocale")
	fun formatRaceTime(seconds: Long): String {
		val days = seconds / 86400
		val hourSeconds = seconds % 86400
		val hours = hourSeconds / (60 * 60)
		val minutesSeconds = hourSeconds % (60 * 60)
		val minutes = minutesSeconds / 60
		val secondsLeft = minutesSeconds % 60
		// 90061 seconds gives "1d 01:01:01". Locale.US keeps the digits ASCII.
		var result =
			if (days > 0) String.format(
				Locale.US,
				"%dd %02d:%02d:%02d",
				days,
				hours,
				minutes,
				secondsLeft
			) else String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secondsLeft)

		// Negative input produces minus signs in the fields, so any "-" falls back to zero time.
		if (result.contains("-")) {
			// prevent display broken RaceTime
			Log.w(tag, String.format("Prevent display broken RaceTime '%s' on input (%s)", result, seconds))
			result = "00:00:00"
		}

		return result
	}

	/**
	 * @param input
	 * @param stringParameters
	 * @return
	 */
	@JvmStatic
	@SuppressLint("DefaultLocale")
	fun formatString(input: String, vararg stringParameters: String): String {
		return formatString(input, null, *stringParameters)
	}

	/**
	 * @param input
	 * @param stringList
	 * @return
	 */
	@JvmStatic
	fun formatString(input: String, stringList: List<String>): String {
		return formatString(input, null, *(stringList.map { it }.toTypedArray()))
	}

	/**
	 * - %@ => No format statement provided inside format-string. For each %@ statement > one replacement
	 *         will be applied in order of occurences.
	 * - %d => format only for Whole Number (Int)
	 * - %n$@ => n can be a number. Replacement will be applied to the nth occurence of a %@ statement of the
	 *           related format string. Could be used if the replacements should be repeated
	 *           in a format text.
	 * @param input - The input params. Lines could include the dedicated line break signal '\n' as String
	 * @param intParameter - Optional (but especially for the %d and repeating %n$@ replacements necessary) int
	 *                   value to use as replacement
	 * @param stringParameters - String replacements to use. The order of the replacements will be used to replace
	 *                       the input respectively
	 *
	 * @return formatted input as String. Line break signals as String '\n' will be replaced to dedicated
	 *         line break signal
	 */
	@JvmStatic
	@SuppressLint("DefaultLocale")
	fun formatString(input: String, intParameter: Int? = null, vararg stringParameters: String?): String {
		// The steps run in a fixed order: the literal backslash-n first, then every %d, then each
		// string parameter in turn. A null string parameter throws at the !! below.
		var formattedInput = input
		formattedInput = formattedInput.replace("\\n", LINE_SEPARATOR!!)
		intParameter?.let {
			formattedInput = formattedInput.replace("%d", it.toString())
		}

		if (stringParameters.isNotEmpty()) {
			var index = 0
			for (value in stringParameters) {

				val repeatingIndex: Int = index + 1
				// For parameter number i, counting from 1, positional "%i$@" tokens take
				// precedence and are all replaced. Otherwise only the first remaining "%@" is
				// filled. For example, ("%@ and %@", null, "a", "b") gives "a and b".
				if (formattedInput.contains("%" + repeatingIndex + "\$@")) {
					// build repeating Index format Value
					formattedInput = formattedInput.replace("%$repeatingIndex\$@", value!!)
				} else {
					val replacement = value!!
					val searchStartIndex = formattedInput.indexOf("%@")
					if (searchStartIndex >= 0) {
						formattedInput = formattedInput.replaceRange(searchStartIndex, searchStartIndex + 2, replacement)
					}
				}

				index++
			}
		}

		return formattedInput
	}

	/**
	 * Get the proper Activity which contains the given View
	 *
	 * @param view View
	 * @return Activity if found, otherwise null
	 */
	@JvmStatic
	fun getContextAsActivity(view: View): Activity? {
		var context = view.context
		// Wrappers are unwrapped until an Activity turns up. An application context ends the loop
		// with null.
		while (context is ContextWrapper) {
			if (context is Activity) {
				return context
			}
			context = context.baseContext
		}
		return null
	}

	@JvmStatic
	fun getEventLabelBackground(
		color: Int,
		cornerRadius: Float,
		borderColor: Int,
		borderWidth: Int?
	): Drawable {
		return GradientDrawable().apply {
			setColor(color)
			setStroke(
				convertDpToPixel(borderWidth ?: 2),
				borderColor
			)
			setCornerRadius(convertDpToPixel(cornerRadius))
		}
	}

	/**
	 * Provides an url with needed NonRetinaIos image-naming-convention
	 *
	 * @param baseUrl url
	 * @return an url with a iOS style image pathname
	 */
	@JvmStatic
	@Suppress("UnnecessaryVariable")
	fun getImageUrl(baseUrl: String?): String {
		// URLs that already carry an extension, or are blank, are returned unchanged, with null
		// becoming "".
		if (baseUrl.isNullOrBlank() || baseUrl.endsWith(".png") || baseUrl.endsWith(".jpg")) {
			return baseUrl.orEmpty()
		}

		// Append the image suffix matching the device density
		when {
			// DPI buckets map to suffixes, so a 420 dpi device gets "@3x.png".
			DENSITY_DPI <= 160 -> {
				// Standard Image
				return "$baseUrl.png"
			}
			DENSITY_DPI <= 240 -> {
				// Medium density
				return "$baseUrl@1,5x.png"
			}
			DENSITY_DPI <= 320 -> {
				// High density
				return "$baseUrl@2x.png"
			}
			DENSITY_DPI <= 480 -> {
				// Very high density
				return "$baseUrl@3x.png"
			}
			else -> {
				// Ultra high density
				return "$baseUrl@4x.png"
			}
		}
	}

	/**
	 * Builds the sharing link of a participant's result page
	 *
	 * @param baseURL
	 * @param meetingId
	 * @param participantId
	 * @param privacyHash
	 * @return formated sharing link
	 */
	@JvmStatic
	fun getSharingLink(baseURL: String, meetingId: String, participantId: String, privacyHash: String?): String {

		return if (privacyHash.isNullOrEmpty()) {
			// baseURL must end with '/', because the path is appended directly.
			String.format(
				"%smeetinginfo/meeting/%s/participation/%s/resultpage?lang=%s",
				baseURL,
				meetingId,
				participantId,
				BaseConstants.PARAM_USER_LANG
			)
		} else {
			String.format(
				"%smeetinginfo/meeting/%s/participation/%s/resultpage?lang=%s&sharingHash=%s",
				baseURL,
				meetingId,
				participantId,
				BaseConstants.PARAM_USER_LANG,
				privacyHash
			)
		}
	}

	@JvmStatic
	fun initEditTextFont(context: Context, textView: EditText) {
	}

	/**
	 * Log memory statistics
	 */
	@JvmStatic
	fun logMemoryStatistics() {
		val totalMemory = Runtime.getRuntime().totalMemory() / 1024
		val allocatedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024
		val maxMemory = Runtime.getRuntime().maxMemory() / 1024
		val allocNativeMemory = Debug.getNativeHeapAllocatedSize() / 1024

		// The German locale groups thousands with '.'.
		Log.d(tag, "Memory Statistics in KB" +
				String.format(Locale.GERMANY, "\ntotalMemory:      %,8d", totalMemory) +
				String.format(Locale.GERMANY, "\nallocatedMemory:  %,8d", allocatedMemory) +
				String.format(Locale.GERMANY, "\nmaxMemory:        %,8d", maxMemory) +
				String.format(Locale.GERMANY, "\nallocNativeMemory:%,8d", allocNativeMemory))
	}

	/**
	 * Returns a hex-value md5 encoded String
	 *
	 * @param input
	 * @return if an error occurs returns emptyString
	 */
	@JvmStatic
	fun md5(input: String): String {
		return try {
			val MD5 = "MD5"
			// Create MD5 Hash
			val digest = MessageDigest
				.getInstance(MD5)
			// Characters outside ASCII are encoded as '?' before hashing.
			val inputBytes = input.toByteArray(Charset.forName("US-ASCII"))
			digest.update(inputBytes, 0, inputBytes.size)
			val messageDigest = digest.digest()

			// Create Hex String
			val hexString = StringBuilder()
			val hashInInt = BigInteger(1, messageDigest)
			// Signum 1 keeps the hash positive. The width is twice the digest length, 32 hex
			// digits for MD5, so leading zeros are kept.
			hexString.append(String.format("%0" + (messageDigest.size shl 1) + "x", hashInInt))
			hexString.toString()
		} catch (e: NoSuchAlgorithmException) {
			Log.e(tag, String.format("Cannot create md5 for: \"%s\"; ExceptionMsg: %s", input, e), e)
			""
		}
	}

	/**
	 * Converts a string of form "yyyy-MM-dd'T'HH:mm:ssZ" to a date object which can be used
	 * for various date transformations.
	 *
	 * @param dateAsString
	 * @return a local dev device "threatened" date. The information of time zone is "lost"
	 */
	@JvmStatic
	fun parseDate(dateAsString: String?): java.util.Date? {

		return if (dateAsString != null) {
			try {
				// A new formatter is built on each call because SimpleDateFormat keeps parse state
				// and is not thread-safe. Only ParseException is caught and turned into null.
				val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
				formatter.parse(dateAsString)
			} catch (e: ParseException) {
				Log.w(tag, "Could not parse date: $dateAsString")
				null
			}
		} else {
			null
		}
	}

	/**
	 * Shows a Snackbar with the given text on a suitable parent of the given view.
	 *
	 * @param parentView - a view to use for the parent
	 * @param text - text to display
	 */
	@JvmStatic
	fun showSnackBar(parentView: View, text: String) {
		// Walking upward, a CoordinatorLayout or the android.R.id.content frame ends the search.
		// Any other FrameLayout is only remembered, so the outermost one seen wins when neither is
		// found.
		val target: ViewGroup = run {
			var temp: View? = parentView
			var result: ViewGroup? = null
			while (temp != null) {
				if (temp is CoordinatorLayout) {
					result = temp
					break
				}
				if (temp is FrameLayout) {
					if (temp.id == android.R.id.content) {
						result = temp
						break
					} else {
						result = temp
					}
				}
				val next = temp.parent
				temp = if (next is View) next else null
			}
			result
		} ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

		val snackbar = Snackbar.make(target, text, Snackbar.LENGTH_SHORT)
		snackbar.setTextColor(Color.WHITE)
		snackbar.show()
	}

	/**
	 * Uses add a simple text tool tip to a given View (usually a button or a text view).
	 *
	 * @param toolTipOwner - A view, e.g. "Next CheckPoint Info Button"
	 * @param content - A string value which represents the content of the ToolTip box
	 * @param title - A string title (optional). If not empty will be displayed bold above content.
	 * @param hideAfterMs - Time in ms after the ToolTip is hiding.
	 */
	@JvmStatic
	@JvmOverloads
	@SuppressLint("InflateParams")
	fun showTooltip(toolTipOwner: View, content: String, title: String?, hideAfterMs: Int = 4000) {

		// The parent's tag holds a pair of the tooltip view and its owner. This allows one tooltip
		// per parent.
		val vg = toolTipOwner.parent as ViewGroup
		val shownTooltip = vg.getTag(R.id.tooltip_showing)
		if (shownTooltip != null) {
			@Suppress("UNCHECKED_CAST")
			val tooltipPair = vg.getTag(R.id.tooltip_showing) as Pair<TooltipView, *>
			val tooltipView: TooltipView = tooltipPair.left
			if (tooltipView.parent != null) {
				(tooltipView.parent as ViewGroup).removeView(tooltipView)
			}
			val tooltipViewOwner = tooltipPair.right
			// Tapping the same owner again only removes the tooltip, which makes it a toggle. A
			// different owner replaces the old tooltip.
			if (tooltipViewOwner === toolTipOwner) {
				// Toggle - if same view clicked again
				vg.setTag(R.id.tooltip_showing, null)
				return
			}
		}

		val htmlContent = if (title.isNullOrBlank()) String.format(TOOLTIP_TEMPLATE_NO_TITLE, convertLineBreak(content)) else
			String.format(TOOLTIP_TEMPLATE, convertLineBreak(title), convertLineBreak(content))

		val messageView = MikaTextView(toolTipOwner.context)
		messageView.maxWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()

		val paddingDistance = toolTipOwner.resources.getDimension(R.dimen.simple_text_padding).toInt()
		messageView.setPadding(paddingDistance, paddingDistance, paddingDistance, paddingDistance)

		var context: Context? = toolTipOwner.context
		while (context is ContextWrapper) {
			if (context is Activity) {
				break
			}
			context = (context as ContextWrapper).baseContext
		}

		// The owner must be hosted in an Activity; otherwise this cast throws.
		val tooltip = ViewTooltip.on(context as Activity, toolTipOwner)
		tooltip.autoHide(true, hideAfterMs.toLong())
		tooltip.clickToHide(true)
		tooltip.customView(messageView)
		tooltip.corner(30)
		tooltip.arrowWidth(40)
		tooltip.arrowHeight(80)
		tooltip.position(ViewTooltip.Position.TOP)
		tooltip.text(htmlContent)
		tooltip.color(0xE0000000.toInt())
		tooltip.textColor(Color.WHITE)
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
		// The tag is cleared on auto-hide or click-hide, so the next call does not try to remove a
		// stale view.
		tooltip.onHide { vg.setTag(R.id.tooltip_showing, null) }

		// shows the tooltip on the activity's decor view (100 ms later)
		val tooltipView = tooltip.show()
		vg.setTag(R.id.tooltip_showing, ImmutablePair.of(tooltipView, toolTipOwner))
	}

	/**
	 * Returns the seconds passed since the given start date time
	 */
	fun calcCurrentRaceTimeInSeconds(startDateTimeString: String?): Long {
		// Null or unparsable input throws here. A start in the future gives a negative result, and
		// the division truncates toward zero.
		val startDateTime = DateTime.parse(startDateTimeString)
		return (DateTime().millis - startDateTime.millis) / 1000
	}

	/**
	 * Returns the android color at the given index of the color list, or the default value
	 */
	fun extractColor(colors: List<String?>?, colorIndex: Int, defaultValue: Int): Int {
		var color = defaultValue
		// A null list, an out-of-range index or a null entry all yield defaultValue.
		if (colors != null && colorIndex < colors.size && colorIndex >= 0) {
			color = convertToAndroidColor(colors[colorIndex] ?: "", defaultValue)
		}
		return color
	}

	fun getProgressBarIndeterminate(context: Context): Drawable? {
		val attrs = intArrayOf(
			android.R.attr.indeterminateDrawable,
		)
		val ta = context.obtainStyledAttributes(
			android.R.style.Widget_ProgressBar, attrs
		)
		return try {
			ta.getDrawable(0)
		} finally {
			// The TypedArray is recycled even if getDrawable throws.
			ta.recycle()
		}
	}

	fun getYoungestDateTime(dateTimes: List<String>): String? {
		if (dateTimes.isEmpty()) {
			return null
		}

		var youngest = dateTimes[0]
		// Entries are compared as strings, which orders correctly only for date-times sharing one
		// fixed-width format and offset. A blank current value is always replaced, and blank
		// candidates never win.
		dateTimes.subList(1, dateTimes.size).forEach {
			if (youngest.isNullOrBlank() || (it.isNotBlank() && it > youngest)) {
				youngest = it
			}
		}
		return youngest
	}

	/**
	 * Converts the given byte count to a human readable string with binary prefixes, e.g.
	 * <pre>
	 * humanReadableByteCount(1023) == "1023 B"
	 *
	 * humanReadableByteCount(1024) == "1.0 KB"
	 *
	 * humanReadableByteCount(1234) == "1.2 KB"
	 *
	 * humanReadableByteCount(49152) == "48.0 KB"
	 *
	 * humanReadableByteCount(1232323) == "1.2 MB"
	 *
	 * humanReadableByteCount(1234567678) == "1.1 GB"
	 * </pre>
	 * @param bytes The number of bytes to be converted to human-readable string.
	 * @return The converted human-readable byte count as string with unit at the end,
	 * e.g. "24.3 MB"
	 */
	fun humanReadableByteCountBin(bytes: Long): String {
		// Long.MIN_VALUE has no positive counterpart, so it is clamped before taking the
		// magnitude. The sign is applied again further down, so negative counts print as "-1.2
		// KB".
		val absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(bytes)
		if (absB < 1024) {
			return "$bytes B"
		}
		var value = absB
		val ci: CharacterIterator = StringCharacterIterator("KMGTPE")
		var i = 40
		// Each pass divides by 1024 and moves to the next unit letter. The loop stops one unit
		// below the final one, and the format divides once more by 1024.0. For example, 1234 skips
		// the loop, stays at 'K' and prints "1.2 KB".
		while (i >= 0 && absB > 0xfffccccccccccccL shr i) {
			value = value shr 10
			ci.next()
			i -= 10
		}
		value *= java.lang.Long.signum(bytes).toLong()
		@SuppressLint("DefaultLocale") val result = String.format("%.1f %cB", value / 1024.0, ci.current())
		return result
	}

	/**
	 * Returns meters/hour [Double] in Km/h [Double]
	 *
	 * @param metersH
	 * @return
	 */
	fun metersHToKmh(metersH: Double?): Double? {
		return metersH?.let { it / 1000 }
	}

	/**
	 * Converting meters/hour [Double] to a min/km [String]
	 *
	 * @param metersH
	 * @return [String] representing min/km
	 */
	fun metersHToKmPace(metersH: Double?) : String? {
		return if (metersH == null || metersH == 0.0) {
			null
		} else {
			// 3600 divided by km/h gives seconds per km. For example, 12000 m/h is 12 km/h, which
			// gives 300 s and "05:00".
			convertSecondsToTimeString(3600 / (metersH / 1000))
		}
	}

	/**
	 * Converts meters/hour to a min/mi pace
	 *
	 * @param metersH
	 * @return [String] representing min/mi
	 */
	fun metersHToMilesPace(metersH: Double?) : String? {
		return if (metersH != null && 0.0 != metersH) {
			// 1.609344 km make one mile. For example, 12000 m/h is about 7.46 mph, which gives
			// about 482.8 s, rounded up to "08:03".
			convertSecondsToTimeString(3600 / ((metersH / 1000) / 1.609344))
		} else {
			null
		}
	}

	/**
	 * Returns meters/hour to MPH
	 *
	 * @param metersH
	 * @return [Double] Miles/h
	 */
	fun metersHToMph(metersH: Double?): Double? {
		return metersH?.let { (it / 1000) / 1.609344 }
	}

	/**
	 * Wrapper method for observe a LiveData<T> only once
	 *
	 * @param lifecycleOwner
	 * @param observer
	 */
	fun <T> LiveData<T>.observeOnce(
		lifecycleOwner: LifecycleOwner,
		observer: Observer<T>
	) {
		val wrapperObserver = object : Observer<T> {
			override fun onChanged(value: T) {
				observer.onChanged(value)
				// The observer is removed after the first delivery, and only after forwarding the
				// value.
				removeObserver(this)
			}
		}

		observe(lifecycleOwner, wrapperObserver)
	}
}
