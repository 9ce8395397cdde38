// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;

public class SsidBuilder {
    private Auth fAuth;
    private String fId;
    private String fName;

    public SsidBuilder() {
    }

    public SsidBuilder(Ssid base) {
        this.fAuth = base.getAuth();
        this.fId = base.getId();
        this.fName = base.getName();
    }

    public SsidBuilder setAuth(Auth value) {
        this.fAuth = value;
        return this;
    }

    public Auth getAuth() {
        return fAuth;
    }

    public SsidBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public SsidBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public Ssid build() {
        return new Impl(this);
    }

    private static final class Impl implements Ssid {
        private final Auth fAuth;
        private final String fId;
        private final String fName;

        Impl(SsidBuilder builder) {
            this.fAuth = builder.fAuth;
            this.fId = builder.fId;
            this.fName = builder.fName;
        }

        @Override
        public Class<Ssid> implementedInterface() {
            return Ssid.class;
        }

        @Override
        public Auth getAuth() {
            return fAuth;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getName() {
            return fName;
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
            return new Object[] {fAuth, fId, fName};
        }

        @Override
        public String toString() {
            return "Ssid" + java.util.Arrays.deepToString(values());
        }
    }
}
