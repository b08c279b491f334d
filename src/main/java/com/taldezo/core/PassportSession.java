/*
 * Adapts jmrtd's PassportService to the CardAuthenticator contract. Lifecycle, transmit, file and
 * protocol calls go straight to the single service built in the constructor, so they all share its
 * connection and secure messaging state. The do* methods are thin entry points that route through
 * the overridable perform* methods rather than the service. Active authentication pairs the
 * service with whatever wrapper it holds when called. Both terminal authentication overloads are
 * refused.
 */
package com.taldezo.core;

import com.taldezo.icao.model.v2.request.DocumentType;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.cert.CVCPrincipal;
import org.jmrtd.cert.CardVerifiableCertificate;
import org.jmrtd.protocol.AAResult;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.EACCAResult;
import org.jmrtd.protocol.EACTAResult;
import org.jmrtd.protocol.PACEResult;
import org.jmrtd.protocol.SecureMessagingWrapper;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.List;

import javax.crypto.SecretKey;

/**
 * A session with the chip of an ICAO document over a card service: BAC or PACE, reading files
 * under secure messaging, chip authentication. The protocols are jmrtd's PassportService.
 */
public class PassportSession extends CardAuthenticator {

    /**
     * The field is public, so callers can also drive the PassportService directly. Every method
     * below works on this same instance.
     */
    public final PassportService service;

    public PassportSession(CardService cardService, int maxTranceiveLength, int maxBlockSize,
                           boolean isSFIEnabled, boolean shouldCheckMAC) {
        // The four settings pass to PassportService unchanged; nothing here checks or adjusts
        // them.
        service = new PassportService(cardService, maxTranceiveLength, maxBlockSize, isSFIEnabled, shouldCheckMAC);
    }

    @Override
    public void open() throws CardServiceException {
        service.open();
    }

    @Override
    public boolean isOpen() {
        return service.isOpen();
    }

    @Override
    public void close() {
        service.close();
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU apdu) throws CardServiceException {
        return service.transmit(apdu);
    }

    @Override
    public byte[] getATR() throws CardServiceException {
        return service.getATR();
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        return service.isConnectionLost(e);
    }

    @Override
    public ChipStream readFile(short fid) throws CardServiceException {
        // Opens a fresh service stream for fid on each call and wraps it in a ChipStream.
        return new ChipStream(service.getInputStream(fid));
    }

    /**
     * Selects the document's applet, under the PACE session when PACE succeeded.
     */
    public void setPaceSucceeded(boolean paceSucceeded) throws CardServiceException {
        // Makes the same call as setSecureMessagingEnabled; the two differ only in name.
        service.sendSelectApplet(paceSucceeded);
    }

    public PACEResult doPaceAuthentication(AccessKeySpec keySpec, String oid, AlgorithmParameterSpec params, BigInteger parameterId) throws CardServiceException {
        // Goes through performPACE rather than the service, so a subclass that overrides
        // performPACE changes this path too.
        return performPACE(keySpec, oid, params, parameterId);
    }

    public BACResult doBacAuthentication(AccessKeySpec keySpec) throws CardServiceException {
        return performBAC(keySpec);
    }

    public EACCAResult doChipAuthentication(BigInteger keyId, String oid, String publicKeyOid, PublicKey publicKey) throws CardServiceException {
        return performEACCA(keyId, oid, publicKeyOid, publicKey);
    }

    public EACTAResult doTerminalAuthentication(CVCPrincipal principal, List<CardVerifiableCertificate> certificates, int option, String algorithm, EACCAResult caResult, PACEResult paceResult, LicenseInfo licenseInfo, String queueId, DocumentType documentType) throws CardServiceException {
        // Unless a subclass overrides performEACTA, this always ends in the CardServiceException
        // thrown there.
        return performEACTA(principal, certificates, option, algorithm, caResult, paceResult, licenseInfo, queueId, documentType);
    }

    public EACTAResult doTerminalAuthentication(CVCPrincipal principal, List<CardVerifiableCertificate> certificates, int option, String algorithm, EACCAResult caResult, String documentNumber, LicenseInfo licenseInfo, String queueId, DocumentType documentType) throws CardServiceException {
        // Passes documentNumber on in the position that performEACTA names challengeParam.
        return performEACTA(principal, certificates, option, algorithm, caResult, documentNumber, licenseInfo, queueId, documentType);
    }

    @Override
    public void setSecureMessagingEnabled(boolean enabled) throws CardServiceException {
        // Switches by reselecting the applet with the flag; no separate setting is stored in this
        // class.
        service.sendSelectApplet(enabled);
    }

    @Override
    public SecureMessagingWrapper getSecureMessaging() {
        // Read live from the service on each call and not cached here.
        return service.getWrapper();
    }

    @Override
    public BACResult performBAC(AccessKeySpec accessKeySpec) throws CardServiceException {
        return service.doBAC(accessKeySpec);
    }

    @Override
    public BACResult performBACWithKeys(SecretKey encKey, SecretKey macKey) throws CardServiceException, GeneralSecurityException {
        // Runs BAC with ready-made encryption and MAC keys instead of an AccessKeySpec.
        return service.doBAC(encKey, macKey);
    }

    @Override
    public PACEResult performPACE(AccessKeySpec accessKeySpec, String oid, AlgorithmParameterSpec params, BigInteger parameterId) throws CardServiceException {
        return service.doPACE(accessKeySpec, oid, params, parameterId);
    }

    @Override
    public EACCAResult performEACCA(BigInteger keyId, String oid, String publicKeyOid, PublicKey publicKey) throws CardServiceException {
        return service.doEACCA(keyId, oid, publicKeyOid, publicKey);
    }

    /**
     * The terminal's private key is not on the device: the server signs the terminal's challenge,
     * and this client has no route for it, so terminal authentication is refused here.
     */
    @Override
    public EACTAResult performEACTA(CVCPrincipal principal, List<CardVerifiableCertificate> certificates, int option, String algorithm, EACCAResult caResult, PACEResult paceResult, LicenseInfo licenseInfo, String queueId, DocumentType documentType) throws CardServiceException {
        throw new CardServiceException("Terminal authentication needs the server's signature");
    }

    @Override
    public EACTAResult performEACTA(CVCPrincipal principal, List<CardVerifiableCertificate> certificates, int option, String algorithm, EACCAResult caResult, String challengeParam, LicenseInfo licenseInfo, String queueId, DocumentType documentType) throws CardServiceException {
        throw new CardServiceException("Terminal authentication needs the server's signature");
    }

    @Override
    public AAResult performActiveAuth(PublicKey publicKey, String digestAlgorithm, String signatureAlgorithm, byte[] challenge) throws CardServiceException {
        // Builds a new ActiveAuthenticator and CryptoEngine on every call, pairing this service
        // with the wrapper in effect at that moment. Nothing from an earlier call is reused.
        return new ActiveAuthenticator(new CryptoEngine(service), service.getWrapper())
                .authenticate(publicKey, digestAlgorithm, signatureAlgorithm, challenge);
    }
}
