// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class PersistSecuAccServiceInputBuilder implements Builder<PersistSecuAccServiceInput> {

    public PersistSecuAccServiceInputBuilder() {
    }

    public PersistSecuAccServiceInputBuilder(PersistSecuAccServiceInput base) {
    }

    @Override
    public PersistSecuAccServiceInput build() {
        Map<String, Object> values = new HashMap<>();
        return BindingProxy.of(PersistSecuAccServiceInput.class, values);
    }
}
