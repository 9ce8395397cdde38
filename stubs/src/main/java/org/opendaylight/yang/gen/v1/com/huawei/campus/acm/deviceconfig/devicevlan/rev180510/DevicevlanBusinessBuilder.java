// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510;

import java.util.List;

/**
 * Gathers eleven device and VLAN fields through chained setters, or copies them from an existing
 * value, and build() snapshots the references into an immutable holder. None of the fields is
 * validated, so null passes through.
 */
public class DevicevlanBusinessBuilder {
    private String fAutoVlan;
    private String fDeviceEsn;
    private String fDeviceGroupId;
    private String fDeviceId;
    private String fDeviceName;
    private String fDeviceType;
    private String fManualVlan;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private String fTenantId;
    /**
     * The add and remove VLAN lists are kept by reference, not copied, both here and in the built
     * object. A later change to a list passed to the setter therefore shows in the built value and
     * changes its equals and hashCode results.
     */
    private List<String> fVlanAdd;
    private List<String> fVlanDel;

    public DevicevlanBusinessBuilder() {
    }

    public DevicevlanBusinessBuilder(DevicevlanBusiness base) {
        this.fAutoVlan = base.getAutoVlan();
        this.fDeviceEsn = base.getDeviceEsn();
        this.fDeviceGroupId = base.getDeviceGroupId();
        this.fDeviceId = base.getDeviceId();
        this.fDeviceName = base.getDeviceName();
        this.fDeviceType = base.getDeviceType();
        this.fManualVlan = base.getManualVlan();
        this.fOperation = base.getOperation();
        this.fTenantId = base.getTenantId();
        this.fVlanAdd = base.getVlanAdd();
        this.fVlanDel = base.getVlanDel();
    }

    public DevicevlanBusinessBuilder setAutoVlan(String value) {
        this.fAutoVlan = value;
        return this;
    }

    public String getAutoVlan() {
        return fAutoVlan;
    }

    public DevicevlanBusinessBuilder setDeviceEsn(String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public String getDeviceEsn() {
        return fDeviceEsn;
    }

    public DevicevlanBusinessBuilder setDeviceGroupId(String value) {
        this.fDeviceGroupId = value;
        return this;
    }

    public String getDeviceGroupId() {
        return fDeviceGroupId;
    }

    public DevicevlanBusinessBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public DevicevlanBusinessBuilder setDeviceName(String value) {
        this.fDeviceName = value;
        return this;
    }

    public String getDeviceName() {
        return fDeviceName;
    }

    public DevicevlanBusinessBuilder setDeviceType(String value) {
        this.fDeviceType = value;
        return this;
    }

    public String getDeviceType() {
        return fDeviceType;
    }

    public DevicevlanBusinessBuilder setManualVlan(String value) {
        this.fManualVlan = value;
        return this;
    }

    public String getManualVlan() {
        return fManualVlan;
    }

    public DevicevlanBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public DevicevlanBusinessBuilder setTenantId(String value) {
        this.fTenantId = value;
        return this;
    }

    public String getTenantId() {
        return fTenantId;
    }

    public DevicevlanBusinessBuilder setVlanAdd(List<String> value) {
        this.fVlanAdd = value;
        return this;
    }

    public List<String> getVlanAdd() {
        return fVlanAdd;
    }

    public DevicevlanBusinessBuilder setVlanDel(List<String> value) {
        this.fVlanDel = value;
        return this;
    }

    public List<String> getVlanDel() {
        return fVlanDel;
    }

    public DevicevlanBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements DevicevlanBusiness {
        private final String fAutoVlan;
        private final String fDeviceEsn;
        private final String fDeviceGroupId;
        private final String fDeviceId;
        private final String fDeviceName;
        private final String fDeviceType;
        private final String fManualVlan;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final String fTenantId;
        private final List<String> fVlanAdd;
        private final List<String> fVlanDel;

        Impl(DevicevlanBusinessBuilder builder) {
            this.fAutoVlan = builder.fAutoVlan;
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fDeviceGroupId = builder.fDeviceGroupId;
            this.fDeviceId = builder.fDeviceId;
            this.fDeviceName = builder.fDeviceName;
            this.fDeviceType = builder.fDeviceType;
            this.fManualVlan = builder.fManualVlan;
            this.fOperation = builder.fOperation;
            this.fTenantId = builder.fTenantId;
            this.fVlanAdd = builder.fVlanAdd;
            this.fVlanDel = builder.fVlanDel;
        }

        @Override
        public Class<DevicevlanBusiness> implementedInterface() {
            return DevicevlanBusiness.class;
        }

        @Override
        public String getAutoVlan() {
            return fAutoVlan;
        }

        @Override
        public String getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public String getDeviceGroupId() {
            return fDeviceGroupId;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public String getDeviceName() {
            return fDeviceName;
        }

        @Override
        public String getDeviceType() {
            return fDeviceType;
        }

        @Override
        public String getManualVlan() {
            return fManualVlan;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getTenantId() {
            return fTenantId;
        }

        @Override
        public List<String> getVlanAdd() {
            return fVlanAdd;
        }

        @Override
        public List<String> getVlanDel() {
            return fVlanDel;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        /**
         * The order of this array fixes the order of the fields in toString output, which reads as
         * the type name followed by the bracketed values.
         */
        private Object[] values() {
            return new Object[] {fAutoVlan, fDeviceEsn, fDeviceGroupId, fDeviceId, fDeviceName, fDeviceType, fManualVlan, fOperation, fTenantId, fVlanAdd, fVlanDel};
        }

        @Override
        public String toString() {
            return "DevicevlanBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
