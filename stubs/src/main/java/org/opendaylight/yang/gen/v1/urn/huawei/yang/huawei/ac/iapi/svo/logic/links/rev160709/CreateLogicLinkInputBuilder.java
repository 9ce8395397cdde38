// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.links.rev160709.LogicLinkParam;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicLinkInputBuilder implements Builder<CreateLogicLinkInput> {
    private Uuid appId;
    private String context;
    private String id;
    private Uuid localId;
    private Uuid peerId;
    private LogicLinkParam type;

    public CreateLogicLinkInputBuilder() {
    }

    /**
     * Only the six declared fields are copied from base; a generated builder would also carry over
     * augmentations, which this stub cannot hold or add.
     */
    public CreateLogicLinkInputBuilder(CreateLogicLinkInput base) {
        this.appId = (Uuid) (Object) base.getAppId();
        this.context = (String) (Object) base.getContext();
        this.id = (String) (Object) base.getId();
        this.localId = (Uuid) (Object) base.getLocalId();
        this.peerId = (Uuid) (Object) base.getPeerId();
        this.type = (LogicLinkParam) (Object) base.getType();
    }

    public Uuid getAppId() {
        return appId;
    }

    public CreateLogicLinkInputBuilder setAppId(Uuid value) {
        this.appId = value;
        return this;
    }

    public String getContext() {
        return context;
    }

    public CreateLogicLinkInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public CreateLogicLinkInputBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public Uuid getLocalId() {
        return localId;
    }

    public CreateLogicLinkInputBuilder setLocalId(Uuid value) {
        this.localId = value;
        return this;
    }

    public Uuid getPeerId() {
        return peerId;
    }

    public CreateLogicLinkInputBuilder setPeerId(Uuid value) {
        this.peerId = value;
        return this;
    }

    public LogicLinkParam getType() {
        return type;
    }

    public CreateLogicLinkInputBuilder setType(LogicLinkParam value) {
        this.type = value;
        return this;
    }

    @Override
    public CreateLogicLinkInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("appId", appId);
        values.put("context", context);
        values.put("id", id);
        values.put("localId", localId);
        values.put("peerId", peerId);
        values.put("type", type);
        return BindingProxy.of(CreateLogicLinkInput.class, values);
    }
}
