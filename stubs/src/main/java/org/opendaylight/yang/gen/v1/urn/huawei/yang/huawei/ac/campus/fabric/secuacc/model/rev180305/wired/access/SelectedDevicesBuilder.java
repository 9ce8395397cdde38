// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPorts;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds three selected-device fields and build() passes them by field name to BindingProxy, while
 * the generated builder returns an instance of its own nested implementation class.
 */
public class SelectedDevicesBuilder implements Builder<SelectedDevices> {
    private String id;
    private Object optType;
    private List<SelectedPorts> selectedPorts;

    public SelectedDevicesBuilder() {
    }

    public SelectedDevicesBuilder(SelectedDevices base) {
        this.id = (String) (Object) base.getId();
        this.optType = base.getOptType();
        this.selectedPorts = (List<SelectedPorts>) (Object) base.getSelectedPorts();
    }

    public String getId() {
        return id;
    }

    public SelectedDevicesBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public Object getOptType() {
        return optType;
    }

    public SelectedDevicesBuilder setOptType(Object value) {
        this.optType = value;
        return this;
    }

    public List<SelectedPorts> getSelectedPorts() {
        return selectedPorts;
    }

    public SelectedDevicesBuilder setSelectedPorts(List<SelectedPorts> value) {
        this.selectedPorts = value;
        return this;
    }

    @Override
    public SelectedDevices build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        values.put("optType", optType);
        values.put("selectedPorts", selectedPorts);
        return BindingProxy.of(SelectedDevices.class, values);
    }
}
