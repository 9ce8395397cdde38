// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.QueryParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetPortVlanInfoInputBuilder {
    private String gid;
    private Boolean isAll;
    private Object limit;
    private Object offset;
    private String vnId;

    public GetPortVlanInfoInputBuilder() {
    }

    public GetPortVlanInfoInputBuilder(GetPortVlanInfoInput base) {
        this.gid = base.getGid();
        this.isAll = base.isIsAll();
        this.limit = base.getLimit();
        this.offset = base.getOffset();
        this.vnId = base.getVnId();
    }

    public GetPortVlanInfoInputBuilder(QueryParam arg) {
        this.gid = arg.getGid();
        this.isAll = arg.isIsAll();
        this.limit = arg.getLimit();
        this.offset = arg.getOffset();
        this.vnId = arg.getVnId();
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof QueryParam) {
            this.gid = ((QueryParam) arg).getGid();
            this.isAll = ((QueryParam) arg).isIsAll();
            this.limit = ((QueryParam) arg).getLimit();
            this.offset = ((QueryParam) arg).getOffset();
            this.vnId = ((QueryParam) arg).getVnId();
        }
    }

    public String getGid() {
        return gid;
    }

    public GetPortVlanInfoInputBuilder setGid(String value) {
        this.gid = value;
        return this;
    }

    public Boolean isIsAll() {
        return isAll;
    }

    public GetPortVlanInfoInputBuilder setIsAll(Boolean value) {
        this.isAll = value;
        return this;
    }

    public Object getLimit() {
        return limit;
    }

    public GetPortVlanInfoInputBuilder setLimit(Object value) {
        this.limit = value;
        return this;
    }

    public Object getOffset() {
        return offset;
    }

    public GetPortVlanInfoInputBuilder setOffset(Object value) {
        this.offset = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public GetPortVlanInfoInputBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    public GetPortVlanInfoInput build() {
        return new GetPortVlanInfoInputImpl(this);
    }

    private static final class GetPortVlanInfoInputImpl implements GetPortVlanInfoInput {
        private final String gid;
        private final Boolean isAll;
        private final Object limit;
        private final Object offset;
        private final String vnId;

        GetPortVlanInfoInputImpl(GetPortVlanInfoInputBuilder builder) {
            this.gid = builder.getGid();
            this.isAll = builder.isIsAll();
            this.limit = builder.getLimit();
            this.offset = builder.getOffset();
            this.vnId = builder.getVnId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetPortVlanInfoInput.class;
        }

        public String getGid() {
            return gid;
        }

        public Boolean isIsAll() {
            return isAll;
        }

        public Object getLimit() {
            return limit;
        }

        public Object getOffset() {
            return offset;
        }

        public String getVnId() {
            return vnId;
        }

        @Override
        public String toString() {
            return "GetPortVlanInfoInput{" + "gid=" + gid + ", " + "isAll=" + isAll + ", " + "limit=" + limit + ", " + "offset=" + offset + ", " + "vnId=" + vnId + "}";
        }
    }
}
