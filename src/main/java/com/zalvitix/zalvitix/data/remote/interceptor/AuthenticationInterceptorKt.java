package com.zalvitix.zalvitix.data.remote.interceptor;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;

public final class AuthenticationInterceptorKt {
   public static final boolean isAuthRequest(@NotNull String $this$isAuthRequest) {
      Intrinsics.checkNotNullParameter($this$isAuthRequest, "<this>");
      return StringsKt.contains($this$isAuthRequest, "/authentication", false) || StringsKt.contains($this$isAuthRequest, "/login", false) || StringsKt.contains($this$isAuthRequest, "/authenticate", false);
   }
}
