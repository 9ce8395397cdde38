// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst;

/**
 * Holds an enable flag, a priority and VLAN ID text until build() freezes them into a CreateVlans.
 */
public class CreateVlansBuilder {
    private Boolean fEnable;
    private java.lang.Integer fPriority;
    private java.lang.String fVlanIds;

    public CreateVlansBuilder() {
    }

    public CreateVlansBuilder(CreateVlans base) {
        this.fEnable = base.isEnable();
        this.fPriority = base.getPriority();
        this.fVlanIds = base.getVlanIds();
    }

    public CreateVlansBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public CreateVlansBuilder setPriority(java.lang.Integer value) {
        this.fPriority = value;
        return this;
    }

    public java.lang.Integer getPriority() {
        return fPriority;
    }

    public CreateVlansBuilder setVlanIds(java.lang.String value) {
        this.fVlanIds = value;
        return this;
    }

    public java.lang.String getVlanIds() {
        return fVlanIds;
    }

    public CreateVlans build() {
        return new Impl(this);
    }

    private static final class Impl implements CreateVlans {
        private final Boolean fEnable;
        private final java.lang.Integer fPriority;
        private final java.lang.String fVlanIds;

        Impl(CreateVlansBuilder builder) {
            this.fEnable = builder.fEnable;
            this.fPriority = builder.fPriority;
            this.fVlanIds = builder.fVlanIds;
        }

        @Override
        public Class<CreateVlans> implementedInterface() {
            return CreateVlans.class;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public java.lang.Integer getPriority() {
            return fPriority;
        }

        @Override
        public java.lang.String getVlanIds() {
            return fVlanIds;
        }

        /**
         * Only instances built here can match, whereas generated bindings compare with any
         * DataObject implementing CreateVlans.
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
            return new Object[] {fEnable, fPriority, fVlanIds};
        }

        /**
         * Prints CreateVlans[true, 0, 10] without field names, unlike generated bindings.
         */
        @Override
        public String toString() {
            return "CreateVlans" + java.util.Arrays.deepToString(values());
        }
    }
}
