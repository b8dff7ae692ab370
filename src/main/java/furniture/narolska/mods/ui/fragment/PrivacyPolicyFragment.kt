/*
 * Inflates the privacy policy layout and shows it as it is; no code here reads or changes its
 * views.
 */
package furniture.narolska.mods.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import furniture.narolska.mods.databinding.FragmentPrivacyPolicyBinding

class PrivacyPolicyFragment : Fragment() {

    private lateinit var binding: FragmentPrivacyPolicyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field but is used only to return the root view.
        binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }
}
