package com.zalvitix.paperless.zalvitix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvitix.paperless.R;

/**
 * View binding for item_relying_party: one relying party
 */
public final class ItemRelyingPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rpLogo;

  @NonNull
  public final TextView rpTitle;

  public ItemRelyingPartyBinding(@NonNull LinearLayout rootView, @NonNull ImageView rpLogo, @NonNull TextView rpTitle) {
    this.rootView = rootView;
    this.rpLogo = rpLogo;
    this.rpTitle = rpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelyingPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelyingPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relying_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelyingPartyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rpLogo;
      ImageView rpLogo = ViewBindings.findChildViewById(rootView, id);
      if (rpLogo == null) {
        break missingId;
      }
      id = R.id.rpTitle;
      TextView rpTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpTitle == null) {
        break missingId;
      }
      return new ItemRelyingPartyBinding((LinearLayout) rootView, rpLogo, rpTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
