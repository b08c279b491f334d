/*
 * Binds the confirm-delete layout's views to typed fields. inflate builds the view tree from the
 * layout resource and passes it to bind, which looks up a back image and a delete button by ID and
 * wraps them with the root. A binding is created only when both views are found; otherwise bind
 * throws, naming the missing resource.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.zalvitix.paperless.R;

public final class ActivityConfirmDeleteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final MaterialButton buttonDelete;

  public ActivityConfirmDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull MaterialButton buttonDelete) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonDelete = buttonDelete;
  }

  @NonNull
  public static ActivityConfirmDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking it. A null result breaks out of this block,
    // so the throw below reports the first missing view; if both are absent, that is button_back.
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      MaterialButton buttonDelete = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout.
      return new ActivityConfirmDeleteBinding((RelativeLayout) rootView, buttonBack, buttonDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind always receives the
    // inflated root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_confirm_delete_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the outermost view of the layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
