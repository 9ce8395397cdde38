// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwGvlanBusiness;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;

/**
 * Unlike generated binding builders, this stub has no augmentation methods, and the copy
 * constructor copies only the six listed fields.
 */
public class FwInterfacesBusinessBuilder {
    private List<FwInterface> fFwInterface;
    private List<String> fCreateZoneProfileId;
    private List<String> fRemoveZoneProfileId;
    private OperationBase fOperation;
    private Boolean fDisplayMode;
    private List<FwGvlanBusiness> fFwGvlanBusiness;

    public FwInterfacesBusinessBuilder() {
    }

    public FwInterfacesBusinessBuilder(FwInterfacesBusiness base) {
        this.fFwInterface = base.getFwInterface();
        this.fCreateZoneProfileId = base.getCreateZoneProfileId();
        this.fRemoveZoneProfileId = base.getRemoveZoneProfileId();
        this.fOperation = base.getOperation();
        this.fDisplayMode = base.isDisplayMode();
        this.fFwGvlanBusiness = base.getFwGvlanBusiness();
    }

    public FwInterfacesBusinessBuilder setFwInterface(List<FwInterface> value) {
        this.fFwInterface = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<FwInterface> getFwInterface() {
        return fFwInterface;
    }

    public FwInterfacesBusinessBuilder setCreateZoneProfileId(List<String> value) {
        this.fCreateZoneProfileId = value;
        return this;
    }

    public List<String> getCreateZoneProfileId() {
        return fCreateZoneProfileId;
    }

    public FwInterfacesBusinessBuilder setRemoveZoneProfileId(List<String> value) {
        this.fRemoveZoneProfileId = value;
        return this;
    }

    public List<String> getRemoveZoneProfileId() {
        return fRemoveZoneProfileId;
    }

    public FwInterfacesBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwInterfacesBusinessBuilder setDisplayMode(Boolean value) {
        this.fDisplayMode = value;
        return this;
    }

    public Boolean isDisplayMode() {
        return fDisplayMode;
    }

    public FwInterfacesBusinessBuilder setFwGvlanBusiness(List<FwGvlanBusiness> value) {
        this.fFwGvlanBusiness = value;
        return this;
    }

    public List<FwGvlanBusiness> getFwGvlanBusiness() {
        return fFwGvlanBusiness;
    }

    public FwInterfacesBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwInterfacesBusiness {
        private final List<FwInterface> fFwInterface;
        private final List<String> fCreateZoneProfileId;
        private final List<String> fRemoveZoneProfileId;
        private final OperationBase fOperation;
        private final Boolean fDisplayMode;
        private final List<FwGvlanBusiness> fFwGvlanBusiness;

        Impl(FwInterfacesBusinessBuilder builder) {
            this.fFwInterface = builder.fFwInterface;
            this.fCreateZoneProfileId = builder.fCreateZoneProfileId;
            this.fRemoveZoneProfileId = builder.fRemoveZoneProfileId;
            this.fOperation = builder.fOperation;
            this.fDisplayMode = builder.fDisplayMode;
            this.fFwGvlanBusiness = builder.fFwGvlanBusiness;
        }

        @Override
        public Class<FwInterfacesBusiness> implementedInterface() {
            return FwInterfacesBusiness.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<FwInterface> getFwInterface() {
            return fFwInterface;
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
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isDisplayMode() {
            return fDisplayMode;
        }

        @Override
        public List<FwGvlanBusiness> getFwGvlanBusiness() {
            return fFwGvlanBusiness;
        }

        @Override
        public boolean equals(Object other) {
            // This stub counts as equal only to another instance of this private class, whereas
            // generated bindings compare against any object that implements FwInterfacesBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fFwInterface, fCreateZoneProfileId, fRemoveZoneProfileId, fOperation, fDisplayMode, fFwGvlanBusiness};
        }

        @Override
        public String toString() {
            return "FwInterfacesBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
