// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping;

public enum ArInterface {
    ;


    public String getName() {
        return null;
    }

    public static class AccessType {
    }
}
