// Stand-in for a generated YANG binding builder of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327.link.change.config;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.InterfaceNacConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.InterfaceVlanConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.SnoopingConfig;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class LinkPortConfigBuilder {
    private ArrayList<InterfaceNacConfig> interfaceNacConfig;
    private ArrayList<InterfaceVlanConfig> interfaceVlanConfig;
    private List<SnoopingConfig> snoopingConfig;

    public LinkPortConfigBuilder() {
    }

    public LinkPortConfigBuilder(LinkPortConfig base) {
        this.interfaceNacConfig = base.getInterfaceNacConfig();
        this.interfaceVlanConfig = base.getInterfaceVlanConfig();
        this.snoopingConfig = base.getSnoopingConfig();
    }

    public ArrayList<InterfaceNacConfig> getInterfaceNacConfig() {
        return interfaceNacConfig;
    }

    /**
     * This setter takes only an ArrayList, whereas generated builders accept any List.
     */
    public LinkPortConfigBuilder setInterfaceNacConfig(ArrayList<InterfaceNacConfig> value) {
        this.interfaceNacConfig = value;
        return this;
    }

    public ArrayList<InterfaceVlanConfig> getInterfaceVlanConfig() {
        return interfaceVlanConfig;
    }

    public LinkPortConfigBuilder setInterfaceVlanConfig(ArrayList<InterfaceVlanConfig> value) {
        this.interfaceVlanConfig = value;
        return this;
    }

    public List<SnoopingConfig> getSnoopingConfig() {
        return snoopingConfig;
    }

    public LinkPortConfigBuilder setSnoopingConfig(List<SnoopingConfig> value) {
        this.snoopingConfig = value;
        return this;
    }

    public LinkPortConfig build() {
        return new LinkPortConfigImpl(this);
    }

    /**
     * Objects built here define no equals or hashCode, so two with identical values compare
     * unequal, unlike generated binding objects, which compare their fields.
     */
    private static final class LinkPortConfigImpl implements LinkPortConfig {
        private final ArrayList<InterfaceNacConfig> interfaceNacConfig;
        private final ArrayList<InterfaceVlanConfig> interfaceVlanConfig;
        private final List<SnoopingConfig> snoopingConfig;

        LinkPortConfigImpl(LinkPortConfigBuilder builder) {
            this.interfaceNacConfig = builder.getInterfaceNacConfig();
            this.interfaceVlanConfig = builder.getInterfaceVlanConfig();
            this.snoopingConfig = builder.getSnoopingConfig();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return LinkPortConfig.class;
        }

        @Override
        public ArrayList<InterfaceNacConfig> getInterfaceNacConfig() {
            return interfaceNacConfig;
        }

        @Override
        public ArrayList<InterfaceVlanConfig> getInterfaceVlanConfig() {
            return interfaceVlanConfig;
        }

        @Override
        public List<SnoopingConfig> getSnoopingConfig() {
            return snoopingConfig;
        }

        @Override
        public String toString() {
            return "LinkPortConfig{" + "interfaceNacConfig=" + interfaceNacConfig + ", " + "interfaceVlanConfig=" + interfaceVlanConfig + ", " + "snoopingConfig=" + snoopingConfig + "}";
        }
    }
}
