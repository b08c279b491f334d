/*
 * Shows the details of one X509Certificate in a dialog. getDialog builds the dialog and calls
 * executeAsync, which on the UI thread creates a TaskDialog, inflates the certificate layout,
 * binds its views to the fields and starts a CertParser. When that task finishes, its
 * onPostExecute calls showInfo, which fills the bound views from the certificate and adds
 * key/value rows through the two createKeyValue helpers. The dialog is shown only if showInfo
 * returns true and is cancelled otherwise. The fields bound in executeAsync, and factory, must be
 * set before showInfo or the helpers run.
 */
package com.zalvitix.zalvitix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitix.zalvitix.ActivityUtils;
import com.zalvitix.zalvitix.DistinguishedName;
import com.zalvitix.zalvitix.R;

import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TimeZone;

public class CertificateViewDialog extends DefaultTaskDialog {
    /**
     * May be null; showInfo then returns false and the dialog is cancelled without being shown.
     */
    private final X509Certificate x509cert;
    /**
     * Assigned in executeAsync; the createKeyValue helpers read it, so they can only be used after
     * executeAsync has run.
     */
    private LayoutInflater factory;

    private LinearLayout certificate_view_list_caia;
    private TextView certificate_common_name;
    private LinearLayout certificate_view_list_subject;
    private LinearLayout certificate_view_list_san;
    private LinearLayout certificate_view_list_issuer;
    private LinearLayout certificate_view_list_serial_number;
    private LinearLayout certificate_view_list_validity_period;
    private LinearLayout certificate_view_list_pk;
    private TextView certificate_signature_algorithm;
    private TextView certificate_signature_parameters;
    private TextView certificate_signature_data;
    private TextView certificate_ski_critical;
    private TextView certificate_ski_key_identify;
    private TextView certificate_bc_critical;
    private TextView certificate_bc_cert_authority;
    private TextView certificate_aki_critical;
    private TextView certificate_aki_key_identify;
    private TextView certificate_pki_algorithm;
    private TextView certificate_pki_parameters;
    private TextView certificate_pki_size;
    private TextView certificate_pki_data;
    private TextView certificate_cdp_critical;
    private TextView certificate_cdp_uri;
    private TextView certificate_ku_critical;
    private TextView certificate_ku_value;
    private TextView certificate_eku_critical;
    private TextView certificate_eku_purpose;
    private TextView certificate_fingerprints_sha1;
    private TextView certificate_fingerprints_sha256;
    private TextView certificate_version;


    private CertificateViewDialog(Activity activity, X509Certificate x509cert) {
        super(activity);
        this.x509cert = x509cert;
    }

    /**
     * Inflates a one-row layout whose child 0 is taken as the key TextView and child 1 as the
     * value TextView. The value is set only when the key is non-null, so a null key leaves both
     * views with the layout's own text, and a null value leaves the value view unchanged. For
     * example, ("CN", null) sets only the key text. The row is inflated with no parent; the caller
     * must add it to a list.
     */
    private LinearLayout createKeyValueHorizontal(String key, String value){
        LinearLayout linearLayout = (LinearLayout)factory.inflate(R.layout.zalvitix_item_cert_linear_key_value_horizontal, null);
        TextView tv_key = (TextView)linearLayout.getChildAt(0);
        TextView tv_value = (TextView)linearLayout.getChildAt(1);
        if (key != null){
            tv_key.setText(key);
            if (value != null){
                tv_value.setText(value);
            }
        }
        return linearLayout;
    }
    /**
     * Same as createKeyValueHorizontal but uses the vertical row layout, used below for long hex
     * values such as the serial number and public key data.
     */
    private LinearLayout createKeyValueVertical(String key, String value){
        LinearLayout linearLayout = (LinearLayout)factory.inflate(R.layout.zalvitix_item_cert_linear_key_value_vertical, null);
        TextView tv_key = (TextView)linearLayout.getChildAt(0);
        TextView tv_value = (TextView)linearLayout.getChildAt(1);
        if (key != null){
            tv_key.setText(key);
            if (value != null){
                tv_value.setText(value);
            }
        }
        return linearLayout;
    }
    /**
     * Entry point: all setup and parsing start from executeAsync, and nothing is returned to the
     * caller.
     */
    public static void getDialog(Activity act, X509Certificate x509Certificate) {
        new CertificateViewDialog(act, x509Certificate).executeAsync();
    }

