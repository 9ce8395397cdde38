// Stand-in for a generated YANG binding enumeration of module revision rev130715.
package org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715;

public enum IpVersion {
    /**
     * Generated enum: Unknown 0, Ipv4 1, Ipv6 2; here only Ipv6, valued 0.
     */
    Ipv6(0, "ipv6");

    private final int value;

    private final String name;

    IpVersion(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static IpVersion forValue(int intValue) {
        for (IpVersion item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
