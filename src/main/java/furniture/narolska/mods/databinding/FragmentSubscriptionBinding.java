/*
 * Binds a layout with a ConstraintLayout root and seven required children: three MaterialButtons,
 * three TextViews and an ImageView. inflate produces the tree, and bind fetches the seven children
 * in declaration order, stopping at the first one that is missing. The error names only that id,
 * so a layout lacking both subscribe and subscription_title reports just subscribe. Callers read
 * the views through public final fields, which are fixed once the binding is built.
 */
package furniture.narolska.mods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import furniture.narolska.mods.R;

public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton notSubscribe;

  @NonNull
  public final MaterialButton privacyPolicy;

  @NonNull
  public final MaterialButton subscribe;

  @NonNull
  public final TextView subscriptionDescription;

  @NonNull
  public final ImageView subscriptionLogo;

  @NonNull
  public final TextView subscriptionTerms;

  @NonNull
  public final TextView subscriptionTitle;

  /**
   * The constructor is private, so only bind creates instances, and only after all seven lookups
   * succeeded; every field is therefore non-null.
   */
  private FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton notSubscribe, @NonNull MaterialButton privacyPolicy,
      @NonNull MaterialButton subscribe, @NonNull TextView subscriptionDescription,
      @NonNull ImageView subscriptionLogo, @NonNull TextView subscriptionTerms,
      @NonNull TextView subscriptionTitle) {
    this.rootView = rootView;
    this.notSubscribe = notSubscribe;
    this.privacyPolicy = privacyPolicy;
    this.subscribe = subscribe;
    this.subscriptionDescription = subscriptionDescription;
    this.subscriptionLogo = subscriptionLogo;
    this.subscriptionTerms = subscriptionTerms;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the returned view the layout root rather than the parent.
    // attachToParent true then adds that root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.not_subscribe;
      MaterialButton notSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (notSubscribe == null) {
        break missingId;
      }

      // privacy_policy is typed here as a MaterialButton. Another view type under this id would
      // fail the cast implied by the generic lookup with ClassCastException rather than with the
      // missing-view error.
      id = R.id.privacy_policy;
      MaterialButton privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.subscribe;
      MaterialButton subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.subscription_description;
      TextView subscriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDescription == null) {
        break missingId;
      }

      id = R.id.subscription_logo;
      ImageView subscriptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLogo == null) {
        break missingId;
      }

      id = R.id.subscription_terms;
      TextView subscriptionTerms = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTerms == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout, even when all seven children exist.
      return new FragmentSubscriptionBinding((ConstraintLayout) rootView, notSubscribe,
          privacyPolicy, subscribe, subscriptionDescription, subscriptionLogo, subscriptionTerms,
          subscriptionTitle);
    }
    // id still holds the lookup that failed, and getResourceName renders it as a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
