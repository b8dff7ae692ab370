/*
 * Hosts the navigation graph and wires up subscription billing and ads. On creation it opens a
 * billing connection. Once connected, it saves the product details and the subscription status to
 * Prefs and marks slots in a shared readiness array. Two destination listeners set the action bar
 * title and up button, and load or show interstitial ads. The billing connection ends in
 * onDestroy.
 */
package furniture.narolska.mods.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import furniture.narolska.mods.R
import furniture.narolska.mods.admob.AppOpenAdManager
import furniture.narolska.mods.admob.InterstitialAdManager
import furniture.narolska.mods.billing.SingleSubscriptionBillingWrapper
import furniture.narolska.mods.data.Prefs

class MainActivity : AppCompatActivity() {

	companion object {
		/**
		 * These flags live in the companion, so they survive activity recreation within the
		 * process. Slot 0 is set after product details are saved and slot 1 after subscription
		 * status; slot 2 is not set here.
		 */
		val initializationReady = arrayOf(false, false, false)
	}

	lateinit var navController: NavController
	lateinit var singleSubscriptionBillingWrapper: SingleSubscriptionBillingWrapper

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
		supportActionBar?.setBackgroundDrawable(
			ResourcesCompat.getDrawable(
				resources,
				R.color.action_bar,
				theme
			)
		)
		// Google billing
		singleSubscriptionBillingWrapper = SingleSubscriptionBillingWrapper(this)
		singleSubscriptionBillingWrapper.startBillingConnection(this)
		// The details and subscription observers are added inside this callback, so each true
		// emission registers another pair.
		singleSubscriptionBillingWrapper.billingConnectionState.observe(this) { isConnected ->
			if (isConnected) {
				singleSubscriptionBillingWrapper.productDetails.observe(this) { details ->
					Prefs.write(
						context = this,
						key = Prefs.SUBSCRIPTION_TITLE,
						value = details.title
					)
					Prefs.write(
						context = this,
						key = Prefs.SUBSCRIPTION_DESCRIPTION,
						value = details.description
					)
					// Set right after the writes are queued asynchronously through the default
					// apply, so the values may not yet be on disk.
					initializationReady[0] = true
				}
				singleSubscriptionBillingWrapper.isSubscribed.observe(this) { isSubscribed ->
					Prefs.write(
						context = this,
						key = Prefs.IS_SUBSCRIBED,
						value = isSubscribed
					)
					initializationReady[1] = true
				}
			}
		}

		val navHostFragment =
			supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
		navController = navHostFragment.navController

		// Update action bar title and back button
		navController.addOnDestinationChangedListener { _, destination, _ ->
			when (destination.id) {
				R.id.modFragment -> supportActionBar?.setDisplayHomeAsUpEnabled(true)

				R.id.privacyPolicyFragment -> {
					supportActionBar?.title = getString(R.string.privacy_policy_action_bar)
					supportActionBar?.setDisplayHomeAsUpEnabled(true)
				}

				R.id.modListFragment -> {
					supportActionBar?.title = getString(R.string.mod_list_action_bar)
					supportActionBar?.setDisplayHomeAsUpEnabled(false)
				}

				R.id.startFragment -> supportActionBar?.title = getString(R.string.app_name)

				R.id.subscriptionFragment -> {
					supportActionBar?.title = getString(R.string.subscription_action_bar)
					supportActionBar?.setDisplayHomeAsUpEnabled(false)
				}
			}
		}

		// AdMob
		AppOpenAdManager.loadAd(this)
		// Entering the mod list loads an interstitial, so one is ready to show when a mod is
		// opened.
		navController.addOnDestinationChangedListener { _, destination, _ ->
			when (destination.id) {
				R.id.modFragment -> InterstitialAdManager.showInterstitialAd(this)
				R.id.modListFragment -> InterstitialAdManager.loadInterstitialAd(this)
			}
		}
	}

	override fun onDestroy() {
		// Billing is torn down before the superclass finishes destroying the activity.
		singleSubscriptionBillingWrapper.terminateBillingConnection()
		super.onDestroy()
	}

	override fun onSupportNavigateUp(): Boolean {
		// The toolbar up button takes the same path as the system back button.
		onBackPressedDispatcher.onBackPressed()
		return true
	}

	override fun onBackPressed() {
		// super is not called, so back pops only from the mod and privacy policy screens and does
		// nothing elsewhere.
		when (navController.currentDestination?.id) {
			R.id.modFragment -> {
				navController.popBackStack()
			}

			R.id.privacyPolicyFragment -> navController.popBackStack()
		}
	}
}
