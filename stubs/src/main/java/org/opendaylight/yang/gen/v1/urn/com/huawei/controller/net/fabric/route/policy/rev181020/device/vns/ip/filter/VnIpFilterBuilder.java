// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.oper.ip.filter.VnModifyIpFilter;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VnIpFilterBuilder {
    private String producer;
    private String vnId;
    private List<VnModifyIpFilter> vnModifyIpFilter;

    public VnIpFilterBuilder() {
    }

    public String getProducer() {
        return producer;
    }

    public VnIpFilterBuilder setProducer(String value) {
        this.producer = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public VnIpFilterBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    public List<VnModifyIpFilter> getVnModifyIpFilter() {
        return vnModifyIpFilter;
    }

    public VnIpFilterBuilder setVnModifyIpFilter(List<VnModifyIpFilter> value) {
        this.vnModifyIpFilter = value;
        return this;
    }

    public VnIpFilter build() {
        return new VnIpFilterImpl(this);
    }

    private static final class VnIpFilterImpl implements VnIpFilter {
        private final String producer;
        private final String vnId;
        private final List<VnModifyIpFilter> vnModifyIpFilter;

        VnIpFilterImpl(VnIpFilterBuilder builder) {
            this.producer = builder.getProducer();
            this.vnId = builder.getVnId();
            this.vnModifyIpFilter = builder.getVnModifyIpFilter();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VnIpFilter.class;
        }

        public String getProducer() {
            return producer;
        }

        public String getVnId() {
            return vnId;
        }

        public List<VnModifyIpFilter> getVnModifyIpFilter() {
            return vnModifyIpFilter;
        }

        @Override
        public String toString() {
            return "VnIpFilter{" + "producer=" + producer + ", " + "vnId=" + vnId + ", " + "vnModifyIpFilter=" + vnModifyIpFilter + "}";
        }
    }
}
