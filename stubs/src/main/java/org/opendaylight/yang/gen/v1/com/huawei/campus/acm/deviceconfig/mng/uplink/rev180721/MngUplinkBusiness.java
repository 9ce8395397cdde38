// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721;

public enum MngUplinkBusiness {
    MngUplinkMode
    ;

    public boolean getMngUplinkMode() {
        return false;
    }

    public String getDeviceType() {
        return null;
    }

    public <R> R getMngUplinkList() {
        return null;
    }

    public <R> R getIntelligentUplinkSelection() {
        return null;
    }

    public <R> R forValue(int arg0) {
        return null;
    }
}
