// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NdSnoopingParamBuilder {
    private Integer bdId;
    private Boolean dhcpRelay;
    private Boolean ndSnoopingEnable;
    private String ndSnoopingTrustPort;
    private Boolean vxlanNet;

    public NdSnoopingParamBuilder() {
    }

    public NdSnoopingParamBuilder(NdSnoopingParam base) {
        this.bdId = base.getBdId();
        this.dhcpRelay = base.isDhcpRelay();
        this.ndSnoopingEnable = base.isNdSnoopingEnable();
        this.ndSnoopingTrustPort = base.getNdSnoopingTrustPort();
        this.vxlanNet = base.isVxlanNet();
    }

    public Integer getBdId() {
        return bdId;
    }

    public NdSnoopingParamBuilder setBdId(Integer value) {
        this.bdId = value;
        return this;
    }

    public Boolean isDhcpRelay() {
        return dhcpRelay;
    }

    public NdSnoopingParamBuilder setDhcpRelay(Boolean value) {
        this.dhcpRelay = value;
        return this;
    }

    public Boolean isNdSnoopingEnable() {
        return ndSnoopingEnable;
    }

    public NdSnoopingParamBuilder setNdSnoopingEnable(Boolean value) {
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

    public Boolean isVxlanNet() {
        return vxlanNet;
    }

    public NdSnoopingParamBuilder setVxlanNet(Boolean value) {
        this.vxlanNet = value;
        return this;
    }

    public NdSnoopingParam build() {
        return new NdSnoopingParamImpl(this);
    }

    /**
     * Defines no equals or hashCode, so two built objects are equal only if they are the same
     * instance, unlike generated bindings, which compare field values.
     */
    private static final class NdSnoopingParamImpl implements NdSnoopingParam {
        private final Integer bdId;
        private final Boolean dhcpRelay;
        private final Boolean ndSnoopingEnable;
        private final String ndSnoopingTrustPort;
        private final Boolean vxlanNet;

        NdSnoopingParamImpl(NdSnoopingParamBuilder builder) {
            this.bdId = builder.getBdId();
            this.dhcpRelay = builder.isDhcpRelay();
            this.ndSnoopingEnable = builder.isNdSnoopingEnable();
            this.ndSnoopingTrustPort = builder.getNdSnoopingTrustPort();
            this.vxlanNet = builder.isVxlanNet();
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
        public Boolean isDhcpRelay() {
            return dhcpRelay;
        }

        @Override
        public Boolean isNdSnoopingEnable() {
            return ndSnoopingEnable;
        }

        @Override
        public String getNdSnoopingTrustPort() {
            return ndSnoopingTrustPort;
        }

        @Override
        public Boolean isVxlanNet() {
            return vxlanNet;
        }

        /**
         * Null fields print here as, for example, bdId=null; generated bindings leave null fields
         * out of toString.
         */
        @Override
        public String toString() {
            return "NdSnoopingParam{" + "bdId=" + bdId + ", " + "dhcpRelay=" + dhcpRelay + ", " + "ndSnoopingEnable=" + ndSnoopingEnable + ", " + "ndSnoopingTrustPort=" + ndSnoopingTrustPort + ", " + "vxlanNet=" + vxlanNet + "}";
        }
    }
}
