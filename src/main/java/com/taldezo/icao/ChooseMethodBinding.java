/*
 * Binds the choose-method screen layout: a LinearLayout root holding a title and two option
 * buttons. Callers either inflate the layout through this class or bind a view that is already
 * inflated. Both paths end in bind, which fails at once if any expected child is absent.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalvitix.paperless.R;

/** View binding of res/layout/activity_choose_method.xml. */
public final class ChooseMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstOption;

  @NonNull
  public final MaterialButton secondOption;

  @NonNull
  public final TextView title;

  private ChooseMethodBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton firstOption, @NonNull MaterialButton secondOption, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params, then adds the view by
    // hand. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_choose_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseMethodBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path. id always holds the
    // id tried last, so the message names the first missing view in check order.
    missingId: {
      id = R.id.firstOption;
      // findChildViewById searches the children of the root and their descendants, never the root
      // itself.
      MaterialButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.secondOption;
      MaterialButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new ChooseMethodBinding((LinearLayout) rootView, firstOption, secondOption, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
