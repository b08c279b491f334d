package com.zalvitix.zalvitix.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(
        d1 = {"\0\u0014\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u001a\u0016\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005\u00a8\u0006\u0006"},
        d2 = {"extractVerificationResult", "Lcom/zalvitix/zalvitix/model/ZalvitixVerificationResult;", "verificationResult", "Lcom/zalvitix/zalvitix/model/VerificationResult;", "zalvitixInfo", "Lcom/zalvitix/zalvitix/model/ZalvitixInfo;", "zalvitix_release"},
        k = 2,
        mv = {1, 7, 1},
        xi = 48
)
public final class ZalvitixVerificationKt {
   @NotNull
   public static final ZalvitixVerificationResult extractVerificationResult(@NotNull VerificationResult verificationResult, @NotNull ZalvitixInfo zalvitixInfo) {
      Intrinsics.checkNotNullParameter(verificationResult, "verificationResult");
      Intrinsics.checkNotNullParameter(zalvitixInfo, "zalvitixInfo");
      ZalvitixVerificationResult result;
      if (verificationResult.isValid() && zalvitixInfo.isValid()) {
         result = new ZalvitixVerificationResult.Success(zalvitixInfo);
      } else if (!verificationResult.getCborDecoded()) {
         result = new ZalvitixVerificationResult.Failure(ZalvitixVerificationError.INVALID_ZALVITIX_DATA);
      } else if (zalvitixInfo.getNoPublicKeysFound()) {
         result = new ZalvitixVerificationResult.Failure(ZalvitixVerificationError.VERIFICATION_FAILED);
      } else if (zalvitixInfo.getCertificateExpired()) {
         result = new ZalvitixVerificationResult.Failure(ZalvitixVerificationError.CERTIFICATE_EXPIRED);
      } else if (!verificationResult.isNotExpired()) {
         result = new ZalvitixVerificationResult.Failure(ZalvitixVerificationError.ZALVITIX_CERTIFICATE_EXPIRED);
      } else if (!verificationResult.isIssuedTimeCorrect()) {
         result = new ZalvitixVerificationResult.Failure(ZalvitixVerificationError.INVALID_ISSUANCE_TIME);
      } else if (!verificationResult.getCoseVerified()) {
         result = new ZalvitixVerificationResult.Failure(ZalvitixVerificationError.CRYPTOGRAPHIC_SIGNATURE_INVALID);
      } else {
         result = new ZalvitixVerificationResult.Failure(ZalvitixVerificationError.CRYPTOGRAPHIC_SIGNATURE_INVALID);
      }

      return result;
   }
}
