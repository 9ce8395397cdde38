// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicLinkListInputBuilder implements Builder<GetLogicLinkListInput> {
    private Uuid appId;

    public GetLogicLinkListInputBuilder() {
    }

    /**
     * Only appId is copied; a generated builder would also copy augmentations from base.
     */
    public GetLogicLinkListInputBuilder(GetLogicLinkListInput base) {
        this.appId = (Uuid) (Object) base.getAppId();
    }

    public Uuid getAppId() {
        return appId;
    }

    public GetLogicLinkListInputBuilder setAppId(Uuid value) {
        this.appId = value;
        return this;
    }

    @Override
    public GetLogicLinkListInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("appId", appId);
        return BindingProxy.of(GetLogicLinkListInput.class, values);
    }
}
