/*
 * Downloads a URL's content into the public Download/Mods folder on a background thread. saveFile
 * picks the MediaStore route on Android Q and later, which writes through a content URI. Older
 * versions take the direct file route under public external storage. Failures are only logged, and
 * the caller gets no result or callback.
 */
package furniture.narolska.mods.data

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.annotation.RequiresApi

import java.io.File
import java.io.FileOutputStream
import java.net.URL

import kotlin.concurrent.thread

object DownloadManager {

    fun saveFile(context: Context, url: String, fileName: String) {
        // Returns immediately. Each call runs on its own new thread, so calls that use the same
        // name are not coordinated.
        thread {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveFileUsingMediaStore(context, url, fileName)
            } else saveFileToExternalStorage(url, fileName)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveFileUsingMediaStore(context: Context, url: String, fileName: String) {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            // Environment.DIRECTORY_DOWNLOADS is "Download", so a fileName of "a.zip" is placed at
            // Download/Mods/a.zip.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/Mods")
        }
        val contentResolver = context.contentResolver
        // If insert returns null, nothing is downloaded.
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        uri?.let {
            try {
                URL(url).openStream().use { input ->
                    contentResolver.openOutputStream(it).use { output ->
                        input.copyTo(output!!)
                    }
                }
            } catch (e: Exception) {
                Log.d("DownloadManager", "DownloadManager exception $e")
                // Deletes the entry created by insert, so a failed download or write leaves no
                // empty item behind.
                contentResolver.delete(it, null, null)
            }
        }
    }

    private fun saveFileToExternalStorage(url: String, fileName: String) {
        // This pre-Q route writes straight to shared storage, which depends on the
        // WRITE_EXTERNAL_STORAGE permission that PermissionManager requests.
        val directory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS + "/Mods"
        )
        // If the folder can't be created, the download is skipped without retrying.
        if (!checkDirectoryExistence(directory)) return
        val file = File(directory, fileName)
        try {
            URL(url).openStream().use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Exception) {
            // Unlike the MediaStore route, a partly written file is left in place here.
            Log.d("DownloadManager", "DownloadManager exception $e")
        }
    }

    private fun checkDirectoryExistence(directory: File): Boolean {
        // Returns true if the folder already exists or mkdirs creates it along with any missing
        // parents.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.d(
                    "DownloadManager",
                    "DownloadManager error: can't create directory ${directory.absolutePath}"
                )
                return false
            }
        }
        return true
    }

    private fun getMimeType(url: String): String? {
        // Returns null when the URL has no extension or when the extension is unknown.
        val extension: String? = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else return null
    }
}
