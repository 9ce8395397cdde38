// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;

/**
 * Holds an entry list and an operation set through chained setters and wraps both in a private
 * Impl on build(); unlike the generated builder, it cannot add or copy augmentations.
 */
public class SitelswcliBusinessBuilder {
    private List<Sitelswcli> fSitelswcli;
    private OperationBase fOperation;

    public SitelswcliBusinessBuilder() {
    }

    public SitelswcliBusinessBuilder(SitelswcliBusiness base) {
        this.fSitelswcli = base.getSitelswcli();
        this.fOperation = base.getOperation();
    }

    public SitelswcliBusinessBuilder setSitelswcli(List<Sitelswcli> value) {
        this.fSitelswcli = value;
        return this;
    }

    public List<Sitelswcli> getSitelswcli() {
        return fSitelswcli;
    }

    public SitelswcliBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SitelswcliBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements SitelswcliBusiness {
        private final List<Sitelswcli> fSitelswcli;
        private final OperationBase fOperation;

        Impl(SitelswcliBusinessBuilder builder) {
            this.fSitelswcli = builder.fSitelswcli;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<SitelswcliBusiness> implementedInterface() {
            return SitelswcliBusiness.class;
        }

        @Override
        public List<Sitelswcli> getSitelswcli() {
            return fSitelswcli;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equality is limited to other instances of this stub's Impl, while the generated
            // binding compares against any data object reporting the same interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSitelswcli, fOperation};
        }

        @Override
        public String toString() {
            return "SitelswcliBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
