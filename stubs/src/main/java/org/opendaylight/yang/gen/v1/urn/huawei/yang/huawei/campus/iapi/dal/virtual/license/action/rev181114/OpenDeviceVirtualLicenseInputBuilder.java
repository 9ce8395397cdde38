// Stand-in for a generated YANG binding builder of module revision rev181114.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.virtual.license.action.rev181114;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;

/**
 * Unlike an OpenDaylight-generated builder, this stub has no constructor that copies from an
 * existing OpenDeviceVirtualLicenseInput. build() does not validate its seven fields; expiredDate
 * and the others may be left null. The built object keeps identity-based equals and hashCode
 * rather than the value equality of generated classes. Its toString includes null fields as
 * "name=null", which generated code omits.
 */
public class OpenDeviceVirtualLicenseInputBuilder {
    private String transactionId;
    private String serviceId;
    private String neId;
    private NeType neType;
    private String deviceType;
    private String expiredDate;
    private VirtualLicenseItemType itemType;

    public OpenDeviceVirtualLicenseInputBuilder() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public OpenDeviceVirtualLicenseInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public OpenDeviceVirtualLicenseInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public OpenDeviceVirtualLicenseInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public NeType getNeType() {
        return neType;
    }

    public OpenDeviceVirtualLicenseInputBuilder setNeType(NeType value) {
        this.neType = value;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public OpenDeviceVirtualLicenseInputBuilder setDeviceType(String value) {
        this.deviceType = value;
        return this;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public OpenDeviceVirtualLicenseInputBuilder setExpiredDate(String value) {
        this.expiredDate = value;
        return this;
    }

    public VirtualLicenseItemType getItemType() {
        return itemType;
    }

    public OpenDeviceVirtualLicenseInputBuilder setItemType(VirtualLicenseItemType value) {
        this.itemType = value;
        return this;
    }

    public OpenDeviceVirtualLicenseInput build() {
        return new OpenDeviceVirtualLicenseInputImpl(this);
    }

    private static final class OpenDeviceVirtualLicenseInputImpl implements OpenDeviceVirtualLicenseInput {
        private final String transactionId;
        private final String serviceId;
        private final String neId;
        private final NeType neType;
        private final String deviceType;
        private final String expiredDate;
        private final VirtualLicenseItemType itemType;

        OpenDeviceVirtualLicenseInputImpl(OpenDeviceVirtualLicenseInputBuilder builder) {
            this.transactionId = builder.getTransactionId();
            this.serviceId = builder.getServiceId();
            this.neId = builder.getNeId();
            this.neType = builder.getNeType();
            this.deviceType = builder.getDeviceType();
            this.expiredDate = builder.getExpiredDate();
            this.itemType = builder.getItemType();
        }

        @Override
        public Class<? extends OpenDeviceVirtualLicenseInput> implementedInterface() {
            return OpenDeviceVirtualLicenseInput.class;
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
        public String getExpiredDate() {
            return expiredDate;
        }

        @Override
        public VirtualLicenseItemType getItemType() {
            return itemType;
        }

        @Override
        public String toString() {
            return "OpenDeviceVirtualLicenseInput{" + "transactionId=" + transactionId + ", " + "serviceId=" + serviceId + ", " + "neId=" + neId + ", " + "neType=" + neType + ", " + "deviceType=" + deviceType + ", " + "expiredDate=" + expiredDate + ", " + "itemType=" + itemType + "}";
        }
    }
}
