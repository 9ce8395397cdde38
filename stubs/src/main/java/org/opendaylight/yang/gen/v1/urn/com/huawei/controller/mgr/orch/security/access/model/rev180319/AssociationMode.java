// Stand-in for a generated YANG binding enumeration of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319;

public enum AssociationMode {
    WiredAssociation(0, "wired-association"),
    WirelessAssociation(1, "wireless-association");

    private final int value;

    private final String name;

    AssociationMode(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AssociationMode forValue(int intValue) {
        for (AssociationMode item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
