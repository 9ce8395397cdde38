// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.ArrayList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class WiredAccessInfoBuilder {
    private Object description;
    private String id;
    private String name;
    private Object optType;
    private ArrayList<Object> selectedDevices;
    private SecuAccType svcType;

    public WiredAccessInfoBuilder() {
    }

    public WiredAccessInfoBuilder(WiredAccessInfo base) {
        this.description = base.getDescription();
        this.id = base.getId();
        this.name = base.getName();
        this.optType = base.getOptType();
        this.selectedDevices = base.getSelectedDevices();
        this.svcType = base.getSvcType();
    }

    public Object getDescription() {
        return description;
    }

    public WiredAccessInfoBuilder setDescription(Object value) {
        this.description = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public WiredAccessInfoBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public WiredAccessInfoBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public Object getOptType() {
        return optType;
    }

    public WiredAccessInfoBuilder setOptType(Object value) {
        this.optType = value;
        return this;
    }

    public ArrayList<Object> getSelectedDevices() {
        return selectedDevices;
    }

    public WiredAccessInfoBuilder setSelectedDevices(ArrayList<Object> value) {
        this.selectedDevices = value;
        return this;
    }

    public SecuAccType getSvcType() {
        return svcType;
    }

    public WiredAccessInfoBuilder setSvcType(SecuAccType value) {
        this.svcType = value;
        return this;
    }

    public WiredAccessInfo build() {
        return new WiredAccessInfoImpl(this);
    }

    private static final class WiredAccessInfoImpl implements WiredAccessInfo {
        private final Object description;
        private final String id;
        private final String name;
        private final Object optType;
        private final ArrayList<Object> selectedDevices;
        private final SecuAccType svcType;

        WiredAccessInfoImpl(WiredAccessInfoBuilder builder) {
            this.description = builder.getDescription();
            this.id = builder.getId();
            this.name = builder.getName();
            this.optType = builder.getOptType();
            this.selectedDevices = builder.getSelectedDevices();
            this.svcType = builder.getSvcType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return WiredAccessInfo.class;
        }

        public Object getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Object getOptType() {
            return optType;
        }

        public ArrayList<Object> getSelectedDevices() {
            return selectedDevices;
        }

        public SecuAccType getSvcType() {
            return svcType;
        }

        @Override
        public String toString() {
            return "WiredAccessInfo{" + "description=" + description + ", " + "id=" + id + ", " + "name=" + name + ", " + "optType=" + optType + ", " + "selectedDevices=" + selectedDevices + ", " + "svcType=" + svcType + "}";
        }
    }
}
