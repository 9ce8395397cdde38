// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.route.monitor.grps;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RoutesBuilder implements Builder<Routes> {
    private Object destAddress;
    private String mask;
    private OperationBase operation;

    public RoutesBuilder() {
    }

    public RoutesBuilder(Routes base) {
        this.destAddress = base.getDestAddress();
        this.mask = (String) (Object) base.getMask();
        this.operation = (OperationBase) (Object) base.getOperation();
    }

    public Object getDestAddress() {
        return destAddress;
    }

    public RoutesBuilder setDestAddress(Object value) {
        this.destAddress = value;
        return this;
    }

    public String getMask() {
        return mask;
    }

    public RoutesBuilder setMask(String value) {
        this.mask = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public RoutesBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    /**
     * This stub returns BindingProxy.of over a name-keyed map of the three fields, not the
     * generated immutable implementation class.
     */
    @Override
    public Routes build() {
        Map<String, Object> values = new HashMap<>();
        values.put("destAddress", destAddress);
        values.put("mask", mask);
        values.put("operation", operation);
        return BindingProxy.of(Routes.class, values);
    }
}
