// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

public enum Ipv4AcTemplateType {
    User(0, "user");

    private final int value;

    private final String name;

    Ipv4AcTemplateType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
