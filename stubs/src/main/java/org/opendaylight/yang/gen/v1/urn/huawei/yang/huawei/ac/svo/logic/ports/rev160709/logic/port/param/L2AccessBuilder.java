// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.l2.access.DevicePorts;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2AccessBuilder implements Builder<L2Access> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VlanType vlanId;
    private AccessType accessType;
    private List<DevicePorts> devicePorts;

    public L2AccessBuilder() {
    }

    /**
     * In this stub, vlanId is not copied from the base and stays null, unlike generated
     * OpenDaylight builders, which copy every leaf.
     */
    public L2AccessBuilder(L2Access base) {
        this.accessType = (AccessType) (Object) base.getAccessType();
        this.devicePorts = (List<DevicePorts>) (Object) base.getDevicePorts();
    }

    public AccessType getAccessType() {
        return accessType;
    }

    public L2AccessBuilder setAccessType(AccessType value) {
        this.accessType = value;
        return this;
    }

    public List<DevicePorts> getDevicePorts() {
        return devicePorts;
    }

    public L2AccessBuilder setDevicePorts(List<DevicePorts> value) {
        this.devicePorts = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VlanType getVlanId() {
        return vlanId;
    }

    public L2AccessBuilder setVlanId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VlanType value) {
        this.vlanId = value;
        return this;
    }

    @Override
    public L2Access build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessType", accessType);
        values.put("devicePorts", devicePorts);
        values.put("vlanId", vlanId);
        return BindingProxy.of(L2Access.class, values);
    }
}
