// Stand-in for a generated YANG binding builder of module revision rev190529.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.resource.list;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.ResourceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ResourcesBuilder implements Builder<Resources> {
    private OperationBase operation;
    private String resourceDescription;
    private Integer resourceId;
    private ResourceType type;

    public ResourcesBuilder() {
    }

    /**
     * Copies the four leaf values only, while the generated builder's copy constructor also copies
     * the base's augmentations; this stub also lacks the generated addAugmentation and
     * removeAugmentation methods.
     */
    public ResourcesBuilder(Resources base) {
        this.operation = (OperationBase) (Object) base.getOperation();
        this.resourceDescription = (String) (Object) base.getResourceDescription();
        this.resourceId = (Integer) (Object) base.getResourceId();
        this.type = (ResourceType) (Object) base.getType();
    }

    public OperationBase getOperation() {
        return operation;
    }

    public ResourcesBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getResourceDescription() {
        return resourceDescription;
    }

    public ResourcesBuilder setResourceDescription(String value) {
        this.resourceDescription = value;
        return this;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public ResourcesBuilder setResourceId(Integer value) {
        this.resourceId = value;
        return this;
    }

    public ResourceType getType() {
        return type;
    }

    public ResourcesBuilder setType(ResourceType value) {
        this.type = value;
        return this;
    }

    @Override
    public Resources build() {
        Map<String, Object> values = new HashMap<>();
        values.put("operation", operation);
        values.put("resourceDescription", resourceDescription);
        values.put("resourceId", resourceId);
        values.put("type", type);
        return BindingProxy.of(Resources.class, values);
    }
}
