// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy;

import java.util.ArrayList;

public class UrlFilterBuilder {
    private Boolean fEnable;
    private ArrayList fHostname;
    private String fType;
    private ArrayList fUrl;

    public UrlFilterBuilder() {
    }

    public UrlFilterBuilder(UrlFilter base) {
        this.fEnable = base.isEnable();
        this.fHostname = base.getHostname();
        this.fType = base.getType();
        this.fUrl = base.getUrl();
    }

    public UrlFilterBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public UrlFilterBuilder setHostname(ArrayList value) {
        this.fHostname = value;
        return this;
    }

    public ArrayList getHostname() {
        return fHostname;
    }

    public UrlFilterBuilder setType(String value) {
        this.fType = value;
        return this;
    }

    public String getType() {
        return fType;
    }

    public UrlFilterBuilder setUrl(ArrayList value) {
        this.fUrl = value;
        return this;
    }

    public ArrayList getUrl() {
        return fUrl;
    }

    public UrlFilter build() {
        return new Impl(this);
    }

    private static final class Impl implements UrlFilter {
        private final Boolean fEnable;
        private final ArrayList fHostname;
        private final String fType;
        private final ArrayList fUrl;

        Impl(UrlFilterBuilder builder) {
            this.fEnable = builder.fEnable;
            this.fHostname = builder.fHostname;
            this.fType = builder.fType;
            this.fUrl = builder.fUrl;
        }

        @Override
        public Class<UrlFilter> implementedInterface() {
            return UrlFilter.class;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public ArrayList getHostname() {
            return fHostname;
        }

        @Override
        public String getType() {
            return fType;
        }

        @Override
        public ArrayList getUrl() {
            return fUrl;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub can be equal, whereas generated bindings compare
            // against any UrlFilter implementation with matching values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fEnable, fHostname, fType, fUrl};
        }

        @Override
        public String toString() {
            return "UrlFilter" + java.util.Arrays.deepToString(values());
        }
    }
}
