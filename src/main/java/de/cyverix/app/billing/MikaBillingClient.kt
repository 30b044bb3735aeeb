/*
 * Wraps the Play Billing client in a single shared instance that tracks which in-app products the
 * user owns and exposes that state for observation. On construction it connects, and once setup
 * succeeds it queries existing purchases and product details; their callbacks fill productStates
 * and productDetails. Every purchase, whether queried or reported by a purchase update, passes
 * through processPurchase, which stores its token, marks the product owned or not, acknowledges it
 * if needed and toggles paid favorites. The StateFlow getters mirror productStates, consumeProduct
 * uses stored tokens to reset ownership, and failures trigger reconnects after a doubling delay.
 */
package de.cyverix.app.billing

import android.content.Context
import android.util.Log
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableMap
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.BaseActivity
import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.common.util.InjectorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MikaBillingClient private constructor(private val mikaApplication: MikaApplication) {

    companion object {
        private const val RECONNECT_MIN_TIME_MS = 1000L
        /**
         * 15 * 60 * 1000 = 900000 ms, the ceiling for the reconnect delay.
         */
        private const val RECONNECT_MAX_TIME_MS = 15 * 60 * 1000L


        /**
         * Volatile so the unlocked first read in getInstance sees an instance that another thread
         * published.
         */
        @Volatile
        private var instance: MikaBillingClient? = null

        /**
         * Double-checked locking: the second null check inside synchronized stops two threads that
         * both saw null from building two clients. The cast throws if the application object is
         * not a MikaApplication.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: MikaBillingClient(context.applicationContext as MikaApplication).also { instance = it }
            }

        /**
         * Success requires both an OK code and a non-null list; it resets the backoff and
         * processes each purchase. Any other result sends one failure event per product in the
         * list, with "User cancelled" as the reason on USER_CANCELED, and schedules a reconnect.
         */
        private fun onPurchasesUpdated(client: MikaBillingClient, billingResult: BillingResult, list: List<Purchase>?) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                client.delayMs = RECONNECT_MIN_TIME_MS
                for (purchase in list) {
                    client.processPurchase(purchase)
                }
                return
            }
            val str = if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) "User cancelled" else billingResult.debugMessage
            if (list != null) {
                for (purchase in list) {
                    for (item in purchase.products) {
                        client.mikaApplication.sendFirebaseEvent(
                            "iap_failed",
                            "iap_product_id" to item,
                            "iap_failure_reason" to str
                        )
                    }
                }
            }
            // exponential backoff before reconnecting, capped at RECONNECT_MAX_TIME_MS
            client.delayMs = Math.min((client.delayMs * 2), RECONNECT_MAX_TIME_MS)
            // retryBillingServiceConnection waits the delay just set. Starting from 1000 ms,
            // successive failures give 2000, 4000, … 512000, and the next doubling to 1024000 is
            // clamped to 900000.
            client.retryBillingServiceConnection()
        }

        private fun onProductDetailsResponse(
            client: MikaBillingClient,
            billingResult: BillingResult,
            productDetailsList: List<ProductDetails>
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Replaces the whole map, keyed by product id, so products missing from this
                // response drop out of productDetails.
                client.productDetails.value = productDetailsList.associateBy { it.productId }
                for (details in productDetailsList) {
                    // New products start as not owned, but existing entries are kept, so a state
                    // that processPurchase set earlier is not overwritten.
                    if (!client.productStates.containsKey(details.productId)) {
                        client.productStates.put(details.productId, false)
                    }
                }
            }
        }

        private fun onPurchasesQueried(
            client: MikaBillingClient,
            queryPurchasesResult: BillingResult,
            purchases: List<Purchase>
        ) {
            // A non-OK result is dropped without retry, and known states stay as they were.
            if (queryPurchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in purchases) {
                    client.processPurchase(purchase)
                }
            }
        }

        private fun onConsumeResponse(
            client: MikaBillingClient,
            productId: String,
            result: BillingResult,
            string: String
        ) {
            // Setting false fires the map callbacks, so the purchased flows drop the product. The
            // token stays in purchaseTokens.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                client.productStates.put(productId, false)
            } else {
                Log.w(client.tag, "Error while consuming $productId: ${result.debugMessage}")
            }
        }
    }

    /**
     * Maps product id to owned. ObservableArrayMap notifies the callbacks registered by the
     * StateFlow getters on each put.
     */
    private var productStates: ObservableArrayMap<String, Boolean> = ObservableArrayMap()

    /**
     * Latest purchase token per product id. processPurchase writes it and consumeProduct reads it.
     */
    private val purchaseTokens: MutableMap<String, String> = mutableMapOf()
    private val productDetails: MutableStateFlow<Map<String, ProductDetails>> =
        MutableStateFlow(emptyMap())
    /**
     * Current reconnect wait in ms. A successful purchase update resets it.
     */
    private var delayMs = RECONNECT_MIN_TIME_MS

    /**
     * Keeps only the ids mapped to true, e.g. {a=true, b=false} gives [a].
     */
    private fun getPurchasedProducts(): List<String> {
        return productStates.entries
            .associate { it.key to it.value }
            .filter { it.value }
            .map { it.key }
    }

    private val tag = "DEMO-RACE-2095-MikaBillingClient"
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        onPurchasesUpdated(this, billingResult, list)
    }
    /**
     * Pending one-time purchases are allowed. Their state is not PURCHASED, so processPurchase
     * records them as not owned until they complete.
     */
    private val pendingPurParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
    private val billingClientStateListener = object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            retryBillingServiceConnection()
        }

        // Only OK triggers the two queries; a failed setup is logged and not retried from here.
        override fun onBillingSetupFinished(setupFinishedResult: BillingResult) {
            val responseCode = setupFinishedResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                queryPurchases()
                queryProductDetails()
                Log.d(tag, "MikaBillingClient successfully initialized")
            } else {
                Log.e(tag, "Failed initializing MikaBillingClient! (Code $responseCode)")
            }
        }
    }

    private val billingClient: BillingClient

    /**
     * The listeners fire asynchronously after startConnection, by which point billingClient has
     * been assigned.
     */
    init {
        val client = BillingClient.newBuilder(mikaApplication)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(pendingPurParams)
            .build()
        Log.d(tag, "Initializing MikaBillingClient...")
        client.startConnection(billingClientStateListener)
        this.billingClient = client
    }

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    fun getProductDetails(): MutableStateFlow<Map<String, ProductDetails>> {
        return productDetails
    }


    /**
     * Returns null unless iapEnabled is true in the config. Each call creates a new flow seeded
     * with the current owned list and registers a callback that recomputes the full list on any
     * change.
     */
    fun getPurchasedProductsStateFlow(): StateFlow<List<String>>? {
        if (mikaApplication.globalConfig?.global?.iapEnabled != true) return null
        val stateFlow = MutableStateFlow(getPurchasedProducts())
        productStates.addOnMapChangedCallback(object :
            ObservableMap.OnMapChangedCallback<ObservableMap<String, Boolean>, String, Boolean>() {
            override fun onMapChanged(sender: ObservableMap<String, Boolean>?, key: String?) {
                stateFlow.value = getPurchasedProducts()
            }
        })
        return stateFlow
    }

    fun getFeaturePurchasedStateFlow(
        meetingId: String,
        feature: IAPContent.IAPFeatures
    ): StateFlow<Boolean>? {
        if (mikaApplication.globalConfig?.global?.iapEnabled != true) return null
        // Picks the first config entry that offers the feature and whose meetings list is empty
        // (covering every meeting) or contains meetingId. If none matches, productId is null and
        // the flow stays false.
        val productId: String? =
            mikaApplication.globalConfig?.global?.iapContent?.find { iapContent ->
                (iapContent.meetings
                    .isEmpty() || iapContent.meetings.contains(meetingId)) && iapContent.features
                    .contains(feature)
            }?.productId
        val stateFlow =
            MutableStateFlow(productId?.let { productStates[it] } == true)
        productStates.addOnMapChangedCallback(object :
            ObservableMap.OnMapChangedCallback<ObservableMap<String, Boolean>, String, Boolean>() {
            override fun onMapChanged(sender: ObservableMap<String, Boolean>?, key: String?) {
                stateFlow.value = productId?.let { sender?.get(it) } == true
            }
        })
        return stateFlow
    }

    /**
     * Runs once per product in the purchase. The stored token and the owned flag come from the
     * purchase's own token and state.
     */
    private fun processPurchase(purchase: Purchase) {

        for (productId in purchase.products) {
            val token = purchase.purchaseToken
            purchaseTokens[productId] = token
            val purchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            productStates.put(productId, purchased)
            // Looks up the config entry whose productId equals the purchase's first product and
            // that offers FAVORITE_PUSH. That entry's meetings, or an empty list, are what get
            // enabled or disabled below.
            val paidFavorites = (mikaApplication.globalConfig?.global?.iapContent?.find { item ->
                item.productId == purchase.products
                    .firstOrNull() && item.features.contains(IAPContent.IAPFeatures.FAVORITE_PUSH)
            }?.meetings ?: emptyList())
            if(purchased) {
                // Acknowledgement runs in a new IO coroutine, so processPurchase does not wait for
                // it. A non-OK result is only logged.
                if (!purchase.isAcknowledged) {
                    val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    CoroutineScope(Dispatchers.IO).launch {
                        val ackResult = billingClient.acknowledgePurchase(acknowledgeParams)
                        if (ackResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            Log.w(tag, "Error while acknowledging $productId: ${ackResult.debugMessage}")
                        }
                    }
                }
                InjectorUtils.getNotificationsRepository(mikaApplication).enablePaidFavorites(paidFavorites)
            } else {
                InjectorUtils.getNotificationsRepository(mikaApplication).disablePaidFavorites(paidFavorites)
            }
        }
    }

    /**
     * Needs a stored token for productId and returns early otherwise. The filter then narrows to
     * that product if it is currently owned, so at most one consume is issued.
     */
    fun consumeProduct(productId: String?) {
        val purchaseToken = productId?.let { purchaseTokens[it] }
        if (purchaseToken == null) {
            Log.w(tag, "Cannot consume: Purchase token for $productId not found")
            return
        }
        productStates.entries
            .filter { productId == null || it.key == productId }
            .filter { it.value }
            .map { it.key to it.value }
            .toMap()
            .forEach { (product, _) ->
                Log.i(tag, "consuming $product")
                val consumeParams =
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()

                // The consume runs asynchronously. On success onConsumeResponse marks the product
                // not owned.
                billingClient.consumeAsync(
                    consumeParams
                ) { result: BillingResult, string: String ->
                    onConsumeResponse(this, product, result, string)
                }
            }
    }

    /**
     * The returned result is not checked. The purchase outcome arrives later through
     * purchasesUpdatedListener.
     */
    fun launchBillingFlow(
        activity: BaseActivity,
        productDetails: ProductDetails
    ) {
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Queries nothing when the config or its iapContent list is missing or empty. Every configured
     * product is requested as INAPP.
     */
    fun queryProductDetails() {
        val iapContent = mikaApplication.globalConfig?.global?.iapContent
        if (iapContent != null && iapContent.any()) {
            val params = QueryProductDetailsParams.newBuilder()
            params.setProductList(iapContent.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.productId)
                    .setProductType(BillingClient.ProductType.INAPP).build()
            })
            val productDetailsParams = params.build()
            billingClient.queryProductDetailsAsync(productDetailsParams) { billingResult, productDetailsList ->
                onProductDetailsResponse(this, billingResult, productDetailsList)
            }
        }
    }

    /**
     * Asks only for INAPP purchases. Each returned purchase goes through processPurchase via
     * onPurchasesQueried.
     */
    fun queryPurchases() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { queryPurchasesResult, purchases -> onPurchasesQueried(this, queryPurchasesResult, purchases) }
    }

    /**
     * Each call launches its own coroutine, which waits the current delayMs and restarts the
     * connection. A successful setup then queries purchases and product details again.
     */
    private fun retryBillingServiceConnection() {
        CoroutineScope(Dispatchers.Default).launch {
            delay(delayMs)
            billingClient.startConnection(billingClientStateListener)
        }
    }
}
