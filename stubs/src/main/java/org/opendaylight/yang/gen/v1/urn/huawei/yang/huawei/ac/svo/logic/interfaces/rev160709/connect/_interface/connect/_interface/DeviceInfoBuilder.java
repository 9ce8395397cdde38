// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeviceInfoBuilder implements Builder<DeviceInfo> {
    private String deviceGroupId;
    private org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid deviceId;
    private String fabricId;
    private String portName;

    public DeviceInfoBuilder() {
    }

    public DeviceInfoBuilder(DeviceInfo base) {
        this.deviceGroupId = (String) (Object) base.getDeviceGroupId();
        this.deviceId = (org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid) (Object) base.getDeviceId();
        this.fabricId = (String) (Object) base.getFabricId();
        this.portName = (String) (Object) base.getPortName();
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public DeviceInfoBuilder setDeviceGroupId(String value) {
        this.deviceGroupId = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getDeviceId() {
        return deviceId;
    }

    public DeviceInfoBuilder setDeviceId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        this.deviceId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public DeviceInfoBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getPortName() {
        return portName;
    }

    public DeviceInfoBuilder setPortName(String value) {
        this.portName = value;
        return this;
    }

    /**
     * Extra overload not found in a generated builder, which has only one setter per leaf: it
     * takes the other module's Uuid, rebuilds it as the ietf Uuid from its getValue() text, and
     * passes null through as null.
     */
    public DeviceInfoBuilder setDeviceId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setDeviceId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    @Override
    public DeviceInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceGroupId", deviceGroupId);
        values.put("deviceId", deviceId);
        values.put("fabricId", fabricId);
        values.put("portName", portName);
        return BindingProxy.of(DeviceInfo.class, values);
    }
}
