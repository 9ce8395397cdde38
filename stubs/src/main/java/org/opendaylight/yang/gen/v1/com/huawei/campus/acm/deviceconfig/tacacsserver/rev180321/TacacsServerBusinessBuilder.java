// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.tacacsserver.business.TacacsServerTemp;

/**
 * Holds a list of server templates and wraps it in an object on build. The list reference itself
 * is passed along, so later changes to the list show through the built object.
 */
public class TacacsServerBusinessBuilder {
    private List<TacacsServerTemp> fTacacsServerTemp;

    public TacacsServerBusinessBuilder() {
    }

    public TacacsServerBusinessBuilder(TacacsServerBusiness base) {
        this.fTacacsServerTemp = base.getTacacsServerTemp();
    }

    public TacacsServerBusinessBuilder setTacacsServerTemp(List<TacacsServerTemp> value) {
        this.fTacacsServerTemp = value;
        return this;
    }

    public List<TacacsServerTemp> getTacacsServerTemp() {
        return fTacacsServerTemp;
    }

    public TacacsServerBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements TacacsServerBusiness {
        private final List<TacacsServerTemp> fTacacsServerTemp;

        Impl(TacacsServerBusinessBuilder builder) {
            this.fTacacsServerTemp = builder.fTacacsServerTemp;
        }

        @Override
        public Class<TacacsServerBusiness> implementedInterface() {
            return TacacsServerBusiness.class;
        }

        @Override
        public List<TacacsServerTemp> getTacacsServerTemp() {
            return fTacacsServerTemp;
        }

        /**
         * Only another instance of this stub's Impl can be equal. Generated bindings instead
         * accept any object implementing the same interface and compare its getter values.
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
            return new Object[] {fTacacsServerTemp};
        }

        @Override
        public String toString() {
            return "TacacsServerBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
