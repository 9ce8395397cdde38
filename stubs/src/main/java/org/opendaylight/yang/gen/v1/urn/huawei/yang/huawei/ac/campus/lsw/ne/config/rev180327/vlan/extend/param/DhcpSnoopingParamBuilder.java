// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DhcpSnoopingParamBuilder {
    private Integer bdId;
    private Boolean dhcpRelay;
    private Boolean dhcpSnoopingEnable;
    private String dhcpSnoopingTrustPort;
    private Boolean vxlanNet;

    public DhcpSnoopingParamBuilder() {
    }

    public DhcpSnoopingParamBuilder(DhcpSnoopingParam base) {
        this.bdId = base.getBdId();
        this.dhcpRelay = base.isDhcpRelay();
        this.dhcpSnoopingEnable = base.isDhcpSnoopingEnable();
        this.dhcpSnoopingTrustPort = base.getDhcpSnoopingTrustPort();
        this.vxlanNet = base.isVxlanNet();
    }

    public Integer getBdId() {
        return bdId;
    }

    public DhcpSnoopingParamBuilder setBdId(Integer value) {
        this.bdId = value;
        return this;
    }

    public Boolean isDhcpRelay() {
        return dhcpRelay;
    }

    public DhcpSnoopingParamBuilder setDhcpRelay(Boolean value) {
        this.dhcpRelay = value;
        return this;
    }

    public Boolean isDhcpSnoopingEnable() {
        return dhcpSnoopingEnable;
    }

    public DhcpSnoopingParamBuilder setDhcpSnoopingEnable(Boolean value) {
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

    public Boolean isVxlanNet() {
        return vxlanNet;
    }

    public DhcpSnoopingParamBuilder setVxlanNet(Boolean value) {
        this.vxlanNet = value;
        return this;
    }

    public DhcpSnoopingParam build() {
        return new DhcpSnoopingParamImpl(this);
    }

    /**
     * Defines no equals or hashCode, so two built objects are equal only if they are the same
     * instance, unlike generated bindings, which compare field values.
     */
    private static final class DhcpSnoopingParamImpl implements DhcpSnoopingParam {
        private final Integer bdId;
        private final Boolean dhcpRelay;
        private final Boolean dhcpSnoopingEnable;
        private final String dhcpSnoopingTrustPort;
        private final Boolean vxlanNet;

        DhcpSnoopingParamImpl(DhcpSnoopingParamBuilder builder) {
            this.bdId = builder.getBdId();
            this.dhcpRelay = builder.isDhcpRelay();
            this.dhcpSnoopingEnable = builder.isDhcpSnoopingEnable();
            this.dhcpSnoopingTrustPort = builder.getDhcpSnoopingTrustPort();
            this.vxlanNet = builder.isVxlanNet();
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
        public Boolean isDhcpRelay() {
            return dhcpRelay;
        }

        @Override
        public Boolean isDhcpSnoopingEnable() {
            return dhcpSnoopingEnable;
        }

        @Override
        public String getDhcpSnoopingTrustPort() {
            return dhcpSnoopingTrustPort;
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
            return "DhcpSnoopingParam{" + "bdId=" + bdId + ", " + "dhcpRelay=" + dhcpRelay + ", " + "dhcpSnoopingEnable=" + dhcpSnoopingEnable + ", " + "dhcpSnoopingTrustPort=" + dhcpSnoopingTrustPort + ", " + "vxlanNet=" + vxlanNet + "}";
        }
    }
}
