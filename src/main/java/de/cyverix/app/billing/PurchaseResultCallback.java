/*
 * Holds a billing client, an id and a purchase, and hands all three to a static
 * acknowledge-response handler together with each incoming billing result.
 */
package de.cyverix.app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;

public final class PurchaseResultCallback {
   public final MikaBillingClient client;
   public final String id;
   public final Purchase purchase;

   public PurchaseResultCallback(MikaBillingClient client, String id, Purchase purchase) {
      this.client = client;
      this.id = id;
      this.purchase = purchase;
   }

   /**
    * The stored fields pass through unchanged; only the result varies from call to call.
    */
   public final void onBillingResult(a_2 billingResult) {
      MikaBillingClient$processPurchase$1$1.onAcknowledgeResponse(this.client, this.id, this.purchase, billingResult);
   }
}
