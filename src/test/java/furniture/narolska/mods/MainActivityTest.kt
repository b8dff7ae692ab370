/*
 * Checks MainActivity's start under Robolectric, advancing the main looper by set amounts with
 * TestApp.idle and reading the destination and action bar title. The ad stub answers loads and
 * dismissals on the main thread, so every timing here is main-thread time.
 */
package furniture.narolska.mods

import android.widget.TextView
import furniture.narolska.mods.TestApp.idle
import furniture.narolska.mods.admob.AppOpenAdManager
import furniture.narolska.mods.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The README's start command runs this test alone. */
    @Test
    fun startsFromTheLauncherAndLeavesTheSplash() {
        val activity = TestApp.start().get()
        assertEquals(R.id.startFragment, activity.destination)
        assertEquals("Furniture Mods", activity.actionBarTitle)
        // By 1500 ms the splash is over; the next test shows that it ends between 900 and 1200 ms.
        idle(1500)
        val screen = activity.resources.getResourceEntryName(activity.destination!!)
        println("Screen after the splash: $screen, action bar: ${activity.actionBarTitle}")
        assertEquals(R.id.subscriptionFragment, activity.destination)
        assertEquals("Subscription", activity.actionBarTitle)
    }

    @Test
    fun splashShowsTheAppOpenAdThenOpensTheList() {
        val activity = TestApp.start().get()
        // start() cleared every flag before setup, so all true means that each startup load
        // answered during setup.
        assertTrue(MainActivity.initializationReady.all { it })
        idle(900)
        assertEquals(R.id.startFragment, activity.destination)
        idle(300)
        assertEquals("Full-screen ad", ShadowToast.getTextOfLatestToast())
        // The list is the entry below the current one, so the splash went to the list and a
        // non-subscriber got the subscription screen on top of it.
        assertEquals(R.id.modListFragment, activity.navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun splashOpensTheListWithoutTheAdWhenAFlagStaysFalse() {
        val activity = TestApp.start().get()
        // Clearing the ad's flag after start makes the splash act as if no ad loaded: it still
        // ends between 3500 and 4500 ms, with no ad toast.
        MainActivity.initializationReady[2] = false
        idle(3500)
        assertEquals(R.id.startFragment, activity.destination)
        idle(1000)
        assertEquals(R.id.subscriptionFragment, activity.destination)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    /** Home, then back to the app; then a close during the splash. */
    @Test
    fun leavingDuringTheSplashPausesItUntilTheUserIsBack() {
        val home = TestApp.start()
        idle(500)
        // 5000 ms pass while the app is stopped; after it resumes, 1500 ms must still be enough to
        // reach the subscription screen.
        home.pause().stop()
        idle(5000)
        home.start().resume()
        idle(1500)
        assertEquals(R.id.subscriptionFragment, home.get().destination)
        // A second launch is destroyed mid-splash, and the idle after it must run without a crash.
        TestApp.start().also { idle(500) }.pause().stop().destroy()
        idle(5000)
    }

    @Test
    fun withNoAdLoadedTheShowCompletesAtOnce() {
        val activity = startPastSplash()
        var completed = false
        // The splash already showed the loaded ad and cleared it, so the listener runs before this
        // call returns.
        AppOpenAdManager.showAdIfAvailable(activity, object : AppOpenAdManager.OnShowAdCompleteListener {
            override fun onShowAdComplete() {
                completed = true
            }
        })
        assertTrue(completed)
    }

    @Test
    fun privacyPolicyOpensFromTheSubscriptionAndUpAndBackReturn() {
        val activity = startPastSplash()
        activity.click(R.id.privacy_policy)
        assertEquals(R.id.privacyPolicyFragment, activity.destination)
        assertEquals("Privacy policy", activity.actionBarTitle)
        assertTrue(activity.findViewById<TextView>(R.id.privacy_policy).text.startsWith("This app"))
        activity.onSupportNavigateUp()
        idle()
        assertEquals(R.id.subscriptionFragment, activity.destination)
        activity.click(R.id.privacy_policy)
        activity.onBackPressed()
        idle()
        assertEquals(R.id.subscriptionFragment, activity.destination)
        // Back pops only the mod and privacy screens
        activity.onBackPressed()
        idle()
        assertEquals(R.id.subscriptionFragment, activity.destination)
        assertFalse(activity.isFinishing)
    }
}
