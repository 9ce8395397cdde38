// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;

import java.util.List;


/**
 * Collects the SSID list, an operation string and three global flags, optionally from an existing
 * ArSsids, and build() snapshots them into a new immutable ArSsids that shares the list.
 */
public class ArSsidsBuilder {
    private List<ArSsid> fArSsid;
    private String fOperation;
    private Boolean fDeleteGlobalPortal;
    private Boolean fGlobalWeChatEnable;
    private Boolean fGlobalHttpsRedirectEnable;

    public ArSsidsBuilder() {
    }

    public ArSsidsBuilder(ArSsids base) {
        this.fArSsid = base.getArSsid();
        this.fOperation = base.getOperation();
        this.fDeleteGlobalPortal = base.isDeleteGlobalPortal();
        this.fGlobalWeChatEnable = base.isGlobalWeChatEnable();
        this.fGlobalHttpsRedirectEnable = base.isGlobalHttpsRedirectEnable();
    }

    public ArSsidsBuilder setArSsid(List<ArSsid> value) {
        this.fArSsid = value;
        return this;
    }

    public List<ArSsid> getArSsid() {
        return fArSsid;
    }

    public ArSsidsBuilder setOperation(String value) {
        this.fOperation = value;
        return this;
    }

    public String getOperation() {
        return fOperation;
    }

    public ArSsidsBuilder setDeleteGlobalPortal(Boolean value) {
        this.fDeleteGlobalPortal = value;
        return this;
    }

    public Boolean isDeleteGlobalPortal() {
        return fDeleteGlobalPortal;
    }

    public ArSsidsBuilder setGlobalWeChatEnable(Boolean value) {
        this.fGlobalWeChatEnable = value;
        return this;
    }

    public Boolean isGlobalWeChatEnable() {
        return fGlobalWeChatEnable;
    }

    public ArSsidsBuilder setGlobalHttpsRedirectEnable(Boolean value) {
        this.fGlobalHttpsRedirectEnable = value;
        return this;
    }

    public Boolean isGlobalHttpsRedirectEnable() {
        return fGlobalHttpsRedirectEnable;
    }

    public ArSsids build() {
        return new Impl(this);
    }

    private static final class Impl implements ArSsids {
        private final List<ArSsid> fArSsid;
        private final String fOperation;
        private final Boolean fDeleteGlobalPortal;
        private final Boolean fGlobalWeChatEnable;
        private final Boolean fGlobalHttpsRedirectEnable;

        Impl(ArSsidsBuilder builder) {
            this.fArSsid = builder.fArSsid;
            this.fOperation = builder.fOperation;
            this.fDeleteGlobalPortal = builder.fDeleteGlobalPortal;
            this.fGlobalWeChatEnable = builder.fGlobalWeChatEnable;
            this.fGlobalHttpsRedirectEnable = builder.fGlobalHttpsRedirectEnable;
        }

        @Override
        public Class<ArSsids> implementedInterface() {
            return ArSsids.class;
        }

        @Override
        public List<ArSsid> getArSsid() {
            return fArSsid;
        }

        @Override
        public String getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isDeleteGlobalPortal() {
            return fDeleteGlobalPortal;
        }

        @Override
        public Boolean isGlobalWeChatEnable() {
            return fGlobalWeChatEnable;
        }

        @Override
        public Boolean isGlobalHttpsRedirectEnable() {
            return fGlobalHttpsRedirectEnable;
        }

        @Override
        public boolean equals(Object other) {
            // Equality needs another Impl of this stub and compares the list with its own equals,
            // unlike the generated class, which accepts any ArSsids implementation.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fArSsid, fOperation, fDeleteGlobalPortal, fGlobalWeChatEnable, fGlobalHttpsRedirectEnable};
        }

        @Override
        public String toString() {
            return "ArSsids" + java.util.Arrays.deepToString(values());
        }
    }
}
