// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GlobalVlanItemBuilder {
    private String deviceId;
    private List<Vlans> vlans;

    public GlobalVlanItemBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public GlobalVlanItemBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<Vlans> getVlans() {
        return vlans;
    }

    public GlobalVlanItemBuilder setVlans(List<Vlans> value) {
        this.vlans = value;
        return this;
    }

    public GlobalVlanItem build() {
        return new GlobalVlanItemImpl(this);
    }

    private static final class GlobalVlanItemImpl implements GlobalVlanItem {
        private final String deviceId;
        private final List<Vlans> vlans;

        GlobalVlanItemImpl(GlobalVlanItemBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.vlans = builder.getVlans();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GlobalVlanItem.class;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public List<Vlans> getVlans() {
            return vlans;
        }

        @Override
        public String toString() {
            return "GlobalVlanItem{" + "deviceId=" + deviceId + ", " + "vlans=" + vlans + "}";
        }
    }
}
