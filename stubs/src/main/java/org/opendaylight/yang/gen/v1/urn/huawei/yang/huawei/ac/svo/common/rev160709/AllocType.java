// Stand-in for a generated YANG binding enumeration of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

public enum AllocType {
    Automatic(0, "automatic"),
    Manual(1, "manual"),
    Noalloc(2, "noalloc"),
    Share(3, "share");

    private final int value;

    private final String name;

    AllocType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AllocType forValue(int intValue) {
        for (AllocType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
