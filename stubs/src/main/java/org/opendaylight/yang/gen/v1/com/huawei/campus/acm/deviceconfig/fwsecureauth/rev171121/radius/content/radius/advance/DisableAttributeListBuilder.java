// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance;


/**
 * Chained setters fill the attribute name and the two disable flags, and build() freezes them into
 * an immutable Impl.
 */
public class DisableAttributeListBuilder {
    private String fAttributeName;
    private Boolean fDisableReceive;
    private Boolean fDisableSend;

    public DisableAttributeListBuilder() {
    }

    public DisableAttributeListBuilder(DisableAttributeList base) {
        this.fAttributeName = base.getAttributeName();
        this.fDisableReceive = base.isDisableReceive();
        this.fDisableSend = base.isDisableSend();
    }

    public DisableAttributeListBuilder setAttributeName(String value) {
        this.fAttributeName = value;
        return this;
    }

    public String getAttributeName() {
        return fAttributeName;
    }

    public DisableAttributeListBuilder setDisableReceive(Boolean value) {
        this.fDisableReceive = value;
        return this;
    }

    public Boolean isDisableReceive() {
        return fDisableReceive;
    }

    public DisableAttributeListBuilder setDisableSend(Boolean value) {
        this.fDisableSend = value;
        return this;
    }

    public Boolean isDisableSend() {
        return fDisableSend;
    }

    public DisableAttributeList build() {
        return new Impl(this);
    }

    private static final class Impl implements DisableAttributeList {
        private final String fAttributeName;
        private final Boolean fDisableReceive;
        private final Boolean fDisableSend;

        Impl(DisableAttributeListBuilder builder) {
            this.fAttributeName = builder.fAttributeName;
            this.fDisableReceive = builder.fDisableReceive;
            this.fDisableSend = builder.fDisableSend;
        }

        @Override
        public Class<DisableAttributeList> implementedInterface() {
            return DisableAttributeList.class;
        }

        @Override
        public String getAttributeName() {
            return fAttributeName;
        }

        @Override
        public Boolean isDisableReceive() {
            return fDisableReceive;
        }

        @Override
        public Boolean isDisableSend() {
            return fDisableSend;
        }

        /**
         * This stub is equal only to instances made by this builder. The generated binding
         * compares any DisableAttributeList by its getters.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAttributeName, fDisableReceive, fDisableSend};
        }

        /**
         * The values are printed by position without field names, unlike the generated toString.
         */
        @Override
        public String toString() {
            return "DisableAttributeList" + java.util.Arrays.deepToString(values());
        }
    }
}
