/*
 * Binds an item laid out as a header text above a swipe-reveal layout, with two action frames, a
 * logo image, and title and date texts. inflate creates the layout without attaching, optionally
 * adds it to parent, and passes it to bind. bind looks up the seven child views by id, in order
 * from tvHeader to tvDate, and returns a binding only when every one resolves; otherwise it throws
 * naming the first missing id. The root itself is held privately and exposed through getRoot.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zalvitix.paperless.R;

/**
 * View binding for item_zalvitix_with_time: one code under its month header
 */
public final class ItemZalvitixWithTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  /**
   * The swipe layout is a child here, unlike ItemZalvitixBinding, whose root is the swipe layout
   * itself.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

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

  public ItemZalvitixWithTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull SwipeRevealLayout swipeLayout, @NonNull FrameLayout firstAction, @NonNull FrameLayout secondAction, @NonNull ImageView ivLogo, @NonNull TextView tvTitle, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.swipeLayout = swipeLayout;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalvitixWithTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalvitixWithTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the item root instead of parent; attachment happens just
    // below.
    View root = inflater.inflate(R.layout.item_zalvitix_with_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalvitixWithTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search below rootView by id, so nested views are found at any depth; the first null
    // breaks out with that view's id kept in id.
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }
      id = R.id.swipeLayout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }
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
      // The root must be a LinearLayout, or this cast throws.
      return new ItemZalvitixWithTimeBinding((LinearLayout) rootView, tvHeader, swipeLayout, firstAction, secondAction, ivLogo, tvTitle, tvDate);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
