/*
 * Reads the country from a certificate's issuer: it searches the RFC 2253 form of the issuer name
 * for the first "C=" component and returns its value, e.g. "CN=Root,O=Org,C=DE" gives "DE", or an
 * empty string when none matches.
 */
package com.zalvitix.zalvitix;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CertificateExtensionsKt {

    @NotNull
    public static final String issuerCountry(@NotNull X509Certificate x509Certificate) {
        Intrinsics.checkNotNullParameter(x509Certificate, "<this>");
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
