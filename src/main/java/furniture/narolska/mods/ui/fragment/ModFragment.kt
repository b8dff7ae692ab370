/*
 * Shows one mod whose data arrives as a string argument and is parsed into a Mod, then fills the
 * action bar title, the image and the text from it and wires the download button. The image is
 * loaded with Glide as a bitmap so the view's ratio can follow the picture. Downloading goes
 * through PermissionManager: the fragment puts its save action in the shared onGranted slot,
 * registers a launcher, and asks for a permission check on each click; the slot is emptied when
 * the view is destroyed.
 */
package furniture.narolska.mods.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import furniture.narolska.mods.data.DownloadManager
import furniture.narolska.mods.data.Mod
import furniture.narolska.mods.data.PermissionManager
import furniture.narolska.mods.data.toMod
import furniture.narolska.mods.databinding.FragmentModBinding

class ModFragment : Fragment() {

    companion object {
        const val MOD_KEY = "MOD_KEY"
    }

    private lateinit var binding: FragmentModBinding
    private var mod: Mod? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument leaves mod null, so the title, text, image and download callback are
        // all skipped or empty.
        mod = arguments?.getString(MOD_KEY)?.toMod()
        mod?.let { (requireActivity() as AppCompatActivity).supportActionBar?.title = it.title }
        binding = FragmentModBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide.with(binding.root).asBitmap()
            .load(mod?.image)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // Keep the image view's aspect ratio equal to the loaded bitmap
                    val params = binding.image.layoutParams as ConstraintLayout.LayoutParams
                    // A 1280×720 bitmap gives the ratio "1280:720", so the view's shape matches
                    // the picture.
                    params.dimensionRatio = "${resource.width}:${resource.height}"
                    binding.image.setImageBitmap(resource)
                }

                // Nothing is released here; the bitmap already set on the image view stays.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        binding.text.text = mod?.text

        mod?.let { mod ->
            PermissionManager.onGranted = Runnable {
                val url = mod.download
                // For ".../files/chair.zip" this gives "chair.zip"; with no slash, lastIndexOf
                // returns -1 and the whole string is used.
                val fileName = mod.download.substring(mod.download.lastIndexOf("/") + 1)
                DownloadManager.saveFile(requireContext(), url, fileName)
                Toast.makeText(context, "File saved in Downloads folder", Toast.LENGTH_SHORT).show()
            }
        }

        PermissionManager.registerLauncher(this)
        // The click only starts the check; the file is saved by the onGranted callback set above.
        binding.download.setOnClickListener {
            PermissionManager.checkPermissions(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the slot keeps the callback from holding this fragment's mod and calling
        // requireContext once the view is gone.
        PermissionManager.onGranted = null
    }
}
