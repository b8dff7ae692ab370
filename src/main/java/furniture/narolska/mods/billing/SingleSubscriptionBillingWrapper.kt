/*
 * Wraps a Play Billing client for one subscription product and exposes its state to observers as
 * LiveData. Call startBillingConnection first: a successful setup queries existing subscription
 * purchases and the product's details, then marks the connection live, and any disconnect triggers
 * a new connection attempt. launchBillingFlow needs the product details to have arrived. Purchase
 * results return through onPurchasesUpdated, which acknowledges a purchased item and marks the
 * user subscribed. All state is published with postValue, so the billing callbacks can update it
 * from any thread.
 */
package furniture.narolska.mods.billing

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList

import furniture.narolska.mods.R

/**
 * The instance is its own purchases-updated and product-details listener, so both kinds of
 * callback land in the methods below.
 */
class SingleSubscriptionBillingWrapper(context: Context) : PurchasesUpdatedListener,
    ProductDetailsResponseListener {

    companion object {
        private const val TAG = "subscr_tag"
    }

    /**
     * Posted only after an acknowledge call answers, and stays unset until then.
     */
    private val _isAcknowledged = MutableLiveData<Boolean>()
    val isAcknowledged: LiveData<Boolean> get() = _isAcknowledged
    /**
     * Written by both queryPurchases and onPurchasesUpdated, and whichever posts last wins.
     */
    private val _isSubscribed = MutableLiveData<Boolean>()
    val isSubscribed: LiveData<Boolean> get() = _isSubscribed
    private val _productDetails = MutableLiveData<ProductDetails>()
    val productDetails: LiveData<ProductDetails> get() = _productDetails
    /**
     * Only ever posted true, so a failed setup or a disconnect leaves the previous value in place.
     */
    private val _billingConnectionState = MutableLiveData<Boolean>()
    val billingConnectionState: LiveData<Boolean> get() = _billingConnectionState

    /**
     * Built once at construction with this instance as its listener, and reused by every method.
     */
    private val billingClient = BillingClient
        .newBuilder(context).setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * The context is captured by the listener for the product id lookup and for reconnecting.
     */
    fun startBillingConnection(context: Context) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup starts the queries; any other code is just logged and not
                // retried here.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "onBillingSetupFinished")
                    // Both queries are asynchronous, and their callbacks do not depend on each
                    // other.
                    queryPurchases()
                    queryProductDetails(context)
                    _billingConnectionState.postValue(true)
                } else {
                    Log.e(TAG, billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i(TAG, "Billing connection disconnected")
                // Each disconnect starts a fresh attempt with the same context.
                startBillingConnection(context)
            }
        })
    }

    /**
     * Only the first purchase is inspected. Subscribed means purchased and auto-renewing, so a
     * purchased subscription with auto-renew turned off posts false.
     */
    fun queryPurchases() {
        val queryPurchase = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(queryPurchase) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchaseList.isNotEmpty()) {
                    Log.d(TAG, "queryPurchase ${purchaseList[0]}")
                    _isSubscribed.postValue(
                        purchaseList[0].purchaseState == Purchase.PurchaseState.PURCHASED
                                && purchaseList[0].isAutoRenewing
                    )
                } else {
                    // An empty list posts false, while a non-OK result leaves the earlier value
                    // untouched.
                    _isSubscribed.postValue(false)
                    Log.d(TAG, "queryPurchases purchaseList is empty")
                }
            } else {
                Log.e(TAG, "billingResult.debugMessage ${billingResult.debugMessage}")
            }
            // These diagnostics run whatever the result code.
            Log.e(TAG, "queryPurchases code ${billingResult.responseCode}")
            if (purchaseList.isNotEmpty()) {
                Log.e(TAG, "queryPurchases purchase state ${purchaseList[0].purchaseState}")
            }
        }
    }

    /**
     * Asks for exactly one SUBS product, whose id comes from a string resource; the answer arrives
     * in onProductDetailsResponse.
     */
    fun queryProductDetails(context: Context) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(context.getString(R.string.subscription_product_id))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            ).build()
        billingClient.queryProductDetailsAsync(params, this)
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        // Only the first entry is kept; a failed or empty response leaves the earlier details in
        // place.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && productDetailsList.isNotEmpty()
        ) {
            Log.d(TAG, "queryProductDetails product: ${productDetailsList[0]}")
            _productDetails.postValue(productDetailsList[0])
        }
    }

    fun launchBillingFlow(activity: Activity) {
        // postValue sets the value later on the main thread, so this does nothing until the
        // details response has been delivered.
        if (_productDetails.value != null) {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(_productDetails.value!!)
                    .setOfferToken(_productDetails.value!!.subscriptionOfferDetails?.get(0)!!.offerToken)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only an OK result with at least one purchase is handled, and only its first purchase is
        // examined; a pending purchase is neither acknowledged nor counted.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && !purchases.isNullOrEmpty()
        ) {
            if (purchases[0].purchaseState == Purchase.PurchaseState.PURCHASED) {
                acknowledgePurchase(purchases[0])
                // Posted at once, before the acknowledgement answers.
                _isSubscribed.postValue(true)
            }
            Log.d(TAG, "purchases update ${purchases[0]}")
        }
        if (purchases.isNullOrEmpty()) {
            Log.d(TAG, "purchases update with zero size")
        }
        Log.d(TAG, "purchases update code ${billingResult.responseCode}")
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // A purchase that is already acknowledged makes no call, so isAcknowledged is not posted
        // for it.
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient
                .acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                        && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    ) {
                        _isAcknowledged.postValue(true)
                        Log.d(TAG, "acknowledgePurchase ok")
                    } else {
                        _isAcknowledged.postValue(false)
                        Log.d(TAG, "acknowledgePurchase err")
                    }
                }
        }
    }

    fun terminateBillingConnection() {
        Log.i(TAG, "Terminating connection")
        billingClient.endConnection()
    }
}
