/*
 * Two constants, each carrying its own name as text that getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum TopoLinkType {
    ROUTEREXTERNALNETWORK("ROUTEREXTERNALNETWORK"),
    ROUTERSWITCH("ROUTERSWITCH");

    private final String value;

    TopoLinkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Case-sensitive loop over both constants; text matching neither, or null, returns null, so
     * callers see no exception.
     */
    public static TopoLinkType fromValue(String text) {
        for (TopoLinkType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
