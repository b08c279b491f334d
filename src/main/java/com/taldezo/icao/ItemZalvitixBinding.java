/*
 * Binds one swipeable item: a swipe-reveal root, two action frames, a logo image, and title and
 * date texts. bind resolves every view under the root by id in a fixed order and builds the
 * binding only when all five are found. inflate creates the item from its layout and routes it
 * through bind. The public constructor also lets a caller wrap views it already holds without any
 * lookup.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zalvitix.paperless.R;

/**
 * View binding for item_zalvitix: one code of the wallet or the history
 */
public final class ItemZalvitixBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final FrameLayout firstAction;

  @NonNull
  public final FrameLayout secondAction;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDate;

  public ItemZalvitixBinding(@NonNull SwipeRevealLayout rootView, @NonNull FrameLayout firstAction, @NonNull FrameLayout secondAction, @NonNull ImageView ivLogo, @NonNull TextView tvTitle, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalvitixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalvitixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the item as the returned view, so bind gets the
    // item root; parent is used only for layout params until addView below.
    View root = inflater.inflate(R.layout.item_zalvitix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalvitixBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id set to the
    // missing view, so a layout without tvTitle gives a message naming tvTitle's resource.
    missingId: {
      id = R.id.firstAction;
      FrameLayout firstAction = ViewBindings.findChildViewById(rootView, id);
      if (firstAction == null) {
        break missingId;
      }
      id = R.id.secondAction;
      FrameLayout secondAction = ViewBindings.findChildViewById(rootView, id);
      if (secondAction == null) {
        break missingId;
      }
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      // A root that is not a SwipeRevealLayout fails this cast with ClassCastException.
      return new ItemZalvitixBinding((SwipeRevealLayout) rootView, firstAction, secondAction, ivLogo, tvTitle, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
