/*
 * Keeps one permission launcher and one grant callback for writing to external storage.
 * registerLauncher must run for a fragment before checkPermissions, or the request is skipped.
 * onGranted runs when the permission is already held or when the user grants it.
 */
package furniture.narolska.mods.data

import android.Manifest
import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionManager {

    /**
     * Each registerLauncher call replaces the stored launcher, so only the latest fragment's
     * launcher is used.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null

    var onGranted: Runnable? = null

    fun checkPermissions(fragment: Fragment) {
        when {
            ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                onGranted?.run()
            }

            else -> {
                requestPermissionLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    fun registerLauncher(fragment: Fragment) {
        requestPermissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                onGranted?.run()
            }
        }
    }
}
