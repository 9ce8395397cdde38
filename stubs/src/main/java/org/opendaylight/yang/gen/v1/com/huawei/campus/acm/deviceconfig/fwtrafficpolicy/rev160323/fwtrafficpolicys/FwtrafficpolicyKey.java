// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys;


public final class FwtrafficpolicyKey {

    public FwtrafficpolicyKey() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FwtrafficpolicyKey && java.util.Arrays.equals(new Object[] {}, new Object[] {});
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
}
