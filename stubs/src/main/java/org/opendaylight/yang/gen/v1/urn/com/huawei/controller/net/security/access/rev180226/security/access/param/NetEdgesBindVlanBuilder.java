// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class NetEdgesBindVlanBuilder {
    private Object deviceId;
    private List<Vlans> vlans;

    public NetEdgesBindVlanBuilder() {
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public NetEdgesBindVlanBuilder setDeviceId(Object value) {
        this.deviceId = value;
        return this;
    }

    public List<Vlans> getVlans() {
        return vlans;
    }

    public NetEdgesBindVlanBuilder setVlans(List<Vlans> value) {
        this.vlans = value;
        return this;
    }

    public NetEdgesBindVlan build() {
        return new NetEdgesBindVlanImpl(this);
    }

    private static final class NetEdgesBindVlanImpl implements NetEdgesBindVlan {
        private final Object deviceId;
        private final List<Vlans> vlans;

        NetEdgesBindVlanImpl(NetEdgesBindVlanBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.vlans = builder.getVlans();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return NetEdgesBindVlan.class;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        public List<Vlans> getVlans() {
            return vlans;
        }

        @Override
        public String toString() {
            return "NetEdgesBindVlan{" + "deviceId=" + deviceId + ", " + "vlans=" + vlans + "}";
        }
    }
}
