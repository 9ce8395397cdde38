// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.StatusType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param.NetEdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds the delete-request fields set through chained setters, and build passes them by name to
 * BindingProxy. Unlike a generated binding builder, it has no copy constructor or fieldsFrom, so
 * it cannot be seeded from an existing input or SecurityAccessParam.
 */
public class DeleteNetSecurityAccessInputBuilder implements Builder<DeleteNetSecurityAccessInput> {
    private String deviceId;
    private String gtId;
    private List<NetEdgesBindVlan> netEdgesBindVlan;
    private List<SecurityAccessLinks> securityAccessLinks;
    private List<SecurityAccessWirelessLinks> securityAccessWirelessLinks;
    private String serviceId;
    private StatusType status;
    private Boolean upgrade;
    private List<Vlans> vlans;

    public DeleteNetSecurityAccessInputBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeleteNetSecurityAccessInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public DeleteNetSecurityAccessInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<NetEdgesBindVlan> getNetEdgesBindVlan() {
        return netEdgesBindVlan;
    }

    public DeleteNetSecurityAccessInputBuilder setNetEdgesBindVlan(List<NetEdgesBindVlan> value) {
        this.netEdgesBindVlan = value;
        return this;
    }

    public List<SecurityAccessLinks> getSecurityAccessLinks() {
        return securityAccessLinks;
    }

    public DeleteNetSecurityAccessInputBuilder setSecurityAccessLinks(List<SecurityAccessLinks> value) {
        this.securityAccessLinks = value;
        return this;
    }

    public List<SecurityAccessWirelessLinks> getSecurityAccessWirelessLinks() {
        return securityAccessWirelessLinks;
    }

    public DeleteNetSecurityAccessInputBuilder setSecurityAccessWirelessLinks(List<SecurityAccessWirelessLinks> value) {
        this.securityAccessWirelessLinks = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeleteNetSecurityAccessInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public StatusType getStatus() {
        return status;
    }

    public DeleteNetSecurityAccessInputBuilder setStatus(StatusType value) {
        this.status = value;
        return this;
    }

    public Boolean isUpgrade() {
        return upgrade;
    }

    public DeleteNetSecurityAccessInputBuilder setUpgrade(Boolean value) {
        this.upgrade = value;
        return this;
    }

    public List<Vlans> getVlans() {
        return vlans;
    }

    public DeleteNetSecurityAccessInputBuilder setVlans(List<Vlans> value) {
        this.vlans = value;
        return this;
    }

    @Override
    public DeleteNetSecurityAccessInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("gtId", gtId);
        values.put("netEdgesBindVlan", netEdgesBindVlan);
        values.put("securityAccessLinks", securityAccessLinks);
        values.put("securityAccessWirelessLinks", securityAccessWirelessLinks);
        values.put("serviceId", serviceId);
        values.put("status", status);
        values.put("upgrade", upgrade);
        values.put("vlans", vlans);
        return BindingProxy.of(DeleteNetSecurityAccessInput.class, values);
    }
}
