// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans.GlobalVlanItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Has only the empty constructor, while a generated builder can also copy from an existing
 * DeployMulticastSourceInput; build passes the seven values by name to BindingProxy rather than to
 * a generated implementation class.
 */
public class DeployMulticastSourceInputBuilder implements Builder<DeployMulticastSourceInput> {
    private List<String> deleteIds;
    private String fabricId;
    private List<GlobalVlanItem> globalVlanItem;
    private String gtId;
    private List<L2Port> l2Port;
    private String serviceId;
    private String tenantId;

    public DeployMulticastSourceInputBuilder() {
    }

    public List<String> getDeleteIds() {
        return deleteIds;
    }

    public DeployMulticastSourceInputBuilder setDeleteIds(List<String> value) {
        this.deleteIds = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public DeployMulticastSourceInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public List<GlobalVlanItem> getGlobalVlanItem() {
        return globalVlanItem;
    }

    public DeployMulticastSourceInputBuilder setGlobalVlanItem(List<GlobalVlanItem> value) {
        this.globalVlanItem = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public DeployMulticastSourceInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<L2Port> getL2Port() {
        return l2Port;
    }

    public DeployMulticastSourceInputBuilder setL2Port(List<L2Port> value) {
        this.l2Port = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployMulticastSourceInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public DeployMulticastSourceInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public DeployMulticastSourceInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deleteIds", deleteIds);
        values.put("fabricId", fabricId);
        values.put("globalVlanItem", globalVlanItem);
        values.put("gtId", gtId);
        values.put("l2Port", l2Port);
        values.put("serviceId", serviceId);
        values.put("tenantId", tenantId);
        return BindingProxy.of(DeployMulticastSourceInput.class, values);
    }
}
