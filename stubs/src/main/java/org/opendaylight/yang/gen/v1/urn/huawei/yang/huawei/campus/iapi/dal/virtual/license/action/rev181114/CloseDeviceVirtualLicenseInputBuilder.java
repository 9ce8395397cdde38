// Stand-in for a generated YANG binding builder of module revision rev181114.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.virtual.license.action.rev181114;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;

/**
 * Unlike an OpenDaylight-generated builder, this stub offers no constructor that copies an
 * existing CloseDeviceVirtualLicenseInput. build() does not validate its six fields and may leave
 * any of them null. The built object uses Object's identity equals and hashCode rather than the
 * value equality of generated classes. Its toString prints null fields as "name=null", where
 * generated code omits them.
 */
public class CloseDeviceVirtualLicenseInputBuilder {
    private String transactionId;
    private String serviceId;
    private String neId;
    private NeType neType;
    private String deviceType;
    private VirtualLicenseItemType itemType;

    public CloseDeviceVirtualLicenseInputBuilder() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public CloseDeviceVirtualLicenseInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public CloseDeviceVirtualLicenseInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public CloseDeviceVirtualLicenseInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public NeType getNeType() {
        return neType;
    }

    public CloseDeviceVirtualLicenseInputBuilder setNeType(NeType value) {
        this.neType = value;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public CloseDeviceVirtualLicenseInputBuilder setDeviceType(String value) {
        this.deviceType = value;
        return this;
    }

    public VirtualLicenseItemType getItemType() {
        return itemType;
    }

    public CloseDeviceVirtualLicenseInputBuilder setItemType(VirtualLicenseItemType value) {
        this.itemType = value;
        return this;
    }

    public CloseDeviceVirtualLicenseInput build() {
        return new CloseDeviceVirtualLicenseInputImpl(this);
    }

    private static final class CloseDeviceVirtualLicenseInputImpl implements CloseDeviceVirtualLicenseInput {
        private final String transactionId;
        private final String serviceId;
        private final String neId;
        private final NeType neType;
        private final String deviceType;
        private final VirtualLicenseItemType itemType;

        CloseDeviceVirtualLicenseInputImpl(CloseDeviceVirtualLicenseInputBuilder builder) {
            this.transactionId = builder.getTransactionId();
            this.serviceId = builder.getServiceId();
            this.neId = builder.getNeId();
            this.neType = builder.getNeType();
            this.deviceType = builder.getDeviceType();
            this.itemType = builder.getItemType();
        }

        @Override
        public Class<? extends CloseDeviceVirtualLicenseInput> implementedInterface() {
            return CloseDeviceVirtualLicenseInput.class;
        }

        @Override
        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public String getServiceId() {
            return serviceId;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public NeType getNeType() {
            return neType;
        }

        @Override
        public String getDeviceType() {
            return deviceType;
        }

        @Override
        public VirtualLicenseItemType getItemType() {
            return itemType;
        }

        @Override
        public String toString() {
            return "CloseDeviceVirtualLicenseInput{" + "transactionId=" + transactionId + ", " + "serviceId=" + serviceId + ", " + "neId=" + neId + ", " + "neType=" + neType + ", " + "deviceType=" + deviceType + ", " + "itemType=" + itemType + "}";
        }
    }
}
