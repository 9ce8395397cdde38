// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicSwitchInputBuilder implements Builder<DeleteLogicSwitchInput> {
    private String context;
    private Uuid logicSwitchId;

    public DeleteLogicSwitchInputBuilder() {
    }

    /**
     * Copies only context and logicSwitchId from base; the generated OpenDaylight builder also
     * copies base's augmentations, which this stub drops.
     */
    public DeleteLogicSwitchInputBuilder(DeleteLogicSwitchInput base) {
        this.context = (String) (Object) base.getContext();
        this.logicSwitchId = (Uuid) (Object) base.getLogicSwitchId();
    }

    public String getContext() {
        return context;
    }

    public DeleteLogicSwitchInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public Uuid getLogicSwitchId() {
        return logicSwitchId;
    }

    public DeleteLogicSwitchInputBuilder setLogicSwitchId(Uuid value) {
        this.logicSwitchId = value;
        return this;
    }

    @Override
    public DeleteLogicSwitchInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("logicSwitchId", logicSwitchId);
        return BindingProxy.of(DeleteLogicSwitchInput.class, values);
    }
}
