/*
 * Tells whether a request path belongs to authentication by checking it for "/authentication",
 * "/login" or "/authenticate", with case-sensitive matching.
 */
package com.zalvitix.zalvitix.data.remote.interceptor;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;

public final class AuthenticationInterceptorKt {
   public static final boolean isAuthRequest(@NotNull String path) {
      Intrinsics.checkNotNullParameter(path, "<this>");
      return StringsKt.contains(path, "/authentication", false) || StringsKt.contains(path, "/login", false) || StringsKt.contains(path, "/authenticate", false);
   }
}
