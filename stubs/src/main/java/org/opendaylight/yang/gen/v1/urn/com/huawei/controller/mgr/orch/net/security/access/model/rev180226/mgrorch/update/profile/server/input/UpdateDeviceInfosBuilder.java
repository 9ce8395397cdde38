// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNum;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateDeviceInfosBuilder implements Builder<UpdateDeviceInfos> {
    private DeviceAclNum deviceAclNum;
    private String deviceId;
    private String fabricId;
    private List<ProfileVpn> profileVpn;
    private String serviceId;

    public UpdateDeviceInfosBuilder() {
    }

    public DeviceAclNum getDeviceAclNum() {
        return deviceAclNum;
    }

    public UpdateDeviceInfosBuilder setDeviceAclNum(DeviceAclNum value) {
        this.deviceAclNum = value;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UpdateDeviceInfosBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public UpdateDeviceInfosBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public List<ProfileVpn> getProfileVpn() {
        return profileVpn;
    }

    public UpdateDeviceInfosBuilder setProfileVpn(List<ProfileVpn> value) {
        this.profileVpn = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateDeviceInfosBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    @Override
    public UpdateDeviceInfos build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceAclNum", deviceAclNum);
        values.put("deviceId", deviceId);
        values.put("fabricId", fabricId);
        values.put("profileVpn", profileVpn);
        values.put("serviceId", serviceId);
        return BindingProxy.of(UpdateDeviceInfos.class, values);
    }
}
