// Stand-in for a generated YANG binding builder of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DhcpSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.NdSnoopingParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SnoopingConfigBuilder {
    private DhcpSnoopingParam dhcpSnoopingParam;
    private NdSnoopingParam ndSnoopingParam;
    private String vlan;

    public SnoopingConfigBuilder() {
    }

    public SnoopingConfigBuilder(SnoopingConfig base) {
        this.dhcpSnoopingParam = base.getDhcpSnoopingParam();
        this.ndSnoopingParam = base.getNdSnoopingParam();
        this.vlan = base.getVlan();
    }

    public DhcpSnoopingParam getDhcpSnoopingParam() {
        return dhcpSnoopingParam;
    }

    public SnoopingConfigBuilder setDhcpSnoopingParam(DhcpSnoopingParam value) {
        this.dhcpSnoopingParam = value;
        return this;
    }

    public NdSnoopingParam getNdSnoopingParam() {
        return ndSnoopingParam;
    }

    public SnoopingConfigBuilder setNdSnoopingParam(NdSnoopingParam value) {
        this.ndSnoopingParam = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public SnoopingConfigBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    public SnoopingConfig build() {
        return new SnoopingConfigImpl(this);
    }

    /**
     * Objects built here define no equals or hashCode, so two with identical values compare
     * unequal, unlike generated binding objects, which compare their fields.
     */
    private static final class SnoopingConfigImpl implements SnoopingConfig {
        private final DhcpSnoopingParam dhcpSnoopingParam;
        private final NdSnoopingParam ndSnoopingParam;
        private final String vlan;

        SnoopingConfigImpl(SnoopingConfigBuilder builder) {
            this.dhcpSnoopingParam = builder.getDhcpSnoopingParam();
            this.ndSnoopingParam = builder.getNdSnoopingParam();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SnoopingConfig.class;
        }

        @Override
        public DhcpSnoopingParam getDhcpSnoopingParam() {
            return dhcpSnoopingParam;
        }

        @Override
        public NdSnoopingParam getNdSnoopingParam() {
            return ndSnoopingParam;
        }

        @Override
        public String getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "SnoopingConfig{" + "dhcpSnoopingParam=" + dhcpSnoopingParam + ", " + "ndSnoopingParam=" + ndSnoopingParam + ", " + "vlan=" + vlan + "}";
        }
    }
}
