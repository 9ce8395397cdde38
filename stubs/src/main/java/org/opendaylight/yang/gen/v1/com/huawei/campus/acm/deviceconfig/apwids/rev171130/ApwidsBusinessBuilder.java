// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefect;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefense;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Gathers the operation, level, name and the two nested defect and defense objects, and build()
 * freezes them into an Impl. The nested objects are kept by reference, not rebuilt.
 */
public class ApwidsBusinessBuilder {
    private OperationBase fOperation;
    private String fApwidsLevel;
    private String fApwidsName;
    private WidsDefect fWidsDefect;
    private WidsDefense fWidsDefense;

    public ApwidsBusinessBuilder() {
    }

    public ApwidsBusinessBuilder(ApwidsBusiness base) {
        this.fOperation = base.getOperation();
        this.fApwidsLevel = base.getApwidsLevel();
        this.fApwidsName = base.getApwidsName();
        this.fWidsDefect = base.getWidsDefect();
        this.fWidsDefense = base.getWidsDefense();
    }

    public ApwidsBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApwidsBusinessBuilder setApwidsLevel(String value) {
        this.fApwidsLevel = value;
        return this;
    }

    public String getApwidsLevel() {
        return fApwidsLevel;
    }

    public ApwidsBusinessBuilder setApwidsName(String value) {
        this.fApwidsName = value;
        return this;
    }

    public String getApwidsName() {
        return fApwidsName;
    }

    public ApwidsBusinessBuilder setWidsDefect(WidsDefect value) {
        this.fWidsDefect = value;
        return this;
    }

    public WidsDefect getWidsDefect() {
        return fWidsDefect;
    }

    public ApwidsBusinessBuilder setWidsDefense(WidsDefense value) {
        this.fWidsDefense = value;
        return this;
    }

    public WidsDefense getWidsDefense() {
        return fWidsDefense;
    }

    public ApwidsBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApwidsBusiness {
        private final OperationBase fOperation;
        private final String fApwidsLevel;
        private final String fApwidsName;
        private final WidsDefect fWidsDefect;
        private final WidsDefense fWidsDefense;

        Impl(ApwidsBusinessBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fApwidsLevel = builder.fApwidsLevel;
            this.fApwidsName = builder.fApwidsName;
            this.fWidsDefect = builder.fWidsDefect;
            this.fWidsDefense = builder.fWidsDefense;
        }

        @Override
        public Class<ApwidsBusiness> implementedInterface() {
            return ApwidsBusiness.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getApwidsLevel() {
            return fApwidsLevel;
        }

        @Override
        public String getApwidsName() {
            return fApwidsName;
        }

        @Override
        public WidsDefect getWidsDefect() {
            return fWidsDefect;
        }

        @Override
        public WidsDefense getWidsDefense() {
            return fWidsDefense;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl of this class. The nested defect and defense objects are
            // then compared through their own equals, whereas the generated binding accepts any
            // ApwidsBusiness implementation with equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fApwidsLevel, fApwidsName, fWidsDefect, fWidsDefense};
        }

        @Override
        public String toString() {
            return "ApwidsBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
