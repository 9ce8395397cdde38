// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup;

public class CentralApInterfaceKey {

    public CentralApInterfaceKey(String interfaceName) {
    }

    public CentralApInterfaceKey() {
    }
}
