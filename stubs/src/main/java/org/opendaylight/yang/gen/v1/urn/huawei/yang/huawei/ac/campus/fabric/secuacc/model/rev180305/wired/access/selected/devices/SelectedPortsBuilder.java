// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.allow.service.model.AllowService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomService;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds five selected-port fields, set through chained setters or copied from a base object.
 * build() puts them in a map keyed by field name and passes it to BindingProxy, while the
 * generated builder returns its own nested implementation class.
 */
public class SelectedPortsBuilder implements Builder<SelectedPorts> {
    private AllowService allowService;
    private String authMode;
    private CustomService customService;
    private String devId;
    private String name;

    public SelectedPortsBuilder() {
    }

    public SelectedPortsBuilder(SelectedPorts base) {
        this.allowService = (AllowService) (Object) base.getAllowService();
        this.authMode = (String) (Object) base.getAuthMode();
        this.customService = (CustomService) (Object) base.getCustomService();
        this.devId = (String) (Object) base.getDevId();
        this.name = (String) (Object) base.getName();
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

    @Override
    public SelectedPorts build() {
        Map<String, Object> values = new HashMap<>();
        values.put("allowService", allowService);
        values.put("authMode", authMode);
        values.put("customService", customService);
        values.put("devId", devId);
        values.put("name", name);
        return BindingProxy.of(SelectedPorts.class, values);
    }
}
