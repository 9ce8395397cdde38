// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DevicePortBuilder implements Builder<DevicePort> {
    private String devicePortAuthMode;
    private String devicePortName;

    public DevicePortBuilder() {
    }

    public DevicePortBuilder(DevicePort base) {
        this.devicePortAuthMode = (String) (Object) base.getDevicePortAuthMode();
        this.devicePortName = (String) (Object) base.getDevicePortName();
    }

    public String getDevicePortAuthMode() {
        return devicePortAuthMode;
    }

    public DevicePortBuilder setDevicePortAuthMode(String value) {
        this.devicePortAuthMode = value;
        return this;
    }

    public String getDevicePortName() {
        return devicePortName;
    }

    public DevicePortBuilder setDevicePortName(String value) {
        this.devicePortName = value;
        return this;
    }

    /**
     * This stub does not create the generated implementation class on build; it passes
     * devicePortAuthMode and devicePortName, keyed by property name, to BindingProxy.of.
     */
    @Override
    public DevicePort build() {
        Map<String, Object> values = new HashMap<>();
        values.put("devicePortAuthMode", devicePortAuthMode);
        values.put("devicePortName", devicePortName);
        return BindingProxy.of(DevicePort.class, values);
    }
}
