// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike a generated builder, which has one setter per leaf, this stub has no setters, so values
 * only arrive by copying a base through its getters.
 */
public class PersistSecuAccServiceInputBuilder implements Builder<PersistSecuAccServiceInput> {
    private final Map<String, Object> values = new HashMap<>();

    public PersistSecuAccServiceInputBuilder() {
    }

    /** Keeps every value of the base's security-access grouping. */
    public PersistSecuAccServiceInputBuilder(PersistSecuAccServiceInput base) {
        for (Method getter : PersistSecuAccServiceInput.class.getMethods()) {
            String name = getter.getName();
            if (getter.getParameterCount() == 0 && name.startsWith("get") && name.length() > 3) {
                try {
                    values.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), getter.invoke(base));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public PersistSecuAccServiceInput build() {
        return BindingProxy.of(PersistSecuAccServiceInput.class, new HashMap<>(values));
    }
}
