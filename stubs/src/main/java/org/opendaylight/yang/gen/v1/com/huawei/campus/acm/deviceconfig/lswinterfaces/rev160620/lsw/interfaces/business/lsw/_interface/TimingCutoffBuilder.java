// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface;

public class TimingCutoffBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff.LswinterfaceDayTiming> fLswinterfaceDayTiming;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.lang.String fTemplateId;
    private String fTemplateName;

    public TimingCutoffBuilder() {
    }

    public TimingCutoffBuilder(TimingCutoff base) {
        this.fLswinterfaceDayTiming = base.getLswinterfaceDayTiming();
        this.fOperation = base.getOperation();
        this.fTemplateId = base.getTemplateId();
        this.fTemplateName = base.getTemplateName();
    }

    public TimingCutoffBuilder setLswinterfaceDayTiming(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff.LswinterfaceDayTiming> value) {
        this.fLswinterfaceDayTiming = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff.LswinterfaceDayTiming> getLswinterfaceDayTiming() {
        return fLswinterfaceDayTiming;
    }

    public TimingCutoffBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public TimingCutoffBuilder setTemplateId(java.lang.String value) {
        this.fTemplateId = value;
        return this;
    }

    public java.lang.String getTemplateId() {
        return fTemplateId;
    }

    public TimingCutoffBuilder setTemplateName(String value) {
        this.fTemplateName = value;
        return this;
    }

    public String getTemplateName() {
        return fTemplateName;
    }

    public TimingCutoff build() {
        return new Impl(this);
    }

    private static final class Impl implements TimingCutoff {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff.LswinterfaceDayTiming> fLswinterfaceDayTiming;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.lang.String fTemplateId;
        private final String fTemplateName;

        Impl(TimingCutoffBuilder builder) {
            this.fLswinterfaceDayTiming = builder.fLswinterfaceDayTiming;
            this.fOperation = builder.fOperation;
            this.fTemplateId = builder.fTemplateId;
            this.fTemplateName = builder.fTemplateName;
        }

        @Override
        public Class<TimingCutoff> implementedInterface() {
            return TimingCutoff.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff.LswinterfaceDayTiming> getLswinterfaceDayTiming() {
            return fLswinterfaceDayTiming;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.String getTemplateId() {
            return fTemplateId;
        }

        @Override
        public String getTemplateName() {
            return fTemplateName;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl made by this builder can compare equal here, while generated
            // binding classes accept any object whose implemented interface and field values
            // match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fLswinterfaceDayTiming, fOperation, fTemplateId, fTemplateName};
        }

        @Override
        public String toString() {
            return "TimingCutoff" + java.util.Arrays.deepToString(values());
        }
    }
}
