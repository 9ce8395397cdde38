// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes;


public final class StaticRouteKey {

    public StaticRouteKey() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StaticRouteKey && java.util.Arrays.equals(new Object[] {}, new Object[] {});
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
}
