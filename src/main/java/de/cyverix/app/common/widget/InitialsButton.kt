package de.cyverix.app.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton

import coil.imageLoader
import coil.request.ImageRequest

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.MeetingConfigGlobal

/**
 * Round participant button that shows initials. Its background depends on the selected and muted
 * states, and a progress arc is drawn over it.
 */
class InitialsButton: AppCompatButton, CustomFontAwareView {
	companion object {
		private const val DEFAULT_SIZE_DP = 50
		/**
		 * Evaluated once, when the companion object is initialised.
		 */
		private val DEFAULT_SIZE_PX = AppUtils.convertDpToPixel(DEFAULT_SIZE_DP)

		private const val DEFAULT_TEXT_SIZE_SP = 16
	}

	var eventKey: String? = null
	@JvmField
	var participantId: String = ""

	private var paint: Paint? = null
	private var isSelected = false
	private var isMuted = false
	private var progress = 0f
	private val backgroundDrawables: MutableMap<String, Drawable> = mutableMapOf()

	constructor(context: Context) : super(context) {
		init(context)
	}

	constructor(context: Context, participantId: String, initials: String?, eventKey: String) : super(context) {
		this.participantId = participantId
		this.eventKey = eventKey
		setInitials(initials)
		init(context)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(context)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(context)
	}

	private fun initPaint() {
		paint = Paint(Paint.ANTI_ALIAS_FLAG)
		paint?.style = Paint.Style.STROKE
		paint?.color = Color.TRANSPARENT
		paint?.isAntiAlias = true
		paint?.strokeWidth = 4f
	}

	private fun updateBackground() {
		// Find out which background to use
		val backgroundDrawable = when {
			// Keys must match the asset keys requested in initBackgroundAssets. If the drawable
			// for the current state is missing, the background stays as it was. For example, with
			// defaultOnly, selecting the button keeps the list image.
			isSelected && !isMuted -> backgroundDrawables["imgCircleMapActive"]
			!isSelected && !isMuted -> backgroundDrawables["imgCircleList"]
			isSelected && isMuted -> backgroundDrawables["imgCircleMapActiveMuted"]
			else -> backgroundDrawables["imgCircleListMuted"]
		}

		// And update background when drawable is ready
		if (backgroundDrawable != null && backgroundDrawable != background) {
			background = backgroundDrawable
		}
	}

	override fun init(context: Context) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP.toFloat())
		setTypeface(typeface, Typeface.BOLD)

		// Always a fixed 50 dp square with no margins, replacing any earlier layout params.
		layoutParams = LinearLayout.LayoutParams(DEFAULT_SIZE_PX, DEFAULT_SIZE_PX).apply {
			setMargins(0,0,0,0)
		}

		initTextViewFont(context, this)
		initPaint()
	}

	/**
	 * Reads background image configuration for this button from global configuration.
	 *
	 * @param context: Context
	 * @param defaultOnly: If true, only fetches non-active states for simple background rendering
	 */
	fun initBackgroundAssets(context: Context, defaultOnly: Boolean = false) {
		// When configuration is not available, don't update background assets
		val meetingConfig: MeetingConfig? = (context.applicationContext as MikaApplication).meetingConfig ?: return
		// Each ?: return leaves the function when config or global is null, so the values below
		// are non-null in practice.
		val meetingConfigGlobal: MeetingConfigGlobal? = meetingConfig?.global ?: return
		val event = meetingConfigGlobal?.getEventOrDefault(eventKey)

		// There are four different images we need to fetch:
		// - imgCircleMapActive: Circle image for on-map markers, active state
		// - imgCircleList: Circle image for list view, default state
		// - imgCircleMapActiveMuted: Circle image for on-map markers, active state, muted
		// - imgCircleListMuted: Circle image for list view, default state, muted
		val assets: List<String> = if (defaultOnly) {
			listOf("imgCircleList", "imgCircleListMuted")
		} else {
			listOf("imgCircleMapActive", "imgCircleList", "imgCircleMapActiveMuted", "imgCircleListMuted")
		}
		// Each asset is loaded by its own asynchronous request, and results may arrive in any
		// order. Every result re-runs updateBackground, so the background follows the current
		// state once its image has loaded. A missing URL or a failed request leaves that state
		// without a drawable.
		assets.forEach { key ->
			event?.getFinalImageUrl(key)?.let { url ->
				val imageLoader = context.imageLoader
				// Any successful image makes the button visible, even one that does not match the
				// current state.
				val request = ImageRequest.Builder(context)
					.data(url)
					.target (
						onSuccess = { result ->
							backgroundDrawables[key] = result
							updateBackground()

							// When initial drawable is ready, make view visible
							visibility = View.VISIBLE
						},
						onError = {
							// Ignore failing requests
						}
					)
					.build()
				imageLoader.enqueue(request)
			}
		}
	}

	/**
	 * setSelected below does not call super, so the View's own selected and drawable state are not
	 * changed by it.
	 */
	override fun isSelected(): Boolean {
		return isSelected
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		// Add padding to see progress arc
		setPadding( 4, 4, 4, 4)

		// The padding above is in raw pixels and is set on every draw. The computed strokeWidth
		// only insets the arc bounds; the paint stroke stays at 4 px. At width 140, a selected
		// button is inset 8.75 px, otherwise 20 px. The arc starts at 12 o'clock and sweeps
		// clockwise.
		if (progress > 0) {
			val strokeWidth = if (isSelected) {
				width/16f
			} else {
				width/7f
			}
			// init runs in every constructor and creates paint, so the !! holds.
			canvas.drawArc(
				strokeWidth,
				strokeWidth,
				width - strokeWidth,
				height - strokeWidth,
				-90f,
				progress,
				false,
				paint!!)
		}
	}

	fun setInitials(initials: String?) {
		text = initials
	}

	fun setMuted(muted: Boolean) {
		isMuted = muted
		updateBackground()
	}

	/**
	 * Set the selection state of this button
	 *
	 * @param selected True if the button is selected
	 */
	override fun setSelected(selected: Boolean) {
		isSelected = selected
		updateBackground()
	}

	/**
	 * Set current progress as arc angle in degrees (0 .. 360)
	 */
	fun setProgress(progress: Float) {
		// A muted button always stores 0. The value passed in is not kept, so unmuting does not
		// bring the arc back.
		this.progress = if (isMuted) 0f else progress
	}

	/**
	 * Set current progress from the position along the track
	 */
	fun setProgress(position: Double?, trackLength: Double?) {
		// A null or negative position, or a null or non-positive length, leaves progress
		// unchanged. Position 250 of 1000 gives 90°; at or past the end it caps at 360°.
		if (position != null && position >= 0 && trackLength != null && trackLength > 0) {
			val degrees = when {
				position < trackLength -> (360f * (position.toFloat() / trackLength.toFloat()))
				else -> 360f
			}
			setProgress(degrees)
		}
	}

	/**
	 * Set the color of the progress arc
	 */
	fun setProgressColor(color: Int) {
		// The paint starts transparent, so no arc shows until a color is set here.
		paint?.color = color
	}
}
