package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding for activity_zalvitix_issuance: the title and the element list of a new code.
 */
public final class ActivityZalvitixIssuanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView back;
  @NonNull
  public final TextView add;
  @NonNull
  public final TextView genZalvitix;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextInputEditText titleInput;

  public ActivityZalvitixIssuanceBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull TextView add, @NonNull TextView genZalvitix, @NonNull RecyclerView recyclerView,
      @NonNull TextInputEditText titleInput) {
    this.rootView = rootView;
    this.back = back;
    this.add = add;
    this.genZalvitix = genZalvitix;
    this.recyclerView = recyclerView;
    this.titleInput = titleInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalvitixIssuanceBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_zalvitix_issuance, null, false);
    int id = R.id.back;
    TextView back = ViewBindings.findChildViewById(root, id);
    if (back != null) {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(root, id);
      if (add != null) {
        id = R.id.genZalvitix;
        TextView genZalvitix = ViewBindings.findChildViewById(root, id);
        if (genZalvitix != null) {
          id = R.id.recyclerView;
          RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
          if (recyclerView != null) {
            id = R.id.zalvitixTitle;
            TextInputEditText titleInput = ViewBindings.findChildViewById(root, id);
            if (titleInput != null) {
              return new ActivityZalvitixIssuanceBinding((LinearLayout) root, back, add,
                  genZalvitix, recyclerView, titleInput);
            }
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
