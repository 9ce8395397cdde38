// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Chained setters fill the network config list, the device id, name and ESN, and the operation,
 * and build() copies them into an immutable Impl with no check, so missing fields stay null. Impl
 * equals matches only another Impl, unlike generated bindings, which accept any DataObject with
 * the same implementedInterface. The builder has no augmentation support, and toString prints bare
 * values in field order.
 */
public class ApsubnetBusinessBuilder {
    private List<NetworkCfg> fNetworkCfg;
    private String fDeviceId;
    private String fDeviceName;
    private String fDeviceEsn;
    private OperationBase fOperation;

    public ApsubnetBusinessBuilder() {
    }

    public ApsubnetBusinessBuilder(ApsubnetBusiness base) {
        this.fNetworkCfg = base.getNetworkCfg();
        this.fDeviceId = base.getDeviceId();
        this.fDeviceName = base.getDeviceName();
        this.fDeviceEsn = base.getDeviceEsn();
        this.fOperation = base.getOperation();
    }

    public ApsubnetBusinessBuilder setNetworkCfg(List<NetworkCfg> value) {
        this.fNetworkCfg = value;
        return this;
    }

    public List<NetworkCfg> getNetworkCfg() {
        return fNetworkCfg;
    }

    public ApsubnetBusinessBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public ApsubnetBusinessBuilder setDeviceName(String value) {
        this.fDeviceName = value;
        return this;
    }

    public String getDeviceName() {
        return fDeviceName;
    }

    public ApsubnetBusinessBuilder setDeviceEsn(String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public String getDeviceEsn() {
        return fDeviceEsn;
    }

    public ApsubnetBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApsubnetBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApsubnetBusiness {
        private final List<NetworkCfg> fNetworkCfg;
        private final String fDeviceId;
        private final String fDeviceName;
        private final String fDeviceEsn;
        private final OperationBase fOperation;

        Impl(ApsubnetBusinessBuilder builder) {
            this.fNetworkCfg = builder.fNetworkCfg;
            this.fDeviceId = builder.fDeviceId;
            this.fDeviceName = builder.fDeviceName;
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<ApsubnetBusiness> implementedInterface() {
            return ApsubnetBusiness.class;
        }

        @Override
        public List<NetworkCfg> getNetworkCfg() {
            return fNetworkCfg;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public String getDeviceName() {
            return fDeviceName;
        }

        @Override
        public String getDeviceEsn() {
            return fDeviceEsn;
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
            return new Object[] {fNetworkCfg, fDeviceId, fDeviceName, fDeviceEsn, fOperation};
        }

        @Override
        public String toString() {
            return "ApsubnetBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
