// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access;

import java.util.ArrayList;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SelectedDevicesBuilder {
    private String id;
    private Object optType;
    private ArrayList<Object> selectedPorts;

    public SelectedDevicesBuilder() {
    }

    public SelectedDevicesBuilder(SelectedDevices base) {
        this.id = base.getId();
        this.optType = base.getOptType();
        this.selectedPorts = base.getSelectedPorts();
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

    public ArrayList<Object> getSelectedPorts() {
        return selectedPorts;
    }

    public SelectedDevicesBuilder setSelectedPorts(ArrayList<Object> value) {
        this.selectedPorts = value;
        return this;
    }

    public SelectedDevices build() {
        return new SelectedDevicesImpl(this);
    }

    private static final class SelectedDevicesImpl implements SelectedDevices {
        private final String id;
        private final Object optType;
        private final ArrayList<Object> selectedPorts;

        SelectedDevicesImpl(SelectedDevicesBuilder builder) {
            this.id = builder.getId();
            this.optType = builder.getOptType();
            this.selectedPorts = builder.getSelectedPorts();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SelectedDevices.class;
        }

        public String getId() {
            return id;
        }

        public Object getOptType() {
            return optType;
        }

        public ArrayList<Object> getSelectedPorts() {
            return selectedPorts;
        }

        @Override
        public String toString() {
            return "SelectedDevices{" + "id=" + id + ", " + "optType=" + optType + ", " + "selectedPorts=" + selectedPorts + "}";
        }
    }
}
