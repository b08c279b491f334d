/*
 * Exposes the welcome layout's two option buttons and its version label. Either inflate overload
 * builds the tree and passes it to bind. bind walks the lookups inside one labeled block, and any
 * failure jumps to a single throw that names the id last tried. Once all three are found, the
 * private constructor stores them and getRoot returns the LinearLayout.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalvitix.paperless.R;

/** View binding of res/layout/activity_welcome.xml. */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstOptionButton;

  @NonNull
  public final MaterialButton secondOptionButton;

  /**
   * A TextView the caller fills at runtime; the binding only holds the reference and sets no text.
   */
  @NonNull
  public final TextView versionText;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton firstOptionButton, @NonNull MaterialButton secondOptionButton, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.firstOptionButton = firstOptionButton;
    this.secondOptionButton = secondOptionButton;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params; whether the view joins it is decided by attachToParent and
    // addView alone.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it names the failing view when control leaves the block
    // early.
    int id;
    // A break from any check skips the return below. For example, a missing secondOptionButton
    // leaves id equal to R.id.secondOptionButton, and versionText is never looked up.
    missingId: {
      id = R.id.firstOptionButton;
      MaterialButton firstOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionButton == null) {
        break missingId;
      }

      id = R.id.secondOptionButton;
      MaterialButton secondOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionButton == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only if all three lookups succeed; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ActivityWelcomeBinding((LinearLayout) rootView, firstOptionButton, secondOptionButton, versionText);
    }
    // The message ends with a name of the form package:id/versionText when that view is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
