// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid._interface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class SsidContentBuilder {
    private String fSsidId;
    private String fSsidName;
    private OperationBase fOperation;

    public SsidContentBuilder() {
    }

    public SsidContentBuilder(SsidContent base) {
        this.fSsidId = base.getSsidId();
        this.fSsidName = base.getSsidName();
        this.fOperation = base.getOperation();
    }

    public SsidContentBuilder setSsidId(String value) {
        this.fSsidId = value;
        return this;
    }

    public String getSsidId() {
        return fSsidId;
    }

    public SsidContentBuilder setSsidName(String value) {
        this.fSsidName = value;
        return this;
    }

    public String getSsidName() {
        return fSsidName;
    }

    public SsidContentBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SsidContent build() {
        return new Impl(this);
    }

    private static final class Impl implements SsidContent {
        private final String fSsidId;
        private final String fSsidName;
        private final OperationBase fOperation;

        Impl(SsidContentBuilder builder) {
            this.fSsidId = builder.fSsidId;
            this.fSsidName = builder.fSsidName;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<SsidContent> implementedInterface() {
            return SsidContent.class;
        }

        @Override
        public String getSsidId() {
            return fSsidId;
        }

        @Override
        public String getSsidName() {
            return fSsidName;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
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
            return new Object[] {fSsidId, fSsidName, fOperation};
        }

        @Override
        public String toString() {
            return "SsidContent" + java.util.Arrays.deepToString(values());
        }
    }
}
