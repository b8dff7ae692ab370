/*
 * Shows the mod list. It reads a subscription flag from Prefs, sends unsubscribed users to the
 * subscription screen, and then either loads a banner ad or hides it. The list is built from a
 * bundled JSON resource, and each mod's isOpen is set from the flag and its position. On the first
 * launch only, it also registers the permission launcher and asks for permissions.
 */
package furniture.narolska.mods.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest

import furniture.narolska.mods.R
import furniture.narolska.mods.data.PermissionManager
import furniture.narolska.mods.data.Prefs
import furniture.narolska.mods.data.toModList
import furniture.narolska.mods.databinding.FragmentModListBinding
import furniture.narolska.mods.ui.activity.MainActivity
import furniture.narolska.mods.ui.recyclerview.ModsAdapter

class ModListFragment : Fragment() {

    private lateinit var binding: FragmentModListBinding
    private var isSubscribed = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is read here so the redirect happens before any view is built.
        isSubscribed = Prefs.readBoolean(requireContext(), Prefs.IS_SUBSCRIBED, false)
        if (!isSubscribed)
            (requireActivity() as MainActivity).navController.navigate(R.id.subscriptionFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentModListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requestPermissionsOnFirstLaunch()

        // The flag is read again so that a value written to Prefs since onAttach decides the ads
        // and the locks.
        isSubscribed = Prefs.readBoolean(requireContext(), Prefs.IS_SUBSCRIBED, false)
        setupAdView()
        setupModsRecyclerView()
    }

    private fun setupModsRecyclerView() {
        // The whole raw resource is read as bytes and decoded as UTF-8; use closes the stream even
        // if reading fails.
        val jsonString = resources.openRawResource(R.raw.data).use { it.readBytes() }.toString(Charsets.UTF_8)
        // Without a subscription every third mod is locked
        val modList = jsonString.toModList().onEachIndexed { i, mod ->
            mod.isOpen = isSubscribed || i % 3 < 2
        }
        // With the rule above, indices 0 and 1 are open, 2 is locked, 3 and 4 are open, and 5 is
        // locked; the adapter gets these objects with isOpen already set.
        val rvAdapter = ModsAdapter(modList)
        binding.modsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = rvAdapter
        }
    }

    private fun setupAdView() {
        if (!isSubscribed) {
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
        } else {
            // GONE also removes the banner's space from the layout.
            binding.adView.visibility = View.GONE
        }
    }

    private fun requestPermissionsOnFirstLaunch() {
        val context = requireContext()
        // The default is true, so a missing key counts as the first launch. The flag is stored as
        // false before asking, so the request is made once even if it is denied.
        if (Prefs.readBoolean(context, Prefs.IS_FIRST_LAUNCH, true)) {
            Prefs.write(requireContext(), Prefs.IS_FIRST_LAUNCH, false)
            // The launcher is registered before checkPermissions, which uses it.
            PermissionManager.registerLauncher(this)
            PermissionManager.checkPermissions(this)
        }
    }
}
