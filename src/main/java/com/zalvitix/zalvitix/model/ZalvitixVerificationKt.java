/*
 * Maps a VerificationResult and a ZalvitixInfo to one ZalvitixVerificationResult. When both report
 * valid, the result is a Success carrying the info; otherwise it is a Failure whose error comes
 * from the first failing check in a fixed order.
 */
package com.zalvitix.zalvitix.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ZalvitixVerificationKt {
   @NotNull
   public static final ZalvitixVerificationResult extractVerificationResult(@NotNull VerificationResult verificationResult, @NotNull ZalvitixInfo zalvitixInfo) {
      Intrinsics.checkNotNullParameter(verificationResult, "verificationResult");
      Intrinsics.checkNotNullParameter(zalvitixInfo, "zalvitixInfo");
      ZalvitixVerificationResult result;
      // Success requires both objects to be valid; every later branch only picks which error to
      // report.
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
         // Fallback when every specific check above passes but validity still fails; it reports
         // the same error as the signature branch.
         result = new ZalvitixVerificationResult.Failure(ZalvitixVerificationError.CRYPTOGRAPHIC_SIGNATURE_INVALID);
      }

      return result;
   }
}
