/*
 * Binds the tabbed layout: two image buttons, a progress indicator, a ViewPager2 and a TabLayout.
 * inflate builds the tree and calls bind. bind walks the lookups inside one labeled block and
 * throws with the last id tried on failure, otherwise calling the constructor. Callers typically
 * connect tabLayout to viewPager themselves, since nothing here links them. getRoot returns the
 * LinearLayout for setContentView.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.zalvitix.paperless.R;

/**
 * View binding for activity_zalvitix: the wallet's tabs
 */
public final class ActivityZalvitixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView used in the button role; clicks must be set on it directly, as it has no Button
   * API.
   */
  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonSettings;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  public ActivityZalvitixBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull ImageView buttonSettings, @NonNull ProgressBar loading, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSettings = buttonSettings;
    this.loading = loading;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalvitixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalvitixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives correct layout params; attaching only through addView
    // keeps the return value the inflated root.
    View root = inflater.inflate(R.layout.activity_zalvitix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalvitixBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the throw after the block can name it.
    int id;
    // Lookup order is buttonClose, buttonSettings, loading, viewPager, tabLayout. If viewPager and
    // tabLayout are both missing, the message names viewPager and tabLayout is never searched.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }
      id = R.id.buttonSettings;
      ImageView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // Reached only when all five views exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityZalvitixBinding((LinearLayout) rootView, buttonClose, buttonSettings, loading, viewPager, tabLayout);
    }
    // getResourceName converts the failed id into a name of the form package:id/tabLayout for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
