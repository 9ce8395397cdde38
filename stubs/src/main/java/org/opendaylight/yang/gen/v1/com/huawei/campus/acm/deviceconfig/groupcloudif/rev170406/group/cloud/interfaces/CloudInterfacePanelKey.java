// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces;


public final class CloudInterfacePanelKey {

    public CloudInterfacePanelKey() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CloudInterfacePanelKey && java.util.Arrays.equals(new Object[] {}, new Object[] {});
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
}
