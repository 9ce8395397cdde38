// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping;


public final class CloudApInterfaceKey {
    private String name;

    public CloudApInterfaceKey() {
    }

    public CloudApInterfaceKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CloudApInterfaceKey && java.util.Objects.equals(name, ((CloudApInterfaceKey) other).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }
}
