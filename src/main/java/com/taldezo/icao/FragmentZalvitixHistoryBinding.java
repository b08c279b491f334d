/*
 * Binds the history tab layout: a FrameLayout root holding a RecyclerView and a TextView named
 * noHistory. bind is the checked way to build it. Unlike the private constructors of some other
 * bindings, this constructor is public, so an instance can be built from views without bind's
 * checks.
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
 * View binding for fragment_zalvitix_history: the history tab
 */
public final class FragmentZalvitixHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView noHistory;

  /**
   * Stores the views as given. Nothing here checks them for null.
   */
  public FragmentZalvitixHistoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView noHistory) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.noHistory = noHistory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZalvitixHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZalvitixHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true. parent must then not
    // be null.
    View root = inflater.inflate(R.layout.fragment_zalvitix_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZalvitixHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run recyclerView first, then noHistory. On the first null, the labeled break leaves
    // id naming that view for the exception.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.noHistory;
      TextView noHistory = ViewBindings.findChildViewById(rootView, id);
      if (noHistory == null) {
        break missingId;
      }
      // The cast requires the root to be a FrameLayout, or it throws ClassCastException.
      return new FragmentZalvitixHistoryBinding((FrameLayout) rootView, recyclerView, noHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
