/*
 * Drives the subscription flow under Robolectric against the billing stub, which offers every
 * product it is asked for and never sells one. Tests start the app through TestApp and feed
 * purchase results straight into the activity's SingleSubscriptionBillingWrapper. They then check
 * the stored IS_SUBSCRIBED flag, the navigation destination, and the mod list's banner and locks.
 */
package furniture.narolska.mods

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import furniture.narolska.mods.TestApp.context
import furniture.narolska.mods.TestApp.idle
import furniture.narolska.mods.billing.SingleSubscriptionBillingWrapper
import furniture.narolska.mods.data.Prefs
import furniture.narolska.mods.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingTest {

    /**
     * A single purchased, auto-renewing purchase that is not yet acknowledged, so the app has to
     * acknowledge it itself.
     */
    private fun purchased() = mutableListOf(Purchase(Purchase.PurchaseState.PURCHASED, true, false, "token"))

    /**
     * The default is true, so a false result shows that false was stored, not that the key is
     * absent.
     */
    private fun isSubscribed() = Prefs.readBoolean(context, Prefs.IS_SUBSCRIBED, true)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun startStoresTheProductAndTheSubscriptionState() {
        TestApp.start()
        assertTrue(MainActivity.initializationReady[0] && MainActivity.initializationReady[1])
        // The billing stub titles each product "Subscription <id>", so this title shows that the
        // app asked for mods_subscription.
        assertEquals("Subscription mods_subscription", Prefs.readString(context, Prefs.SUBSCRIPTION_TITLE))
        assertTrue(Prefs.readString(context, Prefs.SUBSCRIPTION_DESCRIPTION)!!.contains("mods_subscription"))
        assertFalse(isSubscribed())
    }

    @Test
    fun subscriptionScreenShowsTheOfferAndDeclinesWithoutChangingTheState() {
        val activity = startPastSplash()
        assertEquals("Subscription mods_subscription", activity.text(R.id.subscription_title))
        assertEquals(Prefs.readString(context, Prefs.SUBSCRIPTION_DESCRIPTION), activity.text(R.id.subscription_description))
        assertEquals(activity.getString(R.string.subscription_terms), activity.text(R.id.subscription_terms))
        TestApp.waitFor { activity.findViewById<ImageView>(R.id.subscription_logo).drawable != null }
        // The stub's billing flow reports BILLING_UNAVAILABLE, so tapping subscribe leaves both
        // the screen and the stored flag as they were.
        activity.click(R.id.subscribe)
        assertEquals(R.id.subscriptionFragment, activity.destination)
        assertFalse(isSubscribed())
        activity.click(R.id.not_subscribe)
        assertEquals(R.id.modListFragment, activity.destination)
        assertFalse(isSubscribed())
    }

    @Test
    fun aPurchaseIsAcknowledgedStoredAndUnlocksTheList() {
        val activity = startPastSplash()
        val wrapper = activity.singleSubscriptionBillingWrapper
        // The listener is called directly, as the store would after a purchase; the stub answers
        // the acknowledgement it triggers on the main thread, hence idle().
        wrapper.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), purchased())
        idle()
        assertEquals(true, wrapper.isAcknowledged.value)
        assertTrue(isSubscribed())
        assertEquals(R.id.modListFragment, activity.destination)
        // A subscriber gets no banner and no lock on any row.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adView).visibility)
        assertTrue(activity.rows().all { it.lock.visibility == View.INVISIBLE })
    }

    @Test
    fun aFailedPurchaseStoresNothingAndTheScreenStays() {
        val activity = startPastSplash()
        activity.singleSubscriptionBillingWrapper.onPurchasesUpdated(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE), purchased())
        idle()
        assertFalse(isSubscribed())
        assertEquals(R.id.subscriptionFragment, activity.destination)
    }

    @Test
    fun productDetailsOfAFailedQueryAreNotKept() {
        // A wrapper built on its own, outside any activity, and fed the failed response directly.
        val wrapper = SingleSubscriptionBillingWrapper(context)
        wrapper.onProductDetailsResponse(
            BillingResult(BillingResponseCode.BILLING_UNAVAILABLE),
            mutableListOf(ProductDetails("title", "description", null))
        )
        idle()
        assertNull(wrapper.productDetails.value)
    }

    @Test
    fun destroyingTheActivityEndsTheBillingConnection() {
        val controller = TestApp.start()
        val wrapper = controller.get().singleSubscriptionBillingWrapper
        controller.destroy()
        // After destroy the stub's connection flag is false, so an acknowledgement gets
        // SERVICE_DISCONNECTED and the purchase must stay unacknowledged.
        wrapper.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), purchased())
        idle()
        assertEquals(false, wrapper.isAcknowledged.value)
    }
}
