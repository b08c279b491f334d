package com.zalvitix.zalvitix;

import com.taldezo.icao.em3;
import com.taldezo.icao.p00;
import com.taldezo.icao.ri2;

public abstract class TagType {
    @em3
    public final p00 value;

    public TagType(int value) {
        p00 instance = p00.s2(value);
        ri2.o(instance, "FromObject(value)");
        this.value = instance;
    }

    public static final class TagType1 extends TagType {
        @em3
        public static final TagType1 INSTANCE = new TagType1();

        public TagType1() {
            super(1);
        }
    }
    public static final class TagType6 extends TagType {
        @em3
        public static final TagType6 INSTANCE = new TagType6();

        public TagType6() {
            super(6);
        }
    }
    public static final class TagTypeNegative261 extends TagType {
        @em3
        public static final TagTypeNegative261 INSTANCE = new TagTypeNegative261();

        public TagTypeNegative261() {
            super(-261);
        }
    }
    public static final class TagType4 extends TagType {
        @em3
        public static final TagType4 INSTANCE = new TagType4();

        public TagType4() {
            super(4);
        }
    }
}
