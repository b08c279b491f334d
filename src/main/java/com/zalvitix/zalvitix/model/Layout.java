package com.zalvitix.zalvitix.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata(
        d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001B\u0007\b\u0004\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0006\u0003\u0004\u0005\u0006\u0007\b\u00a8\u0006\t"},
        d2 = {"Lcom/zalvitix/zalvitix/model/Layout;", "", "()V", "Lcom/zalvitix/zalvitix/model/Model4T1P;", "Lcom/zalvitix/zalvitix/model/ModelF1;", "Lcom/zalvitix/zalvitix/model/ModelT2;", "Lcom/zalvitix/zalvitix/model/ModelT2WithOptions;", "Lcom/zalvitix/zalvitix/model/ModelUrl;", "Lcom/zalvitix/zalvitix/model/Model_1L3_2L1;", "zalvitix_release"},
        k = 1,
        mv = {1, 7, 1},
        xi = 48
)
public abstract class Layout {
   private Layout() {
   }

   public Layout(DefaultConstructorMarker constructorMarker) {
      this();
   }
}
