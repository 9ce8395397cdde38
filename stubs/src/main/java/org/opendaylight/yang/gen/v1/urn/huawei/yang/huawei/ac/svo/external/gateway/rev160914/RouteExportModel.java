// Stand-in for a generated YANG binding enumeration of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914;

public enum RouteExportModel {
    Ondemand(0, "ondemand");

    private final int value;

    private final String name;

    RouteExportModel(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static RouteExportModel forValue(int intValue) {
        for (RouteExportModel item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
