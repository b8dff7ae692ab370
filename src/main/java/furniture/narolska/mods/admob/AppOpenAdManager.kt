package furniture.narolska.mods.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

import furniture.narolska.mods.R
import furniture.narolska.mods.ui.activity.MainActivity

/**
 * Loads the app-open ad when the app starts and shows it once the splash is done. A loaded ad sets
 * MainActivity.initializationReady[2].
 */
object AppOpenAdManager {

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    private var appOpenAd: AppOpenAd? = null

    fun loadAd(context: Context) {
        AppOpenAd.load(
            context,
            context.getString(R.string.app_open_ads_id),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    MainActivity.initializationReady[2] = true
                }
            }
        )
    }

    /**
     * Shows the loaded ad and calls the listener once it is dismissed or fails to show. With no ad
     * the listener is called at once. An ad is shown only once.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        val ad = appOpenAd ?: return onShowAdCompleteListener.onShowAdComplete()
        appOpenAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onShowAdCompleteListener.onShowAdComplete()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onShowAdCompleteListener.onShowAdComplete()
            }
        }
        ad.show(activity)
    }
}
