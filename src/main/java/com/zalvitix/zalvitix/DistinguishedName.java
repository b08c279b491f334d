/*
 * Reads display data out of X.509 certificates with SpongyCastle ASN.1 classes and the platform
 * X509Certificate API. parseSubject turns a subject name string into an insertion-ordered map of
 * short attribute names to values. It calls putAttribute for each attribute, so repeated types get
 * numbered keys in the shared attributes map. The static getters do not touch that map: each reads
 * one extension or hashes the encoded certificate, hex-encodes key ids and digests through
 * ActivityUtils.bytesToHex, and joins usage names with commas. An absent extension gives null,
 * false or an empty map.
 */
package com.zalvitix.zalvitix;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERIA5String;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.x500.AttributeTypeAndValue;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x500.style.IETFUtils;
import org.spongycastle.asn1.x509.AccessDescription;
import org.spongycastle.asn1.x509.AuthorityInformationAccess;
import org.spongycastle.asn1.x509.AuthorityKeyIdentifier;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.CRLDistPoint;
import org.spongycastle.asn1.x509.DistributionPoint;
import org.spongycastle.asn1.x509.DistributionPointName;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.asn1.x509.SubjectKeyIdentifier;
import org.spongycastle.x509.extension.X509ExtensionUtil;
import org.spongycastle.x509.extension.X509ExtensionUtil;

public final class DistinguishedName implements Serializable
{


    /**
     * Keys are short names such as CN, or CN-0 and CN-1 for repeats. parseSubject swaps in a new
     * reordered map at its end, so a reference taken before that no longer reflects the object.
     */
    public LinkedHashMap<String, String> attributes = new LinkedHashMap<>();

    public DistinguishedName() {}

