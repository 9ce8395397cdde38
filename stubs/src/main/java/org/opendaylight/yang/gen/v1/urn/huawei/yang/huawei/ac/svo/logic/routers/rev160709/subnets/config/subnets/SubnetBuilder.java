// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SubnetBuilder implements Builder<Subnet> {
    private org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.IpVersion ipVersion;
    private String cidr;
    private String description;
    private String dhcpGroupId;
    private Boolean enableDhcp;
    private String gateway;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid id;
    private SubnetKey key;

    public SubnetBuilder() {
    }

    /**
     * In this stub neither ipVersion nor the key is copied, so both stay null; the generated
     * OpenDaylight copy constructor carries over the key and every leaf.
     */
    public SubnetBuilder(Subnet base) {
        this.cidr = (String) (Object) base.getCidr();
        this.description = (String) (Object) base.getDescription();
        this.dhcpGroupId = (String) (Object) base.getDhcpGroupId();
        this.enableDhcp = (Boolean) (Object) base.isEnableDhcp();
        this.gateway = (String) (Object) base.getGateway();
        this.id = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid) (Object) base.getId();
    }

    public String getCidr() {
        return cidr;
    }

    public SubnetBuilder setCidr(String value) {
        this.cidr = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public SubnetBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getDhcpGroupId() {
        return dhcpGroupId;
    }

    public SubnetBuilder setDhcpGroupId(String value) {
        this.dhcpGroupId = value;
        return this;
    }

    public Boolean isEnableDhcp() {
        return enableDhcp;
    }

    public SubnetBuilder setEnableDhcp(Boolean value) {
        this.enableDhcp = value;
        return this;
    }

    public String getGateway() {
        return gateway;
    }

    public SubnetBuilder setGateway(String value) {
        this.gateway = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getId() {
        return id;
    }

    public SubnetBuilder setId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        this.id = value;
        return this;
    }

    public SubnetBuilder withKey(SubnetKey value) {
        this.key = value;
        return this;
    }

    public SubnetBuilder setId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        return setId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid(value.getValue()));
    }

    public org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.IpVersion getIpVersion() {
        return ipVersion;
    }

    public SubnetBuilder setIpVersion(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.IpVersion value) {
        this.ipVersion = value;
        return this;
    }

    @Override
    public Subnet build() {
        // In this stub the key goes in only as set by withKey and stays null otherwise, while the
        // generated OpenDaylight build derives a key from the leaf values when none is set.
        Map<String, Object> values = new HashMap<>();
        values.put("cidr", cidr);
        values.put("description", description);
        values.put("dhcpGroupId", dhcpGroupId);
        values.put("enableDhcp", enableDhcp);
        values.put("gateway", gateway);
        values.put("id", id);
        values.put("key", key);
        values.put("ipVersion", ipVersion);
        return BindingProxy.of(Subnet.class, values);
    }
}
