package com.taldezo.icao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalvitix.paperless.R;

/**
 * View binding of res/layout/id_document_info.xml: the chip data (IdDocumentInfoActivity).
 */
public final class IdDocumentInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton b;

  @NonNull
  public final MaterialButton y;

  @NonNull
  public final ImageView j;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView z;

  @NonNull
  public final LinearLayout A;

  @NonNull
  public final TextView s;

  @NonNull
  public final LinearLayout x;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView D;

  @NonNull
  public final MaterialButton c;

  @NonNull
  public final MaterialButton C;

  @NonNull
  public final MaterialButton B;

  private IdDocumentInfoBinding(@NonNull ScrollView rootView, @NonNull MaterialButton b, @NonNull MaterialButton y, @NonNull ImageView j, @NonNull TextView n, @NonNull TextView h, @NonNull TextView r, @NonNull TextView g, @NonNull TextView v, @NonNull TextView f, @NonNull TextView u, @NonNull TextView d, @NonNull TextView i, @NonNull TextView o, @NonNull TextView p, @NonNull TextView q, @NonNull TextView t, @NonNull TextView w, @NonNull TextView m, @NonNull TextView k, @NonNull TextView e, @NonNull TextView z, @NonNull LinearLayout A, @NonNull TextView s, @NonNull LinearLayout x, @NonNull TextView l, @NonNull TextView D, @NonNull MaterialButton c, @NonNull MaterialButton C, @NonNull MaterialButton B) {
    this.rootView = rootView;
    this.b = b;
    this.y = y;
    this.j = j;
    this.n = n;
    this.h = h;
    this.r = r;
    this.g = g;
    this.v = v;
    this.f = f;
    this.u = u;
    this.d = d;
    this.i = i;
    this.o = o;
    this.p = p;
    this.q = q;
    this.t = t;
    this.w = w;
    this.m = m;
    this.k = k;
    this.e = e;
    this.z = z;
    this.A = A;
    this.s = s;
    this.x = x;
    this.l = l;
    this.D = D;
    this.c = c;
    this.C = C;
    this.B = B;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IdDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdDocumentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.id_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdDocumentInfoBinding bind(@NonNull View rootView) {
    MaterialButton b = ViewBindings.findChildViewById(rootView, R.id.back);
    if (b == null) throw missing(rootView, R.id.back);
    MaterialButton y = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (y == null) throw missing(rootView, R.id.logout);
    ImageView j = ViewBindings.findChildViewById(rootView, R.id.faceImage);
    if (j == null) throw missing(rootView, R.id.faceImage);
    TextView n = ViewBindings.findChildViewById(rootView, R.id.fullName);
    if (n == null) throw missing(rootView, R.id.fullName);
    TextView h = ViewBindings.findChildViewById(rootView, R.id.gender);
    if (h == null) throw missing(rootView, R.id.gender);
    TextView r = ViewBindings.findChildViewById(rootView, R.id.nationality);
    if (r == null) throw missing(rootView, R.id.nationality);
    TextView g = ViewBindings.findChildViewById(rootView, R.id.ethnic);
    if (g == null) throw missing(rootView, R.id.ethnic);
    TextView v = ViewBindings.findChildViewById(rootView, R.id.religion);
    if (v == null) throw missing(rootView, R.id.religion);
    TextView f = ViewBindings.findChildViewById(rootView, R.id.dob);
    if (f == null) throw missing(rootView, R.id.dob);
    TextView u = ViewBindings.findChildViewById(rootView, R.id.placeOfOrigin);
    if (u == null) throw missing(rootView, R.id.placeOfOrigin);
    TextView d = ViewBindings.findChildViewById(rootView, R.id.address);
    if (d == null) throw missing(rootView, R.id.address);
    TextView i = ViewBindings.findChildViewById(rootView, R.id.personalIdentification);
    if (i == null) throw missing(rootView, R.id.personalIdentification);
    TextView o = ViewBindings.findChildViewById(rootView, R.id.parentName1);
    if (o == null) throw missing(rootView, R.id.parentName1);
    TextView p = ViewBindings.findChildViewById(rootView, R.id.parentName2);
    if (p == null) throw missing(rootView, R.id.parentName2);
    TextView q = ViewBindings.findChildViewById(rootView, R.id.spouse);
    if (q == null) throw missing(rootView, R.id.spouse);
    TextView t = ViewBindings.findChildViewById(rootView, R.id.personalNumber);
    if (t == null) throw missing(rootView, R.id.personalNumber);
    TextView w = ViewBindings.findChildViewById(rootView, R.id.exValue);
    if (w == null) throw missing(rootView, R.id.exValue);
    TextView m = ViewBindings.findChildViewById(rootView, R.id.country);
    if (m == null) throw missing(rootView, R.id.country);
    TextView k = ViewBindings.findChildViewById(rootView, R.id.doi);
    if (k == null) throw missing(rootView, R.id.doi);
    TextView e = ViewBindings.findChildViewById(rootView, R.id.doe);
    if (e == null) throw missing(rootView, R.id.doe);
    TextView z = ViewBindings.findChildViewById(rootView, R.id.mrz);
    if (z == null) throw missing(rootView, R.id.mrz);
    LinearLayout A = ViewBindings.findChildViewById(rootView, R.id.documentNumberRow);
    if (A == null) throw missing(rootView, R.id.documentNumberRow);
    TextView s = ViewBindings.findChildViewById(rootView, R.id.documentNumber);
    if (s == null) throw missing(rootView, R.id.documentNumber);
    LinearLayout x = ViewBindings.findChildViewById(rootView, R.id.issuancePlaceRow);
    if (x == null) throw missing(rootView, R.id.issuancePlaceRow);
    TextView l = ViewBindings.findChildViewById(rootView, R.id.issuancePlace);
    if (l == null) throw missing(rootView, R.id.issuancePlace);
    TextView D = ViewBindings.findChildViewById(rootView, R.id.simCardHint);
    if (D == null) throw missing(rootView, R.id.simCardHint);
    MaterialButton c = ViewBindings.findChildViewById(rootView, R.id.continueButton);
    if (c == null) throw missing(rootView, R.id.continueButton);
    MaterialButton C = ViewBindings.findChildViewById(rootView, R.id.signType7);
    if (C == null) throw missing(rootView, R.id.signType7);
    MaterialButton B = ViewBindings.findChildViewById(rootView, R.id.signType8);
    if (B == null) throw missing(rootView, R.id.signType8);
    return new IdDocumentInfoBinding((ScrollView) rootView, b, y, j, n, h, r, g, v, f, u, d, i, o, p, q, t, w, m, k, e, z, A, s, x, l, D, c, C, B);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
