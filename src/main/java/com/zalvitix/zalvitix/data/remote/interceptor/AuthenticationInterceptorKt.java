package com.zalvitix.zalvitix.data.remote.interceptor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;

@Metadata(
   mv = {1, 7, 1},
   k = 2,
   xi = 48,
   d1 = {"\0\f\n\0\n\u0002\u0010\u000b\n\u0002\u0010\u000e\n\0\u001a\n\u0010\0\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0003"},
   d2 = {"isAuthRequest", "", "", "zalvitix_release"}
)
public final class AuthenticationInterceptorKt {
   public static final boolean isAuthRequest(@NotNull String $this$isAuthRequest) {
      Intrinsics.checkNotNullParameter($this$isAuthRequest, "<this>");
      return StringsKt.K1($this$isAuthRequest, "/authentication", false, 2, (Object)null) || StringsKt.K1($this$isAuthRequest, "/login", false, 2, (Object)null) || StringsKt.K1($this$isAuthRequest, "/authenticate", false, 2, (Object)null);
   }
}
