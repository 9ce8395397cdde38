// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, it has no copy constructors, no fieldsFrom and no augmentation
 * methods. build() passes the six fields to BindingProxy.of by name.
 */
public class UpdateVnStaticRoutesInputBuilder implements Builder<UpdateVnStaticRoutesInput> {
    private String deviceId;
    private String fabricId;
    private String gtId;
    private String serviceId;
    private String sourceId;
    private List<StaticRoute> staticRoute;

    public UpdateVnStaticRoutesInputBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UpdateVnStaticRoutesInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public UpdateVnStaticRoutesInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public UpdateVnStaticRoutesInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateVnStaticRoutesInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public UpdateVnStaticRoutesInputBuilder setSourceId(String value) {
        this.sourceId = value;
        return this;
    }

    public List<StaticRoute> getStaticRoute() {
        return staticRoute;
    }

    public UpdateVnStaticRoutesInputBuilder setStaticRoute(List<StaticRoute> value) {
        this.staticRoute = value;
        return this;
    }

    @Override
    public UpdateVnStaticRoutesInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("fabricId", fabricId);
        values.put("gtId", gtId);
        values.put("serviceId", serviceId);
        values.put("sourceId", sourceId);
        values.put("staticRoute", staticRoute);
        return BindingProxy.of(UpdateVnStaticRoutesInput.class, values);
    }
}
