// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.VnIpFilter;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeviceVnsIpFilterBuilder {
    private String neId;
    private List<VnIpFilter> vnIpFilter;

    public DeviceVnsIpFilterBuilder() {
    }

    public String getNeId() {
        return neId;
    }

    public DeviceVnsIpFilterBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<VnIpFilter> getVnIpFilter() {
        return vnIpFilter;
    }

    public DeviceVnsIpFilterBuilder setVnIpFilter(List<VnIpFilter> value) {
        this.vnIpFilter = value;
        return this;
    }

    public DeviceVnsIpFilter build() {
        return new DeviceVnsIpFilterImpl(this);
    }

    private static final class DeviceVnsIpFilterImpl implements DeviceVnsIpFilter {
        private final String neId;
        private final List<VnIpFilter> vnIpFilter;

        DeviceVnsIpFilterImpl(DeviceVnsIpFilterBuilder builder) {
            this.neId = builder.getNeId();
            this.vnIpFilter = builder.getVnIpFilter();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeviceVnsIpFilter.class;
        }

        public String getNeId() {
            return neId;
        }

        public List<VnIpFilter> getVnIpFilter() {
            return vnIpFilter;
        }

        @Override
        public String toString() {
            return "DeviceVnsIpFilter{" + "neId=" + neId + ", " + "vnIpFilter=" + vnIpFilter + "}";
        }
    }
}
