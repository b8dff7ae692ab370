// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here
// serves: only the members that the app calls. It answers as for a user who has not paid: the
// connection and the queries succeed, there are no purchases, the one product asked for is
// offered, and the billing flow sells nothing. Results reach the listeners on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    )
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class Purchase(
    val purchaseState: Int,
    val isAutoRenewing: Boolean,
    val isAcknowledged: Boolean,
    val purchaseToken: String
) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

class ProductDetails(
    val title: String,
    val description: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class SubscriptionOfferDetails(val offerToken: String)
}

class QueryPurchasesParams private constructor() {
    class Builder {
        /**
         * The product type is ignored here, unlike the real client, which returns only purchases
         * of that type.
         */
        fun setProductType(productType: String) = this
        fun build() = QueryPurchasesParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String) {
        class Builder {
            private var productId = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = this
            fun build() = Product(productId)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = listOf<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor() {
    class ProductDetailsParams private constructor() {
        class Builder {
            fun setProductDetails(productDetails: ProductDetails) = this
            fun setOfferToken(offerToken: String) = this
            fun build() = ProductDetailsParams()
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = this
        fun build() = BillingFlowParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor() {
    class Builder {
        fun setPurchaseToken(purchaseToken: String) = this
        fun build() = AcknowledgePurchaseParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing here, and build checks nothing; the real builder's build throws
         * IllegalArgumentException unless enablePendingPurchases was called.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    companion object {
        fun newBuilder(context: Context) = Builder()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var connected = false

    /** A result for a call: OK while connected, else SERVICE_DISCONNECTED. */
    private fun result() = BillingResult(
        if (connected) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED
    )

    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        handler.post { listener.onBillingSetupFinished(result()) }
    }

    fun endConnection() {
        connected = false
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val result = result()
        handler.post { listener.onQueryPurchasesResponse(result, mutableListOf()) }
    }

    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        val result = result()
        // Details are made up for every id asked for, whereas the real client returns only
        // products set up in the store, with their own titles and offers.
        val products = params.productList.map {
            ProductDetails(
                "Subscription ${it.productId}",
                "Stand-in offer of ${it.productId}: nothing is sold",
                listOf(ProductDetails.SubscriptionOfferDetails("${it.productId}-offer"))
            )
        }
        handler.post { listener.onProductDetailsResponse(result, products.toMutableList()) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // No purchase screen is shown; the real client opens Google Play's purchase screen for the
        // chosen offer.
        val result = BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Nothing is sold here")
        handler.post { listener.onPurchasesUpdated(result, null) }
        return result
    }

    fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    ) {
        val result = result()
        handler.post { listener.onAcknowledgePurchaseResponse(result) }
    }
}
