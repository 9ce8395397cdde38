// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValues;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.DhcpCfg;

public class NetworkBuilder {
    private String fId;
    private Object fDownTrafficPolicyId;
    private Object fUpTrafficPolicyId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private String fIpAddress;
    private String fMaskAddress;
    private String fName;
    private Integer fVlanId;
    private DhcpCfg fDhcpCfg;
    private String fDeviceId;
    private String fIpPoolResourceId;
    private IpPoolValues fIpPoolValues;

    public NetworkBuilder() {
    }

    public NetworkBuilder(Network base) {
        this.fId = base.getId();
        this.fDownTrafficPolicyId = base.getDownTrafficPolicyId();
        this.fUpTrafficPolicyId = base.getUpTrafficPolicyId();
        this.fOperation = base.getOperation();
        this.fIpAddress = base.getIpAddress();
        this.fMaskAddress = base.getMaskAddress();
        this.fName = base.getName();
        this.fVlanId = base.getVlanId();
        this.fDhcpCfg = base.getDhcpCfg();
        this.fDeviceId = base.getDeviceId();
        this.fIpPoolResourceId = base.getIpPoolResourceId();
        this.fIpPoolValues = base.getIpPoolValues();
    }

    public NetworkBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public NetworkBuilder setDownTrafficPolicyId(Object value) {
        this.fDownTrafficPolicyId = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDownTrafficPolicyId() {
        return (R) fDownTrafficPolicyId;
    }

    public NetworkBuilder setUpTrafficPolicyId(Object value) {
        this.fUpTrafficPolicyId = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getUpTrafficPolicyId() {
        return (R) fUpTrafficPolicyId;
    }

    public NetworkBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public NetworkBuilder setIpAddress(String value) {
        this.fIpAddress = value;
        return this;
    }

    public String getIpAddress() {
        return fIpAddress;
    }

    public NetworkBuilder setMaskAddress(String value) {
        this.fMaskAddress = value;
        return this;
    }

    public String getMaskAddress() {
        return fMaskAddress;
    }

    public NetworkBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public NetworkBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public NetworkBuilder setDhcpCfg(DhcpCfg value) {
        this.fDhcpCfg = value;
        return this;
    }

    public DhcpCfg getDhcpCfg() {
        return fDhcpCfg;
    }

    public NetworkBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public NetworkBuilder setIpPoolResourceId(String value) {
        this.fIpPoolResourceId = value;
        return this;
    }

    public String getIpPoolResourceId() {
        return fIpPoolResourceId;
    }

    public NetworkBuilder setIpPoolValues(IpPoolValues value) {
        this.fIpPoolValues = value;
        return this;
    }

    public IpPoolValues getIpPoolValues() {
        return fIpPoolValues;
    }

    public NetworkBuilder withKey(NetworkKey key) {
        this.fId = key.getId();
        return this;
    }

    public NetworkKey key() {
        return new NetworkKey(fId);
    }

    public Network build() {
        return new Impl(this);
    }

    private static final class Impl implements Network {
        private final String fId;
        private final Object fDownTrafficPolicyId;
        private final Object fUpTrafficPolicyId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final String fIpAddress;
        private final String fMaskAddress;
        private final String fName;
        private final Integer fVlanId;
        private final DhcpCfg fDhcpCfg;
        private final String fDeviceId;
        private final String fIpPoolResourceId;
        private final IpPoolValues fIpPoolValues;

        Impl(NetworkBuilder builder) {
            this.fId = builder.fId;
            this.fDownTrafficPolicyId = builder.fDownTrafficPolicyId;
            this.fUpTrafficPolicyId = builder.fUpTrafficPolicyId;
            this.fOperation = builder.fOperation;
            this.fIpAddress = builder.fIpAddress;
            this.fMaskAddress = builder.fMaskAddress;
            this.fName = builder.fName;
            this.fVlanId = builder.fVlanId;
            this.fDhcpCfg = builder.fDhcpCfg;
            this.fDeviceId = builder.fDeviceId;
            this.fIpPoolResourceId = builder.fIpPoolResourceId;
            this.fIpPoolValues = builder.fIpPoolValues;
        }

        @Override
        public Class<Network> implementedInterface() {
            return Network.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getDownTrafficPolicyId() {
            return (R) fDownTrafficPolicyId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getUpTrafficPolicyId() {
            return (R) fUpTrafficPolicyId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getIpAddress() {
            return fIpAddress;
        }

        @Override
        public String getMaskAddress() {
            return fMaskAddress;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public DhcpCfg getDhcpCfg() {
            return fDhcpCfg;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public String getIpPoolResourceId() {
            return fIpPoolResourceId;
        }

        @Override
        public IpPoolValues getIpPoolValues() {
            return fIpPoolValues;
        }

        @Override
        public NetworkKey key() {
            return new NetworkKey(fId);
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
            return new Object[] {fId, fDownTrafficPolicyId, fUpTrafficPolicyId, fOperation, fIpAddress, fMaskAddress, fName, fVlanId, fDhcpCfg, fDeviceId, fIpPoolResourceId, fIpPoolValues};
        }

        @Override
        public String toString() {
            return "Network" + java.util.Arrays.deepToString(values());
        }
    }
}
