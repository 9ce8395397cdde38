// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm.EdcaClient;

public class WmmBuilder {
    private List<EdcaClient> fEdcaClient;

    public WmmBuilder() {
    }

    public WmmBuilder(Wmm base) {
        this.fEdcaClient = base.getEdcaClient();
    }

    public WmmBuilder setEdcaClient(List<EdcaClient> value) {
        this.fEdcaClient = value;
        return this;
    }

    public List<EdcaClient> getEdcaClient() {
        return fEdcaClient;
    }

    public Wmm build() {
        return new Impl(this);
    }

    private static final class Impl implements Wmm {
        private final List<EdcaClient> fEdcaClient;

        Impl(WmmBuilder builder) {
            this.fEdcaClient = builder.fEdcaClient;
        }

        @Override
        public Class<Wmm> implementedInterface() {
            return Wmm.class;
        }

        @Override
        public List<EdcaClient> getEdcaClient() {
            return fEdcaClient;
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
            return new Object[] {fEdcaClient};
        }

        @Override
        public String toString() {
            return "Wmm" + java.util.Arrays.deepToString(values());
        }
    }
}
