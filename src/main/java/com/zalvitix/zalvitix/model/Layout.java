/*
 * Abstract base whose one public constructor takes a Kotlin DefaultConstructorMarker and delegates
 * to the private one.
 */
package com.zalvitix.zalvitix.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Layout {
   private Layout() {
   }

   public Layout(DefaultConstructorMarker constructorMarker) {
      this();
   }
}
