// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfg;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Collects the network settings through chained setters, or copies them from an existing
 * NetworkCfg, and build() freezes them into an immutable Impl. Both the copy constructor and Impl
 * keep the same list and object references they are given. Unlike a generated mdsal builder, this
 * stub has no augmentation support. Its equals only matches another stub Impl, whereas generated
 * classes compare any DataObject whose implementedInterface is NetworkCfg. Its toString prints
 * bare values in brackets, for example NetworkCfg[n1, 10, ...], not the generated
 * NetworkCfg{id=n1, vlanId=10} form, which leaves out nulls.
 */
public class NetworkCfgBuilder {
    private String fId;
    private Integer fVlanId;
    private String fIpAddress;
    private String fMaskAddress;
    private NetworkCfg.GetIpAddressMode fGetIpAddressMode;
    private Boolean fDhcpEnable;
    private DhcpCfg fDhcpCfg;
    private String fIpPoolResourceId;
    private List<IpPoolValues> fIpPoolValues;
    private Boolean fNatEnable;
    private NatCfg fNatCfg;
    private OperationBase fOperation;
    private Integer fMaskLength;
    private List<ProcessVlan> fProcessVlan;
    private String fName;
    private String fSegment;

    public NetworkCfgBuilder() {
    }

    public NetworkCfgBuilder(NetworkCfg base) {
        this.fId = base.getId();
        this.fVlanId = base.getVlanId();
        this.fIpAddress = base.getIpAddress();
        this.fMaskAddress = base.getMaskAddress();
        this.fGetIpAddressMode = base.getGetIpAddressMode();
        this.fDhcpEnable = base.isDhcpEnable();
        this.fDhcpCfg = base.getDhcpCfg();
        this.fIpPoolResourceId = base.getIpPoolResourceId();
        this.fIpPoolValues = base.getIpPoolValues();
        this.fNatEnable = base.isNatEnable();
        this.fNatCfg = base.getNatCfg();
        this.fOperation = base.getOperation();
        this.fMaskLength = base.getMaskLength();
        this.fProcessVlan = base.getProcessVlan();
        this.fName = base.getName();
        this.fSegment = base.getSegment();
    }

    public NetworkCfgBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public NetworkCfgBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public NetworkCfgBuilder setIpAddress(String value) {
        this.fIpAddress = value;
        return this;
    }

    public String getIpAddress() {
        return fIpAddress;
    }

    public NetworkCfgBuilder setMaskAddress(String value) {
        this.fMaskAddress = value;
        return this;
    }

    public String getMaskAddress() {
        return fMaskAddress;
    }

    public NetworkCfgBuilder setGetIpAddressMode(NetworkCfg.GetIpAddressMode value) {
        this.fGetIpAddressMode = value;
        return this;
    }

    public NetworkCfg.GetIpAddressMode getGetIpAddressMode() {
        return fGetIpAddressMode;
    }

    public NetworkCfgBuilder setDhcpEnable(Boolean value) {
        this.fDhcpEnable = value;
        return this;
    }

    public Boolean isDhcpEnable() {
        return fDhcpEnable;
    }

    public NetworkCfgBuilder setDhcpCfg(DhcpCfg value) {
        this.fDhcpCfg = value;
        return this;
    }

    public DhcpCfg getDhcpCfg() {
        return fDhcpCfg;
    }

    public NetworkCfgBuilder setIpPoolResourceId(String value) {
        this.fIpPoolResourceId = value;
        return this;
    }

    public String getIpPoolResourceId() {
        return fIpPoolResourceId;
    }

    public NetworkCfgBuilder setIpPoolValues(List<IpPoolValues> value) {
        this.fIpPoolValues = value;
        return this;
    }

    public List<IpPoolValues> getIpPoolValues() {
        return fIpPoolValues;
    }

    public NetworkCfgBuilder setNatEnable(Boolean value) {
        this.fNatEnable = value;
        return this;
    }

