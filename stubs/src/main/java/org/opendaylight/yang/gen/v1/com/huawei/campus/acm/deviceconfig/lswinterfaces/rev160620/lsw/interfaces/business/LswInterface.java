// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business;

import java.util.List;

public enum LswInterface {
    ;

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return null;
    }

    public boolean isManualUpStream() {
        return false;
    }

    public String getInterfaceName() {
        return null;
    }

    public List<String> getInterfaceMembers() {
        return null;
    }

    public boolean isUpstream() {
        return false;
    }
}
