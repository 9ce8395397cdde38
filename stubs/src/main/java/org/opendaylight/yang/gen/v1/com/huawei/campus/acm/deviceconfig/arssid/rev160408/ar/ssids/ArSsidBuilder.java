// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;

public class ArSsidBuilder {
    private ArAuth fArAuth;
    private String fId;
    private String fName;

    public ArSsidBuilder() {
    }

    public ArSsidBuilder(ArSsid base) {
        this.fArAuth = base.getArAuth();
        this.fId = base.getId();
        this.fName = base.getName();
    }

    public ArSsidBuilder setArAuth(ArAuth value) {
        this.fArAuth = value;
        return this;
    }

    public ArAuth getArAuth() {
        return fArAuth;
    }

    public ArSsidBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public ArSsidBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ArSsid build() {
        return new Impl(this);
    }

    private static final class Impl implements ArSsid {
        private final ArAuth fArAuth;
        private final String fId;
        private final String fName;

        Impl(ArSsidBuilder builder) {
            this.fArAuth = builder.fArAuth;
            this.fId = builder.fId;
            this.fName = builder.fName;
        }

        @Override
        public Class<ArSsid> implementedInterface() {
            return ArSsid.class;
        }

        @Override
        public ArAuth getArAuth() {
            return fArAuth;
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
            return new Object[] {fArAuth, fId, fName};
        }

        @Override
        public String toString() {
            return "ArSsid" + java.util.Arrays.deepToString(values());
        }
    }
}
