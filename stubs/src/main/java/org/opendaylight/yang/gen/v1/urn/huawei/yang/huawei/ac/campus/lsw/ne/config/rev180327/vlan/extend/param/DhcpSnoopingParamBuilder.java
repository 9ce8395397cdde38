// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DhcpSnoopingParamBuilder {
    private Integer bdId;
    private boolean dhcpRelay;
    private boolean dhcpSnoopingEnable;
    private String dhcpSnoopingTrustPort;
    private boolean vxlanNet;

    public DhcpSnoopingParamBuilder() {
    }

    public DhcpSnoopingParamBuilder(DhcpSnoopingParam base) {
        this.bdId = base.getBdId();
        this.dhcpRelay = base.getDhcpRelay();
        this.dhcpSnoopingEnable = base.getDhcpSnoopingEnable();
        this.dhcpSnoopingTrustPort = base.getDhcpSnoopingTrustPort();
        this.vxlanNet = base.getVxlanNet();
    }

    public Integer getBdId() {
        return bdId;
    }

    public DhcpSnoopingParamBuilder setBdId(Integer value) {
        this.bdId = value;
        return this;
    }

    public boolean getDhcpRelay() {
        return dhcpRelay;
    }

    public DhcpSnoopingParamBuilder setDhcpRelay(boolean value) {
        this.dhcpRelay = value;
        return this;
    }

    public boolean getDhcpSnoopingEnable() {
        return dhcpSnoopingEnable;
    }

    public DhcpSnoopingParamBuilder setDhcpSnoopingEnable(boolean value) {
        this.dhcpSnoopingEnable = value;
        return this;
    }

    public String getDhcpSnoopingTrustPort() {
        return dhcpSnoopingTrustPort;
    }

    public DhcpSnoopingParamBuilder setDhcpSnoopingTrustPort(String value) {
        this.dhcpSnoopingTrustPort = value;
        return this;
    }

    public boolean getVxlanNet() {
        return vxlanNet;
    }

    public DhcpSnoopingParamBuilder setVxlanNet(boolean value) {
        this.vxlanNet = value;
        return this;
    }

    public DhcpSnoopingParam build() {
        return new DhcpSnoopingParamImpl(this);
    }

    private static final class DhcpSnoopingParamImpl implements DhcpSnoopingParam {
        private final Integer bdId;
        private final boolean dhcpRelay;
        private final boolean dhcpSnoopingEnable;
        private final String dhcpSnoopingTrustPort;
        private final boolean vxlanNet;

        DhcpSnoopingParamImpl(DhcpSnoopingParamBuilder builder) {
            this.bdId = builder.getBdId();
            this.dhcpRelay = builder.getDhcpRelay();
            this.dhcpSnoopingEnable = builder.getDhcpSnoopingEnable();
            this.dhcpSnoopingTrustPort = builder.getDhcpSnoopingTrustPort();
            this.vxlanNet = builder.getVxlanNet();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DhcpSnoopingParam.class;
        }

        @Override
        public Integer getBdId() {
            return bdId;
        }

        @Override
        public boolean getDhcpRelay() {
            return dhcpRelay;
        }

        @Override
        public boolean getDhcpSnoopingEnable() {
            return dhcpSnoopingEnable;
        }

        @Override
        public String getDhcpSnoopingTrustPort() {
            return dhcpSnoopingTrustPort;
        }

        @Override
        public boolean getVxlanNet() {
            return vxlanNet;
        }

        @Override
        public String toString() {
            return "DhcpSnoopingParam{" + "bdId=" + bdId + ", " + "dhcpRelay=" + dhcpRelay + ", " + "dhcpSnoopingEnable=" + dhcpSnoopingEnable + ", " + "dhcpSnoopingTrustPort=" + dhcpSnoopingTrustPort + ", " + "vxlanNet=" + vxlanNet + "}";
        }
    }
}
