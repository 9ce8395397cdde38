// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface;

public class CongestionMgrItemBuilder {
    private java.lang.Integer fId;
    private String fScheduleMode;
    private Integer fWeight;

    public CongestionMgrItemBuilder() {
    }

    public CongestionMgrItemBuilder(CongestionMgrItem base) {
        this.fId = base.getId();
        this.fScheduleMode = base.getScheduleMode();
        this.fWeight = base.getWeight();
    }

    public CongestionMgrItemBuilder setId(java.lang.Integer value) {
        this.fId = value;
        return this;
    }

    public java.lang.Integer getId() {
        return fId;
    }

    public CongestionMgrItemBuilder setScheduleMode(String value) {
        this.fScheduleMode = value;
        return this;
    }

    public String getScheduleMode() {
        return fScheduleMode;
    }

    public CongestionMgrItemBuilder setWeight(Integer value) {
        this.fWeight = value;
        return this;
    }

    public Integer getWeight() {
        return fWeight;
    }

    public CongestionMgrItem build() {
        return new Impl(this);
    }

    private static final class Impl implements CongestionMgrItem {
        private final java.lang.Integer fId;
        private final String fScheduleMode;
        private final Integer fWeight;

        Impl(CongestionMgrItemBuilder builder) {
            this.fId = builder.fId;
            this.fScheduleMode = builder.fScheduleMode;
            this.fWeight = builder.fWeight;
        }

        @Override
        public Class<CongestionMgrItem> implementedInterface() {
            return CongestionMgrItem.class;
        }

        @Override
        public java.lang.Integer getId() {
            return fId;
        }

        @Override
        public String getScheduleMode() {
            return fScheduleMode;
        }

        @Override
        public Integer getWeight() {
            return fWeight;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub can equal this one. The generated binding's equals
            // also accepts any other DataObject whose implemented interface is CongestionMgrItem,
            // and then compares the getter values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fScheduleMode, fWeight};
        }

        @Override
        public String toString() {
            return "CongestionMgrItem" + java.util.Arrays.deepToString(values());
        }
    }
}
