/*
 * Shows the purchases reported by the application's billing client in a RecyclerView and offers
 * one button that asks DebugActivity to consume purchases. The purchase flow is collected inside
 * the view lifecycle scope and only while that view is at least started. onCreateView inflates the
 * binding before initTheme, because initTheme touches both the binding and viewLifecycleOwner.
 */
package de.cyverix.app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import de.cyverix.app.databinding.FragmentDebugIapBinding
import kotlinx.coroutines.launch

class DebugIAPFragment : Fragment() {

    private val debugActivity by lazy { activity as DebugActivity }
    private lateinit var binding: FragmentDebugIapBinding

    private fun onConsumeIapClick(view: View) {
        // Passes null instead of a specific product; what that selects is decided by
        // consumeProduct.
        debugActivity.consumeProduct(null)
    }


    // ************************************ Init *********************************************************

    private fun initTheme() {
        binding.debugBtnConsumeAllIap.setOnClickListener(this::onConsumeIapClick)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // Without a billing client nothing is collected and the list keeps no adapter.
                val billingClient = debugActivity.mikaApplication.billingClient ?: return@whenStarted
                billingClient.getPurchasedProductsStateFlow()?.collect {
                    // Each emission builds a fresh adapter; a null emission sets the adapter to
                    // null and empties the list, and a null flow is never collected.
                    binding.debugIapRecyclerView.adapter = it?.let { IAPListAdapter(debugActivity, it) }
                }
            }
        }
    }

    // ************************************ Overrides *****************************************************

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDebugIapBinding.inflate(layoutInflater)

        initTheme()
        return binding.root
    }

}
