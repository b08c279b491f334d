/*
 * Reads an ICAO travel document chip over NFC on a background thread and hands the outcome to the
 * scanner on the main thread. After a licence check, it opens the card, tries PACE from
 * EF.CardAccess and falls back to BAC when PACE is not used. It then reads DG1, runs chip
 * authentication from DG14, and optionally runs terminal authentication with certificates fetched
 * from the server. Finally it sends the data groups, encrypted, for server-side passive
 * authentication. The worker thread writes the public result fields, and handleResult reads them
 * on the main thread once the final outcome is posted. Subclasses supply the protocol version,
 * reader serial, passive-authentication call and response parsing.
 */
package com.taldezo.icao.nfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.taldezo.core.CardVerifiableCertificateFactory;
import com.taldezo.core.ChipStream;
import com.taldezo.core.CryptoHelper;
import com.taldezo.core.CodecUtils;
import com.taldezo.core.IoUtils;
import com.taldezo.core.LicenseInfo;
import com.taldezo.core.PassportSession;
import androidx.annotation.Nullable;
import com.taldezo.icao.exception.CheckIdNfcException;
import com.taldezo.icao.exception.LicenseException;
import com.taldezo.icao.exception.LicenseStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldezo.icao.model.Certificates;
import com.taldezo.icao.model.CheckIdRequest;
import com.taldezo.icao.model.CheckIdResponse;
import com.taldezo.icao.model.v2.request.DocumentType;
import com.taldezo.icao.mrz.MrzObject;
import com.taldezo.icao.network.CheckIdClient;
import com.taldezo.icao.network.NetworkUtils;
import org.jmrtd.AccessDeniedException;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.BACKey;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.cert.CardVerifiableCertificate;
import org.jmrtd.lds.CVCAFile;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.protocol.EACCAResult;
import org.jmrtd.protocol.PACEResult;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import com.taldezo.icao.utils.Alg;
import com.taldezo.icao.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.bind.DatatypeConverter;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses only decide how the server is called and how its answer becomes an NfcInfo; the card
 * protocol order is fixed here by the final methods.
 */
public abstract class ReadNfcTask {
    public final Context context;
    public final CheckIdNfcScanOptions scanOptions;
    public final CheckIdNfcScanner scanner;
    public final NfcProgressListener progressListener;
    /**
     * Bound to the main looper so every listener and scanner callback runs on the UI thread, in
     * the order it was posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only after the server accepts passive authentication and getNfcInfo returns; if it is
     * still null on a success outcome, handleResult reports a server error.
     */
    public NfcInfo nfcInfo;
    public final CardService cardService;
    /**
     * Stays an empty string when DG3 cannot be read; it is passed to onNfcSuccess as it stands.
     */
    public String dg3 = "";
    /**
     * Together with paVerified, this is required for onNfcSuccess; terminal authentication only
     * runs once it is true.
     */
    public boolean chipAuthenticated = false;
    public boolean paVerified = false;
    /**
     * Non-null only when a PACE run returned a result; handleResult derives the BAC/PACE flags
     * from it, and terminal authentication picks its overload by it.
     */
    public PACEResult paceResult;
    /**
     * Holds the result of the last chip authentication performed, and is handed on to terminal
     * authentication.
     */
    public EACCAResult eaccResult;


    /**
     * Only stores references; no card or network I/O happens until start is called.
     */
    public ReadNfcTask(
            CheckIdNfcScanner scanner,
            Context context,
            CardService cardService,
            CheckIdNfcScanOptions scanOptions,
            NfcProgressListener progressListener
    ) {
        this.context = context;
        this.cardService = cardService;
        this.scanOptions = scanOptions;
        this.scanner = scanner;
        this.progressListener = progressListener;
    }


    /**
     * Version 2 makes terminal authentication fetch certificates from the v2 JSON endpoint. The
     * value is also passed into doTerminalAuthentication.
     */
    public abstract int getVersion();

    /**
     * Called only after the server answered with status 0; any exception it throws is turned into
     * a SERVER_ERROR PAException.
     */
    public abstract NfcInfo getNfcInfo(CheckIdNfcScanOptions scanOptions,
                                       CheckIdResponse response) throws Exception;

    /**
     * Supplies the reader serial sent with both the certificate request and the
     * passive-authentication request.
     */
    public abstract String getSN();

