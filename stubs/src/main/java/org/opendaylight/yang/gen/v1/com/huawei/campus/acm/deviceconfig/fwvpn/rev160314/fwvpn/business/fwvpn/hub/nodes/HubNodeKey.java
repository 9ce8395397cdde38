// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes;

public final class HubNodeKey {
    private final Integer index;

    public HubNodeKey(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HubNodeKey && java.util.Objects.equals(index, ((HubNodeKey) other).index);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(index);
    }
}
