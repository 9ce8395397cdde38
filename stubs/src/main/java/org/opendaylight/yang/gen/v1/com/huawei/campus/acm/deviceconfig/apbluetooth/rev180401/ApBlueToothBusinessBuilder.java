// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.BroadCast;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.Monitor;

public class ApBlueToothBusinessBuilder {
    private BroadCast fBroadCast;
    private List<String> fProfileNames;
    private Monitor fMonitor;

    public ApBlueToothBusinessBuilder() {
    }

    public ApBlueToothBusinessBuilder(ApBlueToothBusiness base) {
        this.fBroadCast = base.getBroadCast();
        this.fProfileNames = base.getProfileNames();
        this.fMonitor = base.getMonitor();
    }

    public ApBlueToothBusinessBuilder setBroadCast(BroadCast value) {
        this.fBroadCast = value;
        return this;
    }

    public BroadCast getBroadCast() {
        return fBroadCast;
    }

    public ApBlueToothBusinessBuilder setProfileNames(List<String> value) {
        this.fProfileNames = value;
        return this;
    }

    public List<String> getProfileNames() {
        return fProfileNames;
    }

    public ApBlueToothBusinessBuilder setMonitor(Monitor value) {
        this.fMonitor = value;
        return this;
    }

    public Monitor getMonitor() {
        return fMonitor;
    }

    public ApBlueToothBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApBlueToothBusiness {
        private final BroadCast fBroadCast;
        private final List<String> fProfileNames;
        private final Monitor fMonitor;

        Impl(ApBlueToothBusinessBuilder builder) {
            this.fBroadCast = builder.fBroadCast;
            this.fProfileNames = builder.fProfileNames;
            this.fMonitor = builder.fMonitor;
        }

        @Override
        public Class<ApBlueToothBusiness> implementedInterface() {
            return ApBlueToothBusiness.class;
        }

        @Override
        public BroadCast getBroadCast() {
            return fBroadCast;
        }

        @Override
        public List<String> getProfileNames() {
            return fProfileNames;
        }

        @Override
        public Monitor getMonitor() {
            return fMonitor;
        }

        /**
         * Unlike generated bindings, equality here holds only between Impl objects from this
         * builder. Generated code compares any object whose implementedInterface() is
         * ApBlueToothBusiness through its getters.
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
            return new Object[] {fBroadCast, fProfileNames, fMonitor};
        }

        @Override
        public String toString() {
            return "ApBlueToothBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
