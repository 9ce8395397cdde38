// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.logic._interface.list.LogicInterfaces;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateMultiLogicInterfacesInputBuilder implements Builder<CreateMultiLogicInterfacesInput> {
    private String context;
    private List<LogicInterfaces> logicInterfaces;

    public CreateMultiLogicInterfacesInputBuilder() {
    }

    /**
     * Augmentations held by base are dropped here, unlike in a generated builder, which copies
     * them; the list reference is taken as is.
     */
    public CreateMultiLogicInterfacesInputBuilder(CreateMultiLogicInterfacesInput base) {
        this.context = (String) (Object) base.getContext();
        this.logicInterfaces = (List<LogicInterfaces>) (Object) base.getLogicInterfaces();
    }

    public String getContext() {
        return context;
    }

    public CreateMultiLogicInterfacesInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public List<LogicInterfaces> getLogicInterfaces() {
        return logicInterfaces;
    }

    public CreateMultiLogicInterfacesInputBuilder setLogicInterfaces(List<LogicInterfaces> value) {
        this.logicInterfaces = value;
        return this;
    }

    @Override
    public CreateMultiLogicInterfacesInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("logicInterfaces", logicInterfaces);
        return BindingProxy.of(CreateMultiLogicInterfacesInput.class, values);
    }
}
