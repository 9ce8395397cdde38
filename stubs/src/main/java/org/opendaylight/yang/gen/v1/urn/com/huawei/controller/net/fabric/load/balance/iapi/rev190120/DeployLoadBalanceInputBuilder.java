// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub has no copy constructor from DeployLoadBalanceInput.
 */
public class DeployLoadBalanceInputBuilder implements Builder<DeployLoadBalanceInput> {
    private String gtId;
    private List<String> netresIds;
    private String serviceId;
    private List<String> subnetIds;
    private String tenantId;

    public DeployLoadBalanceInputBuilder() {
    }

    public String getGtId() {
        return gtId;
    }

    public DeployLoadBalanceInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<String> getNetresIds() {
        return netresIds;
    }

    public DeployLoadBalanceInputBuilder setNetresIds(List<String> value) {
        this.netresIds = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployLoadBalanceInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public List<String> getSubnetIds() {
        return subnetIds;
    }

    public DeployLoadBalanceInputBuilder setSubnetIds(List<String> value) {
        this.subnetIds = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public DeployLoadBalanceInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    /**
     * The generated builder returns its own immutable value class, while this stub passes the
     * field values, keyed by property name, to BindingProxy.of.
     */
    @Override
    public DeployLoadBalanceInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("gtId", gtId);
        values.put("netresIds", netresIds);
        values.put("serviceId", serviceId);
        values.put("subnetIds", subnetIds);
        values.put("tenantId", tenantId);
        return BindingProxy.of(DeployLoadBalanceInput.class, values);
    }
}
