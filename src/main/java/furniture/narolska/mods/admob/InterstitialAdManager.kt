package furniture.narolska.mods.admob

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import furniture.narolska.mods.R

/**
 * Loads an interstitial ad when the mod list is entered and shows it when a mod is opened. An ad is
 * shown only once, so the next visit to the list loads another.
 */
object InterstitialAdManager {

    private var interstitialAd: InterstitialAd? = null

    fun loadInterstitialAd(activity: Activity) {
        InterstitialAd.load(
            activity,
            activity.getString(R.string.inter_ads_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }
            }
        )
    }

    fun showInterstitialAd(activity: Activity) {
        interstitialAd?.show(activity)
        interstitialAd = null
    }
}
