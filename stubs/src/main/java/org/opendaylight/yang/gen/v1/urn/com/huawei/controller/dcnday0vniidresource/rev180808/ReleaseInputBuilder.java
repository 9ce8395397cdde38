// Stand-in for a generated YANG binding builder of module revision rev180808.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects the RPC input values and hands them to BindingProxy as a name-to-value map; unlike
 * generated binding builders, it offers no augmentation support.
 */
public class ReleaseInputBuilder implements Builder<ReleaseInput> {
    private String consumer;
    private String id;
    private VniType poolType;
    private String taskid;
    private String tenantId;
    private String tid;
    private String value;

    public ReleaseInputBuilder() {
    }

    public ReleaseInputBuilder(ReleaseInput base) {
        this.consumer = (String) (Object) base.getConsumer();
        this.id = (String) (Object) base.getId();
        this.poolType = (VniType) (Object) base.getPoolType();
        this.taskid = (String) (Object) base.getTaskid();
        this.tenantId = (String) (Object) base.getTenantId();
        this.tid = (String) (Object) base.getTid();
        this.value = (String) (Object) base.getValue();
    }

    public String getConsumer() {
        return consumer;
    }

    public ReleaseInputBuilder setConsumer(String value) {
        this.consumer = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public ReleaseInputBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public VniType getPoolType() {
        return poolType;
    }

    public ReleaseInputBuilder setPoolType(VniType value) {
        this.poolType = value;
        return this;
    }

    public String getTaskid() {
        return taskid;
    }

    public ReleaseInputBuilder setTaskid(String value) {
        this.taskid = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public ReleaseInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public String getTid() {
        return tid;
    }

    public ReleaseInputBuilder setTid(String value) {
        this.tid = value;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ReleaseInputBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public ReleaseInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("consumer", consumer);
        values.put("id", id);
        values.put("poolType", poolType);
        values.put("taskid", taskid);
        values.put("tenantId", tenantId);
        values.put("tid", tid);
        values.put("value", value);
        return BindingProxy.of(ReleaseInput.class, values);
    }
}
