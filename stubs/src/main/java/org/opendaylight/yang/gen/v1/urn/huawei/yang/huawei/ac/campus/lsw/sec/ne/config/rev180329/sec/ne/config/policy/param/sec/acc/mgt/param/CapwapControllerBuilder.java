// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CapwapControllerBuilder {
    private String createIfDescription;
    private String createIfName;
    private String deleteIfDescription;
    private String deleteIfName;
    private String ifSubnetmask;
    private String ipAddress;

    public CapwapControllerBuilder() {
    }

    public CapwapControllerBuilder(CapwapController base) {
        this.createIfDescription = base.getCreateIfDescription();
        this.createIfName = base.getCreateIfName();
        this.deleteIfDescription = base.getDeleteIfDescription();
        this.deleteIfName = base.getDeleteIfName();
        this.ifSubnetmask = base.getIfSubnetmask();
        this.ipAddress = base.getIpAddress();
    }

    public String getCreateIfDescription() {
        return createIfDescription;
    }

    public CapwapControllerBuilder setCreateIfDescription(String value) {
        this.createIfDescription = value;
        return this;
    }

    public String getCreateIfName() {
        return createIfName;
    }

    public CapwapControllerBuilder setCreateIfName(String value) {
        this.createIfName = value;
        return this;
    }

    public String getDeleteIfDescription() {
        return deleteIfDescription;
    }

    public CapwapControllerBuilder setDeleteIfDescription(String value) {
        this.deleteIfDescription = value;
        return this;
    }

    public String getDeleteIfName() {
        return deleteIfName;
    }

    public CapwapControllerBuilder setDeleteIfName(String value) {
        this.deleteIfName = value;
        return this;
    }

    public String getIfSubnetmask() {
        return ifSubnetmask;
    }

    public CapwapControllerBuilder setIfSubnetmask(String value) {
        this.ifSubnetmask = value;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public CapwapControllerBuilder setIpAddress(String value) {
        this.ipAddress = value;
        return this;
    }

    public CapwapController build() {
        return new CapwapControllerImpl(this);
    }

    /**
     * This stub overrides only toString on the built object, so equality is by identity. Two
     * CapwapController values with identical interface names, mask and address are not equal here,
     * unlike the generated binding implementation, which defines equals and hashCode over the
     * field values.
     */
    private static final class CapwapControllerImpl implements CapwapController {
        private final String createIfDescription;
        private final String createIfName;
        private final String deleteIfDescription;
        private final String deleteIfName;
        private final String ifSubnetmask;
        private final String ipAddress;

        CapwapControllerImpl(CapwapControllerBuilder builder) {
            this.createIfDescription = builder.getCreateIfDescription();
            this.createIfName = builder.getCreateIfName();
            this.deleteIfDescription = builder.getDeleteIfDescription();
            this.deleteIfName = builder.getDeleteIfName();
            this.ifSubnetmask = builder.getIfSubnetmask();
            this.ipAddress = builder.getIpAddress();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CapwapController.class;
        }

        @Override
        public String getCreateIfDescription() {
            return createIfDescription;
        }

        @Override
        public String getCreateIfName() {
            return createIfName;
        }

        @Override
        public String getDeleteIfDescription() {
            return deleteIfDescription;
        }

        @Override
        public String getDeleteIfName() {
            return deleteIfName;
        }

        @Override
        public String getIfSubnetmask() {
            return ifSubnetmask;
        }

        @Override
        public String getIpAddress() {
            return ipAddress;
        }

        @Override
        public String toString() {
            return "CapwapController{" + "createIfDescription=" + createIfDescription + ", " + "createIfName=" + createIfName + ", " + "deleteIfDescription=" + deleteIfDescription + ", " + "deleteIfName=" + deleteIfName + ", " + "ifSubnetmask=" + ifSubnetmask + ", " + "ipAddress=" + ipAddress + "}";
        }
    }
}
