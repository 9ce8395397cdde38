// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class WirelessServiceBuilder {
    private Object optType;
    private List<WirelessAccessInfo> wirelessAccessInfo;

    public WirelessServiceBuilder() {
    }

    public WirelessServiceBuilder(WirelessService base) {
        this.optType = base.getOptType();
        this.wirelessAccessInfo = base.getWirelessAccessInfo();
    }

    public Object getOptType() {
        return optType;
    }

    public WirelessServiceBuilder setOptType(Object value) {
        this.optType = value;
        return this;
    }

    public List<WirelessAccessInfo> getWirelessAccessInfo() {
        return wirelessAccessInfo;
    }

    public WirelessServiceBuilder setWirelessAccessInfo(List<WirelessAccessInfo> value) {
        this.wirelessAccessInfo = value;
        return this;
    }

    public WirelessService build() {
        return new WirelessServiceImpl(this);
    }

    private static final class WirelessServiceImpl implements WirelessService {
        private final Object optType;
        private final List<WirelessAccessInfo> wirelessAccessInfo;

        WirelessServiceImpl(WirelessServiceBuilder builder) {
            this.optType = builder.getOptType();
            this.wirelessAccessInfo = builder.getWirelessAccessInfo();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return WirelessService.class;
        }

        public Object getOptType() {
            return optType;
        }

        public List<WirelessAccessInfo> getWirelessAccessInfo() {
            return wirelessAccessInfo;
        }

        @Override
        public String toString() {
            return "WirelessService{" + "optType=" + optType + ", " + "wirelessAccessInfo=" + wirelessAccessInfo + "}";
        }
    }
}
