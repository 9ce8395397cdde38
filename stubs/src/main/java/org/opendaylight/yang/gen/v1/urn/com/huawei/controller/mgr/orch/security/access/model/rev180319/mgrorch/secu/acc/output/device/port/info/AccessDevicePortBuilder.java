// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccessDevicePortBuilder implements Builder<AccessDevicePort> {
    private String deviceId;
    private List<DevicePort> devicePort;

    public AccessDevicePortBuilder() {
    }

    public AccessDevicePortBuilder(AccessDevicePort base) {
        this.deviceId = (String) (Object) base.getDeviceId();
        this.devicePort = (List<DevicePort>) (Object) base.getDevicePort();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AccessDevicePortBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<DevicePort> getDevicePort() {
        return devicePort;
    }

    public AccessDevicePortBuilder setDevicePort(List<DevicePort> value) {
        this.devicePort = value;
        return this;
    }

    /**
     * The generated builder returns a dedicated immutable implementation class here, but this stub
     * passes deviceId and devicePort, keyed by property name, to BindingProxy.of.
     */
    @Override
    public AccessDevicePort build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("devicePort", devicePort);
        return BindingProxy.of(AccessDevicePort.class, values);
    }
}
