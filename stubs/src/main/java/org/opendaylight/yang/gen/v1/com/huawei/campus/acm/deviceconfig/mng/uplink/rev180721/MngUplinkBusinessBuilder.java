// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.IntelligentUplinkSelection;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Builds an immutable Impl from the five fields set so far. Unlike the generated OpenDaylight
 * builder, it neither keeps nor copies augmentations.
 */
public class MngUplinkBusinessBuilder {
    private String fDeviceType;
    private OperationBase fOperation;
    private MngUplinkBusiness.MngUplinkMode fMngUplinkMode;
    private List<MngUplinkList> fMngUplinkList;
    private IntelligentUplinkSelection fIntelligentUplinkSelection;

    public MngUplinkBusinessBuilder() {
    }

    public MngUplinkBusinessBuilder(MngUplinkBusiness base) {
        this.fDeviceType = base.getDeviceType();
        this.fOperation = base.getOperation();
        this.fMngUplinkMode = base.getMngUplinkMode();
        this.fMngUplinkList = base.getMngUplinkList();
        this.fIntelligentUplinkSelection = base.getIntelligentUplinkSelection();
    }

    public MngUplinkBusinessBuilder setDeviceType(String value) {
        this.fDeviceType = value;
        return this;
    }

    public String getDeviceType() {
        return fDeviceType;
    }

    public MngUplinkBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public MngUplinkBusinessBuilder setMngUplinkMode(MngUplinkBusiness.MngUplinkMode value) {
        this.fMngUplinkMode = value;
        return this;
    }

    public MngUplinkBusiness.MngUplinkMode getMngUplinkMode() {
        return fMngUplinkMode;
    }

    public MngUplinkBusinessBuilder setMngUplinkList(List<MngUplinkList> value) {
        this.fMngUplinkList = value;
        return this;
    }

    public List<MngUplinkList> getMngUplinkList() {
        return fMngUplinkList;
    }

    public MngUplinkBusinessBuilder setIntelligentUplinkSelection(IntelligentUplinkSelection value) {
        this.fIntelligentUplinkSelection = value;
        return this;
    }

    public IntelligentUplinkSelection getIntelligentUplinkSelection() {
        return fIntelligentUplinkSelection;
    }

    public MngUplinkBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements MngUplinkBusiness {
        private final String fDeviceType;
        private final OperationBase fOperation;
        private final MngUplinkBusiness.MngUplinkMode fMngUplinkMode;
        private final List<MngUplinkList> fMngUplinkList;
        private final IntelligentUplinkSelection fIntelligentUplinkSelection;

        Impl(MngUplinkBusinessBuilder builder) {
            this.fDeviceType = builder.fDeviceType;
            this.fOperation = builder.fOperation;
            this.fMngUplinkMode = builder.fMngUplinkMode;
            this.fMngUplinkList = builder.fMngUplinkList;
            this.fIntelligentUplinkSelection = builder.fIntelligentUplinkSelection;
        }

        @Override
        public Class<MngUplinkBusiness> implementedInterface() {
            return MngUplinkBusiness.class;
        }

        @Override
        public String getDeviceType() {
            return fDeviceType;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public MngUplinkBusiness.MngUplinkMode getMngUplinkMode() {
            return fMngUplinkMode;
        }

        @Override
        public List<MngUplinkList> getMngUplinkList() {
            return fMngUplinkList;
        }

        @Override
        public IntelligentUplinkSelection getIntelligentUplinkSelection() {
            return fIntelligentUplinkSelection;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub Impl can be equal here. The generated binding
            // compares against any object whose implemented interface is MngUplinkBusiness,
            // augmentations included.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDeviceType, fOperation, fMngUplinkMode, fMngUplinkList, fIntelligentUplinkSelection};
        }

        @Override
        public String toString() {
            return "MngUplinkBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
