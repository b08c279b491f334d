/*
 * Overrides the ReadNfcTask hooks for reading a chip through the phone's own NFC. It reports
 * version 2 and the device id, builds the passive-authentication server call, and turns the server
 * reply into NfcInfo. The MRZ fields come from DG1, the face from DG2, and the personal fields
 * from DG13's JSON, which overrides some DG1 values.
 */
package com.taldezo.icao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.taldezo.core.CodecUtils;
import com.taldezo.icao.model.CheckIdRequest;
import com.taldezo.icao.model.CheckIdResponse;
import com.taldezo.icao.model.DG13File;
import com.taldezo.icao.network.CheckIdClient;
import com.taldezo.icao.nfc.CheckIdNfcScanOptions;
import com.taldezo.icao.nfc.CheckIdNfcScanner;
import com.taldezo.icao.nfc.NfcInfo;
import com.taldezo.icao.nfc.NfcProgressListener;
import com.taldezo.icao.nfc.ReadNfcTask;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import net.sf.scuba.smartcards.CardService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;

/**
 * The chip read through the phone's NFC (v2 server): the device id stands for the reader's serial
 * number, and the document's data come from the passive-authentication reply.
 */
public class DefaultReadNfcTask extends ReadNfcTask {

    public DefaultReadNfcTask(CheckIdNfcScanner scanner, Context context, CardService cardService,
                              CheckIdNfcScanOptions scanOptions, NfcProgressListener progressListener) {
        super(scanner, context, cardService, scanOptions, progressListener);
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getSN() {
        // ANDROID_ID is a hex string. On Android 8 and later it differs per app signing key and
        // user, and it changes after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public Call<CheckIdResponse> createPACall(Context context, CheckIdNfcScanOptions scanOptions,
                                              CheckIdClient client, String xSignature,
                                              CheckIdRequest request) {
        // Sends the signature header and the request to the ID service's PA endpoint. The returned
        // Retrofit Call has not been executed yet.
        return client.getIDService().PA(xSignature, request);
    }

    /**
     * DG1 (the MRZ) and DG2 (the face) as the chip holds them, DG13's personal fields as the
     * server decoded them (JSON).
     */
    @Override
    public NfcInfo getNfcInfo(CheckIdNfcScanOptions scanOptions, CheckIdResponse response) throws Exception {
        NfcInfo info = new NfcInfo();
        // If DG1 cannot be decoded or parsed, the exception leaves this method, so no partial
        // NfcInfo is returned.
        MRZInfo mrzInfo = new DG1File(new ByteArrayInputStream(CodecUtils.decodeBase64(response.getDg1()))).getMRZInfo();
        info.setDocumentType(scanOptions.getDocumentType());
        info.setMrz(mrzInfo.toString());
        // Example: primary "SMITH" and an empty secondary give "SMITH " before trim and "SMITH"
        // after.
        info.setFull_name((mrzInfo.getPrimaryIdentifier() + " " + mrzInfo.getSecondaryIdentifier()).trim());
        info.setGender(mrzInfo.getGender());
        info.setNationality(mrzInfo.getNationality());
        info.setCountry(mrzInfo.getIssuingState());
        info.setDob(mrzInfo.getDateOfBirth());
        info.setDoe(mrzInfo.getDateOfExpiry());
        info.setDocument_number(mrzInfo.getDocumentNumber());
        info.setPersonal_number(mrzInfo.getPersonalNumber());
        // A DG2 string that cannot be parsed leaves the face image null instead of failing the
        // read.
        if (response.getDg2() != null && !response.getDg2().isEmpty()) {
            info.setFaceImageBase64(CheckIdCore.getFaceImageBase64(response.getDg2()));
        }
        if (response.getDg13() != null && !response.getDg13().isEmpty()) {
            DG13File dg13 = new Gson().fromJson(response.getDg13(), DG13File.class);
            // Only the personal number and the name keep their MRZ values when DG13 lacks them.
            // The other setters copy the DG13 values as they are, null included.
            if (dg13.getPersonalNumber() != null) info.setPersonal_number(dg13.getPersonalNumber());
            if (dg13.getName() != null) info.setFull_name(dg13.getName());
            info.setEthnic(dg13.getEthnic());
            info.setReligion(dg13.getReligion());
            info.setPlace_of_origin(dg13.getPlaceOfOrigin());
            info.setAddress(dg13.getAddress());
            info.setPersonal_identification(dg13.getPersonalIdentification());
            info.setDoi(dg13.getIssuanceDate());
            // The list always has two slots, in DG13 order, and either one may be null.
            info.setParent_names(new ArrayList<>(Arrays.asList(dg13.getFirstParentName(), dg13.getSecondParentName())));
            info.setFullname_of_spouse(dg13.getNameOfSpouse());
            info.setEx_value(dg13.getOldDocumentNumber());
        }
        return info;
    }
}
