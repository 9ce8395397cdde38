// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ProfileVpnBuilder implements Builder<ProfileVpn> {
    private String deviceId;
    private String profileId;
    private String profileVpn;
    private String sourceInterface;

    public ProfileVpnBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ProfileVpnBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getProfileId() {
        return profileId;
    }

    public ProfileVpnBuilder setProfileId(String value) {
        this.profileId = value;
        return this;
    }

    public String getProfileVpn() {
        return profileVpn;
    }

    public ProfileVpnBuilder setProfileVpn(String value) {
        this.profileVpn = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public ProfileVpnBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    @Override
    public ProfileVpn build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("profileId", profileId);
        values.put("profileVpn", profileVpn);
        values.put("sourceInterface", sourceInterface);
        return BindingProxy.of(ProfileVpn.class, values);
    }
}
