package com.zalvitix.paperless.zalvitix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvitix.paperless.R;

/**
 * View binding for relying_party: the relying-party list
 */
public final class RelyingPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final EditText rpName;

  @NonNull
  public final RecyclerView rvRelyingParties;

  @NonNull
  public final TextView noItem;

  public RelyingPartyBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnUpdate, @NonNull EditText rpName, @NonNull RecyclerView rvRelyingParties, @NonNull TextView noItem) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnUpdate = btnUpdate;
    this.rpName = rpName;
    this.rvRelyingParties = rvRelyingParties;
    this.noItem = noItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelyingPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelyingPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.relying_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelyingPartyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }
      id = R.id.rpName;
      EditText rpName = ViewBindings.findChildViewById(rootView, id);
      if (rpName == null) {
        break missingId;
      }
      id = R.id.rvRelyingParties;
      RecyclerView rvRelyingParties = ViewBindings.findChildViewById(rootView, id);
      if (rvRelyingParties == null) {
        break missingId;
      }
      id = R.id.noItem;
      TextView noItem = ViewBindings.findChildViewById(rootView, id);
      if (noItem == null) {
        break missingId;
      }
      return new RelyingPartyBinding((LinearLayout) rootView, btnBack, btnUpdate, rpName, rvRelyingParties, noItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
