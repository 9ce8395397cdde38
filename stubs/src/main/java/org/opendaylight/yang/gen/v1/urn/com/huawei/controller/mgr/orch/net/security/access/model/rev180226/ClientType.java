// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

public enum ClientType {
    LSW;

    public int getIntValue() {
        return ordinal();
    }

    public static ClientType forValue(int intValue) {
        for (ClientType item : values()) {
            if (item.getIntValue() == intValue) {
                return item;
            }
        }
        return null;
    }
}
