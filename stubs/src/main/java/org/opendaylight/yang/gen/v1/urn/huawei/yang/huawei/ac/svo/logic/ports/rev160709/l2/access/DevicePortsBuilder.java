// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.l2.access;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DevicePortsBuilder implements Builder<DevicePorts> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType portName;
    private Uuid deviceGroupId;
    private Uuid deviceId;
    private String portId;

    public DevicePortsBuilder() {
    }

    /**
     * In this stub, portName is not copied from the base and stays null, unlike generated
     * OpenDaylight builders, which copy every leaf.
     */
    public DevicePortsBuilder(DevicePorts base) {
        this.deviceGroupId = (Uuid) (Object) base.getDeviceGroupId();
        this.deviceId = (Uuid) (Object) base.getDeviceId();
        this.portId = (String) (Object) base.getPortId();
    }

    public Uuid getDeviceGroupId() {
        return deviceGroupId;
    }

    public DevicePortsBuilder setDeviceGroupId(Uuid value) {
        this.deviceGroupId = value;
        return this;
    }

    public Uuid getDeviceId() {
        return deviceId;
    }

    public DevicePortsBuilder setDeviceId(Uuid value) {
        this.deviceId = value;
        return this;
    }

    public String getPortId() {
        return portId;
    }

    public DevicePortsBuilder setPortId(String value) {
        this.portId = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getPortName() {
        return portName;
    }

    public DevicePortsBuilder setPortName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType value) {
        this.portName = value;
        return this;
    }

    @Override
    public DevicePorts build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceGroupId", deviceGroupId);
        values.put("deviceId", deviceId);
        values.put("portId", portId);
        values.put("portName", portName);
        return BindingProxy.of(DevicePorts.class, values);
    }
}
