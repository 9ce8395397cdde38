// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group;


public final class CentralApIfsPanelKey {

    public CentralApIfsPanelKey() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CentralApIfsPanelKey && java.util.Arrays.equals(new Object[] {}, new Object[] {});
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
}
