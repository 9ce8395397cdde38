// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.cfg.ImportRoutes;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpCfgsBuilder implements Builder<BgpCfgs> {
    private AddressFamilyType addressFamilyType;
    private List<String> aggregateRoute;
    private List<String> aggregateRouteIpv6;
    private String exportFilterPolicy;
    private String id;
    private String importFilterPolicy;
    private ImportRoutes importRoutes;
    private List<String> neId;
    private List<String> networkRoute;
    private List<String> networkRouteIpv6;
    private OperationType operType;

    /**
     * A generated binding builder also has a constructor that copies an existing BgpCfgs; this
     * stub offers only the empty one.
     */
    public BgpCfgsBuilder() {
    }

    public AddressFamilyType getAddressFamilyType() {
        return addressFamilyType;
    }

    public BgpCfgsBuilder setAddressFamilyType(AddressFamilyType value) {
        this.addressFamilyType = value;
        return this;
    }

    public List<String> getAggregateRoute() {
        return aggregateRoute;
    }

    public BgpCfgsBuilder setAggregateRoute(List<String> value) {
        this.aggregateRoute = value;
        return this;
    }

    public List<String> getAggregateRouteIpv6() {
        return aggregateRouteIpv6;
    }

    public BgpCfgsBuilder setAggregateRouteIpv6(List<String> value) {
        this.aggregateRouteIpv6 = value;
        return this;
    }

    public String getExportFilterPolicy() {
        return exportFilterPolicy;
    }

    public BgpCfgsBuilder setExportFilterPolicy(String value) {
        this.exportFilterPolicy = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public BgpCfgsBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getImportFilterPolicy() {
        return importFilterPolicy;
    }

    public BgpCfgsBuilder setImportFilterPolicy(String value) {
        this.importFilterPolicy = value;
        return this;
    }

    public ImportRoutes getImportRoutes() {
        return importRoutes;
    }

    public BgpCfgsBuilder setImportRoutes(ImportRoutes value) {
        this.importRoutes = value;
        return this;
    }

    public List<String> getNeId() {
        return neId;
    }

    public BgpCfgsBuilder setNeId(List<String> value) {
        this.neId = value;
        return this;
    }

    public List<String> getNetworkRoute() {
        return networkRoute;
    }

    public BgpCfgsBuilder setNetworkRoute(List<String> value) {
        this.networkRoute = value;
        return this;
    }

    public List<String> getNetworkRouteIpv6() {
        return networkRouteIpv6;
    }

    public BgpCfgsBuilder setNetworkRouteIpv6(List<String> value) {
        this.networkRouteIpv6 = value;
        return this;
    }

    public OperationType getOperType() {
        return operType;
    }

    public BgpCfgsBuilder setOperType(OperationType value) {
        this.operType = value;
        return this;
    }

    @Override
    public BgpCfgs build() {
        Map<String, Object> values = new HashMap<>();
        values.put("addressFamilyType", addressFamilyType);
        values.put("aggregateRoute", aggregateRoute);
        values.put("aggregateRouteIpv6", aggregateRouteIpv6);
        values.put("exportFilterPolicy", exportFilterPolicy);
        values.put("id", id);
        values.put("importFilterPolicy", importFilterPolicy);
        values.put("importRoutes", importRoutes);
        values.put("neId", neId);
        values.put("networkRoute", networkRoute);
        values.put("networkRouteIpv6", networkRouteIpv6);
        values.put("operType", operType);
        // Instead of building a generated immutable implementation object, this stub puts each
        // field under its property name in a map and passes that map to BindingProxy.of.
        return BindingProxy.of(BgpCfgs.class, values);
    }
}
