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
    private java.util.List<IpPoolValues> fIpPoolValues;
    private String fDescription;
    private String fUse;
    private String fSegment;
    private String fAcAddressType;
    private String fExceptFitAp;
    private String fUpTrafficPolicyName;
    private String fDownTrafficPolicyName;
    private String fUpDevicePolicyName;
    private String fDownDevicePolicyName;
    private String fOldDownPolicyId;
    private String fOldDownPolicyName;
    private String fOldDownDevicePolicyName;
    private String fOldUpPolicyId;
    private String fOldUpPolicyName;
    private String fOldUpDevicePolicyName;
    private Boolean fDhcpEnable;
    private Boolean fOption148;
    private Integer fMaskLength;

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
        this.fDescription = base.getDescription();
        this.fUse = base.getUse();
        this.fSegment = base.getSegment();
        this.fAcAddressType = base.getAcAddressType();
        this.fExceptFitAp = base.getExceptFitAp();
        this.fUpTrafficPolicyName = base.getUpTrafficPolicyName();
        this.fDownTrafficPolicyName = base.getDownTrafficPolicyName();
        this.fUpDevicePolicyName = base.getUpDevicePolicyName();
        this.fDownDevicePolicyName = base.getDownDevicePolicyName();
        this.fOldDownPolicyId = base.getOldDownPolicyId();
        this.fOldDownPolicyName = base.getOldDownPolicyName();
        this.fOldDownDevicePolicyName = base.getOldDownDevicePolicyName();
        this.fOldUpPolicyId = base.getOldUpPolicyId();
        this.fOldUpPolicyName = base.getOldUpPolicyName();
        this.fOldUpDevicePolicyName = base.getOldUpDevicePolicyName();
        this.fDhcpEnable = base.isDhcpEnable();
        this.fOption148 = base.isOption148();
        this.fMaskLength = base.getMaskLength();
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

    public NetworkBuilder setIpPoolValues(java.util.List<IpPoolValues> value) {
        this.fIpPoolValues = value;
        return this;
    }

    public java.util.List<IpPoolValues> getIpPoolValues() {
        return fIpPoolValues;
    }

    /**
     * A null key is ignored here and the id stays as it was. A generated builder stores the key as
     * given, null included, and applies the key's id only when the entry is built.
     */
    public NetworkBuilder withKey(NetworkKey key) {
        // no key: the entry keeps its id, from which its key is made
        if (key != null) {
            this.fId = key.getId();
        }
        return this;
    }

    /**
     * The key is rebuilt from the current id on each call, so it is never null. A generated
     * builder returns the key stored by withKey, which is null until one is set.
     */
    public NetworkKey key() {
        return new NetworkKey(fId);
    }

    public NetworkBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public NetworkBuilder setUse(String value) {
        this.fUse = value;
        return this;
    }

    public String getUse() {
        return fUse;
    }

    public NetworkBuilder setSegment(String value) {
        this.fSegment = value;
        return this;
    }

    public String getSegment() {
        return fSegment;
    }

    public NetworkBuilder setAcAddressType(String value) {
        this.fAcAddressType = value;
        return this;
    }

    public String getAcAddressType() {
        return fAcAddressType;
    }

    public NetworkBuilder setExceptFitAp(String value) {
        this.fExceptFitAp = value;
        return this;
    }

    public String getExceptFitAp() {
        return fExceptFitAp;
    }

    public NetworkBuilder setUpTrafficPolicyName(String value) {
        this.fUpTrafficPolicyName = value;
        return this;
    }

    public String getUpTrafficPolicyName() {
        return fUpTrafficPolicyName;
    }

    public NetworkBuilder setDownTrafficPolicyName(String value) {
        this.fDownTrafficPolicyName = value;
        return this;
    }

    public String getDownTrafficPolicyName() {
        return fDownTrafficPolicyName;
    }

    public NetworkBuilder setUpDevicePolicyName(String value) {
        this.fUpDevicePolicyName = value;
        return this;
    }

    public String getUpDevicePolicyName() {
        return fUpDevicePolicyName;
    }

    public NetworkBuilder setDownDevicePolicyName(String value) {
        this.fDownDevicePolicyName = value;
        return this;
    }

    public String getDownDevicePolicyName() {
        return fDownDevicePolicyName;
    }

    public NetworkBuilder setOldDownPolicyId(String value) {
        this.fOldDownPolicyId = value;
        return this;
    }

    public String getOldDownPolicyId() {
        return fOldDownPolicyId;
    }

    public NetworkBuilder setOldDownPolicyName(String value) {
        this.fOldDownPolicyName = value;
        return this;
    }

    public String getOldDownPolicyName() {
        return fOldDownPolicyName;
    }

    public NetworkBuilder setOldDownDevicePolicyName(String value) {
        this.fOldDownDevicePolicyName = value;
        return this;
    }

    public String getOldDownDevicePolicyName() {
        return fOldDownDevicePolicyName;
    }

    public NetworkBuilder setOldUpPolicyId(String value) {
        this.fOldUpPolicyId = value;
        return this;
    }

    public String getOldUpPolicyId() {
        return fOldUpPolicyId;
    }

    public NetworkBuilder setOldUpPolicyName(String value) {
        this.fOldUpPolicyName = value;
        return this;
    }

    public String getOldUpPolicyName() {
        return fOldUpPolicyName;
    }

    public NetworkBuilder setOldUpDevicePolicyName(String value) {
        this.fOldUpDevicePolicyName = value;
        return this;
    }

    public String getOldUpDevicePolicyName() {
        return fOldUpDevicePolicyName;
    }

    public NetworkBuilder setDhcpEnable(Boolean value) {
        this.fDhcpEnable = value;
        return this;
    }

    public Boolean isDhcpEnable() {
        return fDhcpEnable;
    }

    public NetworkBuilder setOption148(Boolean value) {
        this.fOption148 = value;
        return this;
    }

    public Boolean isOption148() {
        return fOption148;
    }

    public NetworkBuilder setMaskLength(Integer value) {
        this.fMaskLength = value;
        return this;
    }

    public Integer getMaskLength() {
        return fMaskLength;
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
        private final java.util.List<IpPoolValues> fIpPoolValues;
        private final String fDescription;
        private final String fUse;
        private final String fSegment;
        private final String fAcAddressType;
        private final String fExceptFitAp;
        private final String fUpTrafficPolicyName;
        private final String fDownTrafficPolicyName;
        private final String fUpDevicePolicyName;
        private final String fDownDevicePolicyName;
        private final String fOldDownPolicyId;
        private final String fOldDownPolicyName;
        private final String fOldDownDevicePolicyName;
        private final String fOldUpPolicyId;
        private final String fOldUpPolicyName;
        private final String fOldUpDevicePolicyName;
        private final Boolean fDhcpEnable;
        private final Boolean fOption148;
        private final Integer fMaskLength;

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
            this.fDescription = builder.fDescription;
            this.fUse = builder.fUse;
            this.fSegment = builder.fSegment;
            this.fAcAddressType = builder.fAcAddressType;
            this.fExceptFitAp = builder.fExceptFitAp;
            this.fUpTrafficPolicyName = builder.fUpTrafficPolicyName;
            this.fDownTrafficPolicyName = builder.fDownTrafficPolicyName;
            this.fUpDevicePolicyName = builder.fUpDevicePolicyName;
            this.fDownDevicePolicyName = builder.fDownDevicePolicyName;
            this.fOldDownPolicyId = builder.fOldDownPolicyId;
            this.fOldDownPolicyName = builder.fOldDownPolicyName;
            this.fOldDownDevicePolicyName = builder.fOldDownDevicePolicyName;
            this.fOldUpPolicyId = builder.fOldUpPolicyId;
            this.fOldUpPolicyName = builder.fOldUpPolicyName;
            this.fOldUpDevicePolicyName = builder.fOldUpDevicePolicyName;
            this.fDhcpEnable = builder.fDhcpEnable;
            this.fOption148 = builder.fOption148;
            this.fMaskLength = builder.fMaskLength;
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
        public java.util.List<IpPoolValues> getIpPoolValues() {
            return fIpPoolValues;
        }

        @Override
        public NetworkKey key() {
            return new NetworkKey(fId);
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getUse() {
            return fUse;
        }

        @Override
        public String getSegment() {
            return fSegment;
        }

        @Override
        public String getAcAddressType() {
            return fAcAddressType;
        }

        @Override
        public String getExceptFitAp() {
            return fExceptFitAp;
        }

        @Override
        public String getUpTrafficPolicyName() {
            return fUpTrafficPolicyName;
        }

        @Override
        public String getDownTrafficPolicyName() {
            return fDownTrafficPolicyName;
        }

        @Override
        public String getUpDevicePolicyName() {
            return fUpDevicePolicyName;
        }

        @Override
        public String getDownDevicePolicyName() {
            return fDownDevicePolicyName;
        }

        @Override
        public String getOldDownPolicyId() {
            return fOldDownPolicyId;
        }

        @Override
        public String getOldDownPolicyName() {
            return fOldDownPolicyName;
        }

        @Override
        public String getOldDownDevicePolicyName() {
            return fOldDownDevicePolicyName;
        }

        @Override
        public String getOldUpPolicyId() {
            return fOldUpPolicyId;
        }

        @Override
        public String getOldUpPolicyName() {
            return fOldUpPolicyName;
        }

        @Override
        public String getOldUpDevicePolicyName() {
            return fOldUpDevicePolicyName;
        }

        @Override
        public Boolean isDhcpEnable() {
            return fDhcpEnable;
        }

        @Override
        public Boolean isOption148() {
            return fOption148;
        }

        @Override
        public Integer getMaskLength() {
            return fMaskLength;
        }

        /**
         * Only another Impl from this stub can be equal. Generated bindings compare field by field
         * with any object whose implementedInterface() is Network.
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
            return new Object[] {fId, fDownTrafficPolicyId, fUpTrafficPolicyId, fOperation, fIpAddress, fMaskAddress, fName, fVlanId, fDhcpCfg, fDeviceId, fIpPoolResourceId, fIpPoolValues, fDescription, fUse, fSegment, fAcAddressType, fExceptFitAp, fUpTrafficPolicyName, fDownTrafficPolicyName, fUpDevicePolicyName, fDownDevicePolicyName, fOldDownPolicyId, fOldDownPolicyName, fOldDownDevicePolicyName, fOldUpPolicyId, fOldUpPolicyName, fOldUpDevicePolicyName, fDhcpEnable, fOption148, fMaskLength};
        }

        /**
         * All fields are printed in order as a bracketed list, nulls included. Generated bindings
         * print named fields in braces and skip null ones.
         */
        @Override
        public String toString() {
            return "Network" + java.util.Arrays.deepToString(values());
        }
    }
}
