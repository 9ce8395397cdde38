// Stand-in for a generated YANG binding enumeration of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803;

public enum TrackType {
    NQA(0, "n-q-a"),
    Nqa(1, "nqa"),
    RMG(2, "r-m-g");

    private final int value;

    private final String name;

    TrackType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static TrackType forValue(int intValue) {
        for (TrackType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
