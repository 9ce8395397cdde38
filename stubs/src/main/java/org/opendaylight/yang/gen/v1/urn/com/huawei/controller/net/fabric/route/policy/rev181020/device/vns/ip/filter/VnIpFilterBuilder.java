// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.oper.ip.filter.VnModifyIpFilter;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub has no copy constructor from VnIpFilter.
 */
public class VnIpFilterBuilder implements Builder<VnIpFilter> {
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

    /**
     * Instead of building a generated value class, this stub hands a property-name map to
     * BindingProxy.of.
     */
    @Override
    public VnIpFilter build() {
        Map<String, Object> values = new HashMap<>();
        values.put("producer", producer);
        values.put("vnId", vnId);
        values.put("vnModifyIpFilter", vnModifyIpFilter);
        return BindingProxy.of(VnIpFilter.class, values);
    }
}