    /**
     * The returned call is executed synchronously on the worker thread, so it must not be enqueued
     * by the implementation.
     */
    public abstract Call<CheckIdResponse> createPACall(Context context,
                                                       CheckIdNfcScanOptions scanOptions,
                                                       CheckIdClient client,
                                                       String xSignature,
                                                       CheckIdRequest request) throws Exception;

    /**
     * Each call creates its own single-thread executor. Calling shutdown right after execute still
     * lets the queued read run, and then the thread ends instead of lingering in a pool.
     */
    public void start() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::startReading);
        executor.shutdown();
    }


    private void startReading() {
        postProgress(NfcProgress.READING_CARD);
        // Security.addProvider returns -1 without adding anything when a provider of that name is
        // already installed, so repeated scans do not stack BouncyCastle instances.
        Security.addProvider(new BouncyCastleProvider());
        readCard();
    }

    /**
     * Runs in two phases. Failures while checking the licence, opening the card or building the
     * key are posted directly. Every failure after that goes through the single catch at the end.
     * Exactly one outcome is posted on every path.
     */
    public final void readCard() {
        LicenseInfo licenseInfo;
        PassportSession service;
        AccessKeySpec keySpec;

        try {
            licenseInfo = new LicenseInfo(context.getApplicationContext());
            // The licence feature is checked before the card is touched, so an unlicensed app
            // never sends an APDU.
            if (!licenseInfo.isFeatureThree()) {
                throw new LicenseException(LicenseStatus.LICENSE_NOT_VALID);
            }
            cardService.open();
            service = new PassportSession(cardService, PassportService.NORMAL_MAX_TRANCEIVE_LENGTH, PassportService.DEFAULT_MAX_BLOCKSIZE, false, false);
            service.open();
            // A null key means the scan options carried an invalid or unsupported access key.
            keySpec = buildAccessKeySpec();
            if (keySpec == null) {
                // Reported on the main thread, after the finished progress (handleResult reports before it).
                postProgress(NfcProgress.FINISHED);
                handler.post(() -> scanner.onNfcFailure(CheckIdNfcException.NFC_INVALID_ACCESS_KEY, null));
                return;
            }
        } catch (Exception exception) {
            postFailure(exception);
            return;
        }

        try {
            boolean paceSucceeded = false;

            try {
                // EF.CardAccess lists the PACE parameter sets the chip offers. Each PACEInfo is
                // tried in file order, and the first non-null result stops the loop.
                ChipStream stream = service.readFile(PassportService.EF_CARD_ACCESS);
                for (SecurityInfo securityInfo : new CardAccessFile(stream).getSecurityInfos()) {
                    if (securityInfo instanceof PACEInfo) {
                        PACEInfo paceInfo = (PACEInfo) securityInfo;
                        paceResult = service.doPaceAuthentication(
                                keySpec,
                                paceInfo.getObjectIdentifier(),
                                PACEInfo.toParameterSpec(paceInfo.getParameterId()),
                                paceInfo.getParameterId()
                        );
                        if (paceResult != null) {
                            paceSucceeded = true;
                            break;
                        } else {
                            paceSucceeded = false;
                        }
                    }
                }
            } catch (Exception exception) {
                // With a CAN key, a PACE error (including a missing EF.CardAccess) ends the whole
                // read. With an MRZ BAC key, the error is dropped and the BAC path below is taken.
                if (keySpec instanceof PACEKeySpec) {
                    throw exception;
                }
            }
            // The session is told the outcome before any further file reads, so it knows which
            // secure channel is in effect.
            service.setPaceSucceeded(paceSucceeded);

            if (!paceSucceeded) {
                // Reading EF.COM works as a probe. If it can be read without a secure channel, BAC
                // is skipped; only a failed read triggers doBacAuthentication.
                try {
                    service.readFile(PassportService.EF_COM).read();
                } catch (Exception exception) {
                    service.doBacAuthentication(keySpec);
                }
            }

            // DG1 is read before chip authentication because its MRZ document number is needed by
            // terminal authentication and by passive authentication.
            ChipStream dg1FileChipStream = service.readFile(PassportService.EF_DG1);
            DG1File dg1File = new DG1File(dg1FileChipStream);

            // Chip authentication never throws. On failure chipAuthenticated stays false, the read
            // continues, and the failure only shows as NFC_CARD_VALIDATION_FAILED in handleResult.
            performChipAuthentication(service);
            // Terminal authentication also swallows its own errors, so it does not affect the
            // outcome reported here.
            if (chipAuthenticated && scanOptions.isDoTA()) {
                performTerminalAuthentication(licenseInfo,
                        service,
                        paceResult,
                        eaccResult,
                        dg1File.getMRZInfo().getDocumentNumber());
            }
            // Errors from passive authentication propagate to the catch below and decide the
            // reported failure.
            performPassiveAuthentication(licenseInfo, service, dg1File);
            // A null exception is the success outcome; handleResult still checks
            // chipAuthenticated, paVerified and nfcInfo.
            postFailure(null);
        } catch (Exception exception) {
            postFailure(exception);
        }

    }


    /**
     * Reads DG14 and runs chip authentication for every public key it lists. Any exception ends
     * the method and leaves the fields as they were at that point.
     */
    public final void performChipAuthentication(PassportSession service) {
        try {
            ChipStream stream = service.readFile(PassportService.EF_DG14);
            byte[] bytes = IoUtils.toBytes(stream);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            DG14File dg14 = new DG14File(byteArrayInputStream);
            // The chip's own chip authentication protocol, when DG14 names one.
            String caOid = SecurityInfo.ID_CA_ECDH_AES_CBC_CMAC_256;
            // If several ChipAuthenticationInfo entries exist, the last one's protocol is used.
            for (SecurityInfo securityInfo : dg14.getSecurityInfos()) {
                if (securityInfo instanceof ChipAuthenticationInfo) caOid = securityInfo.getObjectIdentifier();
            }
            // Each public key info triggers its own chip authentication, and eaccResult keeps the
            // last result. If a later key throws, a true flag set by an earlier key remains,
            // because the catch only stops the loop.
            for (SecurityInfo securityInfo : dg14.getSecurityInfos()) {
                if (securityInfo instanceof ChipAuthenticationPublicKeyInfo) {
                    BigInteger keyId;
                    PublicKey publicKey;
                    ChipAuthenticationPublicKeyInfo publicKeyInfo = (ChipAuthenticationPublicKeyInfo) securityInfo;
                    keyId = publicKeyInfo.getKeyId();
                    publicKey = publicKeyInfo.getSubjectPublicKey();
                    eaccResult = service.doChipAuthentication(
                            keyId,
                            caOid,
                            publicKeyInfo.getObjectIdentifier(),
                            publicKey
                    );
                    chipAuthenticated = true;
                }
            }
        } catch (Exception exception) {
            // skip
        }
    }

    /**
     * Fetches terminal certificates from the server and runs terminal authentication. Every error,
     * including network and parsing errors, is silently dropped, and no field records the outcome.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public final void performTerminalAuthentication(LicenseInfo licenseInfo,
                                                    PassportSession service,
                                                    PACEResult paceResult,
                                                    EACCAResult eaccResult,
                                                    String documentNumber) {
        try {
            String readerSn = getSN();
            ChipStream stream =  service.readFile(PassportService.EF_CVCA);
            CVCAFile cvcaFile = new CVCAFile(stream);

            List<CardVerifiableCertificate> taCerts;
            String hashAlgorithm;

            // The request identifies the chip's trust anchor by the CA reference name from
            // EF.CVCA, together with the document type and the reader serial.
            CheckIdRequest checkIdRequest = new CheckIdRequest();
            checkIdRequest.setKeyCAR(cvcaFile.getCAReference().getName());
            checkIdRequest.setDocument_type(scanOptions.getDocumentType());
            checkIdRequest.setReaderSn(getSN());

            if(getVersion() == 2){
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String response = NetworkUtils.getWithBodyResponse(context, licenseInfo.getBaseUrl() + "v2/e-identity/utility/ta/certificate/chain/get", gson.toJson(checkIdRequest));
                // This branch reads the parsed body without a status check; a missing certificates
                // object or undecodable Base64 throws and ends in the catch below.
                CheckIdResponse checkIdResponse = gson.fromJson(response, CheckIdResponse.class);

                Certificates certificates = checkIdResponse.getCertificates();

                byte[] cvCert = Base64.decode(certificates.getCvCertificate(), Base64.DEFAULT);
                byte[] dvCert = Base64.decode(certificates.getDvCertificate(), Base64.DEFAULT);
                byte[] isCert = Base64.decode(certificates.getIsCertificate(), Base64.DEFAULT);

                hashAlgorithm = checkIdResponse.getHashAlgorithm();

                CardVerifiableCertificateFactory factory = new CardVerifiableCertificateFactory();
                CardVerifiableCertificate cvCertIs = (CardVerifiableCertificate) factory.engineGenerateCertificate(new ByteArrayInputStream(cvCert));
                CardVerifiableCertificate dvCertIs = (CardVerifiableCertificate) factory.engineGenerateCertificate(new ByteArrayInputStream(dvCert));
                CardVerifiableCertificate isCertIs = (CardVerifiableCertificate) factory.engineGenerateCertificate(new ByteArrayInputStream(isCert));

                // The list order cv, dv, is is passed unchanged to doTerminalAuthentication.
                taCerts = new ArrayList<>();
                taCerts.add(cvCertIs);
                taCerts.add(dvCertIs);
                taCerts.add(isCertIs);
            }else {
                // Other versions use the synchronous Retrofit certificate call. A non-2xx
                // response, an empty body or a non-zero status abandons terminal authentication
                // without an error.
                Response<CheckIdResponse> response = CheckIdClient.getInstance(context).getIDService().getCerts(checkIdRequest).execute();
                if (!response.isSuccessful() || response.body() == null || response.body().getStatus() != 0) {
                    return;
                }
                Certificates certificates = response.body().getCertificates();

                byte[] cvCert = Base64.decode(certificates.getCvCertificate(), Base64.DEFAULT);
                byte[] dvCert = Base64.decode(certificates.getDvCertificate(), Base64.DEFAULT);
                byte[] isCert = Base64.decode(certificates.getIsCertificate(), Base64.DEFAULT);

                hashAlgorithm = response.body().getHashAlgorithm();

                CardVerifiableCertificateFactory factory = new CardVerifiableCertificateFactory();
                CardVerifiableCertificate cvCertIs = (CardVerifiableCertificate) factory.engineGenerateCertificate(new ByteArrayInputStream(cvCert));
                CardVerifiableCertificate dvCertIs = (CardVerifiableCertificate) factory.engineGenerateCertificate(new ByteArrayInputStream(dvCert));
                CardVerifiableCertificate isCertIs = (CardVerifiableCertificate) factory.engineGenerateCertificate(new ByteArrayInputStream(isCert));

                taCerts = new ArrayList<>();
                taCerts.add(cvCertIs);
                taCerts.add(dvCertIs);
                taCerts.add(isCertIs);
            }
            // Without PACE, the session is given the document number; after PACE it is given the
            // PACE result instead.
            if (paceResult == null) {
                service.doTerminalAuthentication(cvcaFile.getCAReference(),
                        taCerts, getVersion(), hashAlgorithm, eaccResult, documentNumber, licenseInfo, readerSn, scanOptions.getDocumentType());
            } else {
                service.doTerminalAuthentication(cvcaFile.getCAReference(),
                        taCerts, getVersion(), hashAlgorithm, eaccResult, paceResult, licenseInfo, readerSn, scanOptions.getDocumentType());
            }
        } catch (Exception exception) {
            // skip
        }
    }

    /**
     * Builds a signature header, reads and encrypts the card files, and asks the server to verify
     * them. Success sets paVerified and nfcInfo. Server rejections throw LicenseException or
     * PAException.
     */
    public final void performPassiveAuthentication(LicenseInfo licenseInfo, PassportSession service, DG1File dg1File) throws Exception {

        CheckIdClient checkIdClient = CheckIdClient.getInstance(context);

        // These 16 random bytes serve as a one-time key. They are encrypted with the licence
        // public key for the header, and used with licenseInfo.initVector to encrypt the payload.
        byte[] ch = Utils.randomBytes(16);

        // xSignature
        PublicKey publicKey = licenseInfo.getPublicKey();
        byte[] encryptedSignature = CryptoHelper.encryptWithPublicKey(ch, publicKey);
        // The digest algorithm name is kept Base64-encoded in Alg.SHA and decoded at runtime; the
        // hash covers the encoded licence public key.
        MessageDigest md = MessageDigest.getInstance(new String(Base64.decode(Alg.SHA.getValue(), 0)));
        md.update(publicKey.getEncoded());
        byte[] keyHash = md.digest();
        // The header value is Base64(encrypted key) + ":" + Base64(key hash), and the joined
        // string is Base64-encoded once more as a whole.
        String xSignatureSrc = DatatypeConverter.printBase64Binary(encryptedSignature) + ":" +
                DatatypeConverter.printBase64Binary(keyHash);
        String xSignatureData = DatatypeConverter.printBase64Binary(xSignatureSrc.getBytes());

        // The request identifies the card by its document number, except for CITIZEN_CARD, which
        // uses the MRZ personal number.
        String cardNo = dg1File.getMRZInfo().getDocumentNumber();
        if (scanOptions.getDocumentType() == DocumentType.CITIZEN_CARD) {
            cardNo = dg1File.getMRZInfo().getPersonalNumber();
        }
        // DG1 is re-encoded from the parsed object. DG2, DG14, COM and SOD below are read without
        // a guard, so a failure on any of them fails the whole scan.
        String dg1 = CodecUtils.encodeBase64NoWrap(dg1File.getEncoded());
        String dg2 = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_DG2));

        // optional files: a failed read leaves the value empty
        try {
            // Stored in the field rather than a local so that handleResult can hand it to
            // onNfcSuccess.
            this.dg3 = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_DG3));
        } catch (Exception exception) {
            // skip
        }
        String dg11 = "";
        try {
            dg11 = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_DG11));
        } catch (Exception exception) {
            // skip
        }
        String dg12 = "";
        try {
            dg12 = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_DG12));
        } catch (Exception exception) {
            // skip
        }
        String dg13 = "";
        try {
            dg13 = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_DG13));
        } catch (Exception exception) {
            // skip
        }

        String dg14 = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_DG14));
        String dg15 = "";
        try {
            dg15 = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_DG15));
        } catch (Exception exception) {
            // skip
        }
        String com = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_COM));
        String cvca = "";
        try {
            cvca = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_CVCA));
        } catch (Exception exception) {
            // skip
        }
        String sod = CodecUtils.encodeStreamBase64(service.readFile(PassportService.EF_SOD));


        // Positions are fixed and empty optional values keep their slot; a card without DG15 gives
        // "...:dg14::com:...". Standard Base64 output never contains ':', so the separators stay
        // unambiguous.
        String file_pa_data = cardNo + ":" +
                dg1 + ":" +
                dg2 + ":" +
                dg13 + ":" +
                dg14 + ":" +
                dg15 + ":" +
                com + ":" +
                cvca + ":" +
                sod + ":" +
                dg3 + ":" +
                dg11 + ":" +
                dg12;

        // The whole colon-joined string is encrypted with the one-time key from above and the
        // licence's init vector, then Base64-encoded without line wraps.
        byte[] file_pa_data_encrypted = CryptoHelper.encryptWithKey(file_pa_data.getBytes(), ch, licenseInfo.initVector);

        String file_pa_data_stream = CodecUtils.encodeBase64NoWrap(file_pa_data_encrypted);

        CheckIdRequest checkIdRequest = new CheckIdRequest(context);
        checkIdRequest.setOs_type("android");
        checkIdRequest.setPa_data(file_pa_data_stream);
        checkIdRequest.setEmail(scanOptions.getEmail());
        checkIdRequest.setCard_no(cardNo);
        checkIdRequest.setMobile(scanOptions.getPhoneNumber());
        checkIdRequest.setDocument_type(scanOptions.getDocumentType());
        checkIdRequest.setReaderSn(getSN());

        // Progress is posted before the blocking network call so the UI can show the validity
        // check while it waits.
        postProgress(NfcProgress.CHECKING_VALIDITY);

        Call<CheckIdResponse> call = createPACall(context,
                scanOptions,
                checkIdClient,
                xSignatureData,
                checkIdRequest);
        Response<CheckIdResponse> response = call.execute();
        // Status 4025 becomes a licence failure and 4024 a card validation failure. Anything else
        // that is unsuccessful, including an HTTP error with no body, becomes SERVER_ERROR.
        if (!response.isSuccessful() || response.body() == null ||
                response.body().getStatus() != 0) {
            if (response.body() != null && response.body().getStatus() == 4025) {
                throw new LicenseException(LicenseStatus.LICENSE_NOT_VALID);
            }

            if (response.body() != null && response.body().getStatus() == 4024) {
                throw new PAException(PAExceptionStatus.CARD_VALIDATION_FAILED);
            }

            throw new PAException(PAExceptionStatus.SERVER_ERROR);

        }
        // The flag is set before parsing, but a parse failure still throws, so handleResult
        // receives the exception and never reads the flag.
        paVerified = true;
        try {
            nfcInfo = getNfcInfo(scanOptions, response.body());
        } catch (Exception e) {
            throw new PAException(PAExceptionStatus.SERVER_ERROR);
        }
    }

    /**
     * Returns null for an invalid key or an unrecognised key type. An MRZ key becomes a BACKey
     * from document number, birth date and expiry date. A CAN key becomes a PACEKeySpec with the
     * CAN key reference.
     */
    @Nullable
    public final AccessKeySpec buildAccessKeySpec() {
        NfcAccessKey accessKey = scanOptions.getAccessKey();
        if (!accessKey.isValid()) {
            return null;
        }
        if (accessKey instanceof MrzAccessKey) {
            MrzObject mrzObject = ((MrzAccessKey) accessKey).getMrzObject();
            return new BACKey(mrzObject.getDocNo(), mrzObject.getDob(), mrzObject.getDe());
        }
        if (accessKey instanceof CanAccessKey) {
            return new PACEKeySpec(((CanAccessKey) accessKey).getValidCan(), PassportService.CAN_PACE_KEY_REFERENCE);
        }
        return null;
    }

    /**
     * Runs on the main thread through postProgress; a null listener simply receives nothing.
     */
    private void notifyProgress(NfcProgress progress) {
        if (progressListener != null) {
            progressListener.onProgressUpdate(progress);
        }
    }

    /**
     * Safe to call from the worker thread, because delivery always happens later on the main
     * looper.
     */
    public final void postProgress(final NfcProgress progress) {
        handler.post(() -> notifyProgress(progress));
    }

    /**
     * Runs on the main thread with the final outcome; a null exception means the read finished
     * without errors. FINISHED is queued for every outcome.
     */
    private void handleResult(Exception exception) {
        postProgress(NfcProgress.FINISHED);
        if (exception == null) {
            if (nfcInfo == null) {
                scanner.onNfcFailure(CheckIdNfcException.NFC_SERVER_ERROR, "CAN NOT PARSE NFC INFORMATION");
                return;
            }
            // The BAC flag is simply the inverse of PACE, so a read with no PACE result is always
            // reported as BAC.
            boolean isPaceSuccess = paceResult != null;
            nfcInfo.setBAC(!isPaceSuccess);
            nfcInfo.setPACE(isPaceSuccess);

            // Success requires both chip authentication and server passive authentication;
            // terminal authentication is not part of the decision.
            if (chipAuthenticated && paVerified) {
                scanner.onNfcSuccess(nfcInfo, dg3);
            } else {
                scanner.onNfcFailure(CheckIdNfcException.NFC_CARD_VALIDATION_FAILED, null);
            }
        } else {
            if (exception instanceof CardServiceException) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                exception.printStackTrace(pw);
            } else
                if (exception.getMessage() != null)
                    Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            // The checks run in this order and the first matching type returns, so an exception is
            // mapped by its earliest matching check.
            if (exception instanceof LicenseException) {
                scanner.onLicenseFailure(((LicenseException) exception).getLicenseStatus());
                return;
            }
            if (exception instanceof IOException) {
                scanner.onNfcFailure(CheckIdNfcException.NFC_CONNECTION_ERROR, null);
                return;
            }
            if (exception instanceof PAException) {
                PAException paException = (PAException) exception;
                // Each PAException status maps one-to-one to a scanner error code.
                switch (paException.paExceptionStatus()) {
                    case CARD_VALIDATION_FAILED:
                        scanner.onNfcFailure(CheckIdNfcException.NFC_CARD_VALIDATION_FAILED, null);
                        break;
                    case SERVER_ERROR:
                        scanner.onNfcFailure(CheckIdNfcException.NFC_SERVER_ERROR, null);
                        break;
                    case INVALID_SUBJECT_ID:
                        scanner.onNfcFailure(CheckIdNfcException.NFC_INVALID_SUBJECT_ID, null);
                        break;
                }
                return;
            }
            if (exception instanceof AccessDeniedException) {
               scanner.onNfcFailure(CheckIdNfcException.NFC_CARD_ACCESS_DENIED, null);
                return;
            }
            // Any other exception is reported as NFC_FAILED with its message, which may be null.
            scanner.onNfcFailure(CheckIdNfcException.NFC_FAILED, exception.getMessage());

        }
    }

    /**
     * Posts the final outcome to the main thread; null is passed on success as well as on failure
     * paths.
     */
    public final void postFailure(final Exception exception) {
        handler.post(() -> handleResult(exception));
    }
}
