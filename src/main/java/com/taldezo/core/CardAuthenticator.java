/*
 * Abstract card service that defines the chip authentication steps used on identity documents:
 * basic access control, PACE, EAC chip and terminal authentication, active authentication and
 * switching secure messaging. It builds on FileCardService's file reading, and concrete subclasses
 * supply every protocol.
 */
package com.taldezo.core;

import com.taldezo.icao.model.v2.request.DocumentType;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.cert.CVCPrincipal;
import org.jmrtd.cert.CardVerifiableCertificate;
import org.jmrtd.protocol.AAResult;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.EACCAResult;
import org.jmrtd.protocol.EACTAResult;
import org.jmrtd.protocol.PACEResult;
import org.jmrtd.protocol.SecureMessagingWrapper;
import net.sf.scuba.smartcards.CardServiceException;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.List;

import javax.crypto.SecretKey;

public abstract class CardAuthenticator extends FileCardService {
    public abstract void setSecureMessagingEnabled(boolean enabled) throws CardServiceException;

    public abstract SecureMessagingWrapper getSecureMessaging();

    public abstract BACResult performBAC(AccessKeySpec accessKeySpec) throws CardServiceException;

    /**
     * Runs basic access control with encryption and MAC keys that are already derived, instead of
     * deriving them from an access key spec.
     */
    public abstract BACResult performBACWithKeys(SecretKey encKey, SecretKey macKey) throws CardServiceException, GeneralSecurityException;

    public abstract PACEResult performPACE(AccessKeySpec accessKeySpec, String oid, AlgorithmParameterSpec params, BigInteger parameterId) throws CardServiceException;

    public abstract EACCAResult performEACCA(BigInteger keyId, String oid, String publicKeyOid, PublicKey publicKey) throws CardServiceException;

    /**
     * Terminal authentication that continues from a PACE result. It also takes the license, queue
     * id and document type.
     */
    public abstract EACTAResult performEACTA(CVCPrincipal principal, List<CardVerifiableCertificate> certificates, int option, String algorithm, EACCAResult caResult, PACEResult paceResult, LicenseInfo licenseInfo, String queueId, DocumentType documentType) throws CardServiceException;

    /**
     * Same as the overload above, but it takes a challenge string in place of the PACE result.
     */
    public abstract EACTAResult performEACTA(CVCPrincipal principal, List<CardVerifiableCertificate> certificates, int option, String algorithm, EACCAResult caResult, String challengeParam, LicenseInfo licenseInfo, String queueId, DocumentType documentType) throws CardServiceException;

    public abstract AAResult performActiveAuth(PublicKey publicKey, String digestAlgorithm, String signatureAlgorithm, byte[] challenge) throws CardServiceException;

    @Deprecated
    public PACEResult performPACE(AccessKeySpec accessKey, String oid, AlgorithmParameterSpec paceMapping) throws CardServiceException {
        return performPACE(accessKey, oid, paceMapping, null);
    }
}
