package com.zalvitix.zalvitix;

import com.taldezo.icao.em3;
import com.taldezo.icao.ri2;

import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CertificateExtensionsKt {

    @em3
    public static final String issuerCountry(@em3 X509Certificate x509Certificate) {
        ri2.p(x509Certificate, "<this>");
        Matcher matcher = Pattern.compile("C=((?:[^,]|\\\\,)+)").matcher(x509Certificate.getIssuerX500Principal().getName());
        String str = "";
        if (matcher.find()) {
            String group = matcher.group(1);
            if (group != null) {
                str = group;
            }
        }
        return str;
    }
}
