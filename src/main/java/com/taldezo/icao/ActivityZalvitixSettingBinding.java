/*
 * Holds the settings layout's views: a back image, three AppCompat switches, two text labels and
 * two LinearLayouts acting as tappable rows. Either inflate overload builds the tree and passes it
 * to bind. bind runs eight lookups inside one labeled block and reports the first missing id
 * through a single throw. If all are found, the constructor stores them in final fields. Callers
 * read and write switch states, fill the labels and set click listeners, and show getRoot as the
 * screen.
 */
package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvitix.paperless.R;

/**
 * View binding for activity_zalvitix_setting: the wallet's settings
 */
public final class ActivityZalvitixSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView rather than a MaterialButton, so the caller wires its click directly on the
   * image.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * SwitchCompat from AppCompat; the binding holds the reference only, and it sets or reads no
   * checked state.
   */
  @NonNull
  public final SwitchCompat firstOptionSwitch;

  @NonNull
  public final SwitchCompat secondOptionSwitch;

  @NonNull
  public final SwitchCompat thirdOptionSwitch;

  /**
   * A TextView the caller fills at runtime; the binding sets no text.
   */
  @NonNull
  public final TextView totalRelyingPartyText;

  @NonNull
  public final TextView lastUpdateText;

  /**
   * Typed as LinearLayout although it acts as a button, so click listeners go on the whole row and
   * no Button API is available.
   */
  @NonNull
  public final LinearLayout relyingPartyButton;

  @NonNull
  public final LinearLayout deleteHistoryButton;

  public ActivityZalvitixSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull SwitchCompat firstOptionSwitch, @NonNull SwitchCompat secondOptionSwitch, @NonNull SwitchCompat thirdOptionSwitch, @NonNull TextView totalRelyingPartyText, @NonNull TextView lastUpdateText, @NonNull LinearLayout relyingPartyButton, @NonNull LinearLayout deleteHistoryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.firstOptionSwitch = firstOptionSwitch;
    this.secondOptionSwitch = secondOptionSwitch;
    this.thirdOptionSwitch = thirdOptionSwitch;
    this.totalRelyingPartyText = totalRelyingPartyText;
    this.lastUpdateText = lastUpdateText;
    this.relyingPartyButton = relyingPartyButton;
    this.deleteHistoryButton = deleteHistoryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalvitixSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the caller then installs getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalvitixSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zalvitix_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalvitixSettingBinding bind(@NonNull View rootView) {
    // Set before each of the eight lookups; after an early break it holds the id that was not
    // found.
    int id;
    // The checks follow field order. A layout missing both lastUpdateText and deleteHistoryButton
    // fails on lastUpdateText, and the later lookups do not run.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.firstOptionSwitch;
      SwitchCompat firstOptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionSwitch == null) {
        break missingId;
      }
      id = R.id.secondOptionSwitch;
      SwitchCompat secondOptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionSwitch == null) {
        break missingId;
      }
      id = R.id.thirdOptionSwitch;
      SwitchCompat thirdOptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionSwitch == null) {
        break missingId;
      }
      id = R.id.totalRelyingPartyText;
      TextView totalRelyingPartyText = ViewBindings.findChildViewById(rootView, id);
      if (totalRelyingPartyText == null) {
        break missingId;
      }
      id = R.id.lastUpdateText;
      TextView lastUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateText == null) {
        break missingId;
      }
      id = R.id.relyingPartyButton;
      LinearLayout relyingPartyButton = ViewBindings.findChildViewById(rootView, id);
      if (relyingPartyButton == null) {
        break missingId;
      }
      id = R.id.deleteHistoryButton;
      LinearLayout deleteHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistoryButton == null) {
        break missingId;
      }
      // Reached only when every lookup succeeds; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new ActivityZalvitixSettingBinding((LinearLayout) rootView, backButton, firstOptionSwitch, secondOptionSwitch, thirdOptionSwitch, totalRelyingPartyText, lastUpdateText, relyingPartyButton, deleteHistoryButton);
    }
    // The exception names the missing view by resource name, for example one ending in
    // id/deleteHistoryButton, instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
