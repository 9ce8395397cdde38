// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.OperType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.cfg.ImportRoutes;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpCfgsBuilder {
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
    private OperType operType;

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

    public OperType getOperType() {
        return operType;
    }

    public BgpCfgsBuilder setOperType(OperType value) {
        this.operType = value;
        return this;
    }

    public BgpCfgs build() {
        return new BgpCfgsImpl(this);
    }

    private static final class BgpCfgsImpl implements BgpCfgs {
        private final AddressFamilyType addressFamilyType;
        private final List<String> aggregateRoute;
        private final List<String> aggregateRouteIpv6;
        private final String exportFilterPolicy;
        private final String id;
        private final String importFilterPolicy;
        private final ImportRoutes importRoutes;
        private final List<String> neId;
        private final List<String> networkRoute;
        private final List<String> networkRouteIpv6;
        private final OperType operType;

        BgpCfgsImpl(BgpCfgsBuilder builder) {
            this.addressFamilyType = builder.getAddressFamilyType();
            this.aggregateRoute = builder.getAggregateRoute();
            this.aggregateRouteIpv6 = builder.getAggregateRouteIpv6();
            this.exportFilterPolicy = builder.getExportFilterPolicy();
            this.id = builder.getId();
            this.importFilterPolicy = builder.getImportFilterPolicy();
            this.importRoutes = builder.getImportRoutes();
            this.neId = builder.getNeId();
            this.networkRoute = builder.getNetworkRoute();
            this.networkRouteIpv6 = builder.getNetworkRouteIpv6();
            this.operType = builder.getOperType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return BgpCfgs.class;
        }

        public AddressFamilyType getAddressFamilyType() {
            return addressFamilyType;
        }

        public List<String> getAggregateRoute() {
            return aggregateRoute;
        }

        public List<String> getAggregateRouteIpv6() {
            return aggregateRouteIpv6;
        }

        public String getExportFilterPolicy() {
            return exportFilterPolicy;
        }

        public String getId() {
            return id;
        }

        public String getImportFilterPolicy() {
            return importFilterPolicy;
        }

        public ImportRoutes getImportRoutes() {
            return importRoutes;
        }

        public List<String> getNeId() {
            return neId;
        }

        public List<String> getNetworkRoute() {
            return networkRoute;
        }

        public List<String> getNetworkRouteIpv6() {
            return networkRouteIpv6;
        }

        public OperType getOperType() {
            return operType;
        }

        @Override
        public String toString() {
            return "BgpCfgs{" + "addressFamilyType=" + addressFamilyType + ", " + "aggregateRoute=" + aggregateRoute + ", " + "aggregateRouteIpv6=" + aggregateRouteIpv6 + ", " + "exportFilterPolicy=" + exportFilterPolicy + ", " + "id=" + id + ", " + "importFilterPolicy=" + importFilterPolicy + ", " + "importRoutes=" + importRoutes + ", " + "neId=" + neId + ", " + "networkRoute=" + networkRoute + ", " + "networkRouteIpv6=" + networkRouteIpv6 + ", " + "operType=" + operType + "}";
        }
    }
}
