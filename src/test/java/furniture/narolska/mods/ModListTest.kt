/*
 * Tests the mod list, the mod screen and downloads under Robolectric, comparing rows with mods
 * parsed from the raw data resource. Images and files come from a local host on port 8765 and
 * arrive on other threads, so checks poll with waitFor. Downloads go through Robolectric's content
 * resolver: downloadOf routes the first MediaStore insert to an in-memory stream, and assertSaved
 * compares it byte for byte with the host's file.
 */
package furniture.narolska.mods

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import furniture.narolska.mods.TestApp.context
import furniture.narolska.mods.TestApp.idle
import furniture.narolska.mods.TestApp.waitFor
import furniture.narolska.mods.data.DownloadManager
import furniture.narolska.mods.data.Mod
import furniture.narolska.mods.data.Prefs
import furniture.narolska.mods.data.toModList
import furniture.narolska.mods.ui.activity.MainActivity
import furniture.narolska.mods.ui.recyclerview.ModsAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModListTest {

    /**
     * The same raw resource parsed with toModList, so index i is expected to match row i on
     * screen.
     */
    private val mods = context.resources.openRawResource(R.raw.data).readBytes().toString(Charsets.UTF_8).toModList()

    private fun MainActivity.openMod(index: Int) {
        rows()[index].root.performClick()
        idle()
    }

    /** Where the download of the mod at [index] is written, and the bytes that the host serves. */
    private fun downloadOf(index: Int): Pair<ByteArrayOutputStream, ByteArray> {
        val out = ByteArrayOutputStream()
        // The next MediaStore insert gets id 1, so its Uri is the Downloads content Uri plus "/1",
        // the Uri under which the stream is registered below.
        shadowOf(context.contentResolver).setNextDatabaseIdForInserts(1)
        shadowOf(context.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), out)
        // The expected bytes are read from the host's folder by the last path segment of the mod's
        // download URL; for example, a URL ending in /files/a.zip reads
        // stubs/mods-host/files/a.zip.
        return out to File("stubs/mods-host/files/" + mods[index].download.substringAfterLast('/')).readBytes()
    }

    private fun assertSaved(download: Pair<ByteArrayOutputStream, ByteArray>, name: String) {
        waitFor { download.first.size() == download.second.size }
        assertArrayEquals(download.second, download.first.toByteArray())
        val values = shadowOf(context.contentResolver).insertStatements.last().contentValues
        assertEquals(name, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Download/Mods", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("File saved in Downloads folder", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun listShowsEveryModAndLocksEveryThirdWithTheBanner() {
        val activity = startOnList()
        assertEquals("Furniture mods", activity.actionBarTitle)
        val rows = activity.rows()
        assertEquals(6, rows.size)
        waitFor { rows.all { it.image.drawable != null } }
        rows.forEachIndexed { i, row ->
            assertEquals(mods[i].title, row.title.text.toString())
            // A row is locked when its index leaves 2 on division by 3; with six rows, that is
            // rows 2 and 5.
            assertEquals(if (i % 3 == 2) View.VISIBLE else View.INVISIBLE, row.lock.visibility)
        }
        assertEquals("Ad", activity.findViewById<TextView>(R.id.adView).text.toString())
    }

    @Test
    fun anOpenModOpensWithTheInterstitialAndUpAndBackReturn() {
        val activity = startOnList()
        // Counted before the click because the splash ad has already shown a toast; opening the
        // mod adds exactly one, the interstitial's.
        val toasts = ShadowToast.shownToastCount()
        activity.openMod(0)
        assertEquals(R.id.modFragment, activity.destination)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(mods[0].title, activity.actionBarTitle)
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(mods[0].text, activity.findViewById<TextView>(R.id.text).text.toString())
        waitFor { activity.findViewById<ImageView>(R.id.image).drawable != null }
        activity.onSupportNavigateUp()
        idle()
        assertEquals(R.id.modListFragment, activity.destination)
        activity.openMod(1)
        activity.onBackPressed()
        idle()
        assertEquals(R.id.modListFragment, activity.destination)
    }

    /** A quick scroll binds a row again before its image arrives. */
    @Test
    fun aRowBoundToAnotherModShowsNoImageOfTheModBefore() {
        val activity = startOnList()
        val list = activity.findViewById<RecyclerView>(R.id.mods_recycler_view)
        // The second mod's image URL does not exist on the host, so its load never sets a
        // drawable.
        val adapter = ModsAdapter(listOf(mods[0], Mod("Missing", "http://localhost:8765/images/missing.png", "", "")))
        val row = adapter.createViewHolder(list, 0)
        val other = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(row, 0)
        adapter.bindViewHolder(other, 0)
        // row is rebound to the missing-image mod while mod 0's image may still be loading for it.
        adapter.bindViewHolder(row, 1)
        waitFor { other.binding.image.drawable != null }
        // other receives mod 0's image; row must not, even though it asked for that image first.
        assertNull(row.binding.image.drawable)
    }

    @Test
    fun modsReadWithoutTheFlagAreOpen() {
        // The data resource has no open flag, and mods read without it count as open, so the locks
        // on screen come from position alone.
        assertTrue(mods.all { it.isOpen })
    }

    @Test
    fun aLockedModOpensTheSubscription() {
        val activity = startOnList()
        // Row 2 is locked, so tapping it leads to the subscription screen instead of the mod.
        activity.openMod(2)
        assertEquals(R.id.subscriptionFragment, activity.destination)
    }

    @Test
    fun aModScreenWithoutAModStaysEmpty() {
        val activity = startOnList()
        activity.navController.navigate(R.id.modFragment)
        idle()
        assertEquals("", activity.findViewById<TextView>(R.id.text).text.toString())
        activity.click(R.id.download)
        // With no mod, download does nothing and the screen stays.
        assertEquals(R.id.modFragment, activity.destination)
    }

    @Test
    fun theFirstLaunchAsksForStorageOnce() {
        val activity = startOnList()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        // The default is true, so false shows that the first launch was recorded.
        assertEquals(false, Prefs.readBoolean(context, Prefs.IS_FIRST_LAUNCH, true))
        activity.openMod(2)
        activity.click(R.id.not_subscribe)
        // Returning to the list after the subscription screen asks for nothing new: the last
        // request is still the same object.
        assertSame(request, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun downloadSavesTheFileWhenStorageIsGranted() {
        // Granted before start, so the download writes at once without asking.
        TestApp.grantStorage()
        val activity = startOnList()
        val download = downloadOf(0)
        activity.openMod(0)
        activity.click(R.id.download)
        assertSaved(download, "kitchen.zip")
    }

    @Test
    fun downloadAsksForStorageThenSavesOnceGranted() {
        val activity = startOnList()
        val download = downloadOf(1)
        activity.openMod(1)
        val asked = shadowOf(activity).lastRequestedPermission
        activity.click(R.id.download)
        val request = shadowOf(activity).lastRequestedPermission
        // Without the grant, download asks again, and the request differs from the first-launch
        // one.
        assertNotSame(asked, request)
        TestApp.grantStorage()
        // Answers that request as granted, which lets the app go on with the download.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertSaved(download, "living-room.zip")
    }

    @Test
    fun aDownloadThatCannotBeReadWritesNothing() {
        val download = downloadOf(0)
        // The host has no such file, so nothing reaches the registered stream.
        DownloadManager.saveFileUsingMediaStore(context, "http://localhost:8765/files/missing.zip", "missing.zip")
        assertEquals(0, download.first.size())
    }
}