    /**
     * Builds a new instance from a subject string such as OU=b,CN=a,OU=c. Each attribute is stored
     * under its short name, repeats get numbered keys, and the map is then rebuilt in a fixed
     * display order. A null RDN array gives an instance with an empty map.
     */
    public static DistinguishedName parseSubject(String principal)
        {
            X500Name x500Name = new X500Name(principal);
            DistinguishedName dn = new DistinguishedName();
            RDN[] rdns = x500Name.getRDNs();
            if (rdns != null) {
                for (RDN rdn : rdns) {
                    // A failure anywhere in one RDN drops that RDN's remaining attributes, but the
                    // outer loop goes on with the next RDN.
                    try {
                        for (AttributeTypeAndValue attribute : rdn.getTypesAndValues()) {
                            // The chain stops at the first putAttribute that matches, because &&
                            // short-circuits, so each attribute is stored at most once. E and
                            // EmailAddress both store under "E" and share one numbering sequence.
                            if (!dn.putAttribute(attribute, BCStyle.C, "C") &&
                                    !dn.putAttribute(attribute, BCStyle.ST, "ST") &&
                                    !dn.putAttribute(attribute, BCStyle.O, "O") &&
                                    !dn.putAttribute(attribute, BCStyle.OU, "OU") &&
                                    !dn.putAttribute(attribute, BCStyle.CN, "CN") &&
                                    !dn.putAttribute(attribute, BCStyle.E, "E") &&
                                    !dn.putAttribute(attribute, BCStyle.EmailAddress, "E") &&
                                    !dn.putAttribute(attribute, BCStyle.L, "L") &&
                                    !dn.putAttribute(attribute, BCStyle.UID, "UID") &&
                                    !dn.putAttribute(attribute, BCStyle.T, "T") &&
                                    !dn.putAttribute(attribute, BCStyle.TELEPHONE_NUMBER, "telephoneNumber"))
                            {
                                // Types outside the list are keyed by their dotted OID. A repeated
                                // OID overwrites the earlier value and keeps its first position in
                                // the LinkedHashMap.
                                String key = attribute.getType().getId();
                                // Only escaped double quotes are unescaped here, whereas
                                // putAttribute strips every backslash.
                                String value = IETFUtils.valueToString(attribute.getValue()).replace("\\\"","\"");
                                dn.attributes.put(key, value);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                // Reorder the attributes into a fixed display order
                LinkedHashMap<String, String> attributes2 = new LinkedHashMap<>();
                // Keys are grouped by the text before the first hyphen, so CN-0 and CN-1 follow
                // CN. Example: OU=b,CN=a,OU=c is stored as OU, CN, OU-0 and is reordered to CN,
                // OU, OU-0. Keys whose prefix is not in this list, such as dotted OIDs, are never
                // copied and are absent from the returned map.
                String[] attributeTypes = {"UID", "CN", "T", "E", "telephoneNumber", "OU", "O", "L", "ST", "C"};
                for (int i = 0; i < attributeTypes.length; i++) {
                    String attributeType = attributeTypes[i];
                    for (String key : dn.attributes.keySet()) {
                        try {
                            if (key.split("-")[0].equals(attributeType))
                                attributes2.put(key, dn.attributes.get(key));
                        } catch (Exception e) {}
                    }
                    // Removing the copied keys only shortens later scans, since a prefix equals at
                    // most one list entry.
                    for (String key : attributes2.keySet())
                        dn.attributes.remove(key);
                }
                dn.attributes = attributes2;
            }



            return dn;
        }

    /**
     * Maps each Authority Information Access entry's method, named through the table below, to its
     * location text. The map is empty when the extension is absent. On a parse failure it holds
     * the entries added before the failure.
     */
    public static LinkedHashMap<String, String> getAuthorityInfoAccess(X509Certificate cert) {
        LinkedHashMap<String, String> aiaMap = new LinkedHashMap<>();
        try {
            HashMap<String, String> accessMethodNames = new HashMap<>();
            accessMethodNames.put("1.3.6.1.5.5.7.48.1", "Online Certificate Status Protocol (OCSP)");
            accessMethodNames.put("1.3.6.1.5.5.7.48.2", "Certificate Authority Issuers");
            accessMethodNames.put("1.3.6.1.5.5.7.48.3", "Time stamping");
            accessMethodNames.put("1.3.6.1.5.5.7.48.4", "id-ad-dvcs");
            accessMethodNames.put("1.3.6.1.5.5.7.48.5", "id-ad-caRepository");
            accessMethodNames.put("1.3.6.1.5.5.7.48.6", "id-pkix-ocsp-archive-cutoff");
            accessMethodNames.put("1.3.6.1.5.5.7.48.7", "id-pkix-ocsp-service-locator");
            accessMethodNames.put("1.3.6.1.5.5.7.48.8", "id-ad-xkms");
            accessMethodNames.put("1.3.6.1.5.5.7.48.9", "id-ad-signedObjectRepository");
            accessMethodNames.put("1.3.6.1.5.5.7.48.10", "id-ad-rpkiManifest");
            accessMethodNames.put("1.3.6.1.5.5.7.48.11", "id-ad-signedObject");
            accessMethodNames.put("1.3.6.1.5.5.7.48.12", "id-ad-cmc");


            // getExtensionValue returns the extension wrapped in a DER OCTET STRING, and
            // fromExtensionValue unwraps it.
            byte[] extensionBytes = cert.getExtensionValue(Extension.authorityInfoAccess.getId());
            if (extensionBytes != null && extensionBytes.length > 0) {
                AuthorityInformationAccess aia = AuthorityInformationAccess.getInstance(X509ExtensionUtil.fromExtensionValue(extensionBytes));
                AccessDescription[] accessDescriptions = aia.getAccessDescriptions();

                for (AccessDescription accessDescription : accessDescriptions) {
                    String accessMethod = accessDescription.getAccessMethod().getId();
                    GeneralName accessLocation = accessDescription.getAccessLocation();
                    // Locations are read as IA5 strings, the encoding URIs use. A location of
                    // another name type makes getInstance throw, which ends the loop through the
                    // catch.
                    String location = DERIA5String.getInstance(accessLocation.getName()).toString();

                    // Two descriptions with the same method keep only the later location.
                    aiaMap.put(accessMethodNames.get(accessMethod), location);
                }
            }
            return aiaMap;
        } catch (Exception e) {
        }
        return aiaMap;
    }

    /**
     * Returns the authority key id in hex. The outer octet string is unwrapped by hand before
     * AuthorityKeyIdentifier parses the inner bytes. An absent extension gives null bytes, the
     * stream constructor throws, and the catch returns null, as it does for any other failure.
     */
    public static String getAuthorityKeyId(X509Certificate cert) {
        try {
            byte[] extensionValue = cert.getExtensionValue("2.5.29.35");
            byte[] authorityKeyIdentifier = ((DEROctetString) new ASN1InputStream(new ByteArrayInputStream(extensionValue)).readObject()).getOctets();
            return  ActivityUtils.bytesToHex(AuthorityKeyIdentifier.getInstance(authorityKeyIdentifier).getKeyIdentifier());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the cA flag of basic constraints. It returns false when the extension is absent, is
     * not a sequence once unwrapped, or fails to decode.
     */
    public static boolean isCa(X509Certificate certificate) {
        byte[] basicConstraintsExtensionValue = certificate.getExtensionValue(Extension.basicConstraints.getId());
        if (basicConstraintsExtensionValue == null) {
            return false;
        }
        try {
            ASN1Primitive asn1Primitive = X509ExtensionUtil.fromExtensionValue(basicConstraintsExtensionValue);
            if (!(asn1Primitive instanceof ASN1Sequence)) {
                return false;
            }
            ASN1Sequence basicConstraintsSequence = (ASN1Sequence) asn1Primitive;
            BasicConstraints basicConstraints = BasicConstraints.getInstance(basicConstraintsSequence);
            return basicConstraints.isCA();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Hashes the certificate's full DER encoding and returns it in hex. It returns null, after
     * printing the stack trace, if the digest or the encoding is unavailable.
     */
    public static String getSha1Fingerprint(X509Certificate cert) {
        String fingerprint = null;
        try {
            byte[] sha1Fingerprint = MessageDigest.getInstance("SHA1").digest(cert.getEncoded());
            fingerprint =  ActivityUtils.bytesToHex(sha1Fingerprint);
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            e.printStackTrace();
        }
        return  fingerprint;
    }
    /**
     * Same as the SHA-1 variant but asks for the name SHA256. A provider that rejects that name
     * throws NoSuchAlgorithmException, and the result is null.
     */
    public static String getSha256Fingerprint(X509Certificate cert) {
        String fingerprint = null;
        try {
            byte[] sha256Fingerprint = MessageDigest.getInstance("SHA256").digest(cert.getEncoded());
            fingerprint =  ActivityUtils.bytesToHex(sha256Fingerprint);
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            e.printStackTrace();
        }
        return  fingerprint;
    }

    /**
     * Returns the first URI among the CRL distribution points, in extension order. It returns null
     * when the extension is absent, holds no full-name URI, or hits an IOException. Other
     * failures, such as a value that fails the octet string cast, reach the caller.
     */
    public static String getCrlDistributionPoint(X509Certificate cert) {
        try {
            byte[] extensionValue = cert.getExtensionValue(Extension.cRLDistributionPoints.getId());
            if (extensionValue != null) {
                // The first stream unwraps the outer octet string and the second parses the
                // CRLDistPoint inside it. try-with-resources closes both, also on the early
                // return.
                try (ASN1InputStream asn1InputStream = new ASN1InputStream(new ByteArrayInputStream(extensionValue))) {
                    DEROctetString derOctetString = (DEROctetString) asn1InputStream.readObject();
                    byte[] octets = derOctetString.getOctets();

                    try (ASN1InputStream crlDistPointAsn1InputStream = new ASN1InputStream(new ByteArrayInputStream(octets))) {
                        CRLDistPoint crlDistPoint = CRLDistPoint.getInstance(crlDistPointAsn1InputStream.readObject());

                        DistributionPoint[] distributionPoints = crlDistPoint.getDistributionPoints();
                        for (DistributionPoint distributionPoint : distributionPoints) {
                            DistributionPointName distributionPointName = distributionPoint.getDistributionPoint();
                            // Points given only as a relative name are skipped.
                            if (distributionPointName != null && distributionPointName.getType() == DistributionPointName.FULL_NAME) {
                                GeneralNames generalNames = GeneralNames.getInstance(distributionPointName.getName());
                                for (GeneralName generalName : generalNames.getNames()) {
                                    // Other name kinds in a full name, such as directory names,
                                    // are passed over in favour of a later URI.
                                    if (generalName.getTagNo() == GeneralName.uniformResourceIdentifier) {
                                        return DERIA5String.getInstance(generalName.getName()).getString();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            String message = e.getMessage() != null ? e.getMessage() : "";
            System.err.println("Can't load certificate : " + message);
        }
        return null;
    }


    /**
     * Translates each extended key usage OID through the table and keeps unknown OIDs as dotted
     * text. The results are joined in certificate order with ", ", and the method returns null
     * when nothing was added.
     */
    public static String getExtendedKeyUsages(X509Certificate certificate) {
        HashMap<String, String> keyUsages = new HashMap<>();
        keyUsages.put("2.5.29.37.0", "Any Extended Key Usage");
        keyUsages.put("1.3.6.1.5.5.7.3.1", "Server Authentication");
        keyUsages.put("1.3.6.1.5.5.7.3.2", "Client Authentication");
        keyUsages.put("1.3.6.1.5.5.7.3.3", "Code Signing");
        keyUsages.put("1.3.6.1.5.5.7.3.4", "Email Protection");
        keyUsages.put("1.3.6.1.5.5.7.3.5", "IPSec End System");
        keyUsages.put("1.3.6.1.5.5.7.3.6", "IPSec Tunnel");
        keyUsages.put("1.3.6.1.5.5.7.3.7", "IPSec User");
        keyUsages.put("1.3.6.1.5.5.7.3.8", "Time Stamping");
        keyUsages.put("1.3.6.1.5.5.7.3.9", "OCSP Signer");
        keyUsages.put("1.3.6.1.5.5.7.3.13", "EAP over PPP");
        keyUsages.put("1.3.6.1.5.5.7.3.14", "EAP over LAN (EAPOL)");
        keyUsages.put("1.3.6.1.5.5.7.3.15", "SCVP Server");
        keyUsages.put("1.3.6.1.5.5.7.3.16", "SCVP Client");
        keyUsages.put("1.3.6.1.5.5.7.3.17", "Internet Key Exchange for IPsec");
        keyUsages.put("1.3.6.1.5.5.7.3.20", "SIP Domain");
        keyUsages.put("1.3.6.1.5.5.7.3.21", "SSH Client");
        keyUsages.put("1.3.6.1.5.5.7.3.22", "SSH Server");
        keyUsages.put("1.3.6.1.4.1.311.20.2.2", "MS Smart Card Logon");
        keyUsages.put("1.3.6.1.4.1.311.10.3.12", "MS Document Signing");
        keyUsages.put("1.3.6.1.4.1.311.2.1.21", "MS Individual Code Signing");
        keyUsages.put("1.3.6.1.4.1.311.2.1.22", "MS Commercial Code Signing");
        keyUsages.put("1.3.6.1.4.1.311.10.3.1", "Signer of CTLs");
        keyUsages.put("1.3.6.1.4.1.311.10.3.2", "Signer of TimeStamps");
        keyUsages.put("1.3.6.1.4.1.311.10.3.3", "Microsoft Server Gated Crypto (SGC)");
        keyUsages.put("1.3.6.1.4.1.311.10.3.4", "MS Encrypted File System (EFS)");
        keyUsages.put("1.3.6.1.4.1.311.10.3.4.1", "MS EFS Recovery");
        keyUsages.put("1.3.6.1.4.1.311.10.3.5", "Can use Windows Hardware Compatible");
        keyUsages.put("1.3.6.1.4.1.311.10.3.6", "Signed by the NT5 build lab");
        keyUsages.put("1.3.6.1.4.1.311.10.3.7", "Signed by and OEM of WHQL");
        keyUsages.put("1.3.6.1.4.1.311.10.3.8", "Signed by the Embedded NT");
        keyUsages.put("1.3.6.1.4.1.311.10.3.9", "Signer of a CTL containing trusted roots");
        keyUsages.put("1.3.6.1.4.1.311.10.3.10", "Can sign cross-cert and subordinate CA requests with qualified subordination");
        keyUsages.put("1.3.6.1.4.1.311.10.3.11", "Can be used to encrypt/recover escrowed keys");
        keyUsages.put("1.3.6.1.4.1.311.10.3.14", "szOID_KP_MOBILE_DEVICE_SOFTWARE");
        keyUsages.put("2.16.840.1.113741.1.2.3", "Intel AMT management");
        keyUsages.put("0.4.0.2231.3.0", "ETSI TSL Signing");
        keyUsages.put("1.2.840.113583.1.1.5", "Adobe PDF Signing");
        keyUsages.put("1.2.203.7064.1.1.369791.1", "CSN 369791 TLS client");
        keyUsages.put("1.2.203.7064.1.1.369791.2", "CSN 369791 TLS server");
        keyUsages.put("1.3.6.1.5.2.3.4", "Kerberos Client Authentication");
        keyUsages.put("1.3.6.1.5.2.3.5", "Kerberos KDC (Key Distribution Center)");
        keyUsages.put("2.23.136.1.1.3", "ICAO Master List Signing");
        keyUsages.put("2.16.840.1.101.3.6.8", "PIV Card Authentication");
        String usages = "";
        try {
            // getExtendedKeyUsage returns null for a certificate without the extension. Iterating
            // that null throws, the catch logs it, and usages stays empty, so the result is null.
            for (String keyUsage : certificate.getExtendedKeyUsage()) {
                if (keyUsages.get(keyUsage) != null)
                    keyUsage = keyUsages.get(keyUsage);
                usages += keyUsage + ", ";
            }
        } catch (Exception e) {
            Log.e("TAG", "getExtendedKeyUsage: " + e);
        }

        // Example: OIDs 1.3.6.1.5.5.7.3.1 and 1.2.3 build "Server Authentication, 1.2.3, ", and
        // cutting the last two characters leaves "Server Authentication, 1.2.3".
        if (usages.equals(""))
            return null;
        else
            return usages.substring(0, usages.length() - 2);
    }

    /**
     * Names the set key usage bits in the platform's KeyUsage bit order, joined with ", ". It
     * returns null when the extension is absent or no bit is set.
     */
    public static String getKeyUsages(X509Certificate certificate)
    {
        boolean[] keyUsage = certificate.getKeyUsage();
        if (keyUsage == null)
            return null;

        String array = "";
        // Indexes 0 to 8 are read, so the array must have at least nine entries. Example: bits 0
        // and 2 set give "Digital Signature, Key Encipherment".
        if (keyUsage[0])
            array += "Digital Signature, ";
        if (keyUsage[1])
            array += "Non-Repudiation, ";
        if (keyUsage[2])
            array += "Key Encipherment, ";
        if (keyUsage[3])
            array += "Data Encipherment, ";
        if (keyUsage[4])
            array += "Key Agreement, ";
        if (keyUsage[5])
            array += "Key CertSign, ";
        if (keyUsage[6])
            array += "CRL Sign, ";
        if (keyUsage[7])
            array += "Encipher Only, ";
        if (keyUsage[8])
            array += "Decipher Only, ";
        if (array.equals(""))
            return null;
        else
            return array.substring(0, array.length()-2);
    }

    /**
     * Collects email, DNS and IP alternative names under EMAIL, DNS and IPS and ignores other
     * types. Each key holds one value, so of two DNS names only the later one remains. The map is
     * empty when the extension is absent or fails to parse.
     */
    public static LinkedHashMap<String, String> getSubjectAlternativeNames(X509Certificate cert) {
        LinkedHashMap<String, String> sanMap = new LinkedHashMap<>();
        try {
            Collection<List<?>> subjectAlternativeNames = cert.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return sanMap;
            }
            for (List<?> subjectAltName : subjectAlternativeNames) {
                // Check if the subjectAltName is valid and has at least 2 elements (type and value)
                if (subjectAltName != null && subjectAltName.size() >= 2) {
                    // The platform gives each entry as a list of an Integer type and a value. For
                    // these three types the value is a String, which the casts rely on.
                    Integer type = (Integer) subjectAltName.get(0);
                    if (type == null) {
                        continue;
                    }
                    switch (type) {
                        case GeneralName.rfc822Name:
                            sanMap.put("EMAIL", (String) subjectAltName.get(1));
                            break;
                        case GeneralName.dNSName:
                            sanMap.put("DNS", (String) subjectAltName.get(1));
                            break;
                        case GeneralName.iPAddress:
                            sanMap.put("IPS", (String) subjectAltName.get(1));
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (CertificateParsingException e) {
        }
        return sanMap;
    }



    /**
     * Returns the subject key id in hex, or null when the extension is absent or any step fails.
     * It unwraps the outer octet string before SubjectKeyIdentifier parses the inner bytes.
     */
    public static String getSubjectKeyId(X509Certificate cert) {
        try {
            byte[] extensionValue = cert.getExtensionValue("2.5.29.14");
            try (ASN1InputStream asn1InputStream = new ASN1InputStream(new ByteArrayInputStream(extensionValue))) {
                DEROctetString derOctetString = (DEROctetString) asn1InputStream.readObject();
                byte[] octets = derOctetString.getOctets();
                return ActivityUtils.bytesToHex(SubjectKeyIdentifier.getInstance(octets).getKeyIdentifier());
            }
        } catch (IOException e) {
        }
        catch (Exception e) {}
        return null;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this object.
     */
    public final HashMap<String, String> getAttributes()
    {
        return attributes;
    }

    /**
     * Stores the value under shortName when the type equals key, and returns whether it matched.
     * Backslashes are removed from the value.
     */
    public final boolean putAttribute(AttributeTypeAndValue attribute, ASN1ObjectIdentifier key, String shortName)
    {
        // Any exception is swallowed and reported as no match, so parseSubject goes on to the next
        // candidate type.
        try {
            if (attribute.getType().equals(key)) {
                String k = shortName;
                int i = 0;
                // Example: with CN and CN-0 already present, k becomes CN-0, which is taken, then
                // CN-1, which is free.
                while (attributes.containsKey(k))
                    k = shortName + "-" + (i++);
                attributes.put(k, IETFUtils.valueToString(attribute.getValue()).replace("\\",""));
                return true;
            }
        }
        catch (Exception e){}

        return false;
    }

}
