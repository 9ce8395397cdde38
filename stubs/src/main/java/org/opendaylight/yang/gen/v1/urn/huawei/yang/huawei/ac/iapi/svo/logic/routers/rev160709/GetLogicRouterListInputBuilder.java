// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicRouterListInputBuilder implements Builder<GetLogicRouterListInput> {
    private String appId;

    public GetLogicRouterListInputBuilder() {
    }

    /**
     * Copies only appId from base, whereas the generated OpenDaylight builder also copies base's
     * augmentations.
     */
    public GetLogicRouterListInputBuilder(GetLogicRouterListInput base) {
        this.appId = (String) (Object) base.getAppId();
    }

    public String getAppId() {
        return appId;
    }

    public GetLogicRouterListInputBuilder setAppId(String value) {
        this.appId = value;
        return this;
    }

    @Override
    public GetLogicRouterListInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("appId", appId);
        return BindingProxy.of(GetLogicRouterListInput.class, values);
    }
}
