// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.IpAddress;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Values are set through chained setters, and build() hands them to BindingProxy.of in a map keyed
 * by property name. Unlike the generated builder, there is no way to add augmentations.
 */
public class CreateDhcpInputBuilder implements Builder<CreateDhcpInput> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType vrfName;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType name;
    private List<IpAddress> dhcpServer;
    private Uuid id;
    private List<String> routeTargetExport;
    private List<String> routeTargetImport;
    private Uuid tenantId;

    public CreateDhcpInputBuilder() {
    }

    /**
     * Copies five of the seven values from base. Here name and vrfName stay null, whereas the
     * generated builder copies every leaf.
     */
    public CreateDhcpInputBuilder(CreateDhcpInput base) {
        this.dhcpServer = (List<IpAddress>) (Object) base.getDhcpServer();
        this.id = (Uuid) (Object) base.getId();
        this.routeTargetExport = (List<String>) (Object) base.getRouteTargetExport();
        this.routeTargetImport = (List<String>) (Object) base.getRouteTargetImport();
        this.tenantId = (Uuid) (Object) base.getTenantId();
    }

    public List<IpAddress> getDhcpServer() {
        return dhcpServer;
    }

    public CreateDhcpInputBuilder setDhcpServer(List<IpAddress> value) {
        this.dhcpServer = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public CreateDhcpInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public List<String> getRouteTargetExport() {
        return routeTargetExport;
    }

    public CreateDhcpInputBuilder setRouteTargetExport(List<String> value) {
        this.routeTargetExport = value;
        return this;
    }

    public List<String> getRouteTargetImport() {
        return routeTargetImport;
    }

    public CreateDhcpInputBuilder setRouteTargetImport(List<String> value) {
        this.routeTargetImport = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public CreateDhcpInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName() {
        return name;
    }

    public CreateDhcpInputBuilder setName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType value) {
        this.name = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType getVrfName() {
        return vrfName;
    }

    public CreateDhcpInputBuilder setVrfName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType value) {
        this.vrfName = value;
        return this;
    }

    @Override
    public CreateDhcpInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("dhcpServer", dhcpServer);
        values.put("id", id);
        values.put("routeTargetExport", routeTargetExport);
        values.put("routeTargetImport", routeTargetImport);
        values.put("tenantId", tenantId);
        values.put("name", name);
        values.put("vrfName", vrfName);
        return BindingProxy.of(CreateDhcpInput.class, values);
    }
}
