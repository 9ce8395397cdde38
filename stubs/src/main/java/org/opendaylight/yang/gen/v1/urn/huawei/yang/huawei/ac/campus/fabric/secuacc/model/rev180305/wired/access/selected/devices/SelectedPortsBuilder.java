// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.allow.service.model.AllowService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomService;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SelectedPortsBuilder {
    private AllowService allowService;
    private String authMode;
    private CustomService customService;
    private String devId;
    private String name;

    public SelectedPortsBuilder() {
    }

    public SelectedPortsBuilder(SelectedPorts base) {
        this.allowService = base.getAllowService();
        this.authMode = base.getAuthMode();
        this.customService = base.getCustomService();
        this.devId = base.getDevId();
        this.name = base.getName();
    }

    public AllowService getAllowService() {
        return allowService;
    }

    public SelectedPortsBuilder setAllowService(AllowService value) {
        this.allowService = value;
        return this;
    }

    public String getAuthMode() {
        return authMode;
    }

    public SelectedPortsBuilder setAuthMode(String value) {
        this.authMode = value;
        return this;
    }

    public CustomService getCustomService() {
        return customService;
    }

    public SelectedPortsBuilder setCustomService(CustomService value) {
        this.customService = value;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public SelectedPortsBuilder setDevId(String value) {
        this.devId = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public SelectedPortsBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public SelectedPorts build() {
        return new SelectedPortsImpl(this);
    }

    private static final class SelectedPortsImpl implements SelectedPorts {
        private final AllowService allowService;
        private final String authMode;
        private final CustomService customService;
        private final String devId;
        private final String name;

        SelectedPortsImpl(SelectedPortsBuilder builder) {
            this.allowService = builder.getAllowService();
            this.authMode = builder.getAuthMode();
            this.customService = builder.getCustomService();
            this.devId = builder.getDevId();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SelectedPorts.class;
        }

        public AllowService getAllowService() {
            return allowService;
        }

        public String getAuthMode() {
            return authMode;
        }

        public CustomService getCustomService() {
            return customService;
        }

        public String getDevId() {
            return devId;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "SelectedPorts{" + "allowService=" + allowService + ", " + "authMode=" + authMode + ", " + "customService=" + customService + ", " + "devId=" + devId + ", " + "name=" + name + "}";
        }
    }
}
