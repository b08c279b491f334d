/*
 * Holds the views of the layout_table row: a swipe root, an add button, a delete frame and four
 * text inputs named item11, item12, item13 and item21. It has no inflate or bind method, so
 * whoever constructs it must find every view first, and getRoot returns the swipe root.
 */
package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding for layout_table (one table row: three cells, then one). TableAdapter looks the
 * views up itself.
 */
public final class LayoutTableBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final FrameLayout deleteItem;

  @NonNull
  public final TextInputEditText item11;

  @NonNull
  public final TextInputEditText item12;

  @NonNull
  public final TextInputEditText item13;

  @NonNull
  public final TextInputEditText item21;

  public LayoutTableBinding(@NonNull SwipeRevealLayout rootView, @NonNull ImageButton add,
      @NonNull FrameLayout deleteItem, @NonNull TextInputEditText item11,
      @NonNull TextInputEditText item12, @NonNull TextInputEditText item13,
      @NonNull TextInputEditText item21) {
    this.rootView = rootView;
    this.add = add;
    this.deleteItem = deleteItem;
    this.item11 = item11;
    this.item12 = item12;
    this.item13 = item13;
    this.item21 = item21;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
