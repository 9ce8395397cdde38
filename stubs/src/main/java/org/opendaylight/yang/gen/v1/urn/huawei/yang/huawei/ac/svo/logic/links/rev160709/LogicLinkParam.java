// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.links.rev160709;

public enum LogicLinkParam {
    Type(0, "type"),
    RouterExtnetwork(1, "router-extnetwork"),
    RouterSwitch(2, "router-switch"),
    PortEndport(3, "port-endport");

    private final int value;

    private final String name;

    LogicLinkParam(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static LogicLinkParam forValue(int intValue) {
        for (LogicLinkParam item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
