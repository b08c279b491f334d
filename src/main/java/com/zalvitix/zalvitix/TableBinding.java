/*
 * Inflates the layout_table_input layout and keeps its swipe root, its RecyclerView and its delete
 * frame. inflate looks up the RecyclerView and then the delete frame by ID, and throws a
 * NullPointerException naming the first ID it cannot find. On success it casts the root to
 * SwipeRevealLayout.
 */
package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

/**
 * View binding for layout_table_input (a table element). The editor reads the rows' list as
 * recyclerView, the element list as tableView: the same view.
 */
public final class TableBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView tableView;

  @NonNull
  public final FrameLayout deleteItemLayout;

  public TableBinding(@NonNull SwipeRevealLayout swipeRevealLayout,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout deleteItemLayout) {
    this.swipeRevealLayout = swipeRevealLayout;
    this.recyclerView = recyclerView;
    // tableView and recyclerView hold the same RecyclerView, so an adapter or layout manager set
    // through one is seen through the other.
    this.tableView = recyclerView;
    this.deleteItemLayout = deleteItemLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return swipeRevealLayout;
  }

  @NonNull
  public static TableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static TableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false the caller adds getRoot() to parent, and parent here only shapes the
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_table_input, parent, false);
    // id is overwritten before each lookup so the message below names exactly the view that was
    // missing.
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
    if (recyclerView != null) {
      id = R.id.deleteItem;
      FrameLayout deleteItemLayout = ViewBindings.findChildViewById(root, id);
      if (deleteItemLayout != null) {
        return new TableBinding((SwipeRevealLayout) root, recyclerView, deleteItemLayout);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
