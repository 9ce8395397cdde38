// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.LinkInterfaceMemberList;

import java.util.List;

public class IntelligentUplinkSelection {


    public boolean isSessionPersistence() {
        return false;
    }

    public <R> R getHealthCheckDetectDomain() {
        return null;
    }

    public <R> R getSla() {
        return null;
    }

    public <R> java.util.List<R> getLinkInterfaceMemberList() {
        return null;
    }

    public static class IntelligentUplinkSelectionBuilder {
    }
}
