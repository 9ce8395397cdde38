// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping;


public final class ArInterfaceKey {

    public ArInterfaceKey() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArInterfaceKey && java.util.Arrays.equals(new Object[] {}, new Object[] {});
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
}
