// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class TrackNqaRoutesBuilder implements Builder<TrackNqaRoutes> {
    private Object destAddress;
    private String mask;
    private Object nexthop;
    private String nqaAdminName;
    private Object nqaName;
    private OperationBase operation;

    public TrackNqaRoutesBuilder() {
    }

    public TrackNqaRoutesBuilder(TrackNqaRoutes base) {
        this.destAddress = base.getDestAddress();
        this.mask = (String) (Object) base.getMask();
        this.nexthop = base.getNexthop();
        this.nqaAdminName = (String) (Object) base.getNqaAdminName();
        this.nqaName = base.getNqaName();
        this.operation = (OperationBase) (Object) base.getOperation();
    }

    public Object getDestAddress() {
        return destAddress;
    }

    public TrackNqaRoutesBuilder setDestAddress(Object value) {
        this.destAddress = value;
        return this;
    }

    public String getMask() {
        return mask;
    }

    public TrackNqaRoutesBuilder setMask(String value) {
        this.mask = value;
        return this;
    }

    public Object getNexthop() {
        return nexthop;
    }

    public TrackNqaRoutesBuilder setNexthop(Object value) {
        this.nexthop = value;
        return this;
    }

    public String getNqaAdminName() {
        return nqaAdminName;
    }

    public TrackNqaRoutesBuilder setNqaAdminName(String value) {
        this.nqaAdminName = value;
        return this;
    }

    public Object getNqaName() {
        return nqaName;
    }

    public TrackNqaRoutesBuilder setNqaName(Object value) {
        this.nqaName = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public TrackNqaRoutesBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    /**
     * This stub passes the six fields, keyed by property name, to BindingProxy.of rather than
     * building the generated immutable implementation class.
     */
    @Override
    public TrackNqaRoutes build() {
        Map<String, Object> values = new HashMap<>();
        values.put("destAddress", destAddress);
        values.put("mask", mask);
        values.put("nexthop", nexthop);
        values.put("nqaAdminName", nqaAdminName);
        values.put("nqaName", nqaName);
        values.put("operation", operation);
        return BindingProxy.of(TrackNqaRoutes.class, values);
    }
}
