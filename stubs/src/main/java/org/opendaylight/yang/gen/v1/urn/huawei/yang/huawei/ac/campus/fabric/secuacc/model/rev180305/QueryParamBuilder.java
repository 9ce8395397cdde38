// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds five query fields, set through chained setters or copied from a base object. build() puts
 * them in a map keyed by field name and passes it to BindingProxy, while the generated builder
 * returns an instance of its own nested implementation class.
 */
public class QueryParamBuilder implements Builder<QueryParam> {
    private String gid;
    private Boolean isAll;
    private Integer limit;
    private Integer offset;
    private String vnId;

    public QueryParamBuilder() {
    }

    public QueryParamBuilder(QueryParam base) {
        this.gid = (String) (Object) base.getGid();
        this.isAll = (Boolean) (Object) base.isIsAll();
        this.limit = (Integer) (Object) base.getLimit();
        this.offset = (Integer) (Object) base.getOffset();
        this.vnId = (String) (Object) base.getVnId();
    }

    public String getGid() {
        return gid;
    }

    public QueryParamBuilder setGid(String value) {
        this.gid = value;
        return this;
    }

    public Boolean isIsAll() {
        return isAll;
    }

    public QueryParamBuilder setIsAll(Boolean value) {
        this.isAll = value;
        return this;
    }

    public Integer getLimit() {
        return limit;
    }

    public QueryParamBuilder setLimit(Integer value) {
        this.limit = value;
        return this;
    }

    public Integer getOffset() {
        return offset;
    }

    public QueryParamBuilder setOffset(Integer value) {
        this.offset = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public QueryParamBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    @Override
    public QueryParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("gid", gid);
        values.put("isAll", isAll);
        values.put("limit", limit);
        values.put("offset", offset);
        values.put("vnId", vnId);
        return BindingProxy.of(QueryParam.class, values);
    }
}
