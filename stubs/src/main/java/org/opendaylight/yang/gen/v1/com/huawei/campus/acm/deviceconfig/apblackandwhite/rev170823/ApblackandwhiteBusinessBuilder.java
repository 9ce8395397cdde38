// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.apblackandwhite.business.TerminalMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.apblackandwhite.business.TerminalOui;

public class ApblackandwhiteBusinessBuilder {
    private String fBindingType;
    private List<TerminalMac> fTerminalMac;
    private List<TerminalOui> fTerminalOui;
    private Boolean fIsSaved;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

    public ApblackandwhiteBusinessBuilder() {
    }

    public ApblackandwhiteBusinessBuilder(ApblackandwhiteBusiness base) {
        this.fBindingType = base.getBindingType();
        this.fTerminalMac = base.getTerminalMac();
        this.fTerminalOui = base.getTerminalOui();
        this.fIsSaved = base.isIsSaved();
        this.fOperation = base.getOperation();
    }

    public ApblackandwhiteBusinessBuilder setBindingType(String value) {
        this.fBindingType = value;
        return this;
    }

    public String getBindingType() {
        return fBindingType;
    }

    public ApblackandwhiteBusinessBuilder setTerminalMac(List<TerminalMac> value) {
        this.fTerminalMac = value;
        return this;
    }

    public List<TerminalMac> getTerminalMac() {
        return fTerminalMac;
    }

    public ApblackandwhiteBusinessBuilder setTerminalOui(List<TerminalOui> value) {
        this.fTerminalOui = value;
        return this;
    }

    public List<TerminalOui> getTerminalOui() {
        return fTerminalOui;
    }

    public ApblackandwhiteBusinessBuilder setIsSaved(Boolean value) {
        this.fIsSaved = value;
        return this;
    }

    public Boolean isIsSaved() {
        return fIsSaved;
    }

    public ApblackandwhiteBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public ApblackandwhiteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApblackandwhiteBusiness {
        private final String fBindingType;
        private final List<TerminalMac> fTerminalMac;
        private final List<TerminalOui> fTerminalOui;
        private final Boolean fIsSaved;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

        Impl(ApblackandwhiteBusinessBuilder builder) {
            this.fBindingType = builder.fBindingType;
            this.fTerminalMac = builder.fTerminalMac;
            this.fTerminalOui = builder.fTerminalOui;
            this.fIsSaved = builder.fIsSaved;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<ApblackandwhiteBusiness> implementedInterface() {
            return ApblackandwhiteBusiness.class;
        }

        @Override
        public String getBindingType() {
            return fBindingType;
        }

        @Override
        public List<TerminalMac> getTerminalMac() {
            return fTerminalMac;
        }

        @Override
        public List<TerminalOui> getTerminalOui() {
            return fTerminalOui;
        }

        @Override
        public Boolean isIsSaved() {
            return fIsSaved;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        /**
         * Unlike generated bindings, equality here holds only between Impl objects from this
         * builder with equal fields. Generated code compares any object whose
         * implementedInterface() is ApblackandwhiteBusiness through its getters.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBindingType, fTerminalMac, fTerminalOui, fIsSaved, fOperation};
        }

        /**
         * Prints the values as an unlabeled bracketed list in declaration order, whereas generated
         * bindings name each field.
         */
        @Override
        public String toString() {
            return "ApblackandwhiteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
