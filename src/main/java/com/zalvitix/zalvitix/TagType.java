/*
 * Gives a fixed set of tag values as singletons, each holding its integer already converted to a
 * CBORObject so callers can place it directly in CBOR data. Each subclass passes one constant, 1,
 * 6, -261 or 4, to the shared constructor and exposes a shared INSTANCE.
 */
package com.zalvitix.zalvitix;

import com.upokecenter.cbor.CBORObject;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class TagType {
    @NotNull
    public final CBORObject value;

    /**
     * FromObject turns the int into a CBOR integer; -261 becomes a CBOR negative integer.
     */
    public TagType(int value) {
        CBORObject instance = CBORObject.FromObject(value);
        Intrinsics.checkNotNullExpressionValue(instance, "FromObject(value)");
        this.value = instance;
    }

    public static final class TagType1 extends TagType {
        @NotNull
        public static final TagType1 INSTANCE = new TagType1();

        public TagType1() {
            super(1);
        }
    }
    public static final class TagType6 extends TagType {
        @NotNull
        public static final TagType6 INSTANCE = new TagType6();

        public TagType6() {
            super(6);
        }
    }
    public static final class TagTypeNegative261 extends TagType {
        @NotNull
        public static final TagTypeNegative261 INSTANCE = new TagTypeNegative261();

        public TagTypeNegative261() {
            super(-261);
        }
    }
    public static final class TagType4 extends TagType {
        @NotNull
        public static final TagType4 INSTANCE = new TagType4();

        public TagType4() {
            super(4);
        }
    }
}
