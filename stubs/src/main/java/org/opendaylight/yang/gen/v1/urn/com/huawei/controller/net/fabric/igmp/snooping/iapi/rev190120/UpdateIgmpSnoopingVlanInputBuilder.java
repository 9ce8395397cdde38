// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.vlan.multicasts.L2VlanMulticastItem;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Has only the empty constructor, while a generated builder can also copy from an existing
 * UpdateIgmpSnoopingVlanInput; build passes the five values by name to BindingProxy rather than to
 * a generated implementation class.
 */
public class UpdateIgmpSnoopingVlanInputBuilder implements Builder<UpdateIgmpSnoopingVlanInput> {
    private String fabricId;
    private String gtId;
    private List<L2VlanMulticastItem> l2VlanMulticastItem;
    private String serviceId;
    private String tenantId;

    public UpdateIgmpSnoopingVlanInputBuilder() {
    }

    public String getFabricId() {
        return fabricId;
    }

    public UpdateIgmpSnoopingVlanInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public UpdateIgmpSnoopingVlanInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<L2VlanMulticastItem> getL2VlanMulticastItem() {
        return l2VlanMulticastItem;
    }

    public UpdateIgmpSnoopingVlanInputBuilder setL2VlanMulticastItem(List<L2VlanMulticastItem> value) {
        this.l2VlanMulticastItem = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateIgmpSnoopingVlanInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public UpdateIgmpSnoopingVlanInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public UpdateIgmpSnoopingVlanInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("fabricId", fabricId);
        values.put("gtId", gtId);
        values.put("l2VlanMulticastItem", l2VlanMulticastItem);
        values.put("serviceId", serviceId);
        values.put("tenantId", tenantId);
        return BindingProxy.of(UpdateIgmpSnoopingVlanInput.class, values);
    }
}