    @Override
    public void executeAsync() {
        // All view creation runs on the UI thread, so executeAsync may be called from any thread.
        activity.runOnUiThread(() -> {
            dialog = new TaskDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.zalvitix_dialog_certificate_view);
            factory = LayoutInflater.from(activity);
            // The fields are bound to views from this separately inflated copy, not from the
            // content set just above, so it is this copy that setView must receive for the filled
            // values to appear.
            View certViewLayout = factory.inflate(R.layout.zalvitix_dialog_certificate_view, null);
            certificate_view_list_caia = certViewLayout.findViewById(R.id.certificate_view_list_caia);
            certificate_common_name = certViewLayout.findViewById(R.id.certificate_common_name);
            certificate_view_list_subject = certViewLayout.findViewById(R.id.certificate_view_list_subject);
            certificate_view_list_san = certViewLayout.findViewById(R.id.certificate_view_list_san);
            certificate_view_list_issuer = certViewLayout.findViewById(R.id.certificate_view_list_issuer);
            certificate_view_list_serial_number = certViewLayout.findViewById(R.id.certificate_view_list_serial_number);
            certificate_view_list_validity_period = certViewLayout.findViewById(R.id.certificate_view_list_validity_period);
            certificate_view_list_pk = certViewLayout.findViewById(R.id.certificate_view_list_pk);
            certificate_ski_critical = certViewLayout.findViewById(R.id.certificate_ski_critical);
            certificate_ski_key_identify = certViewLayout.findViewById(R.id.certificate_ski_key_identify);
            certificate_bc_critical = certViewLayout.findViewById(R.id.certificate_bc_critical);
            certificate_bc_cert_authority = certViewLayout.findViewById(R.id.certificate_bc_cert_authority);
            certificate_aki_critical = certViewLayout.findViewById(R.id.certificate_aki_critical);
            certificate_aki_key_identify = certViewLayout.findViewById(R.id.certificate_aki_key_identify);
            certificate_cdp_critical = certViewLayout.findViewById(R.id.certificate_cdp_critical);
            certificate_cdp_uri = certViewLayout.findViewById(R.id.certificate_cdp_uri);
            certificate_ku_critical = certViewLayout.findViewById(R.id.certificate_ku_critical);
            certificate_ku_value = certViewLayout.findViewById(R.id.certificate_ku_value);
            certificate_eku_critical = certViewLayout.findViewById(R.id.certificate_eku_critical);
            certificate_eku_purpose = certViewLayout.findViewById(R.id.certificate_eku_purpose);
            certificate_signature_algorithm = certViewLayout.findViewById(R.id.certificate_signature_algorithm);
            certificate_signature_parameters = certViewLayout.findViewById(R.id.certificate_signature_parameters);
            certificate_signature_data = certViewLayout.findViewById(R.id.certificate_signature_data);
            certificate_fingerprints_sha256 = certViewLayout.findViewById(R.id.certificate_fingerprints_sha256);
            certificate_fingerprints_sha1 = certViewLayout.findViewById(R.id.certificate_fingerprints_sha1);
            certificate_version = certViewLayout.findViewById(R.id.certificate_version);

            ImageView certificate_view_button_back = certViewLayout.findViewById(R.id.certificate_view_button_back);
            certificate_view_button_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            // Makes the bound copy the dialog's content.
            dialog.setView(certViewLayout);
            // Back key and outside touches do not close the dialog; only the back button's cancel
            // or a failed showInfo close it.
            dialog.setCancelable(false);
            // Passes the newly built dialog to the task, which shows or cancels it when it
            // completes. The thread pool executor lets it run alongside other AsyncTasks rather
            // than queued behind them.
            new CertParser(dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
    }

    /**
     * The certificate views are filled in onPostExecute, after the task's background step, rather
     * than inside the background step.
     */
    public class CertParser extends WaitingTask {
        private final Dialog dialog;

        /**
         * Keeps its own reference so that onPostExecute acts on the exact dialog built in
         * executeAsync.
         */
        public CertParser( Dialog dialog ) {
            this.dialog = dialog;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // showInfo fills the views first; the dialog becomes visible only once every section
            // has been handled without an uncaught exception.
            if (showInfo()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        }
    }

    /**
     * Fills every section in a fixed order inside one outer try. The sections with their own
     * try/catch can fail alone and leave their list partly filled. An exception anywhere else,
     * including inside a DistinguishedName helper, reaches the outer catch, so false is returned
     * and the whole dialog is cancelled.
     */
    private Boolean showInfo(){
        if (x509cert == null){
            return false;
        }
        try {
            // Both names are parsed from the string form of the principals; their attribute maps
            // drive the subject and issuer lists below.
            DistinguishedName subject = DistinguishedName.parseSubject(x509cert.getSubjectDN().getName());
            DistinguishedName issuer = DistinguishedName.parseSubject(x509cert.getIssuerDN().getName());
            // A certificate without extensions (version 1) has no critical set.
            Set<String> criticalExts = x509cert.getCriticalExtensionOIDs() != null ? x509cert.getCriticalExtensionOIDs() : Collections.<String>emptySet();
            // If there is no CN attribute the title is blank. If the attribute map itself is null,
            // this call throws and showInfo returns false.
            certificate_common_name.setText(subject.getAttributes().getOrDefault("CN", "").toUpperCase());
            Resources resources = activity.getResources();
            int resourceId;

            //SUBJECT
            if (subject.getAttributes() != null) {
                // Rows are also kept in Layouts so that the last one can be restyled after the
                // loop.
                ArrayList<View> Layouts = new ArrayList<>();
                for (String key : subject.getAttributes().keySet()) {
                    String title = null;
                    try {
                        // Only the part of the key before the first '-' is used, lowercased. For
                        // example, key "OU-2" looks up string resource certificate_sb_ou. An
                        // unknown name gives identifier 0, and getString(0) throws; the catch
                        // leaves title null.
                        resourceId = resources.getIdentifier(String.format("certificate_sb_%s", key.split("-")[0].toLowerCase()), "string", activity.getPackageName());
                        title = activity.getResources().getString(resourceId);
                    } catch (Exception ignored) {
                    }
                    if( title == null ){
                        try {
                            // Falls back to the raw prefix, e.g. "OU" for "OU-2". A null key would
                            // throw here, and that attribute is skipped.
                            title = key.split("-")[0];
                        } catch (Exception ignored) {
                            continue;
                        }
                    }
                    try {
                        LinearLayout linearLayout = createKeyValueHorizontal(title, subject.getAttributes().get(key));
                        certificate_view_list_subject.addView(linearLayout);
                        Layouts.add(linearLayout);
                    } catch (Exception ignored) {
                    }
                }
                // The last row gets a transparent background. Here this happens only with two or
                // more rows, so a lone subject row keeps the background from its layout; the
                // issuer, SAN and CAIA lists use size > 0.
                if (Layouts.size() > 1) {
                    Layouts.get(Layouts.size() - 1).setBackgroundColor(Color.parseColor("#00000000"));
                }
            }

            //ISSUER
            if (issuer.getAttributes() != null) {
                ArrayList<View> Layouts = new ArrayList<>();
                for (String key : issuer.getAttributes().keySet()) {
                    String title = null;
                    try {
                        // Same lookup as the subject list: the prefix before '-' is lowercased
                        // into certificate_sb_<prefix>, and the raw prefix is the fallback title.
                        resourceId = resources.getIdentifier(String.format("certificate_sb_%s", key.split("-")[0].toLowerCase()), "string", activity.getPackageName());
                        title = activity.getResources().getString(resourceId);
                    } catch (Exception ignored) {
                    }
                    if( title == null ){
                        try {
                            title = key.split("-")[0];
                        } catch (Exception ignored) {
                            continue;
                        }
                    }
                    try {
                        LinearLayout linearLayout = createKeyValueHorizontal(title, issuer.getAttributes().get(key));
                        certificate_view_list_issuer.addView(linearLayout);
                        Layouts.add(linearLayout);
                    } catch (Exception ignored) {
                    }
                }
                if (Layouts.size() > 0) {
                    Layouts.get(Layouts.size() - 1).setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
            
            //SAN
            LinkedHashMap<String, String> san_array = DistinguishedName.getSubjectAlternativeNames(x509cert);
            // With no alternative names the whole SAN list is hidden rather than shown empty.
            if (san_array.size() == 0) {
                certificate_view_list_san.setVisibility(View.GONE);
            } else {
                ArrayList<View> Layouts = new ArrayList<>();
                for (String key : san_array.keySet()) {
                    String title = null;
                    try {
                        // Unlike the subject and issuer lists, the whole key is lowercased with no
                        // split on '-', so key "X-1" would look up certificate_san_x-1. On failure
                        // the raw key is used as the title.
                        resourceId = resources.getIdentifier(String.format("certificate_san_%s", key.toLowerCase()), "string", activity.getPackageName());
                        title = activity.getResources().getString(resourceId);
                    } catch (Exception ignored) {
                    }
                    if( title == null ){
                        title = key;
                    }
                    try {
                        LinearLayout linearLayout = createKeyValueHorizontal(title, san_array.get(key));
                        certificate_view_list_san.addView(linearLayout);
                        Layouts.add(linearLayout);
                    } catch (Exception ignored) {}
                }
                if (Layouts.size() > 0) {
                    Layouts.get(Layouts.size() - 1).setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
            

            //Serial number
            try {
                String sn = null;
                if (x509cert.getSerialNumber() != null){
                    // BigInteger.toByteArray is two's-complement big-endian, so a serial whose top
                    // bit is set gets a leading zero byte; serial 128 gives bytes 00 80. With a
                    // null serial, only the label row is shown.
                    sn = ActivityUtils.bytesToHex(x509cert.getSerialNumber().toByteArray());
                }
                LinearLayout linearLayout = createKeyValueVertical(activity.getResources().getString(R.string.certificate_serial_number), sn);
                certificate_view_list_serial_number.addView(linearLayout);
            } catch (Exception ignored) {
            }
            

            //DATE
            try {
                String notBefore = null;
                if (x509cert.getNotBefore() != null){
                    // The time of day is dropped, and dates are shown in the device's default
                    // zone. A notAfter of 23:30 UTC appears as the next day on a device at UTC+2.
                    DateFormat date = new SimpleDateFormat("dd/MM/yyyy");
                    date.setTimeZone(TimeZone.getDefault());
                    notBefore = date.format(x509cert.getNotBefore());
                }
                String notAfter = null;
                if (x509cert.getNotAfter() != null){
                    DateFormat date = new SimpleDateFormat("dd/MM/yyyy");
                    date.setTimeZone(TimeZone.getDefault());
                    notAfter = date.format(x509cert.getNotAfter());
                }
                LinearLayout linearLayout1 = createKeyValueHorizontal(activity.getResources().getString(R.string.certificate_validity_before), notBefore);
                certificate_view_list_validity_period.addView(linearLayout1);
                LinearLayout linearLayout2 = createKeyValueHorizontal(activity.getResources().getString(R.string.certificate_validity_after), notAfter);
                // The second row is always the last in this list, so it is made transparent
                // directly. If formatting or inflation throws, any row already added stays and the
                // rest of this section is skipped.
                linearLayout2.setBackgroundColor(Color.parseColor("#00000000"));
                certificate_view_list_validity_period.addView(linearLayout2);
            } catch (Exception ignored) {
            }


            //public key
            try {
                // If getPublicKey returns null, the exception is caught and the public key list
                // stays empty.
                LinearLayout linearLayout = createKeyValueHorizontal(activity.getResources().getString(R.string.certificate_pki_algorithm), (x509cert.getPublicKey().getAlgorithm() != null) ? x509cert.getPublicKey().getAlgorithm() : activity.getResources().getString(R.string.certificate_none_value));
                certificate_view_list_pk.addView(linearLayout);
                byte[] publicKeyBytes = x509cert.getPublicKey().getEncoded();
                // getEncoded yields a DER SubjectPublicKeyInfo, a SEQUENCE of the
                // AlgorithmIdentifier and a BIT STRING. Element 1 is that BIT STRING, and getBytes
                // returns its contents. A parse failure leaves only the algorithm row.
                byte[] raw_pk = ((org.spongycastle.asn1.DERBitString) org.spongycastle.asn1.ASN1Sequence.getInstance(publicKeyBytes).getObjectAt(1)).getBytes();
                // The size is the byte length of the BIT STRING contents, not the key size in
                // bits. An RSA-2048 key with exponent 65537 gives 270, the DER RSAPublicKey: 4
                // header bytes, 261 for the modulus, 5 for the exponent. An uncompressed P-256 EC
                // key gives 65.
                LinearLayout linearLayout2 = createKeyValueHorizontal(activity.getResources().getString(R.string.certificate_pki_size), "" + raw_pk.length);
                certificate_view_list_pk.addView(linearLayout2);
                // The hex dump covers the whole encoded SubjectPublicKeyInfo, including the
                // algorithm identifier, not only the raw_pk bytes counted above.
                LinearLayout linearLayout3 = createKeyValueVertical(activity.getResources().getString(R.string.certificate_pki_data), ActivityUtils.bytesToHex(publicKeyBytes));
                certificate_view_list_pk.addView(linearLayout3);
            } catch (Exception ignored) {
            }

            //CAIA
            try {
                ArrayList<View> Layouts = new ArrayList<>();
                String ext_critical = null;
                // This OID is the Authority Information Access extension. When it is not critical,
                // ext_critical stays null and the row keeps its layout's default value text.
                if (criticalExts.contains("1.3.6.1.5.5.7.1.1")) {
                    ext_critical = activity.getResources().getString(R.string.certificate_yes_value);
                }
                LinearLayout linearLayout1 = createKeyValueHorizontal(activity.getResources().getString(R.string.certificate_critical), ext_critical);
                certificate_view_list_caia.addView(linearLayout1);
                Layouts.add(linearLayout1);
                LinkedHashMap<String, String> caia_array = DistinguishedName.getAuthorityInfoAccess(x509cert);
                if ( !caia_array.isEmpty() ) {
                    // Each map entry adds two rows, the access method (the map key) and its URI
                    // with "%20" turned back into spaces. Only the URI row is tracked, so the last
                    // URI row is made transparent, or the critical row if the map is empty.
                    for (String key : caia_array.keySet()) {
                        String columnURI = caia_array.get(key);
                        columnURI = columnURI.replaceAll("%20", " ");
                        LinearLayout linearLayout2 = createKeyValueHorizontal(activity.getResources().getString(R.string.certificate_caia_access_method), key);
                        LinearLayout linearLayout3 = createKeyValueHorizontal(activity.getResources().getString(R.string.certificate_caia_uri), columnURI);
                        certificate_view_list_caia.addView(linearLayout2);
                        certificate_view_list_caia.addView(linearLayout3);
                        Layouts.add(linearLayout3);
                    }
                }
                if (Layouts.size() > 0) {
                    Layouts.get(Layouts.size() - 1).setBackgroundColor(Color.parseColor("#00000000"));
                }
            } catch (Exception ignored) {
            }


            //SKI
            if (criticalExts.contains("2.5.29.14")) {
                certificate_ski_critical.setText(activity.getResources().getString(R.string.certificate_yes_value));
            } else {
                certificate_ski_critical.setText(activity.getResources().getString(R.string.certificate_no_value));
            }
            String ext_ski = DistinguishedName.getSubjectKeyId(x509cert);
            if (ext_ski != null) {
                certificate_ski_key_identify.setText(ext_ski);
            }


            //BC
            if (criticalExts.contains("2.5.29.19")) {
                certificate_bc_critical.setText(activity.getResources().getString(R.string.certificate_yes_value));
            } else {
                certificate_bc_critical.setText(activity.getResources().getString(R.string.certificate_no_value));
            }
            // isCa returns a primitive boolean, so this section always writes Yes or No.
            boolean ext_bc = DistinguishedName.isCa(x509cert);
            if (ext_bc) {
                certificate_bc_cert_authority.setText(activity.getResources().getString(R.string.certificate_yes_value));
            } else {
                certificate_bc_cert_authority.setText(activity.getResources().getString(R.string.certificate_no_value));
            }


            //AKI
            if (criticalExts.contains("2.5.29.35")) {
                certificate_aki_critical.setText(activity.getResources().getString(R.string.certificate_yes_value));
            } else {
                certificate_aki_critical.setText(activity.getResources().getString(R.string.certificate_no_value));
            }
            String ext_aki = DistinguishedName.getAuthorityKeyId(x509cert);
            if (ext_aki != null) {
                certificate_aki_key_identify.setText(ext_aki);
            }


            //CDP
            if (criticalExts.contains("2.5.29.31")) {
                certificate_cdp_critical.setText(activity.getResources().getString(R.string.certificate_yes_value));
            } else {
                certificate_cdp_critical.setText(activity.getResources().getString(R.string.certificate_no_value));
            }
            // As with the CAIA URIs, "%20" is turned back into spaces before display.
            String ext_cdp = DistinguishedName.getCrlDistributionPoint(x509cert);
            if (ext_cdp != null) {
                ext_cdp = ext_cdp.replaceAll("%20", " ");
                certificate_cdp_uri.setText(ext_cdp);
            }


            //KU
            if (criticalExts.contains("2.5.29.15")) {
                certificate_ku_critical.setText(activity.getResources().getString(R.string.certificate_yes_value));
            } else {
                certificate_ku_critical.setText(activity.getResources().getString(R.string.certificate_no_value));
            }
            String ext_ku = DistinguishedName.getKeyUsages(x509cert);
            if (ext_ku != null) {
                certificate_ku_value.setText(ext_ku);
            }


            //EKU
            if (criticalExts.contains("2.5.29.37")) {
                certificate_eku_critical.setText(activity.getResources().getString(R.string.certificate_yes_value));
            } else {
                certificate_eku_critical.setText(activity.getResources().getString(R.string.certificate_no_value));
            }
            String ext_eku = DistinguishedName.getExtendedKeyUsages(x509cert);
            if (ext_eku != null) {
                certificate_eku_purpose.setText(ext_eku);
            }


            //signature
            String signature_algorithm = x509cert.getSigAlgName();
            if (signature_algorithm != null) {
                certificate_signature_algorithm.setText(signature_algorithm);
                LinearLayout signature_algorithm_layout = ((LinearLayout)certificate_signature_algorithm.getParent());
                signature_algorithm_layout.setVisibility(View.VISIBLE);
            }
            LinearLayout signature_parameters_layout = ((LinearLayout)certificate_signature_parameters.getParent());
            signature_parameters_layout.setVisibility(View.VISIBLE);
            byte[] signature_data = x509cert.getSignature();
            if (signature_data != null) {
                // Raw signature bytes, hex-encoded the same way as the serial number and public
                // key.
                certificate_signature_data.setText(ActivityUtils.bytesToHex(signature_data));
                LinearLayout signature_data_layout = ((LinearLayout)certificate_signature_data.getParent());
                signature_data_layout.setVisibility(View.VISIBLE);
            }


            //sha fingerprint
            String sha1 = DistinguishedName.getSha1Fingerprint(x509cert);
            if (sha1 != null) {
                certificate_fingerprints_sha1.setText(sha1);
            }
            String sha256 = DistinguishedName.getSha256Fingerprint(x509cert);
            if (sha256 != null) {
                certificate_fingerprints_sha256.setText(sha256);
            }


            //certificate version
            certificate_version.setText(x509cert.getVersion() + "");
            LinearLayout version_layout = ((LinearLayout)certificate_version.getParent());
            version_layout.setVisibility(View.VISIBLE);



            // Reached only when no uncaught exception occurred in any section; partial results
            // from failed sub-sections still count as success.
            return true;
        }catch(Exception ignored){}
        // Any uncaught exception from the sections above ends here, and CertParser then cancels
        // the dialog.
        return false;
    }
}
