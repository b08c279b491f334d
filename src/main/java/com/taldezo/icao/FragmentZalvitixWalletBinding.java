/*
 * Binds the wallet tab layout: a FrameLayout root holding the walletList RecyclerView and the
 * noWallet TextView. bind is the checked path. The public constructor accepts any views, null
 * included, without checks.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvitix.paperless.R;

/**
 * View binding for fragment_zalvitix_wallet: the wallet tab
 */
public final class FragmentZalvitixWalletBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView walletList;

  @NonNull
  public final TextView noWallet;

  public FragmentZalvitixWalletBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView walletList, @NonNull TextView noWallet) {
    this.rootView = rootView;
    this.walletList = walletList;
    this.noWallet = noWallet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZalvitixWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZalvitixWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_zalvitix_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZalvitixWalletBinding bind(@NonNull View rootView) {
    int id;
    // walletList is checked before noWallet, so if both are missing the message names walletList.
    missingId: {
      id = R.id.walletList;
      RecyclerView walletList = ViewBindings.findChildViewById(rootView, id);
      if (walletList == null) {
        break missingId;
      }
      id = R.id.noWallet;
      TextView noWallet = ViewBindings.findChildViewById(rootView, id);
      if (noWallet == null) {
        break missingId;
      }
      // A root other than a FrameLayout fails this cast with ClassCastException.
      return new FragmentZalvitixWalletBinding((FrameLayout) rootView, walletList, noWallet);
    }
    // The message carries the resource name of the missing id, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
