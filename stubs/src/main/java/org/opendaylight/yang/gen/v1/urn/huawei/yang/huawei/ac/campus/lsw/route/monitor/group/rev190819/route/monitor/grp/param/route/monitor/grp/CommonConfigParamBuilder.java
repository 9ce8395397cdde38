// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CommonConfigParamBuilder implements Builder<CommonConfigParam> {
    private String gtId;
    private String neId;

    public CommonConfigParamBuilder() {
    }

    public CommonConfigParamBuilder(CommonConfigParam base) {
        this.gtId = (String) (Object) base.getGtId();
        this.neId = (String) (Object) base.getNeId();
    }

    public String getGtId() {
        return gtId;
    }

    public CommonConfigParamBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public CommonConfigParamBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    /**
     * This stub hands the fields, keyed by property name, to BindingProxy.of instead of building
     * the generated immutable implementation class.
     */
    @Override
    public CommonConfigParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("gtId", gtId);
        values.put("neId", neId);
        return BindingProxy.of(CommonConfigParam.class, values);
    }
}
