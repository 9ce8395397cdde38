// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ContrlParamBuilder implements Builder<ContrlParam> {
    private String downPortName;
    private String id;

    public ContrlParamBuilder() {
    }

    /**
     * This stub ignores base and leaves both fields null, unlike the generated builder, which
     * copies them. Java picks this overload for a link ContrlParam, so cast to the rev180226 type
     * to copy.
     */
    public ContrlParamBuilder(ContrlParam base) {
    }

    public ContrlParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.ContrlParam arg) {
        this.downPortName = (String) (Object) arg.getDownPortName();
        this.id = (String) (Object) arg.getId();
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.ContrlParam) {
            this.downPortName = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.ContrlParam) arg).getDownPortName();
            this.id = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.ContrlParam) arg).getId();
        }
    }

    public String getDownPortName() {
        return downPortName;
    }

    public ContrlParamBuilder setDownPortName(String value) {
        this.downPortName = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public ContrlParamBuilder setId(String value) {
        this.id = value;
        return this;
    }

    @Override
    public ContrlParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("downPortName", downPortName);
        values.put("id", id);
        return BindingProxy.of(ContrlParam.class, values);
    }
}