    public Boolean isNatEnable() {
        return fNatEnable;
    }

    public NetworkCfgBuilder setNatCfg(NatCfg value) {
        this.fNatCfg = value;
        return this;
    }

    public NatCfg getNatCfg() {
        return fNatCfg;
    }

    public NetworkCfgBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public NetworkCfgBuilder setMaskLength(Integer value) {
        this.fMaskLength = value;
        return this;
    }

    public Integer getMaskLength() {
        return fMaskLength;
    }

    public NetworkCfgBuilder setProcessVlan(List<ProcessVlan> value) {
        this.fProcessVlan = value;
        return this;
    }

    public List<ProcessVlan> getProcessVlan() {
        return fProcessVlan;
    }

    public NetworkCfgBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public NetworkCfgBuilder setSegment(String value) {
        this.fSegment = value;
        return this;
    }

    public String getSegment() {
        return fSegment;
    }

    public NetworkCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements NetworkCfg {
        private final String fId;
        private final Integer fVlanId;
        private final String fIpAddress;
        private final String fMaskAddress;
        private final NetworkCfg.GetIpAddressMode fGetIpAddressMode;
        private final Boolean fDhcpEnable;
        private final DhcpCfg fDhcpCfg;
        private final String fIpPoolResourceId;
        private final List<IpPoolValues> fIpPoolValues;
        private final Boolean fNatEnable;
        private final NatCfg fNatCfg;
        private final OperationBase fOperation;
        private final Integer fMaskLength;
        private final List<ProcessVlan> fProcessVlan;
        private final String fName;
        private final String fSegment;

        Impl(NetworkCfgBuilder builder) {
            this.fId = builder.fId;
            this.fVlanId = builder.fVlanId;
            this.fIpAddress = builder.fIpAddress;
            this.fMaskAddress = builder.fMaskAddress;
            this.fGetIpAddressMode = builder.fGetIpAddressMode;
            this.fDhcpEnable = builder.fDhcpEnable;
            this.fDhcpCfg = builder.fDhcpCfg;
            this.fIpPoolResourceId = builder.fIpPoolResourceId;
            this.fIpPoolValues = builder.fIpPoolValues;
            this.fNatEnable = builder.fNatEnable;
            this.fNatCfg = builder.fNatCfg;
            this.fOperation = builder.fOperation;
            this.fMaskLength = builder.fMaskLength;
            this.fProcessVlan = builder.fProcessVlan;
            this.fName = builder.fName;
            this.fSegment = builder.fSegment;
        }

        @Override
        public Class<NetworkCfg> implementedInterface() {
            return NetworkCfg.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public Integer getVlanId() {
            return fVlanId;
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
        public NetworkCfg.GetIpAddressMode getGetIpAddressMode() {
            return fGetIpAddressMode;
        }

        @Override
        public Boolean isDhcpEnable() {
            return fDhcpEnable;
        }

        @Override
        public DhcpCfg getDhcpCfg() {
            return fDhcpCfg;
        }

        @Override
        public String getIpPoolResourceId() {
            return fIpPoolResourceId;
        }

        @Override
        public List<IpPoolValues> getIpPoolValues() {
            return fIpPoolValues;
        }

        @Override
        public Boolean isNatEnable() {
            return fNatEnable;
        }

        @Override
        public NatCfg getNatCfg() {
            return fNatCfg;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getMaskLength() {
            return fMaskLength;
        }

        @Override
        public List<ProcessVlan> getProcessVlan() {
            return fProcessVlan;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getSegment() {
            return fSegment;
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
            return new Object[] {fId, fVlanId, fIpAddress, fMaskAddress, fGetIpAddressMode, fDhcpEnable, fDhcpCfg, fIpPoolResourceId, fIpPoolValues, fNatEnable, fNatCfg, fOperation, fMaskLength, fProcessVlan, fName, fSegment};
        }

        @Override
        public String toString() {
            return "NetworkCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
