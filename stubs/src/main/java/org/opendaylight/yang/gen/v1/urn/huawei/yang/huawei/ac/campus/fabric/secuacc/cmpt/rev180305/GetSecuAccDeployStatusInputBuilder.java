// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.QueryParam;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetSecuAccDeployStatusInputBuilder implements Builder<GetSecuAccDeployStatusInput> {
    private String gid;
    private Boolean isAll;
    private Integer limit;
    private Integer offset;
    private String vnId;

    public GetSecuAccDeployStatusInputBuilder() {
    }

    public GetSecuAccDeployStatusInputBuilder(GetSecuAccDeployStatusInput base) {
        this.gid = (String) (Object) base.getGid();
        this.isAll = (Boolean) (Object) base.isIsAll();
        this.limit = (Integer) (Object) base.getLimit();
        this.offset = (Integer) (Object) base.getOffset();
        this.vnId = (String) (Object) base.getVnId();
    }

    public GetSecuAccDeployStatusInputBuilder(QueryParam arg) {
        this.gid = (String) (Object) arg.getGid();
        this.isAll = (Boolean) (Object) arg.isIsAll();
        this.limit = (Integer) (Object) arg.getLimit();
        this.offset = (Integer) (Object) arg.getOffset();
        this.vnId = (String) (Object) arg.getVnId();
    }

    /**
     * An argument that is not a QueryParam leaves every field unchanged without error, whereas the
     * generated fieldsFrom throws IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof QueryParam) {
            this.gid = (String) (Object) ((QueryParam) arg).getGid();
            this.isAll = (Boolean) (Object) ((QueryParam) arg).isIsAll();
            this.limit = (Integer) (Object) ((QueryParam) arg).getLimit();
            this.offset = (Integer) (Object) ((QueryParam) arg).getOffset();
            this.vnId = (String) (Object) ((QueryParam) arg).getVnId();
        }
    }

    public String getGid() {
        return gid;
    }

    public GetSecuAccDeployStatusInputBuilder setGid(String value) {
        this.gid = value;
        return this;
    }

    public Boolean isIsAll() {
        return isAll;
    }

    public GetSecuAccDeployStatusInputBuilder setIsAll(Boolean value) {
        this.isAll = value;
        return this;
    }

    public Integer getLimit() {
        return limit;
    }

    public GetSecuAccDeployStatusInputBuilder setLimit(Integer value) {
        this.limit = value;
        return this;
    }

    public Integer getOffset() {
        return offset;
    }

    public GetSecuAccDeployStatusInputBuilder setOffset(Integer value) {
        this.offset = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public GetSecuAccDeployStatusInputBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    /**
     * Builds through BindingProxy from a field map rather than instantiating a generated Impl
     * class.
     */
    @Override
    public GetSecuAccDeployStatusInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("gid", gid);
        values.put("isAll", isAll);
        values.put("limit", limit);
        values.put("offset", offset);
        values.put("vnId", vnId);
        return BindingProxy.of(GetSecuAccDeployStatusInput.class, values);
    }
}
