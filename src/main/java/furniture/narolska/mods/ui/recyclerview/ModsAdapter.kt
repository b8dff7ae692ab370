/*
 * Shows a fixed list of Mod items as cards with an image, a title and a lock icon. A tap opens
 * either the mod's detail screen or the subscription screen. Each holder keeps its current Glide
 * target, so rebinding cancels the previous load before starting the next one. A loaded bitmap
 * sets the image view's constraint dimension ratio, so each card follows its image's aspect ratio.
 * The adapter only reads the list it was given.
 */
package furniture.narolska.mods.ui.recyclerview

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import furniture.narolska.mods.R
import furniture.narolska.mods.data.Mod
import furniture.narolska.mods.data.toJsonString
import furniture.narolska.mods.databinding.ItemModBinding
import furniture.narolska.mods.ui.fragment.ModFragment

class ModsAdapter(private val mods: List<Mod>) : RecyclerView.Adapter<ModsAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VH(
        binding = ItemModBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(position)

    override fun getItemCount() = mods.size

    inner class VH(val binding: ItemModBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The last target this holder passed to Glide; it is null before the first bind, and
         * clearing a null target does nothing.
         */
        private var target: CustomTarget<Bitmap>? = null

        fun bind(position: Int) {
            val mod = mods[position]
            // The request for the mod bound before must not reach this view.
            Glide.with(binding.root).clear(target)
            // Images are requested over plain HTTP.
            target = Glide
                .with(binding.root)
                .asBitmap()
                .load(mod.image.replace("https", "http"))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val layoutParams = binding.image.layoutParams as ConstraintLayout.LayoutParams
                        // The ratio string is width before height, so an 800 by 600 bitmap gives
                        // "800:600". The layout params object is changed in place before the
                        // bitmap is set.
                        layoutParams.dimensionRatio = "${resource.width}:${resource.height}"
                        binding.image.setImageBitmap(resource)
                    }

                    // On clear the view lets the bitmap go, as Glide may reuse it.
                    override fun onLoadCleared(placeholder: Drawable?) = binding.image.setImageDrawable(placeholder)
                })
            // The title, click listener and lock are set at once, while the image may still be
            // loading.
            binding.title.text = mod.title
            binding.root.setOnClickListener {
                // Open mods pass themselves as a JSON string under ModFragment.MOD_KEY. Locked mods
                // lead to the subscription screen instead.
                if (mod.isOpen) {
                    val bundle = Bundle().apply { putString(ModFragment.MOD_KEY, mod.toJsonString()) }
                    Navigation.findNavController(binding.root).navigate(R.id.modFragment, bundle)
                } else {
                    Navigation.findNavController(binding.root).navigate(R.id.subscriptionFragment)
                }
            }
            // isInvisible keeps the lock's space in the layout for open mods instead of removing
            // it.
            binding.lock.isInvisible = mod.isOpen
        }
    }
}
