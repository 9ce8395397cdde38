// Stand-in for a generated YANG binding builder of module revision rev190227.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class ServerProfilesBuilder {
    private Object profileId;
    private Object sourceInterface;
    private Object vpnInstanceName;

    public ServerProfilesBuilder() {
    }

    public Object getProfileId() {
        return profileId;
    }

    public ServerProfilesBuilder setProfileId(Object value) {
        this.profileId = value;
        return this;
    }

    public Object getSourceInterface() {
        return sourceInterface;
    }

    public ServerProfilesBuilder setSourceInterface(Object value) {
        this.sourceInterface = value;
        return this;
    }

    public Object getVpnInstanceName() {
        return vpnInstanceName;
    }

    public ServerProfilesBuilder setVpnInstanceName(Object value) {
        this.vpnInstanceName = value;
        return this;
    }

    public ServerProfiles build() {
        return new ServerProfilesImpl(this);
    }

    private static final class ServerProfilesImpl implements ServerProfiles {
        private final Object profileId;
        private final Object sourceInterface;
        private final Object vpnInstanceName;

        ServerProfilesImpl(ServerProfilesBuilder builder) {
            this.profileId = builder.getProfileId();
            this.sourceInterface = builder.getSourceInterface();
            this.vpnInstanceName = builder.getVpnInstanceName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ServerProfiles.class;
        }

        public Object getProfileId() {
            return profileId;
        }

        public Object getSourceInterface() {
            return sourceInterface;
        }

        public Object getVpnInstanceName() {
            return vpnInstanceName;
        }

        @Override
        public String toString() {
            return "ServerProfiles{" + "profileId=" + profileId + ", " + "sourceInterface=" + sourceInterface + ", " + "vpnInstanceName=" + vpnInstanceName + "}";
        }
    }
}
