/*
 * Shows a subscription offer whose texts come from Prefs and whose logo is an animated GIF, and
 * starts the purchase through the host activity's billing wrapper. The host must be MainActivity,
 * since every access to the wrapper casts requireActivity() to it. From onCreateView to
 * onDestroyView the view observes the wrapper's isSubscribed LiveData. The purchase result is
 * never read from the click itself; it only arrives through that observer. The companion flag
 * marks the time between tapping subscribe and the next resume.
 */
package furniture.narolska.mods.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import furniture.narolska.mods.R
import furniture.narolska.mods.data.Prefs
import furniture.narolska.mods.databinding.FragmentSubscriptionBinding
import furniture.narolska.mods.ui.activity.MainActivity

class SubscriptionFragment : Fragment() {

    private lateinit var binding: FragmentSubscriptionBinding
    /**
     * One field instance, so onDestroyView removes exactly the observer that was registered. Each
     * value is saved under Prefs.IS_SUBSCRIBED, and a true value pops this screen.
     */
    private val isSubscribedObserver = Observer<Boolean> {
        Prefs.write(requireContext(), Prefs.IS_SUBSCRIBED, it)
        if (it) Navigation.findNavController(requireView()).popBackStack()
    }

    override fun onResume() {
        super.onResume()
        // Any resume clears the flag, including a return from whatever launchBillingFlow puts on
        // top of this screen.
        isSubscriptionLaunched = false
    }

    /**
     * The same observer instance that onCreateView registered is removed here, before super.
     */
    override fun onDestroyView() {
        (requireActivity() as MainActivity)
            .singleSubscriptionBillingWrapper
            .isSubscribed.removeObserver(isSubscribedObserver)
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer is bound to viewLifecycleOwner, so LiveData sends it values only while the
        // view is started and hands over the current value on start, which pops the screen at once
        // if that value is true.
        binding = FragmentSubscriptionBinding.inflate(layoutInflater, container, false)
        (requireActivity() as MainActivity)
            .singleSubscriptionBillingWrapper
            .isSubscribed.observe(viewLifecycleOwner, isSubscribedObserver)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each of the three texts is read from Prefs under its own key, with a bundled string
        // resource passed as the default.
        binding.subscriptionTitle.text = Prefs.readString(
            requireContext(),
            Prefs.SUBSCRIPTION_TITLE,
            requireContext().getString(R.string.subscription_title_placeholder)
        )
        binding.subscriptionTerms.text = Prefs.readString(
            requireContext(),
            Prefs.SUBSCRIPTION_TERMS,
            requireContext().getString(R.string.subscription_terms)
        )
        binding.subscriptionDescription.text = Prefs.readString(
            requireContext(),
            Prefs.SUBSCRIPTION_DESCRIPTION,
            requireContext().getString(R.string.subscription_description_placeholder)
        )
        // asGif makes Glide decode the raw drawable as an animated GIF, with the request tied to
        // the fragment's context.
        Glide
            .with(requireContext())
            .asGif()
            .load(R.drawable.run)
            .into(binding.subscriptionLogo)
        binding.privacyPolicy.setOnClickListener {
            Navigation.findNavController(requireView()).navigate(R.id.privacyPolicyFragment)
        }
        // Declining only pops back; nothing is written to Prefs.
        binding.notSubscribe.setOnClickListener {
            Navigation.findNavController(requireView()).popBackStack()
        }
        binding.subscribe.setOnClickListener {
            (requireActivity() as MainActivity)
                .singleSubscriptionBillingWrapper
                .launchBillingFlow(requireActivity())
            // Set only after launchBillingFlow has returned, and cleared again by onResume.
            isSubscriptionLaunched = true
        }
    }

    companion object {
        // Set while the billing flow is open; cleared when the fragment resumes.
        var isSubscriptionLaunched = false
    }
}
