// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class ProfileVpnBuilder {
    private Object deviceId;
    private Object profileId;
    private String profileVpn;
    private String sourceInterface;

    public ProfileVpnBuilder() {
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public ProfileVpnBuilder setDeviceId(Object value) {
        this.deviceId = value;
        return this;
    }

    public Object getProfileId() {
        return profileId;
    }

    public ProfileVpnBuilder setProfileId(Object value) {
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

    public ProfileVpn build() {
        return new ProfileVpnImpl(this);
    }

    private static final class ProfileVpnImpl implements ProfileVpn {
        private final Object deviceId;
        private final Object profileId;
        private final String profileVpn;
        private final String sourceInterface;

        ProfileVpnImpl(ProfileVpnBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.profileId = builder.getProfileId();
            this.profileVpn = builder.getProfileVpn();
            this.sourceInterface = builder.getSourceInterface();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ProfileVpn.class;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        public Object getProfileId() {
            return profileId;
        }

        public String getProfileVpn() {
            return profileVpn;
        }

        public String getSourceInterface() {
            return sourceInterface;
        }

        @Override
        public String toString() {
            return "ProfileVpn{" + "deviceId=" + deviceId + ", " + "profileId=" + profileId + ", " + "profileVpn=" + profileVpn + ", " + "sourceInterface=" + sourceInterface + "}";
        }
    }
}
