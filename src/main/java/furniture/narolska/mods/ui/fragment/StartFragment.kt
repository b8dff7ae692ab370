/*
 * Splash screen. A Runnable on a main-thread Handler runs every 10 ms: it fills the progress bar
 * to 100 and then polls three readiness flags in MainActivity. When all three flags are true, it
 * shows the app-open ad and moves to the mod list once the ad is done. If the flags are not all
 * true by the time the timer reaches 4000, it moves on without the ad. The loop is posted in
 * onStart and removed in onStop.
 */
package furniture.narolska.mods.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import furniture.narolska.mods.R
import furniture.narolska.mods.admob.AppOpenAdManager
import furniture.narolska.mods.databinding.FragmentStartBinding
import furniture.narolska.mods.ui.activity.MainActivity

class StartFragment : Fragment() {

    lateinit var binding: FragmentStartBinding
    /**
     * This is a field, so after a stop and start the bar resumes from where it was instead of from
     * zero.
     */
    var progress = 0
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var loading: Runnable

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is local but captured by the Runnable, so it keeps counting across restarts of the
        // loop.
        var loadingTimer = 0
        // Fill the progress bar, then wait up to 4 seconds for initialization before moving on
        loading = object : Runnable {
            override fun run() {
                // It counts nominal milliseconds, 10 per run. After 100 runs the bar is full and
                // the timer is at 1000, so about 300 more polls fit before 4000. Real time is
                // longer, because postDelayed waits at least the given delay.
                loadingTimer += 10
                if (progress < 100) {
                    progress++
                    binding.progress.progress = progress
                    handler.postDelayed(this, 10)
                } else {
                    if (!MainActivity.initializationReady[0]
                        || !MainActivity.initializationReady[1]
                        || !MainActivity.initializationReady[2]) {
                        if (loadingTimer < 4000) {
                            handler.postDelayed(this, 10)
                        } else {
                            // The timeout path skips the ad and goes straight to the list.
                            Navigation.findNavController(requireView()).navigate(R.id.modListFragment)
                        }
                    } else {
                        // Navigation waits for the completion callback, so the list opens only
                        // after the ad step finishes.
                        AppOpenAdManager.showAdIfAvailable(
                            requireActivity(),
                            object : AppOpenAdManager.OnShowAdCompleteListener {
                                override fun onShowAdComplete() {
                                    Navigation.findNavController(requireView()).navigate(R.id.modListFragment)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Posting here rather than in onViewCreated restarts the loop each time the fragment
        // starts again, with progress and the timer keeping their values.
        handler.postDelayed(loading, 10)
    }

    // The loop waits while the splash is stopped: navigation is ignored then, and the view may go.
    override fun onStop() {
        handler.removeCallbacks(loading)
        super.onStop()
    }
}
