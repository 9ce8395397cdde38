// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.CircuitId;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.option82.RemoteId;

public class Option82Builder {
    private CircuitId fCircuitId;
    private RemoteId fRemoteId;

    public Option82Builder() {
    }

    public Option82Builder(Option82 base) {
        this.fCircuitId = base.getCircuitId();
        this.fRemoteId = base.getRemoteId();
    }

    public Option82Builder setCircuitId(CircuitId value) {
        this.fCircuitId = value;
        return this;
    }

    public CircuitId getCircuitId() {
        return fCircuitId;
    }

    public Option82Builder setRemoteId(RemoteId value) {
        this.fRemoteId = value;
        return this;
    }

    public RemoteId getRemoteId() {
        return fRemoteId;
    }

    public Option82 build() {
        return new Impl(this);
    }

    private static final class Impl implements Option82 {
        private final CircuitId fCircuitId;
        private final RemoteId fRemoteId;

        Impl(Option82Builder builder) {
            this.fCircuitId = builder.fCircuitId;
            this.fRemoteId = builder.fRemoteId;
        }

        @Override
        public Class<Option82> implementedInterface() {
            return Option82.class;
        }

        @Override
        public CircuitId getCircuitId() {
            return fCircuitId;
        }

        @Override
        public RemoteId getRemoteId() {
            return fRemoteId;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCircuitId, fRemoteId};
        }

        @Override
        public String toString() {
            return "Option82" + java.util.Arrays.deepToString(values());
        }
    }
}
