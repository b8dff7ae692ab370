/*
 * Binds a layout with a ConstraintLayout root that holds an AdView and a RecyclerView, and both
 * are required. inflate creates the view tree, using the parent only for layout params, and adds
 * it to the parent only if asked. bind then resolves the two children, adView first, so a layout
 * missing both of them reports adView.
 */
package furniture.narolska.mods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import furniture.narolska.mods.R;

public final class FragmentModListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView modsRecyclerView;

  private FragmentModListBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull RecyclerView modsRecyclerView) {
    this.rootView = rootView;
    this.adView = adView;
    this.modsRecyclerView = modsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the inflated root, which
    // bind casts. Attaching happens next, only on request, and then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_mod_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModListBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.adView;
      // The generic lookup casts its result to the declared type, so a view of another type under
      // this id fails with ClassCastException, not with the missing-view error.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.mods_recycler_view;
      RecyclerView modsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modsRecyclerView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so any other root type throws ClassCastException
      // here.
      return new FragmentModListBinding((ConstraintLayout) rootView, adView, modsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
