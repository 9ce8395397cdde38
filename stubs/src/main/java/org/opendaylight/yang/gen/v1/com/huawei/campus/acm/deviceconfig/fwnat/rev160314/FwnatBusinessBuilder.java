// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Mutable builder that collects six FwnatBusiness values through chained setters or from an
 * existing instance, then copies them into a private immutable Impl on build(). If nothing was
 * set, every getter of the built object returns null.
 */
public class FwnatBusinessBuilder {
    private Boolean fNatEnable;
    private String fNatMode;
    private OperationBase fOperation;
    private List<DeviceNat> fDeviceNat;
    private List<String> fCreateZoneProfileId;
    private List<String> fRemoveZoneProfileId;

    public FwnatBusinessBuilder() {
    }

    public FwnatBusinessBuilder(FwnatBusiness base) {
        this.fNatEnable = base.isNatEnable();
        this.fNatMode = base.getNatMode();
        this.fOperation = base.getOperation();
        this.fDeviceNat = base.getDeviceNat();
        this.fCreateZoneProfileId = base.getCreateZoneProfileId();
        this.fRemoveZoneProfileId = base.getRemoveZoneProfileId();
    }

    public FwnatBusinessBuilder setNatEnable(Boolean value) {
        this.fNatEnable = value;
        return this;
    }

    public Boolean isNatEnable() {
        return fNatEnable;
    }

    public FwnatBusinessBuilder setNatMode(String value) {
        this.fNatMode = value;
        return this;
    }

    public String getNatMode() {
        return fNatMode;
    }

    public FwnatBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwnatBusinessBuilder setDeviceNat(List<DeviceNat> value) {
        this.fDeviceNat = value;
        return this;
    }

    public List<DeviceNat> getDeviceNat() {
        return fDeviceNat;
    }

    public FwnatBusinessBuilder setCreateZoneProfileId(List<String> value) {
        this.fCreateZoneProfileId = value;
        return this;
    }

    public List<String> getCreateZoneProfileId() {
        return fCreateZoneProfileId;
    }

    public FwnatBusinessBuilder setRemoveZoneProfileId(List<String> value) {
        this.fRemoveZoneProfileId = value;
        return this;
    }

    public List<String> getRemoveZoneProfileId() {
        return fRemoveZoneProfileId;
    }

    public FwnatBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwnatBusiness {
        private final Boolean fNatEnable;
        private final String fNatMode;
        private final OperationBase fOperation;
        private final List<DeviceNat> fDeviceNat;
        private final List<String> fCreateZoneProfileId;
        private final List<String> fRemoveZoneProfileId;

        Impl(FwnatBusinessBuilder builder) {
            this.fNatEnable = builder.fNatEnable;
            this.fNatMode = builder.fNatMode;
            this.fOperation = builder.fOperation;
            this.fDeviceNat = builder.fDeviceNat;
            this.fCreateZoneProfileId = builder.fCreateZoneProfileId;
            this.fRemoveZoneProfileId = builder.fRemoveZoneProfileId;
        }

        @Override
        public Class<FwnatBusiness> implementedInterface() {
            return FwnatBusiness.class;
        }

        @Override
        public Boolean isNatEnable() {
            return fNatEnable;
        }

        @Override
        public String getNatMode() {
            return fNatMode;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<DeviceNat> getDeviceNat() {
            return fDeviceNat;
        }

        @Override
        public List<String> getCreateZoneProfileId() {
            return fCreateZoneProfileId;
        }

        @Override
        public List<String> getRemoveZoneProfileId() {
            return fRemoveZoneProfileId;
        }

        @Override
        public boolean equals(Object other) {
            // Equality accepts only this stub's own Impl and compares the six values with a deep
            // array comparison. Generated bindings, by contrast, compare against any object that
            // implements FwnatBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fNatEnable, fNatMode, fOperation, fDeviceNat, fCreateZoneProfileId, fRemoveZoneProfileId};
        }

        @Override
        public String toString() {
            return "FwnatBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
