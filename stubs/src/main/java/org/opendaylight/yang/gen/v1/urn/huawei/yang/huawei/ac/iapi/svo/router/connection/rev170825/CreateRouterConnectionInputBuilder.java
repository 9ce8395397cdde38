// Stand-in for a generated YANG binding builder of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects the eleven connection fields through chained setters. Unlike the generated builder, it
 * has no augmentation methods. The copy constructor reads only the getters, so any augmentations
 * of the base are not carried over.
 */
public class CreateRouterConnectionInputBuilder implements Builder<CreateRouterConnectionInput> {
    private String context;
    private String description;
    private List<String> destBoardLeafIdList;
    private String id;
    private List<String> localCidr;
    private Uuid localRouterId;
    private String name;
    private List<String> peerCidr;
    private Uuid peerRouterId;
    private List<String> srcBoardLeafIdList;
    private Uuid tenantId;

    public CreateRouterConnectionInputBuilder() {
    }

    public CreateRouterConnectionInputBuilder(CreateRouterConnectionInput base) {
        this.context = (String) (Object) base.getContext();
        this.description = (String) (Object) base.getDescription();
        this.destBoardLeafIdList = (List<String>) (Object) base.getDestBoardLeafIdList();
        this.id = (String) (Object) base.getId();
        this.localCidr = (List<String>) (Object) base.getLocalCidr();
        this.localRouterId = (Uuid) (Object) base.getLocalRouterId();
        this.name = (String) (Object) base.getName();
        this.peerCidr = (List<String>) (Object) base.getPeerCidr();
        this.peerRouterId = (Uuid) (Object) base.getPeerRouterId();
        this.srcBoardLeafIdList = (List<String>) (Object) base.getSrcBoardLeafIdList();
        this.tenantId = (Uuid) (Object) base.getTenantId();
    }

    public String getContext() {
        return context;
    }

    public CreateRouterConnectionInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public CreateRouterConnectionInputBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public List<String> getDestBoardLeafIdList() {
        return destBoardLeafIdList;
    }

    public CreateRouterConnectionInputBuilder setDestBoardLeafIdList(List<String> value) {
        this.destBoardLeafIdList = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public CreateRouterConnectionInputBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public List<String> getLocalCidr() {
        return localCidr;
    }

    public CreateRouterConnectionInputBuilder setLocalCidr(List<String> value) {
        this.localCidr = value;
        return this;
    }

    public Uuid getLocalRouterId() {
        return localRouterId;
    }

    public CreateRouterConnectionInputBuilder setLocalRouterId(Uuid value) {
        this.localRouterId = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public CreateRouterConnectionInputBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public List<String> getPeerCidr() {
        return peerCidr;
    }

    public CreateRouterConnectionInputBuilder setPeerCidr(List<String> value) {
        this.peerCidr = value;
        return this;
    }

    public Uuid getPeerRouterId() {
        return peerRouterId;
    }

    public CreateRouterConnectionInputBuilder setPeerRouterId(Uuid value) {
        this.peerRouterId = value;
        return this;
    }

    public List<String> getSrcBoardLeafIdList() {
        return srcBoardLeafIdList;
    }

    public CreateRouterConnectionInputBuilder setSrcBoardLeafIdList(List<String> value) {
        this.srcBoardLeafIdList = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public CreateRouterConnectionInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public CreateRouterConnectionInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("description", description);
        values.put("destBoardLeafIdList", destBoardLeafIdList);
        values.put("id", id);
        values.put("localCidr", localCidr);
        values.put("localRouterId", localRouterId);
        values.put("name", name);
        values.put("peerCidr", peerCidr);
        values.put("peerRouterId", peerRouterId);
        values.put("srcBoardLeafIdList", srcBoardLeafIdList);
        values.put("tenantId", tenantId);
        return BindingProxy.of(CreateRouterConnectionInput.class, values);
    }
}
