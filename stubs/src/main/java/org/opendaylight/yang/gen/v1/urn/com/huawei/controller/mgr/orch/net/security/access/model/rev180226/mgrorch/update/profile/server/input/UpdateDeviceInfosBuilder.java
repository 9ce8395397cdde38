// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNum;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateDeviceInfosBuilder {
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

    public UpdateDeviceInfos build() {
        return new UpdateDeviceInfosImpl(this);
    }

    private static final class UpdateDeviceInfosImpl implements UpdateDeviceInfos {
        private final DeviceAclNum deviceAclNum;
        private final String deviceId;
        private final String fabricId;
        private final List<ProfileVpn> profileVpn;
        private final String serviceId;

        UpdateDeviceInfosImpl(UpdateDeviceInfosBuilder builder) {
            this.deviceAclNum = builder.getDeviceAclNum();
            this.deviceId = builder.getDeviceId();
            this.fabricId = builder.getFabricId();
            this.profileVpn = builder.getProfileVpn();
            this.serviceId = builder.getServiceId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateDeviceInfos.class;
        }

        public DeviceAclNum getDeviceAclNum() {
            return deviceAclNum;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getFabricId() {
            return fabricId;
        }

        public List<ProfileVpn> getProfileVpn() {
            return profileVpn;
        }

        public String getServiceId() {
            return serviceId;
        }

        @Override
        public String toString() {
            return "UpdateDeviceInfos{" + "deviceAclNum=" + deviceAclNum + ", " + "deviceId=" + deviceId + ", " + "fabricId=" + fabricId + ", " + "profileVpn=" + profileVpn + ", " + "serviceId=" + serviceId + "}";
        }
    }
}
