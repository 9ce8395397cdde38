// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping;

public final class ArInterfaceKey {
    private final String ifName;

    public ArInterfaceKey(String ifName) {
        this.ifName = ifName;
    }

    public String getIfName() {
        return ifName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArInterfaceKey && java.util.Objects.equals(ifName, ((ArInterfaceKey) other).ifName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(ifName);
    }
}
