// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config;

/**
 * Holds a list of VLANs to create, the VLANs to delete and a device ID until build() freezes them
 * into a Vbst.
 */
public class VbstBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlans> fCreateVlans;
    private String fDeleteVlans;
    private java.lang.String fDeviceId;

    public VbstBuilder() {
    }

    public VbstBuilder(Vbst base) {
        this.fCreateVlans = base.getCreateVlans();
        this.fDeleteVlans = base.getDeleteVlans();
        this.fDeviceId = base.getDeviceId();
    }

    public VbstBuilder setCreateVlans(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlans> value) {
        this.fCreateVlans = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlans> getCreateVlans() {
        return fCreateVlans;
    }

    public VbstBuilder setDeleteVlans(String value) {
        this.fDeleteVlans = value;
        return this;
    }

    public String getDeleteVlans() {
        return fDeleteVlans;
    }

    public VbstBuilder setDeviceId(java.lang.String value) {
        this.fDeviceId = value;
        return this;
    }

    public java.lang.String getDeviceId() {
        return fDeviceId;
    }

    public Vbst build() {
        return new Impl(this);
    }

    private static final class Impl implements Vbst {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlans> fCreateVlans;
        private final String fDeleteVlans;
        private final java.lang.String fDeviceId;

        Impl(VbstBuilder builder) {
            this.fCreateVlans = builder.fCreateVlans;
            this.fDeleteVlans = builder.fDeleteVlans;
            this.fDeviceId = builder.fDeviceId;
        }

        @Override
        public Class<Vbst> implementedInterface() {
            return Vbst.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlans> getCreateVlans() {
            return fCreateVlans;
        }

        @Override
        public String getDeleteVlans() {
            return fDeleteVlans;
        }

        @Override
        public java.lang.String getDeviceId() {
            return fDeviceId;
        }

        /**
         * Only instances built here can match, whereas generated bindings compare with any
         * DataObject implementing Vbst.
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
            return new Object[] {fCreateVlans, fDeleteVlans, fDeviceId};
        }

        /**
         * Prints bare values, such as Vbst[null, 10-20, d1], while generated bindings label each
         * field by name.
         */
        @Override
        public String toString() {
            return "Vbst" + java.util.Arrays.deepToString(values());
        }
    }
}
