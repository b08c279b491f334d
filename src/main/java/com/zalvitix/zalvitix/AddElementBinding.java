package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for activity_add_element (the element type list); AddElementActivity looks the
 * views up itself.
 */
public final class AddElementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView back;
  @NonNull
  public final LinearLayout boldLabel;
  @NonNull
  public final LinearLayout button1L32L1;
  @NonNull
  public final LinearLayout button4T1P;
  @NonNull
  public final LinearLayout choice;
  @NonNull
  public final LinearLayout date;
  @NonNull
  public final LinearLayout file;
  @NonNull
  public final LinearLayout space;
  @NonNull
  public final LinearLayout text;
  @NonNull
  public final LinearLayout url;

  public AddElementBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull LinearLayout boldLabel, @NonNull LinearLayout button1L32L1,
      @NonNull LinearLayout button4T1P, @NonNull LinearLayout choice, @NonNull LinearLayout date,
      @NonNull LinearLayout file, @NonNull LinearLayout space, @NonNull LinearLayout text,
      @NonNull LinearLayout url) {
    this.rootView = rootView;
    this.back = back;
    this.boldLabel = boldLabel;
    this.button1L32L1 = button1L32L1;
    this.button4T1P = button4T1P;
    this.choice = choice;
    this.date = date;
    this.file = file;
    this.space = space;
    this.text = text;
    this.url = url;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
