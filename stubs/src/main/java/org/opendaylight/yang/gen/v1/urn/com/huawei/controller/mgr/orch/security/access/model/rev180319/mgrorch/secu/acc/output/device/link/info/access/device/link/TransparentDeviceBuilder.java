// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.access.device.link;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class TransparentDeviceBuilder implements Builder<TransparentDevice> {
    private String transparentDeviceDownPortName;
    private String transparentDeviceId;
    private String transparentDeviceUpPortName;

    public TransparentDeviceBuilder() {
    }

    public TransparentDeviceBuilder(TransparentDevice base) {
        this.transparentDeviceDownPortName = (String) (Object) base.getTransparentDeviceDownPortName();
        this.transparentDeviceId = (String) (Object) base.getTransparentDeviceId();
        this.transparentDeviceUpPortName = (String) (Object) base.getTransparentDeviceUpPortName();
    }

    public String getTransparentDeviceDownPortName() {
        return transparentDeviceDownPortName;
    }

    public TransparentDeviceBuilder setTransparentDeviceDownPortName(String value) {
        this.transparentDeviceDownPortName = value;
        return this;
    }

    public String getTransparentDeviceId() {
        return transparentDeviceId;
    }

    public TransparentDeviceBuilder setTransparentDeviceId(String value) {
        this.transparentDeviceId = value;
        return this;
    }

    public String getTransparentDeviceUpPortName() {
        return transparentDeviceUpPortName;
    }

    public TransparentDeviceBuilder setTransparentDeviceUpPortName(String value) {
        this.transparentDeviceUpPortName = value;
        return this;
    }

    /**
     * The generated builder's build returns its own immutable implementation class, but this stub
     * puts the three fields into a map keyed by property name and returns whatever BindingProxy.of
     * creates from it.
     */
    @Override
    public TransparentDevice build() {
        Map<String, Object> values = new HashMap<>();
        values.put("transparentDeviceDownPortName", transparentDeviceDownPortName);
        values.put("transparentDeviceId", transparentDeviceId);
        values.put("transparentDeviceUpPortName", transparentDeviceUpPortName);
        return BindingProxy.of(TransparentDevice.class, values);
    }
}
