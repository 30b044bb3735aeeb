/*
 * Lists product id strings on the debug screen, with a button on each row that asks DebugActivity
 * to consume that product. onCreateViewHolder inflates a list_item_iap row, ItemViewHolder looks
 * up its views once, and onBindViewHolder fills in the text and click handler for each position.
 */
package de.cyverix.app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import de.cyverix.app.R
import de.cyverix.app.common.widget.MikaButton
import de.cyverix.app.common.widget.MikaTextView

class IAPListAdapter(private val activity: DebugActivity,
                     private var productList: List<String>
                ) : RecyclerView.Adapter<IAPListAdapter.ItemViewHolder>() {

    /**
     * Each lookup uses !!, so a row layout missing any of the three ids throws when the holder is
     * created.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: CardView = view.findViewById(R.id.list_item_iap_card)!!
        val textView: MikaTextView = view.findViewById(R.id.list_item_iap_text)!!
        val button: MikaButton = view.findViewById(R.id.list_item_iap_button)!!
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = productList[position]
        holder.run{
            textView.text = item
            // The button label comes from a string resource, so it follows the device locale.
            button.text = activity.getString(R.string.debug_btn_consume_IAP)
            button.setOnClickListener{
                // The click handler uses the position captured when this row was bound, not the
                // holder's current adapter position.
                activity.consumeProduct(productList[position])
                notifyItemRemoved(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_iap, parent, false))
    }
}
