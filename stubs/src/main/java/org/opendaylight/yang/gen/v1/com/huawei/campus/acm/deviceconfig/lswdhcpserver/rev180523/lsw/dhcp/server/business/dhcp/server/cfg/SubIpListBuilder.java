// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg;

/**
 * The address and mask are set by chained setters or copied from a SubIpList, then frozen by
 * build() into an Impl.
 */
public class SubIpListBuilder {
    private java.lang.String fSubIpAddress;
    private java.lang.String fSubMaskAddress;

    public SubIpListBuilder() {
    }

    public SubIpListBuilder(SubIpList base) {
        this.fSubIpAddress = base.getSubIpAddress();
        this.fSubMaskAddress = base.getSubMaskAddress();
    }

    public SubIpListBuilder setSubIpAddress(java.lang.String value) {
        this.fSubIpAddress = value;
        return this;
    }

    public java.lang.String getSubIpAddress() {
        return fSubIpAddress;
    }

    public SubIpListBuilder setSubMaskAddress(java.lang.String value) {
        this.fSubMaskAddress = value;
        return this;
    }

    public java.lang.String getSubMaskAddress() {
        return fSubMaskAddress;
    }

    public SubIpList build() {
        return new Impl(this);
    }

    private static final class Impl implements SubIpList {
        private final java.lang.String fSubIpAddress;
        private final java.lang.String fSubMaskAddress;

        Impl(SubIpListBuilder builder) {
            this.fSubIpAddress = builder.fSubIpAddress;
            this.fSubMaskAddress = builder.fSubMaskAddress;
        }

        @Override
        public Class<SubIpList> implementedInterface() {
            return SubIpList.class;
        }

        @Override
        public java.lang.String getSubIpAddress() {
            return fSubIpAddress;
        }

        @Override
        public java.lang.String getSubMaskAddress() {
            return fSubMaskAddress;
        }

        @Override
        public boolean equals(Object other) {
            // Unlike generated bindings, this rejects other SubIpList implementations and accepts
            // only this Impl.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSubIpAddress, fSubMaskAddress};
        }

        @Override
        public String toString() {
            return "SubIpList" + java.util.Arrays.deepToString(values());
        }
    }
}
