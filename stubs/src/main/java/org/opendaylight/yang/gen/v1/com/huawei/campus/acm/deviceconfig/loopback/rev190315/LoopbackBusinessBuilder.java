// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;

/**
 * Chained setters fill the device fields and the loopback list, and build() copies their current
 * values into an Impl that keeps the given list reference.
 */
public class LoopbackBusinessBuilder {
    private String fDeviceEsn;
    private String fDeviceId;
    private String fDeviceName;
    private List<LoopbackCfg> fLoopbackCfg;

    public LoopbackBusinessBuilder() {
    }

    public LoopbackBusinessBuilder(LoopbackBusiness base) {
        this.fDeviceEsn = base.getDeviceEsn();
        this.fDeviceId = base.getDeviceId();
        this.fDeviceName = base.getDeviceName();
        this.fLoopbackCfg = base.getLoopbackCfg();
    }

    public LoopbackBusinessBuilder setDeviceEsn(String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public String getDeviceEsn() {
        return fDeviceEsn;
    }

    public LoopbackBusinessBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public LoopbackBusinessBuilder setDeviceName(String value) {
        this.fDeviceName = value;
        return this;
    }

    public String getDeviceName() {
        return fDeviceName;
    }

    public LoopbackBusinessBuilder setLoopbackCfg(List<LoopbackCfg> value) {
        this.fLoopbackCfg = value;
        return this;
    }

    public List<LoopbackCfg> getLoopbackCfg() {
        return fLoopbackCfg;
    }

    public LoopbackBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LoopbackBusiness {
        private final String fDeviceEsn;
        private final String fDeviceId;
        private final String fDeviceName;
        private final List<LoopbackCfg> fLoopbackCfg;

        Impl(LoopbackBusinessBuilder builder) {
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fDeviceId = builder.fDeviceId;
            this.fDeviceName = builder.fDeviceName;
            this.fLoopbackCfg = builder.fLoopbackCfg;
        }

        @Override
        public Class<LoopbackBusiness> implementedInterface() {
            return LoopbackBusiness.class;
        }

        @Override
        public String getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public String getDeviceName() {
            return fDeviceName;
        }

        @Override
        public List<LoopbackCfg> getLoopbackCfg() {
            return fLoopbackCfg;
        }

        /**
         * Only another Impl from this stub can compare equal, whereas generated bindings compare
         * any object with the same implemented interface.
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
            return new Object[] {fDeviceEsn, fDeviceId, fDeviceName, fLoopbackCfg};
        }

        @Override
        public String toString() {
            return "LoopbackBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
