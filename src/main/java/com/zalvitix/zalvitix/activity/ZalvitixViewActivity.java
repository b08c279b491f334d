/*
 * Shows a scanned code passed in the "result" intent extra: it checks validity, then fills the
 * header with relying-party URL, logo, title, validity dates, a freshly drawn QR image and an
 * expired marker. Next it walks the format's field list, reads each field's value out of the data
 * JSON and turns it into a layout descriptor, dropping any field whose data is missing or
 * malformed. A final pass maps each descriptor to its view, with files going to a separate
 * attachment area. The TAN button starts ClaimActivity through activityLauncher, and a RESULT_OK
 * reply is passed back to this activity's caller before it closes.
 */
package com.zalvitix.zalvitix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.google.zxing.common.BitMatrix;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.zalvitix.zalvitix.Base64Decoder;
import com.zalvitix.zalvitix.CertificateKeyConverter;
import com.zalvitix.zalvitix.DateUtilsKt;
import com.zalvitix.zalvitix.LayoutF1;
import com.zalvitix.zalvitix.KeyValueView;
import com.zalvitix.zalvitix.Layout4T1PView;
import com.zalvitix.zalvitix.ModelItemView;
import com.zalvitix.zalvitix.QrDecoder;
import com.zalvitix.zalvitix.ZalvitixViewBinding;
import com.zalvitix.zalvitix.R;
import com.zalvitix.zalvitix.T2WithOptionsView;
import com.zalvitix.zalvitix.UrlView;
import com.zalvitix.zalvitix.dialog.CertificateViewDialog;
import com.zalvitix.zalvitix.model.Data_1L3_2L1;
import com.zalvitix.zalvitix.model.F1;
import com.zalvitix.zalvitix.model.Field;
import com.zalvitix.zalvitix.model.Format;
import com.zalvitix.zalvitix.model.Layout;
import com.zalvitix.zalvitix.model.Model4T1P;
import com.zalvitix.zalvitix.model.ModelF1;
import com.zalvitix.zalvitix.model.ModelT2;
import com.zalvitix.zalvitix.model.ModelT2WithOptions;
import com.zalvitix.zalvitix.model.ModelUrl;
import com.zalvitix.zalvitix.model.Model_1L3_2L1;
import com.zalvitix.zalvitix.model.ZalvitixCertificateData;
import com.zalvitix.zalvitix.model.ZalvitixData;
import com.zalvitix.zalvitix.model.ZalvitixInfo;
import com.zalvitix.zalvitix.model.RelyingParty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class ZalvitixViewActivity extends BaseActivity {


    /**
     * Assigned in onCreate; every other binding access happens after that assignment.
     */
    public ZalvitixViewBinding binding;

    /**
     * Registered as a field initializer so it exists before the activity starts, as AndroidX
     * requires; the claim screen's reply is routed to onClaimResult.
     */
    public ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), it -> onClaimResult(this, it));

    /**
     * Handles only a data array with exactly one element while the field carries a file token; any
     * other shape returns null, which the caller treats as "skip this field". The single element
     * must itself be an array, otherwise getAsJsonArray throws and the caller's catch drops the
     * field. Example: [["a","b"]] yields texts a and b.
     */
    public final Layout buildFieldLayout(String key, Field field, JsonArray array) {
        if (array.size() == 1 && field.getFile_token() != null) {
            ArrayList texts = new ArrayList();
            JsonArray values = array.get(0).getAsJsonArray();
            int size = values.size();
            for (int i = 0; i < size; i++) {
                // toString gives the JSON text of the element, so a string value ab arrives as
                // "ab" including its quotes.
                String valueJson = values.get(i).toString();
                // drop the quotes around the JSON string value
                String temp = valueJson.substring(
                        1,
                        valueJson.length() - 1
                );
                texts.add(temp);
            }

            return new Model4T1P(
                    key,
                    texts,
                    field.getFile_token());
        } else {
            return null;
        }
    }

    /**
     * Setup order matters: the binding is inflated first, the TAN views are set from intent
     * extras, and only then is the scanned result read and rendered.
     */
    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Must run before any binding field is touched below, since binding is null until here.
        binding = ZalvitixViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener((view) -> {
            finishOnClick(this, view);
        });

        // The claim area is shown only when the caller passes claimEnabled=true; a missing extra
        // counts as false.
        binding.tanLayout.setVisibility(
                (getIntent().getBooleanExtra("claimEnabled", false)) ? View.VISIBLE : View.GONE
        );
        // A TAN already handed in is displayed read-only, and the claim area is hidden even if
        // claimEnabled was true, because this runs after the visibility set above.
        String tanOld = getIntent().getStringExtra("tan");
        if (tanOld != null) {
            TextView tv = findViewById(R.id.tanValueView);
            tv.setVisibility(View.VISIBLE);
            tv.setText("TAN: " + tanOld);

            binding.tanLayout.setVisibility(View.GONE);
        }

        Serializable resultExtra = getIntent().getSerializableExtra("result");
        // Any extra that is missing or not a ZalvitixInfo becomes null, which sends control to the
        // else branch that closes the screen.
        ZalvitixInfo result = resultExtra instanceof ZalvitixInfo ? (ZalvitixInfo) resultExtra : null;
        if (result != null) {
            if (!result.isValid()) {
                // finish() does not stop this method, so the return below is what keeps the rest
                // of the screen from being built for an invalid code.
                finish();
                Toast.makeText(getApplicationContext(), R.string.zalvitix_code_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener keeps a reference to this result, so the claim screen receives the same
            // object that is being displayed.
            binding.tanButton.setOnClickListener(it -> startClaim(this, result, it));
            RelyingParty rp = result.getRelyingParty();
            if (rp != null) {
                binding.url.setText(rp.getUrl());
                try {
                    ((ImageView) findViewById(R.id.logo)).setImageBitmap(Base64Decoder.decode(rp.getLogo()));
                } catch (Throwable ignored) {
                    // a logo that cannot be decoded is simply not shown
                }
                // Without a relying party the certificate button gets no listener and does nothing
                // when tapped.
                binding.certificateButton.setOnClickListener(
                        (view) -> {
                            showCertificate(this, rp, view);
                        }
                );
            }
            ZalvitixCertificateData zalvitixCertificateData = result.getZalvitixCertificateData();
            if (zalvitixCertificateData != null) {
                ZalvitixData zalvitix = zalvitixCertificateData.getZalvitix();
                if (zalvitix != null) {
                    String title = zalvitix.getTitle();
                    if (title != null) {
                        TextView textView = binding.title;
                        // Locale.ROOT keeps upper-casing independent of the device language, so
                        // letters such as i do not turn into locale-specific forms.
                        String upperCase = title.toUpperCase(Locale.ROOT);
                        textView.setText(upperCase);
                        binding.title.setSelected(true);
                    }
                }
            }
            ZalvitixCertificateData zalvitixCertificateData2 = result.getZalvitixCertificateData();
            if (zalvitixCertificateData2 != null) {
                Date issuedAt = zalvitixCertificateData2.getIssuedAt();
                if (issuedAt != null) {
                    // formatDate receives epoch milliseconds; a missing date leaves the view's
                    // default text in place.
                    binding.validFrom.setText(DateUtilsKt.formatDate(issuedAt.getTime()));
                }
            }
            ZalvitixCertificateData zalvitixCertificateData3 = result.getZalvitixCertificateData();
            if (zalvitixCertificateData3 != null) {
                Date expirationTime = zalvitixCertificateData3.getExpirationTime();
                if (expirationTime != null) {
                    binding.validUntil.setText(DateUtilsKt.formatDate(expirationTime.getTime()));
                }
            }
            try {
                String plainText = result.getPlainText();
                // A margin of 0 removes the blank border ZXing adds by default, so the 1000 by
                // 1000 matrix is filled by the code itself.
                Map hints = MapsKt.mapOf(TuplesKt.to(EncodeHintType.MARGIN, 0));
                BitMatrix bitMatrix = QrDecoder.writer.encode(plainText, BarcodeFormat.QR_CODE, 1000, 1000, hints);
                Bitmap qrBitmap = QrDecoder.barcodeEncoder.createBitmap(bitMatrix);
                binding.qrImg.setImageBitmap(qrBitmap);
            } catch (Throwable ignored) {
                // the QR image stays empty when the text cannot be encoded
            }

            ZalvitixCertificateData zalvitixCertificateData4 = result.getZalvitixCertificateData();
            ZalvitixData zalvitixData = zalvitixCertificateData4 != null ? zalvitixCertificateData4.getZalvitix() : null;

            // An expired certificate only changes the status icon and text; the fields below are
            // still rendered.
            if (result.getCertificateExpired()) {
                ((ImageView) findViewById(R.id.result_img)).setImageResource(R.drawable.zalvitix_ic_close);

                TextView resultTV = findViewById(R.id.text_result);
                resultTV.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));

                resultTV.setText("CERTIFICATE EXPIRED");

            }
            // Without a data object or a format there are no fields to show.
            if (zalvitixData == null || zalvitixData.getFormat() == null) {
                return;
            }
            Format zalvitixFormat = zalvitixData.getFormat();

            // The data string is parsed as one JSON object whose member names are the kvalue
            // entries of the format fields.
            JsonObject data = new Gson().fromJson(zalvitixData.getData(), JsonObject.class);

            Iterable fields = zalvitixFormat.getFields();

            ArrayList destinationList = new ArrayList();
            // Each format entry is a map from display key to field description.
            Iterator<Map> iterator = fields.iterator();

            // only the first entry of each field map (display key -> field description) is used
            while (iterator.hasNext()) {
                Map it = iterator.next();

                // An empty map yields a null key and the entry is skipped.
                String key = (String) (CollectionsKt.firstOrNull(it.keySet()));
                if (key != null) {
                    Field field = (Field) CollectionsKt.firstOrNull(it.values());

                    Layout fieldLayout = null;
                    if (field != null) {
                        try {
                            String type = field.getType();
                            // A field with no type makes the switch on a null string throw, which
                            // the catch below turns into a skipped field; unknown types leave
                            // fieldLayout null.
                            switch (type) {
                                case "t2": {
                                    Layout descriptor;
                                    // If either option value is present, the field is built from m
                                    // and c alone and the data JSON is not read; otherwise a
                                    // missing kvalue member makes data.get return null and the
                                    // field is dropped through the catch.
                                    if (field.getM() != null || field.getC() != null) {
                                        String m = field.getM();
                                        String c = field.getC();
                                        descriptor = new ModelT2WithOptions(key, m, c);
                                    } else {
                                        String value = data.get(field.getKvalue()).getAsString();
                                        descriptor = new ModelT2(key, value);
                                    }
                                    fieldLayout = descriptor;
                                    break;
                                }

                                case "url": {
                                    String value = data.get(field.getKvalue()).getAsString();
                                    Layout descriptor = new ModelUrl(key, value);
                                    fieldLayout = descriptor;
                                    break;
                                }
                                case "1l3-2l1": {
                                    // getAsJsonArray returns null for an absent member, and the
                                    // thrown exception routes that case to the catch so the field
                                    // is dropped.
                                    JsonArray array = data.getAsJsonArray(field.getKvalue());
                                    if (array == null) {
                                        throw new Exception("Invalid json");
                                    }


                                    ArrayList<Data_1L3_2L1> list = new ArrayList<>();
                                    int size = array.size();
                                    for (int i = 0; i < size; i++) {
                                        JsonArray array2 = array.get(i).getAsJsonArray();
                                        // Each row must be a pair [[labels...],[value,...]]; rows
                                        // of any other length are skipped. Example:
                                        // [[["A","B"],["X"]]] gives one entry with labels A, B and
                                        // value X.
                                        if (array2.size() == 2) {
                                            ArrayList<String> list1 = new ArrayList<String>();
                                            JsonArray array3 = array2.get(0).getAsJsonArray();
                                            int size1 = array3.size();
                                            for (int i1 = 0; i1 < size1; i1++) {
                                                String value = array3.get(i1).toString();
                                                // Every double-quote character is stripped, not only
                                                // the surrounding pair.
                                                list1.add(StringsKt.replace(value, "\"", "", false));
                                            }
                                            JsonArray array4 = array2.get(1).getAsJsonArray();

                                            // Only the first element of the second array is used;
                                            // an empty second array throws and drops the whole
                                            // field.
                                            String value = array4.get(0).toString();
                                            String value1 = StringsKt.replace(value, "\"", "", false);
                                            list.add(new Data_1L3_2L1(list1, value1));
                                        }
                                    }
                                    // A field with no well-formed rows produces no view.
                                    Layout descriptor = list.isEmpty() ? null : new Model_1L3_2L1(key, list);
                                    fieldLayout = descriptor;
                                    break;
                                }

                                // All four spellings share one path; an absent data array simply
                                // leaves the field out without an exception.
                                case "1p4T":
                                case "4T1p":
                                case "4T1P":
                                case "1P4T":
                                    JsonArray array = data.getAsJsonArray(field.getKvalue());
                                    if (array == null) {
                                        break;
                                    }
                                    fieldLayout = buildFieldLayout(key, field, array);

                                    break;
                                // Built purely from the field description, not from the data JSON;
                                // missing strings become empty and share_mode defaults to 1.
                                case "f1": {
                                    ArrayList<F1> items;
                                    F1[] files = new F1[1];
                                    files[0] = new F1(
                                            key,
                                            field.getFile_field() != null ? field.getFile_field() : "",
                                            field.getFile_token() != null ? field.getFile_token() : "",
                                            field.getFile_type() != null ? field.getFile_type() : "",
                                            (field.getShare_mode() != null ? field.getShare_mode() : 1)
                                    );
                                    items = CollectionsKt.arrayListOf(files);
                                    Layout descriptor = new ModelF1(items);
                                    fieldLayout = descriptor;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // A failure affects only the current field; the loop continues with
                            // the next one.
                            e.printStackTrace();
                        }

                        if (fieldLayout != null) {
                            destinationList.add(fieldLayout);
                        }
                    }
                }
            }

            // Views are added in format order; file items go to attachmentLayout instead of
            // mainLayout, one view per F1 entry.
            for (Object layout : destinationList) {
                if (layout instanceof ModelT2) {
                    binding.mainLayout.addView(new KeyValueView(this, (ModelT2) layout, null));
                } else if (layout instanceof ModelT2WithOptions) {
                    binding.mainLayout.addView(new T2WithOptionsView(this, (ModelT2WithOptions) layout, null));
                } else if (layout instanceof ModelUrl) {
                    binding.mainLayout.addView(new UrlView(this, (ModelUrl) layout, null));
                } else if (layout instanceof Model_1L3_2L1) {
                    binding.mainLayout.addView(new ModelItemView(this, (Model_1L3_2L1) layout, null));
                } else if (layout instanceof Model4T1P) {
                    binding.mainLayout.addView(new Layout4T1PView(this, (Model4T1P) layout, null));
                } else if (layout instanceof ModelF1) {
                    for (F1 item : ((ModelF1) layout).getList()) {
                        LayoutF1 fileItemView = new LayoutF1(this, item.getKey(), item);
                        binding.attachmentLayout.addView(fileItemView);
                    }
                }
            }

        } else {
            // nothing to show without a scanned result
            finish();
        }
    }

    /**
     * The view argument is unused; it exists so the method fits the click-listener lambda.
     */
    public static final void finishOnClick(ZalvitixViewActivity activity, View view) {
        activity.finish();
    }

    /**
     * Only RESULT_OK is forwarded to this activity's caller and closes the screen; a cancelled
     * claim leaves the user here.
     */
    public static final void onClaimResult(ZalvitixViewActivity activity, ActivityResult it) {
        if (it.getResultCode() == RESULT_OK) {
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    /**
     * The reply from ClaimActivity comes back through activityLauncher to onClaimResult.
     */
    public static final void startClaim(ZalvitixViewActivity activity, ZalvitixInfo result, View view) {
        Intent intent = new Intent(activity, ClaimActivity.class);
        intent.putExtra("result", result);
        activity.activityLauncher.launch(intent);
    }

    /**
     * Any failure while converting the relying party's key or opening the dialog, including a
     * missing key, is reported with a short toast instead of a dialog.
     */
    public static final void showCertificate(ZalvitixViewActivity activity, RelyingParty rp, View view) {
        try {
            CertificateViewDialog.getDialog(activity, CertificateKeyConverter.convert(rp.getKey()));
        } catch (Throwable th) {
            Toast.makeText(activity.getApplicationContext(), "INVALID CERTIFICATE", Toast.LENGTH_SHORT).show();
        }
    }
}
