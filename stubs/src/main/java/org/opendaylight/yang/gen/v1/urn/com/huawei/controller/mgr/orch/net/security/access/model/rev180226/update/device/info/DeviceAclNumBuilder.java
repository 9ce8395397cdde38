// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeviceAclNumBuilder {
    private String aclV4Id;
    private String aclV6Id;
    private String serviceSchemeId;

    public DeviceAclNumBuilder() {
    }

    public DeviceAclNumBuilder(DeviceAclNum base) {
        this.aclV4Id = base.getAclV4Id();
        this.aclV6Id = base.getAclV6Id();
        this.serviceSchemeId = base.getServiceSchemeId();
    }

    public String getAclV4Id() {
        return aclV4Id;
    }

    public DeviceAclNumBuilder setAclV4Id(String value) {
        this.aclV4Id = value;
        return this;
    }

    public String getAclV6Id() {
        return aclV6Id;
    }

    public DeviceAclNumBuilder setAclV6Id(String value) {
        this.aclV6Id = value;
        return this;
    }

    public String getServiceSchemeId() {
        return serviceSchemeId;
    }

    public DeviceAclNumBuilder setServiceSchemeId(String value) {
        this.serviceSchemeId = value;
        return this;
    }

    public DeviceAclNum build() {
        return new DeviceAclNumImpl(this);
    }

    /**
     * Unlike the Impl classes that OpenDaylight generates, this one defines no equals or hashCode,
     * so two DeviceAclNum values holding the same three ids compare equal only when they are the
     * same object.
     */
    private static final class DeviceAclNumImpl implements DeviceAclNum {
        private final String aclV4Id;
        private final String aclV6Id;
        private final String serviceSchemeId;

        DeviceAclNumImpl(DeviceAclNumBuilder builder) {
            this.aclV4Id = builder.getAclV4Id();
            this.aclV6Id = builder.getAclV6Id();
            this.serviceSchemeId = builder.getServiceSchemeId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeviceAclNum.class;
        }

        @Override
        public String getAclV4Id() {
            return aclV4Id;
        }

        @Override
        public String getAclV6Id() {
            return aclV6Id;
        }

        @Override
        public String getServiceSchemeId() {
            return serviceSchemeId;
        }

        @Override
        public String toString() {
            return "DeviceAclNum{" + "aclV4Id=" + aclV4Id + ", " + "aclV6Id=" + aclV6Id + ", " + "serviceSchemeId=" + serviceSchemeId + "}";
        }
    }
}
