// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.route.monitor.grps.Routes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RouteMonitorGrpsBuilder implements Builder<RouteMonitorGrps> {
    private String name;
    private OperationBase operation;
    private String operator;
    private List<Routes> routes;
    private String serviceId;
    private String triggerDownDelay;
    private String triggerUpDelay;

    public RouteMonitorGrpsBuilder() {
    }

    public RouteMonitorGrpsBuilder(RouteMonitorGrps base) {
        this.name = (String) (Object) base.getName();
        this.operation = (OperationBase) (Object) base.getOperation();
        this.operator = (String) (Object) base.getOperator();
        this.routes = (List<Routes>) (Object) base.getRoutes();
        this.serviceId = (String) (Object) base.getServiceId();
        this.triggerDownDelay = (String) (Object) base.getTriggerDownDelay();
        this.triggerUpDelay = (String) (Object) base.getTriggerUpDelay();
    }

    public String getName() {
        return name;
    }

    public RouteMonitorGrpsBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public RouteMonitorGrpsBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getOperator() {
        return operator;
    }

    public RouteMonitorGrpsBuilder setOperator(String value) {
        this.operator = value;
        return this;
    }

    public List<Routes> getRoutes() {
        return routes;
    }

    public RouteMonitorGrpsBuilder setRoutes(List<Routes> value) {
        this.routes = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public RouteMonitorGrpsBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTriggerDownDelay() {
        return triggerDownDelay;
    }

    public RouteMonitorGrpsBuilder setTriggerDownDelay(String value) {
        this.triggerDownDelay = value;
        return this;
    }

    public String getTriggerUpDelay() {
        return triggerUpDelay;
    }

    public RouteMonitorGrpsBuilder setTriggerUpDelay(String value) {
        this.triggerUpDelay = value;
        return this;
    }

    /**
     * This stub puts all seven fields, null ones included, into a map keyed by property name and
     * returns BindingProxy.of over it, whereas a generated builder returns a new instance of its
     * own immutable implementation class.
     */
    @Override
    public RouteMonitorGrps build() {
        Map<String, Object> values = new HashMap<>();
        values.put("name", name);
        values.put("operation", operation);
        values.put("operator", operator);
        values.put("routes", routes);
        values.put("serviceId", serviceId);
        values.put("triggerDownDelay", triggerDownDelay);
        values.put("triggerUpDelay", triggerUpDelay);
        return BindingProxy.of(RouteMonitorGrps.class, values);
    }
}
