/*
 * Binds the chip-data screen: a ScrollView root with back and logout buttons, a face ImageView,
 * TextViews for identity and document values, two LinearLayout rows named for the document number
 * and issuance place, a hint text and three more buttons. bind looks up all twenty-nine views and
 * throws on the first one that is absent. It then passes them to the private constructor, so every
 * field of a built instance is non-null. Nothing in this class fills the texts or wires the
 * buttons.
 */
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
  /**
   * The root as a ScrollView. bind's cast fixes this type, and getRoot hands it back.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final ImageView faceImage;

  /**
   * The views are declared, passed to the constructor and checked in bind in one shared order.
   * When adding a view, keep all three lists aligned. The constructor's parameters are positional
   * and many share the TextView type, so swapping two of them still compiles.
   */
  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView nationality;

  @NonNull
  public final TextView ethnic;

  @NonNull
  public final TextView religion;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView placeOfOrigin;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView personalIdentification;

  @NonNull
  public final TextView parentName1;

  @NonNull
  public final TextView parentName2;

  @NonNull
  public final TextView spouse;

  @NonNull
  public final TextView personalNumber;

  @NonNull
  public final TextView exValue;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView doi;

  @NonNull
  public final TextView doe;

  @NonNull
  public final TextView mrz;

  /**
   * The two rows are typed as LinearLayout and are separate from the documentNumber and
   * issuancePlace TextViews. bind requires all four.
   */
  @NonNull
  public final LinearLayout documentNumberRow;

  @NonNull
  public final TextView documentNumber;

  @NonNull
  public final LinearLayout issuancePlaceRow;

  @NonNull
  public final TextView issuancePlace;

  @NonNull
  public final TextView simCardHint;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * signType7 and signType8 are required like every other view, so a layout without them cannot be
   * bound.
   */
  @NonNull
  public final MaterialButton signType7;

  @NonNull
  public final MaterialButton signType8;

  private IdDocumentInfoBinding(@NonNull ScrollView rootView, @NonNull MaterialButton back, @NonNull MaterialButton logout, @NonNull ImageView faceImage, @NonNull TextView fullName, @NonNull TextView gender, @NonNull TextView nationality, @NonNull TextView ethnic, @NonNull TextView religion, @NonNull TextView dob, @NonNull TextView placeOfOrigin, @NonNull TextView address, @NonNull TextView personalIdentification, @NonNull TextView parentName1, @NonNull TextView parentName2, @NonNull TextView spouse, @NonNull TextView personalNumber, @NonNull TextView exValue, @NonNull TextView country, @NonNull TextView doi, @NonNull TextView doe, @NonNull TextView mrz, @NonNull LinearLayout documentNumberRow, @NonNull TextView documentNumber, @NonNull LinearLayout issuancePlaceRow, @NonNull TextView issuancePlace, @NonNull TextView simCardHint, @NonNull MaterialButton continueButton, @NonNull MaterialButton signType7, @NonNull MaterialButton signType8) {
    // The assignments mirror the parameter list one to one: the root, then the twenty-nine views.
    this.rootView = rootView;
    this.back = back;
    this.logout = logout;
    this.faceImage = faceImage;
    this.fullName = fullName;
    this.gender = gender;
    this.nationality = nationality;
    this.ethnic = ethnic;
    this.religion = religion;
    this.dob = dob;
    this.placeOfOrigin = placeOfOrigin;
    this.address = address;
    this.personalIdentification = personalIdentification;
    this.parentName1 = parentName1;
    this.parentName2 = parentName2;
    this.spouse = spouse;
    this.personalNumber = personalNumber;
    this.exValue = exValue;
    this.country = country;
    this.doi = doi;
    this.doe = doe;
    this.mrz = mrz;
    this.documentNumberRow = documentNumberRow;
    this.documentNumber = documentNumber;
    this.issuancePlaceRow = issuancePlaceRow;
    this.issuancePlace = issuancePlace;
    this.simCardHint = simCardHint;
    this.continueButton = continueButton;
    this.signType7 = signType7;
    this.signType8 = signType8;
  }

  /**
   * The covariant return gives callers the ScrollView without a cast, while code using only
   * ViewBinding sees a View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IdDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching, so the root's own layout params from
    // the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdDocumentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added only when attachToParent is true,
    // and a null parent then throws.
    View root = inflater.inflate(R.layout.id_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdDocumentInfoBinding bind(@NonNull View rootView) {
    // findChildViewById casts without checking, so a view of another class under this id throws
    // ClassCastException here instead of the missing-view exception.
    MaterialButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    // Checks run top to bottom and stop at the first absent view. If logout and mrz are both
    // missing, only logout is reported.
    if (back == null) throw missing(rootView, R.id.back);
    MaterialButton logout = ViewBindings.findChildViewById(rootView, R.id.logout);
    if (logout == null) throw missing(rootView, R.id.logout);
    ImageView faceImage = ViewBindings.findChildViewById(rootView, R.id.faceImage);
    if (faceImage == null) throw missing(rootView, R.id.faceImage);
    TextView fullName = ViewBindings.findChildViewById(rootView, R.id.fullName);
    if (fullName == null) throw missing(rootView, R.id.fullName);
    TextView gender = ViewBindings.findChildViewById(rootView, R.id.gender);
    if (gender == null) throw missing(rootView, R.id.gender);
    TextView nationality = ViewBindings.findChildViewById(rootView, R.id.nationality);
    if (nationality == null) throw missing(rootView, R.id.nationality);
    TextView ethnic = ViewBindings.findChildViewById(rootView, R.id.ethnic);
    if (ethnic == null) throw missing(rootView, R.id.ethnic);
    TextView religion = ViewBindings.findChildViewById(rootView, R.id.religion);
    if (religion == null) throw missing(rootView, R.id.religion);
    TextView dob = ViewBindings.findChildViewById(rootView, R.id.dob);
    if (dob == null) throw missing(rootView, R.id.dob);
    TextView placeOfOrigin = ViewBindings.findChildViewById(rootView, R.id.placeOfOrigin);
    if (placeOfOrigin == null) throw missing(rootView, R.id.placeOfOrigin);
    TextView address = ViewBindings.findChildViewById(rootView, R.id.address);
    if (address == null) throw missing(rootView, R.id.address);
    TextView personalIdentification = ViewBindings.findChildViewById(rootView, R.id.personalIdentification);
    if (personalIdentification == null) throw missing(rootView, R.id.personalIdentification);
    // parentName1 and parentName2 are separate required views, so a layout holding only one of
    // them fails here.
    TextView parentName1 = ViewBindings.findChildViewById(rootView, R.id.parentName1);
    if (parentName1 == null) throw missing(rootView, R.id.parentName1);
    TextView parentName2 = ViewBindings.findChildViewById(rootView, R.id.parentName2);
    if (parentName2 == null) throw missing(rootView, R.id.parentName2);
    TextView spouse = ViewBindings.findChildViewById(rootView, R.id.spouse);
    if (spouse == null) throw missing(rootView, R.id.spouse);
    TextView personalNumber = ViewBindings.findChildViewById(rootView, R.id.personalNumber);
    if (personalNumber == null) throw missing(rootView, R.id.personalNumber);
    TextView exValue = ViewBindings.findChildViewById(rootView, R.id.exValue);
    if (exValue == null) throw missing(rootView, R.id.exValue);
    TextView country = ViewBindings.findChildViewById(rootView, R.id.country);
    if (country == null) throw missing(rootView, R.id.country);
    TextView doi = ViewBindings.findChildViewById(rootView, R.id.doi);
    if (doi == null) throw missing(rootView, R.id.doi);
    TextView doe = ViewBindings.findChildViewById(rootView, R.id.doe);
    if (doe == null) throw missing(rootView, R.id.doe);
    TextView mrz = ViewBindings.findChildViewById(rootView, R.id.mrz);
    if (mrz == null) throw missing(rootView, R.id.mrz);
    LinearLayout documentNumberRow = ViewBindings.findChildViewById(rootView, R.id.documentNumberRow);
    if (documentNumberRow == null) throw missing(rootView, R.id.documentNumberRow);
    TextView documentNumber = ViewBindings.findChildViewById(rootView, R.id.documentNumber);
    if (documentNumber == null) throw missing(rootView, R.id.documentNumber);
    LinearLayout issuancePlaceRow = ViewBindings.findChildViewById(rootView, R.id.issuancePlaceRow);
    if (issuancePlaceRow == null) throw missing(rootView, R.id.issuancePlaceRow);
    TextView issuancePlace = ViewBindings.findChildViewById(rootView, R.id.issuancePlace);
    if (issuancePlace == null) throw missing(rootView, R.id.issuancePlace);
    TextView simCardHint = ViewBindings.findChildViewById(rootView, R.id.simCardHint);
    if (simCardHint == null) throw missing(rootView, R.id.simCardHint);
    MaterialButton continueButton = ViewBindings.findChildViewById(rootView, R.id.continueButton);
    if (continueButton == null) throw missing(rootView, R.id.continueButton);
    MaterialButton signType7 = ViewBindings.findChildViewById(rootView, R.id.signType7);
    if (signType7 == null) throw missing(rootView, R.id.signType7);
    MaterialButton signType8 = ViewBindings.findChildViewById(rootView, R.id.signType8);
    if (signType8 == null) throw missing(rootView, R.id.signType8);
    // Every view is known to be non-null here. The root must be a ScrollView or the cast throws.
    return new IdDocumentInfoBinding((ScrollView) rootView, back, logout, faceImage, fullName, gender, nationality, ethnic, religion, dob, placeOfOrigin, address, personalIdentification, parentName1, parentName2, spouse, personalNumber, exValue, country, doi, doe, mrz, documentNumberRow, documentNumber, issuancePlaceRow, issuancePlace, simCardHint, continueButton, signType7, signType8);
  }

  /**
   * Builds the exception without throwing it, so each call site reads "throw missing(...)" and
   * Java's definite-assignment rules see that path end.
   */
  private static NullPointerException missing(View rootView, int id) {
    // getResourceName gives the package:type/entry form, for example package:id/mrz. An id unknown
    // to the resources makes it throw Resources.NotFoundException instead.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
