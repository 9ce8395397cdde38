// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param;


public class DpdBuilder {
    private String fMsg;
    private String fType;

    public DpdBuilder() {
    }

    public DpdBuilder(Dpd base) {
        this.fMsg = base.getMsg();
        this.fType = base.getType();
    }

    public DpdBuilder setMsg(String value) {
        this.fMsg = value;
        return this;
    }

    public String getMsg() {
        return fMsg;
    }

    public DpdBuilder setType(String value) {
        this.fType = value;
        return this;
    }

    public String getType() {
        return fType;
    }

    public Dpd build() {
        return new Impl(this);
    }

    private static final class Impl implements Dpd {
        private final String fMsg;
        private final String fType;

        Impl(DpdBuilder builder) {
            this.fMsg = builder.fMsg;
            this.fType = builder.fType;
        }

        @Override
        public Class<Dpd> implementedInterface() {
            return Dpd.class;
        }

        @Override
        public String getMsg() {
            return fMsg;
        }

        @Override
        public String getType() {
            return fType;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fMsg, fType};
        }

        @Override
        public String toString() {
            return "Dpd" + java.util.Arrays.deepToString(values());
        }
    }
}
