// Stand-in for a generated YANG binding builder of module revision rev190227.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub has only the no-argument constructor. Builders made by the OpenDaylight binding
 * generator also take an existing ServerProfiles and copy its values.
 */
public class ServerProfilesBuilder implements Builder<ServerProfiles> {
    private String profileId;
    private ServerProfiles.ProfileType profileType;
    private String sourceInterface;
    private String vpnInstanceName;

    public ServerProfilesBuilder() {
    }

    public String getProfileId() {
        return profileId;
    }

    public ServerProfilesBuilder setProfileId(String value) {
        this.profileId = value;
        return this;
    }

    public ServerProfiles.ProfileType getProfileType() {
        return profileType;
    }

    public ServerProfilesBuilder setProfileType(ServerProfiles.ProfileType value) {
        this.profileType = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public ServerProfilesBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public ServerProfilesBuilder setVpnInstanceName(String value) {
        this.vpnInstanceName = value;
        return this;
    }

    @Override
    public ServerProfiles build() {
        Map<String, Object> values = new HashMap<>();
        values.put("profileId", profileId);
        values.put("profileType", profileType);
        values.put("sourceInterface", sourceInterface);
        values.put("vpnInstanceName", vpnInstanceName);
        return BindingProxy.of(ServerProfiles.class, values);
    }
}
