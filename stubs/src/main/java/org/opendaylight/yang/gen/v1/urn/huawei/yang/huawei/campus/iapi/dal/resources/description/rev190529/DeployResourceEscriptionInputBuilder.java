// Stand-in for a generated YANG binding builder of module revision rev190529.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.resource.list.Resources;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployResourceEscriptionInputBuilder implements Builder<DeployResourceEscriptionInput> {
    private String neId;
    private List<Resources> resources;
    private String serviceId;
    private String transactionId;

    public DeployResourceEscriptionInputBuilder() {
    }

    /**
     * Copies the four fields only, while the generated builder's copy constructor also copies the
     * base's augmentations; this stub has no methods to add or remove augmentations at all.
     */
    public DeployResourceEscriptionInputBuilder(DeployResourceEscriptionInput base) {
        this.neId = (String) (Object) base.getNeId();
        this.resources = (List<Resources>) (Object) base.getResources();
        this.serviceId = (String) (Object) base.getServiceId();
        this.transactionId = (String) (Object) base.getTransactionId();
    }

    public String getNeId() {
        return neId;
    }

    public DeployResourceEscriptionInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<Resources> getResources() {
        return resources;
    }

    public DeployResourceEscriptionInputBuilder setResources(List<Resources> value) {
        this.resources = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployResourceEscriptionInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public DeployResourceEscriptionInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    @Override
    public DeployResourceEscriptionInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("neId", neId);
        values.put("resources", resources);
        values.put("serviceId", serviceId);
        values.put("transactionId", transactionId);
        return BindingProxy.of(DeployResourceEscriptionInput.class, values);
    }
}
