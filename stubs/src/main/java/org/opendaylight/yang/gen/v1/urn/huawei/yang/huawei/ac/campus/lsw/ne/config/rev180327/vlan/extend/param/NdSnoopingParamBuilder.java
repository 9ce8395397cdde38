// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NdSnoopingParamBuilder {
    private Integer bdId;
    private boolean dhcpRelay;
    private boolean ndSnoopingEnable;
    private String ndSnoopingTrustPort;
    private boolean vxlanNet;

    public NdSnoopingParamBuilder() {
    }

    public NdSnoopingParamBuilder(NdSnoopingParam base) {
        this.bdId = base.getBdId();
        this.dhcpRelay = base.getDhcpRelay();
        this.ndSnoopingEnable = base.getNdSnoopingEnable();
        this.ndSnoopingTrustPort = base.getNdSnoopingTrustPort();
        this.vxlanNet = base.getVxlanNet();
    }

    public Integer getBdId() {
        return bdId;
    }

    public NdSnoopingParamBuilder setBdId(Integer value) {
        this.bdId = value;
        return this;
    }

    public boolean getDhcpRelay() {
        return dhcpRelay;
    }

    public NdSnoopingParamBuilder setDhcpRelay(boolean value) {
        this.dhcpRelay = value;
        return this;
    }

    public boolean getNdSnoopingEnable() {
        return ndSnoopingEnable;
    }

    public NdSnoopingParamBuilder setNdSnoopingEnable(boolean value) {
        this.ndSnoopingEnable = value;
        return this;
    }

    public String getNdSnoopingTrustPort() {
        return ndSnoopingTrustPort;
    }

    public NdSnoopingParamBuilder setNdSnoopingTrustPort(String value) {
        this.ndSnoopingTrustPort = value;
        return this;
    }

    public boolean getVxlanNet() {
        return vxlanNet;
    }

    public NdSnoopingParamBuilder setVxlanNet(boolean value) {
        this.vxlanNet = value;
        return this;
    }

    public NdSnoopingParam build() {
        return new NdSnoopingParamImpl(this);
    }

    private static final class NdSnoopingParamImpl implements NdSnoopingParam {
        private final Integer bdId;
        private final boolean dhcpRelay;
        private final boolean ndSnoopingEnable;
        private final String ndSnoopingTrustPort;
        private final boolean vxlanNet;

        NdSnoopingParamImpl(NdSnoopingParamBuilder builder) {
            this.bdId = builder.getBdId();
            this.dhcpRelay = builder.getDhcpRelay();
            this.ndSnoopingEnable = builder.getNdSnoopingEnable();
            this.ndSnoopingTrustPort = builder.getNdSnoopingTrustPort();
            this.vxlanNet = builder.getVxlanNet();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return NdSnoopingParam.class;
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
        public boolean getNdSnoopingEnable() {
            return ndSnoopingEnable;
        }

        @Override
        public String getNdSnoopingTrustPort() {
            return ndSnoopingTrustPort;
        }

        @Override
        public boolean getVxlanNet() {
            return vxlanNet;
        }

        @Override
        public String toString() {
            return "NdSnoopingParam{" + "bdId=" + bdId + ", " + "dhcpRelay=" + dhcpRelay + ", " + "ndSnoopingEnable=" + ndSnoopingEnable + ", " + "ndSnoopingTrustPort=" + ndSnoopingTrustPort + ", " + "vxlanNet=" + vxlanNet + "}";
        }
    }
}
