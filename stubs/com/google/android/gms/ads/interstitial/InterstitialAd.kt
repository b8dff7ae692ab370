// Stand-in for the interstitial ad of Google Mobile Ads: see ../Ads.kt.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

class InterstitialAd private constructor() : FullScreenAd() {
    companion object {
        /**
         * Ignores the context, ad unit ID and request, which the real SDK uses to fetch the ad.
         */
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            loadCallback: InterstitialAdLoadCallback
        ) = FullScreenAd.load(InterstitialAd(), loadCallback)
    }
}
