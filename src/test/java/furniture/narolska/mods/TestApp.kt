package furniture.narolska.mods

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import furniture.narolska.mods.databinding.ItemModBinding
import furniture.narolska.mods.ui.activity.MainActivity
import furniture.narolska.mods.ui.recyclerview.ModsAdapter
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the app as its launcher does and lets time pass on its main thread. */
object TestApp {
    val context get() = RuntimeEnvironment.getApplication()

    fun start(): ActivityController<MainActivity> {
        MainActivity.initializationReady.fill(false)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<MainActivity>
        return Robolectric.buildActivity(launcher, intent).setup()
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main thread until the condition holds, while other threads work. */
    fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    fun grantStorage() = shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/** The splash is over and a non-subscriber has been sent to the subscription screen. */
fun startPastSplash(): MainActivity = TestApp.start().get().also { TestApp.idle(1500) }

/** A non-subscriber past the splash who declined the subscription, back on the list. */
fun startOnList(): MainActivity = startPastSplash().also { it.click(R.id.not_subscribe) }

val MainActivity.destination get() = navController.currentDestination?.id

val MainActivity.actionBarTitle get() = supportActionBar?.title.toString()

/** The rows of the mod list, all on screen. */
fun MainActivity.rows(): List<ItemModBinding> {
    val list = findViewById<RecyclerView>(R.id.mods_recycler_view)
    return (0 until list.adapter!!.itemCount).map {
        (list.findViewHolderForAdapterPosition(it) as ModsAdapter.VH).binding
    }
}

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    TestApp.idle()
}
