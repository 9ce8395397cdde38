// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.UrlFilteringDns;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.AddressBindingCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DhcpLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DnsCfg;

/**
 * Chained setters fill the builder and build() copies each field into a private Impl that only
 * returns them. In this stub, Impl.equals matches only another Impl from this builder, while the
 * generated binding's equals accepts any object whose implementedInterface() is ApdhcpBusiness and
 * whose field values are equal.
 */
public class ApdhcpBusinessBuilder {
    private DhcpLeaseCfg fDhcpLeaseCfg;
    private DnsCfg fDnsCfg;
    private String fIp;
    private Integer fLanVlanId;
    private String fMask;
    private List<AddressBindingCfg> fAddressBindingCfg;
    private String fMasterWins;
    private String fSlaveWins;
    private OperationBase fOperation;
    private Boolean fLoggingOn;
    private Boolean fOpenUrlFiltering;
    private List<UrlFilteringDns> fUrlFilteringDns;

    public ApdhcpBusinessBuilder() {
    }

    public ApdhcpBusinessBuilder(ApdhcpBusiness base) {
        this.fDhcpLeaseCfg = base.getDhcpLeaseCfg();
        this.fDnsCfg = base.getDnsCfg();
        this.fIp = base.getIp();
        this.fLanVlanId = base.getLanVlanId();
        this.fMask = base.getMask();
        this.fAddressBindingCfg = base.getAddressBindingCfg();
        this.fMasterWins = base.getMasterWins();
        this.fSlaveWins = base.getSlaveWins();
        this.fOperation = base.getOperation();
        this.fLoggingOn = base.isLoggingOn();
        this.fOpenUrlFiltering = base.isOpenUrlFiltering();
        this.fUrlFilteringDns = base.getUrlFilteringDns();
    }

    public ApdhcpBusinessBuilder setDhcpLeaseCfg(DhcpLeaseCfg value) {
        this.fDhcpLeaseCfg = value;
        return this;
    }

    public DhcpLeaseCfg getDhcpLeaseCfg() {
        return fDhcpLeaseCfg;
    }

    public ApdhcpBusinessBuilder setDnsCfg(DnsCfg value) {
        this.fDnsCfg = value;
        return this;
    }

    public DnsCfg getDnsCfg() {
        return fDnsCfg;
    }

    public ApdhcpBusinessBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public ApdhcpBusinessBuilder setLanVlanId(Integer value) {
        this.fLanVlanId = value;
        return this;
    }

    public Integer getLanVlanId() {
        return fLanVlanId;
    }

    public ApdhcpBusinessBuilder setMask(String value) {
        this.fMask = value;
        return this;
    }

    public String getMask() {
        return fMask;
    }

    public ApdhcpBusinessBuilder setAddressBindingCfg(List<AddressBindingCfg> value) {
        this.fAddressBindingCfg = value;
        return this;
    }

    public List<AddressBindingCfg> getAddressBindingCfg() {
        return fAddressBindingCfg;
    }

    public ApdhcpBusinessBuilder setMasterWins(String value) {
        this.fMasterWins = value;
        return this;
    }

    public String getMasterWins() {
        return fMasterWins;
    }

    public ApdhcpBusinessBuilder setSlaveWins(String value) {
        this.fSlaveWins = value;
        return this;
    }

    public String getSlaveWins() {
        return fSlaveWins;
    }

    public ApdhcpBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApdhcpBusinessBuilder setLoggingOn(Boolean value) {
        this.fLoggingOn = value;
        return this;
    }

    public Boolean isLoggingOn() {
        return fLoggingOn;
    }

    public ApdhcpBusinessBuilder setOpenUrlFiltering(Boolean value) {
        this.fOpenUrlFiltering = value;
        return this;
    }

    public Boolean isOpenUrlFiltering() {
        return fOpenUrlFiltering;
    }

    public ApdhcpBusinessBuilder setUrlFilteringDns(List<UrlFilteringDns> value) {
        this.fUrlFilteringDns = value;
        return this;
    }

    public List<UrlFilteringDns> getUrlFilteringDns() {
        return fUrlFilteringDns;
    }

    public ApdhcpBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApdhcpBusiness {
        private final DhcpLeaseCfg fDhcpLeaseCfg;
        private final DnsCfg fDnsCfg;
        private final String fIp;
        private final Integer fLanVlanId;
        private final String fMask;
        private final List<AddressBindingCfg> fAddressBindingCfg;
        private final String fMasterWins;
        private final String fSlaveWins;
        private final OperationBase fOperation;
        private final Boolean fLoggingOn;
        private final Boolean fOpenUrlFiltering;
        private final List<UrlFilteringDns> fUrlFilteringDns;

        Impl(ApdhcpBusinessBuilder builder) {
            this.fDhcpLeaseCfg = builder.fDhcpLeaseCfg;
            this.fDnsCfg = builder.fDnsCfg;
            this.fIp = builder.fIp;
            this.fLanVlanId = builder.fLanVlanId;
            this.fMask = builder.fMask;
            this.fAddressBindingCfg = builder.fAddressBindingCfg;
            this.fMasterWins = builder.fMasterWins;
            this.fSlaveWins = builder.fSlaveWins;
            this.fOperation = builder.fOperation;
            this.fLoggingOn = builder.fLoggingOn;
            this.fOpenUrlFiltering = builder.fOpenUrlFiltering;
            this.fUrlFilteringDns = builder.fUrlFilteringDns;
        }

        @Override
        public Class<ApdhcpBusiness> implementedInterface() {
            return ApdhcpBusiness.class;
        }

        @Override
        public DhcpLeaseCfg getDhcpLeaseCfg() {
            return fDhcpLeaseCfg;
        }

        @Override
        public DnsCfg getDnsCfg() {
            return fDnsCfg;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public Integer getLanVlanId() {
            return fLanVlanId;
        }

        @Override
        public String getMask() {
            return fMask;
        }

        @Override
        public List<AddressBindingCfg> getAddressBindingCfg() {
            return fAddressBindingCfg;
        }

        @Override
        public String getMasterWins() {
            return fMasterWins;
        }

        @Override
        public String getSlaveWins() {
            return fSlaveWins;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isLoggingOn() {
            return fLoggingOn;
        }

        @Override
        public Boolean isOpenUrlFiltering() {
            return fOpenUrlFiltering;
        }

        @Override
        public List<UrlFilteringDns> getUrlFilteringDns() {
            return fUrlFilteringDns;
        }

        @Override
        public boolean equals(Object other) {
            // Returns false for an ApdhcpBusiness built any other way, even with equal values,
            // because of the instanceof Impl test. Two Impl objects are equal when all twelve
            // fields are deep-equal; for example, two null IPs compare equal.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            // equals, hashCode and toString all read this one array, so a field added to Impl must
            // also be added here or those three methods will ignore it.
            return new Object[] {fDhcpLeaseCfg, fDnsCfg, fIp, fLanVlanId, fMask, fAddressBindingCfg, fMasterWins, fSlaveWins, fOperation, fLoggingOn, fOpenUrlFiltering, fUrlFilteringDns};
        }

        @Override
        public String toString() {
            return "ApdhcpBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
