// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DhcpLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DnsCfg;

public class ApdhcpBusinessBuilder {
    private DhcpLeaseCfg fDhcpLeaseCfg;
    private DnsCfg fDnsCfg;
    private String fIp;
    private Integer fLanVlanId;
    private String fMask;

    public ApdhcpBusinessBuilder() {
    }

    public ApdhcpBusinessBuilder(ApdhcpBusiness base) {
        this.fDhcpLeaseCfg = base.getDhcpLeaseCfg();
        this.fDnsCfg = base.getDnsCfg();
        this.fIp = base.getIp();
        this.fLanVlanId = base.getLanVlanId();
        this.fMask = base.getMask();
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

    public ApdhcpBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApdhcpBusiness {
        private final DhcpLeaseCfg fDhcpLeaseCfg;
        private final DnsCfg fDnsCfg;
        private final String fIp;
        private final Integer fLanVlanId;
        private final String fMask;

        Impl(ApdhcpBusinessBuilder builder) {
            this.fDhcpLeaseCfg = builder.fDhcpLeaseCfg;
            this.fDnsCfg = builder.fDnsCfg;
            this.fIp = builder.fIp;
            this.fLanVlanId = builder.fLanVlanId;
            this.fMask = builder.fMask;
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
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDhcpLeaseCfg, fDnsCfg, fIp, fLanVlanId, fMask};
        }

        @Override
        public String toString() {
            return "ApdhcpBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
