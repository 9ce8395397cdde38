// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info;

public enum Action {
    NONE(0, "n-o-n-e");

    private final int value;

    private final String name;

    Action(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static Action forValue(int intValue) {
        for (Action item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
