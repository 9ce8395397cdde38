// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.DeviceRole;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccessDeviceInfoBuilder {
    private String accessDeviceId;
    private DeviceRole deviceRole;
    private String siteId;

    public AccessDeviceInfoBuilder() {
    }

    public AccessDeviceInfoBuilder(AccessDeviceInfo base) {
        this.accessDeviceId = base.getAccessDeviceId();
        this.deviceRole = base.getDeviceRole();
        this.siteId = base.getSiteId();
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

    public AccessDeviceInfo build() {
        return new AccessDeviceInfoImpl(this);
    }

    private static final class AccessDeviceInfoImpl implements AccessDeviceInfo {
        private final String accessDeviceId;
        private final DeviceRole deviceRole;
        private final String siteId;

        AccessDeviceInfoImpl(AccessDeviceInfoBuilder builder) {
            this.accessDeviceId = builder.getAccessDeviceId();
            this.deviceRole = builder.getDeviceRole();
            this.siteId = builder.getSiteId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AccessDeviceInfo.class;
        }

        public String getAccessDeviceId() {
            return accessDeviceId;
        }

        public DeviceRole getDeviceRole() {
            return deviceRole;
        }

        public String getSiteId() {
            return siteId;
        }

        @Override
        public String toString() {
            return "AccessDeviceInfo{" + "accessDeviceId=" + accessDeviceId + ", " + "deviceRole=" + deviceRole + ", " + "siteId=" + siteId + "}";
        }
    }
}
