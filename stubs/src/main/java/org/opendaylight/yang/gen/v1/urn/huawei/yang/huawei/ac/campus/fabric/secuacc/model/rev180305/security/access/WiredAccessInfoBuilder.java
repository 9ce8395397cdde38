// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevices;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds six wired-access fields, set through chained setters or copied from a base object. build()
 * puts them in a map keyed by field name and passes it to BindingProxy, while the generated
 * builder builds an instance of its own nested implementation class.
 */
public class WiredAccessInfoBuilder implements Builder<WiredAccessInfo> {
    private String description;
    private String id;
    private String name;
    private Object optType;
    private List<SelectedDevices> selectedDevices;
    private SecuAccType svcType;

    public WiredAccessInfoBuilder() {
    }

    public WiredAccessInfoBuilder(WiredAccessInfo base) {
        this.description = (String) (Object) base.getDescription();
        this.id = (String) (Object) base.getId();
        this.name = (String) (Object) base.getName();
        this.optType = base.getOptType();
        this.selectedDevices = (List<SelectedDevices>) (Object) base.getSelectedDevices();
        this.svcType = (SecuAccType) (Object) base.getSvcType();
    }

    public String getDescription() {
        return description;
    }

    public WiredAccessInfoBuilder setDescription(String value) {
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

    public List<SelectedDevices> getSelectedDevices() {
        return selectedDevices;
    }

    public WiredAccessInfoBuilder setSelectedDevices(List<SelectedDevices> value) {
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

    @Override
    public WiredAccessInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("description", description);
        values.put("id", id);
        values.put("name", name);
        values.put("optType", optType);
        values.put("selectedDevices", selectedDevices);
        values.put("svcType", svcType);
        return BindingProxy.of(WiredAccessInfo.class, values);
    }
}
