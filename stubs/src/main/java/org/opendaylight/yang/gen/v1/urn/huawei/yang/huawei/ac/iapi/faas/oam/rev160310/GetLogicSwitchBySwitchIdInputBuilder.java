// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.faas.oam.rev160310;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike a generated builder, build() passes both fields in a map keyed by property name to
 * BindingProxy.of, with no Impl class and no augmentation methods.
 */
public class GetLogicSwitchBySwitchIdInputBuilder implements Builder<GetLogicSwitchBySwitchIdInput> {
    private String logicSwitchId;
    private String transactionId;

    public GetLogicSwitchBySwitchIdInputBuilder() {
    }

    public GetLogicSwitchBySwitchIdInputBuilder(GetLogicSwitchBySwitchIdInput base) {
        this.logicSwitchId = (String) (Object) base.getLogicSwitchId();
        this.transactionId = (String) (Object) base.getTransactionId();
    }

    public String getLogicSwitchId() {
        return logicSwitchId;
    }

    public GetLogicSwitchBySwitchIdInputBuilder setLogicSwitchId(String value) {
        this.logicSwitchId = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public GetLogicSwitchBySwitchIdInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    @Override
    public GetLogicSwitchBySwitchIdInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("logicSwitchId", logicSwitchId);
        values.put("transactionId", transactionId);
        return BindingProxy.of(GetLogicSwitchBySwitchIdInput.class, values);
    }
}
