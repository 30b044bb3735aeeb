/*
 * Binds each overlay of the module into a row. The row background marks the selected row, and its
 * tag holds the position. A tap goes through onItemClick, which moves selected, rebinds the old
 * and the new row, and then reports the index to onSelect.
 */
package de.cyverix.app.selfie

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import de.cyverix.app.common.dom.modules.SelfieModule
import de.cyverix.app.common.dom.photosharingconfig.Overlay
import de.cyverix.app.databinding.LayoutSliderItemBinding

/**
 * Carousel of the overlay frames of the photo sharing screens: one row per overlay; a tap selects it ([onSelect]), the
 * selected row has the module's active carousel border colour.
 */
class SliderAdapter(
    private val module: SelfieModule,
    var selected: Int,
    private val onSelect: (Int) -> Unit
) : RecyclerView.Adapter<SliderAdapter.ViewHolder>() {

    class ViewHolder(val binding: LayoutSliderItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A getter, so item count and binding always read the module's current overlay list.
     */
    private val overlays: List<Overlay> get() = module.overlays

    override fun getItemCount(): Int = overlays.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutSliderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val overlay = overlays[position]
        holder.binding.sliderImage.load(overlay.getOverlay())
        holder.binding.root.setBackgroundColor(
            if (position == selected) module.getColor(SelfieModule.COLOR_CAROUSEL_BORDER_ACTIVE, Color.WHITE)
            else module.getColor(SelfieModule.COLOR_CAROUSEL_BORDER_INACTIVE, Color.TRANSPARENT)
        )
        // Stored in the tag so onItemClick can read the position from the view; a row recycled for
        // another position gets its new tag here.
        holder.binding.root.tag = position
        holder.binding.root.setOnClickListener { onItemClick(it) }
    }

    /** a tapped row becomes the selected overlay */
    fun onItemClick(view: View) {
        // A tag that is not an Int ends the click without changing anything.
        val position = view.tag as? Int ?: return
        val previous = selected
        selected = position
        // Both rows are rebound: moving from 0 to 2 gives row 0 the inactive colour and row 2 the
        // active one; tapping the selected row just redraws it twice.
        notifyItemChanged(previous)
        notifyItemChanged(position)
        onSelect(position)
    }
}
