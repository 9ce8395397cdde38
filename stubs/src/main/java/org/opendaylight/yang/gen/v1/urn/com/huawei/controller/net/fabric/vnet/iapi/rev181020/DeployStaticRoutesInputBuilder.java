// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.NexthopType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployStaticRoutesInputBuilder implements Builder<DeployStaticRoutesInput> {
    private String contextId;
    private String deviceId;
    private String fabricId;
    private String gtId;
    private NexthopType nexthopType;
    private String serviceId;
    private String sourceId;
    private List<StaticRoute> staticRoute;

    /**
     * A generated builder can also start from an existing DeployStaticRoutesInput through a copy
     * constructor; this stub offers only the no-argument form.
     */
    public DeployStaticRoutesInputBuilder() {
    }

    public String getContextId() {
        return contextId;
    }

    public DeployStaticRoutesInputBuilder setContextId(String value) {
        this.contextId = value;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeployStaticRoutesInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public DeployStaticRoutesInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public DeployStaticRoutesInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public NexthopType getNexthopType() {
        return nexthopType;
    }

    public DeployStaticRoutesInputBuilder setNexthopType(NexthopType value) {
        this.nexthopType = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployStaticRoutesInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public DeployStaticRoutesInputBuilder setSourceId(String value) {
        this.sourceId = value;
        return this;
    }

    public List<StaticRoute> getStaticRoute() {
        return staticRoute;
    }

    public DeployStaticRoutesInputBuilder setStaticRoute(List<StaticRoute> value) {
        this.staticRoute = value;
        return this;
    }

    @Override
    public DeployStaticRoutesInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("contextId", contextId);
        values.put("deviceId", deviceId);
        values.put("fabricId", fabricId);
        values.put("gtId", gtId);
        values.put("nexthopType", nexthopType);
        values.put("serviceId", serviceId);
        values.put("sourceId", sourceId);
        values.put("staticRoute", staticRoute);
        return BindingProxy.of(DeployStaticRoutesInput.class, values);
    }
}
