// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.DeviceRole;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccessDeviceInfoBuilder implements Builder<AccessDeviceInfo> {
    private String accessDeviceId;
    private DeviceRole deviceRole;
    private String siteId;

    public AccessDeviceInfoBuilder() {
    }

    public AccessDeviceInfoBuilder(AccessDeviceInfo base) {
        this.accessDeviceId = (String) (Object) base.getAccessDeviceId();
        this.deviceRole = (DeviceRole) (Object) base.getDeviceRole();
        this.siteId = (String) (Object) base.getSiteId();
    }

    public String getAccessDeviceId() {
        return accessDeviceId;
    }

    public AccessDeviceInfoBuilder setAccessDeviceId(String value) {
        this.accessDeviceId = value;
        return this;
    }

    public DeviceRole getDeviceRole() {
        return deviceRole;
    }

    public AccessDeviceInfoBuilder setDeviceRole(DeviceRole value) {
        this.deviceRole = value;
        return this;
    }

    public String getSiteId() {
        return siteId;
    }

    public AccessDeviceInfoBuilder setSiteId(String value) {
        this.siteId = value;
        return this;
    }

    @Override
    public AccessDeviceInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessDeviceId", accessDeviceId);
        values.put("deviceRole", deviceRole);
        values.put("siteId", siteId);
        return BindingProxy.of(AccessDeviceInfo.class, values);
    }
}
