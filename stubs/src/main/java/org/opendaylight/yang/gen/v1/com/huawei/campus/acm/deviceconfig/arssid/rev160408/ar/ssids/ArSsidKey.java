// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids;


public final class ArSsidKey {

    public ArSsidKey() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArSsidKey && java.util.Arrays.equals(new Object[] {}, new Object[] {});
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
}
