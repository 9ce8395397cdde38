// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts.L2MulticastItem;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Has only the empty constructor, while a generated builder can also copy from an existing
 * UpdateIgmpSnoopingInput; build passes the five values by name to BindingProxy rather than to a
 * generated implementation class.
 */
public class UpdateIgmpSnoopingInputBuilder implements Builder<UpdateIgmpSnoopingInput> {
    private String fabricId;
    private String gtId;
    private List<L2MulticastItem> l2MulticastItem;
    private String serviceId;
    private String tenantId;

    public UpdateIgmpSnoopingInputBuilder() {
    }

    public String getFabricId() {
        return fabricId;
    }

    public UpdateIgmpSnoopingInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public UpdateIgmpSnoopingInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<L2MulticastItem> getL2MulticastItem() {
        return l2MulticastItem;
    }

    public UpdateIgmpSnoopingInputBuilder setL2MulticastItem(List<L2MulticastItem> value) {
        this.l2MulticastItem = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateIgmpSnoopingInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public UpdateIgmpSnoopingInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public UpdateIgmpSnoopingInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("fabricId", fabricId);
        values.put("gtId", gtId);
        values.put("l2MulticastItem", l2MulticastItem);
        values.put("serviceId", serviceId);
        values.put("tenantId", tenantId);
        return BindingProxy.of(UpdateIgmpSnoopingInput.class, values);
    }
}
