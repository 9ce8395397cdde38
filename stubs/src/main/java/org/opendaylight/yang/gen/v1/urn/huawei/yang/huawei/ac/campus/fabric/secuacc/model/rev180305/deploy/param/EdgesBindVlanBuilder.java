// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class EdgesBindVlanBuilder {
    private Object deviceId;
    private List<Vlans> vlans;

    public EdgesBindVlanBuilder() {
    }

    public EdgesBindVlanBuilder(EdgesBindVlan base) {
        this.deviceId = base.getDeviceId();
        this.vlans = base.getVlans();
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public EdgesBindVlanBuilder setDeviceId(Object value) {
        this.deviceId = value;
        return this;
    }

    public List<Vlans> getVlans() {
        return vlans;
    }

    public EdgesBindVlanBuilder setVlans(List<Vlans> value) {
        this.vlans = value;
        return this;
    }

    public EdgesBindVlan build() {
        return new EdgesBindVlanImpl(this);
    }

    private static final class EdgesBindVlanImpl implements EdgesBindVlan {
        private final Object deviceId;
        private final List<Vlans> vlans;

        EdgesBindVlanImpl(EdgesBindVlanBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.vlans = builder.getVlans();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return EdgesBindVlan.class;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        public List<Vlans> getVlans() {
            return vlans;
        }

        @Override
        public String toString() {
            return "EdgesBindVlan{" + "deviceId=" + deviceId + ", " + "vlans=" + vlans + "}";
        }
    }
}
