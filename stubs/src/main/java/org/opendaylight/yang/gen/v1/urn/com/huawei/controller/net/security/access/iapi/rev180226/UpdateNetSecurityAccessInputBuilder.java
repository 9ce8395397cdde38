// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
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

public class UpdateNetSecurityAccessInputBuilder implements Builder<UpdateNetSecurityAccessInput> {
    private String deviceId;
    private List<NetEdgesBindVlan> netEdgesBindVlan;
    private List<SecurityAccessLinks> securityAccessLinks;
    private List<SecurityAccessWirelessLinks> securityAccessWirelessLinks;
    private String serviceId;
    private StatusType status;
    private Boolean upgrade;
    private List<Vlans> vlans;

    public UpdateNetSecurityAccessInputBuilder() {
    }

    public UpdateNetSecurityAccessInputBuilder(SecurityAccessParam arg) {
        this.deviceId = (String) (Object) arg.getDeviceId();
        this.netEdgesBindVlan = (List<NetEdgesBindVlan>) (Object) arg.getNetEdgesBindVlan();
        this.securityAccessLinks = (List<SecurityAccessLinks>) (Object) arg.getSecurityAccessLinks();
        this.securityAccessWirelessLinks = (List<SecurityAccessWirelessLinks>) (Object) arg.getSecurityAccessWirelessLinks();
        this.serviceId = (String) (Object) arg.getServiceId();
        this.status = (StatusType) (Object) arg.getStatus();
        this.upgrade = (Boolean) (Object) arg.isUpgrade();
        this.vlans = (List<Vlans>) (Object) arg.getVlans();
    }

    /**
     * Any argument that is not a SecurityAccessParam, null included, is skipped here and every
     * field keeps its current value. The generated YANG binding builder differs: its fieldsFrom
     * throws IllegalArgumentException when the argument is not an instance of one of its
     * groupings.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof SecurityAccessParam) {
            this.deviceId = (String) (Object) ((SecurityAccessParam) arg).getDeviceId();
            this.netEdgesBindVlan = (List<NetEdgesBindVlan>) (Object) ((SecurityAccessParam) arg).getNetEdgesBindVlan();
            this.securityAccessLinks = (List<SecurityAccessLinks>) (Object) ((SecurityAccessParam) arg).getSecurityAccessLinks();
            this.securityAccessWirelessLinks = (List<SecurityAccessWirelessLinks>) (Object) ((SecurityAccessParam) arg).getSecurityAccessWirelessLinks();
            this.serviceId = (String) (Object) ((SecurityAccessParam) arg).getServiceId();
            this.status = (StatusType) (Object) ((SecurityAccessParam) arg).getStatus();
            this.upgrade = (Boolean) (Object) ((SecurityAccessParam) arg).isUpgrade();
            this.vlans = (List<Vlans>) (Object) ((SecurityAccessParam) arg).getVlans();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UpdateNetSecurityAccessInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<NetEdgesBindVlan> getNetEdgesBindVlan() {
        return netEdgesBindVlan;
    }

    public UpdateNetSecurityAccessInputBuilder setNetEdgesBindVlan(List<NetEdgesBindVlan> value) {
        this.netEdgesBindVlan = value;
        return this;
    }

    public List<SecurityAccessLinks> getSecurityAccessLinks() {
        return securityAccessLinks;
    }

    public UpdateNetSecurityAccessInputBuilder setSecurityAccessLinks(List<SecurityAccessLinks> value) {
        this.securityAccessLinks = value;
        return this;
    }

    public List<SecurityAccessWirelessLinks> getSecurityAccessWirelessLinks() {
        return securityAccessWirelessLinks;
    }

    public UpdateNetSecurityAccessInputBuilder setSecurityAccessWirelessLinks(List<SecurityAccessWirelessLinks> value) {
        this.securityAccessWirelessLinks = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateNetSecurityAccessInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public StatusType getStatus() {
        return status;
    }

    public UpdateNetSecurityAccessInputBuilder setStatus(StatusType value) {
        this.status = value;
        return this;
    }

    public Boolean isUpgrade() {
        return upgrade;
    }

    public UpdateNetSecurityAccessInputBuilder setUpgrade(Boolean value) {
        this.upgrade = value;
        return this;
    }

    public List<Vlans> getVlans() {
        return vlans;
    }

    public UpdateNetSecurityAccessInputBuilder setVlans(List<Vlans> value) {
        this.vlans = value;
        return this;
    }

    @Override
    public UpdateNetSecurityAccessInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("netEdgesBindVlan", netEdgesBindVlan);
        values.put("securityAccessLinks", securityAccessLinks);
        values.put("securityAccessWirelessLinks", securityAccessWirelessLinks);
        values.put("serviceId", serviceId);
        values.put("status", status);
        values.put("upgrade", upgrade);
        values.put("vlans", vlans);
        return BindingProxy.of(UpdateNetSecurityAccessInput.class, values);
    }
}
