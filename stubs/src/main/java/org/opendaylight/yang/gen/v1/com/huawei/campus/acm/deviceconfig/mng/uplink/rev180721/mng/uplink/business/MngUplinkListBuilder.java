// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business;

import com.huawei.campus.acm.configtemplate.model.CreateType;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class MngUplinkListBuilder {
    private MngUplinkList.CreateType fCreateType;
    private Boolean fIsMaster;
    private MngUplinkList.MngUplinkAccessMode fMngUplinkAccessMode;
    private String fMngUplinkId;
    private String fMngUplinkPortName;
    private String fNextHop;
    private OperationBase fOperation;
    private String fQualityTrackAdminName;
    private String fQualityTrackId;
    private String fQualityTrackName;
    private String fUplinkLogicPortName;

    public MngUplinkListBuilder() {
    }

    public MngUplinkListBuilder(MngUplinkList base) {
        this.fCreateType = base.getCreateType();
        this.fIsMaster = base.isIsMaster();
        this.fMngUplinkAccessMode = base.getMngUplinkAccessMode();
        this.fMngUplinkId = base.getMngUplinkId();
        this.fMngUplinkPortName = base.getMngUplinkPortName();
        this.fNextHop = base.getNextHop();
        this.fOperation = base.getOperation();
        this.fQualityTrackAdminName = base.getQualityTrackAdminName();
        this.fQualityTrackId = base.getQualityTrackId();
        this.fQualityTrackName = base.getQualityTrackName();
        this.fUplinkLogicPortName = base.getUplinkLogicPortName();
    }

    public MngUplinkListBuilder setCreateType(MngUplinkList.CreateType value) {
        this.fCreateType = value;
        return this;
    }

    public MngUplinkList.CreateType getCreateType() {
        return fCreateType;
    }

    public MngUplinkListBuilder setIsMaster(Boolean value) {
        this.fIsMaster = value;
        return this;
    }

    public Boolean isIsMaster() {
        return fIsMaster;
    }

    public MngUplinkListBuilder setMngUplinkAccessMode(MngUplinkList.MngUplinkAccessMode value) {
        this.fMngUplinkAccessMode = value;
        return this;
    }

    public MngUplinkList.MngUplinkAccessMode getMngUplinkAccessMode() {
        return fMngUplinkAccessMode;
    }

    public MngUplinkListBuilder setMngUplinkId(String value) {
        this.fMngUplinkId = value;
        return this;
    }

    public String getMngUplinkId() {
        return fMngUplinkId;
    }

    public MngUplinkListBuilder setMngUplinkPortName(String value) {
        this.fMngUplinkPortName = value;
        return this;
    }

    public String getMngUplinkPortName() {
        return fMngUplinkPortName;
    }

    public MngUplinkListBuilder setNextHop(String value) {
        this.fNextHop = value;
        return this;
    }

    public String getNextHop() {
        return fNextHop;
    }

    public MngUplinkListBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public MngUplinkListBuilder setQualityTrackAdminName(String value) {
        this.fQualityTrackAdminName = value;
        return this;
    }

    public String getQualityTrackAdminName() {
        return fQualityTrackAdminName;
    }

    public MngUplinkListBuilder setQualityTrackId(String value) {
        this.fQualityTrackId = value;
        return this;
    }

    public String getQualityTrackId() {
        return fQualityTrackId;
    }

    public MngUplinkListBuilder setQualityTrackName(String value) {
        this.fQualityTrackName = value;
        return this;
    }

    public String getQualityTrackName() {
        return fQualityTrackName;
    }

    public MngUplinkListBuilder setUplinkLogicPortName(String value) {
        this.fUplinkLogicPortName = value;
        return this;
    }

    public String getUplinkLogicPortName() {
        return fUplinkLogicPortName;
    }

    public MngUplinkList build() {
        return new Impl(this);
    }

    private static final class Impl implements MngUplinkList {
        private final MngUplinkList.CreateType fCreateType;
        private final Boolean fIsMaster;
        private final MngUplinkList.MngUplinkAccessMode fMngUplinkAccessMode;
        private final String fMngUplinkId;
        private final String fMngUplinkPortName;
        private final String fNextHop;
        private final OperationBase fOperation;
        private final String fQualityTrackAdminName;
        private final String fQualityTrackId;
        private final String fQualityTrackName;
        private final String fUplinkLogicPortName;

        Impl(MngUplinkListBuilder builder) {
            this.fCreateType = builder.fCreateType;
            this.fIsMaster = builder.fIsMaster;
            this.fMngUplinkAccessMode = builder.fMngUplinkAccessMode;
            this.fMngUplinkId = builder.fMngUplinkId;
            this.fMngUplinkPortName = builder.fMngUplinkPortName;
            this.fNextHop = builder.fNextHop;
            this.fOperation = builder.fOperation;
            this.fQualityTrackAdminName = builder.fQualityTrackAdminName;
            this.fQualityTrackId = builder.fQualityTrackId;
            this.fQualityTrackName = builder.fQualityTrackName;
            this.fUplinkLogicPortName = builder.fUplinkLogicPortName;
        }

        @Override
        public Class<MngUplinkList> implementedInterface() {
            return MngUplinkList.class;
        }

        @Override
        public MngUplinkList.CreateType getCreateType() {
            return fCreateType;
        }

        @Override
        public Boolean isIsMaster() {
            return fIsMaster;
        }

        @Override
        public MngUplinkList.MngUplinkAccessMode getMngUplinkAccessMode() {
            return fMngUplinkAccessMode;
        }

        @Override
        public String getMngUplinkId() {
            return fMngUplinkId;
        }

        @Override
        public String getMngUplinkPortName() {
            return fMngUplinkPortName;
        }

        @Override
        public String getNextHop() {
            return fNextHop;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getQualityTrackAdminName() {
            return fQualityTrackAdminName;
        }

        @Override
        public String getQualityTrackId() {
            return fQualityTrackId;
        }

        @Override
        public String getQualityTrackName() {
            return fQualityTrackName;
        }

        @Override
        public String getUplinkLogicPortName() {
            return fUplinkLogicPortName;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only between instances of this private Impl. The generated binding
            // compares against any DataObject whose implementedInterface() is MngUplinkList, so an
            // instance from another source with the same eleven values compares unequal here but
            // equal there.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCreateType, fIsMaster, fMngUplinkAccessMode, fMngUplinkId, fMngUplinkPortName, fNextHop, fOperation, fQualityTrackAdminName, fQualityTrackId, fQualityTrackName, fUplinkLogicPortName};
        }

        @Override
        public String toString() {
            // Values print unlabelled in the order of values(), so readers must count positions,
            // for example the fourth entry is the uplink id. The generated binding prints each
            // value next to its field name.
            return "MngUplinkList" + java.util.Arrays.deepToString(values());
        }
    }
}
