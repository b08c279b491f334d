/*
 * Builds self-signed EC certificates in memory with spongycastle and checks how signer
 * certificates are shown. One test checks that CertificateViewDialog opens for a version 1
 * certificate whose subject has no CN and leaves the common name empty. The other checks that
 * DistinguishedName.getSubjectAlternativeNames keeps an IP address entry and drops a URI.
 * certificate assembles the to-be-signed part, signs its DER bytes with SHA256withECDSA, wraps the
 * result, and parses it with the platform CertificateFactory, so the code under test receives a
 * real X509Certificate.
 */
package com.zalvitix.zalvitix.dialog

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalvitix.paperless.AppDriver
import com.zalvitix.zalvitix.DistinguishedName
import com.zalvitix.zalvitix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.spongycastle.asn1.ASN1EncodableVector
import org.spongycastle.asn1.ASN1Integer
import org.spongycastle.asn1.DERBitString
import org.spongycastle.asn1.DERSequence
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.AlgorithmIdentifier
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.ExtensionsGenerator
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.asn1.x509.GeneralNames
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo
import org.spongycastle.asn1.x509.Time
import org.spongycastle.asn1.x509.V1TBSCertificateGenerator
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator
import org.spongycastle.asn1.x9.X9ObjectIdentifiers
import java.io.ByteArrayInputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date

/** The signer certificate dialog as ZalvitixViewActivity opens it, on certificates signers may hold. */
@RunWith(RobolectricTestRunner::class)
class CertificateViewDialogTest {
    /**
     * A single 256-bit EC key pair per test instance serves as both the subject key and the
     * signing key, which is what makes each certificate self-signed.
     */
    private val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    /**
     * Used both inside the to-be-signed part and as the outer signature algorithm, since X.509
     * requires the two to match.
     */
    private val algorithm = AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)

    /** A self-signed certificate: version 1 without extensions, or version 3 with the given subject alternative names. */
    private fun certificate(name: String, alternativeNames: GeneralNames? = null): X509Certificate {
        val now = System.currentTimeMillis()
        // A version 1 certificate cannot carry extensions, so the generator is chosen by whether
        // alternative names are given.
        val tbs = if (alternativeNames == null) V1TBSCertificateGenerator().run {
            setSerialNumber(ASN1Integer(BigInteger.ONE)); setIssuer(X500Name(name)); setSubject(X500Name(name))
            // The certificate is valid from one minute before now until 86,400,000 ms (one day)
            // after, so the current time falls inside its validity.
            setStartDate(Time(Date(now - 60_000))); setEndDate(Time(Date(now + 86_400_000))); setSignature(algorithm)
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.public.encoded)); generateTBSCertificate()
        } else V3TBSCertificateGenerator().run {
            setSerialNumber(ASN1Integer(BigInteger.ONE)); setIssuer(X500Name(name)); setSubject(X500Name(name))
            setStartDate(Time(Date(now - 60_000))); setEndDate(Time(Date(now + 86_400_000))); setSignature(algorithm)
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.public.encoded))
            // The subject alternative name extension is added as non-critical.
            setExtensions(ExtensionsGenerator().apply { addExtension(Extension.subjectAlternativeName, false, alternativeNames) }.generate())
            generateTBSCertificate()
        }
        // The signature covers exactly the DER encoding of the to-be-signed part. SHA256withECDSA
        // returns the DER-encoded ECDSA value that goes into the bit string.
        val signature = Signature.getInstance("SHA256withECDSA").run { initSign(keys.private); update(tbs.getEncoded("DER")); sign() }
        // Assembles the X.509 outer sequence in its required order: to-be-signed part, signature
        // algorithm, signature bits.
        val encoded = DERSequence(ASN1EncodableVector().apply { add(tbs); add(algorithm); add(DERBitString(signature)) }).getEncoded("DER")
        return CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(encoded)) as X509Certificate
    }

    @Test
    fun aVersionOneCertificateWithoutCommonNameIsShown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // The dialog is built from this activity, so the app theme is set on it here before the
        // dialog opens.
        activity.setTheme(com.zalvitix.paperless.R.style.Theme_Paperless)

        // The subject has only O and C, with no CN, and the certificate has no extensions.
        CertificateViewDialog.getDialog(activity, certificate("O=Zalvitix Signers,C=VN"))

        // Waits until the latest dialog is actually showing before the test reads its views.
        AppDriver.waitFor("the certificate dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // A subject without a CN yields an empty common name rather than an error.
        assertEquals("", ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.certificate_common_name).text.toString())
    }

    @Test
    fun alternativeNamesKeepIpAddressesAndLeaveUrisOut() {
        val names = GeneralNames(arrayOf(GeneralName(GeneralName.uniformResourceIdentifier, "https://signer.example/"),
            GeneralName(GeneralName.iPAddress, "10.1.2.3")))

        val shown = DistinguishedName.getSubjectAlternativeNames(certificate("CN=Signer", names))

        // The URI entry must be absent entirely. The IP address appears as its dotted text under
        // the key "IPS".
        assertEquals(mapOf("IPS" to "10.1.2.3"), shown)
    }
}
