// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.access.device.link.TransparentDevice;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccessDeviceLinkBuilder implements Builder<AccessDeviceLink> {
    private String accessDeviceId;
    private String accessDeviceUpPortName;
    private String edgeDeviceDownPortName;
    private String edgeDeviceId;
    private List<TransparentDevice> transparentDevice;

    public AccessDeviceLinkBuilder() {
    }

    public AccessDeviceLinkBuilder(AccessDeviceLink base) {
        this.accessDeviceId = (String) (Object) base.getAccessDeviceId();
        this.accessDeviceUpPortName = (String) (Object) base.getAccessDeviceUpPortName();
        this.edgeDeviceDownPortName = (String) (Object) base.getEdgeDeviceDownPortName();
        this.edgeDeviceId = (String) (Object) base.getEdgeDeviceId();
        this.transparentDevice = (List<TransparentDevice>) (Object) base.getTransparentDevice();
    }

    public String getAccessDeviceId() {
        return accessDeviceId;
    }

    public AccessDeviceLinkBuilder setAccessDeviceId(String value) {
        this.accessDeviceId = value;
        return this;
    }

    public String getAccessDeviceUpPortName() {
        return accessDeviceUpPortName;
    }

    public AccessDeviceLinkBuilder setAccessDeviceUpPortName(String value) {
        this.accessDeviceUpPortName = value;
        return this;
    }

    public String getEdgeDeviceDownPortName() {
        return edgeDeviceDownPortName;
    }

    public AccessDeviceLinkBuilder setEdgeDeviceDownPortName(String value) {
        this.edgeDeviceDownPortName = value;
        return this;
    }

    public String getEdgeDeviceId() {
        return edgeDeviceId;
    }

    public AccessDeviceLinkBuilder setEdgeDeviceId(String value) {
        this.edgeDeviceId = value;
        return this;
    }

    public List<TransparentDevice> getTransparentDevice() {
        return transparentDevice;
    }

    public AccessDeviceLinkBuilder setTransparentDevice(List<TransparentDevice> value) {
        this.transparentDevice = value;
        return this;
    }

    @Override
    public AccessDeviceLink build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessDeviceId", accessDeviceId);
        values.put("accessDeviceUpPortName", accessDeviceUpPortName);
        values.put("edgeDeviceDownPortName", edgeDeviceDownPortName);
        values.put("edgeDeviceId", edgeDeviceId);
        values.put("transparentDevice", transparentDevice);
        return BindingProxy.of(AccessDeviceLink.class, values);
    }
}
