// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

public enum InterfaceAccessType {
    Vbdif(0, "vbdif");

    private final int value;

    private final String name;

    InterfaceAccessType(int value, String name) {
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
