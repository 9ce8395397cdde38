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
public class OccupyResourceBySegmentInputBuilder implements Builder<OccupyResourceBySegmentInput> {
    /**
     * begin and end are primitive, so a value never set reads 0 and build() maps 0L; generated
     * bindings keep leaves boxed, where unset stays null.
     */
    private long begin;
    private String consumer;
    private long end;
    private String id;
    private VniType poolType;
    private String taskid;
    private String tenantId;
    private String tid;

    public OccupyResourceBySegmentInputBuilder() {
    }

    public OccupyResourceBySegmentInputBuilder(OccupyResourceBySegmentInput base) {
        this.begin = (long) (Object) base.getBegin();
        this.consumer = (String) (Object) base.getConsumer();
        this.end = (long) (Object) base.getEnd();
        this.id = (String) (Object) base.getId();
        this.poolType = (VniType) (Object) base.getPoolType();
        this.taskid = (String) (Object) base.getTaskid();
        this.tenantId = (String) (Object) base.getTenantId();
        this.tid = (String) (Object) base.getTid();
    }

    public long getBegin() {
        return begin;
    }

    public OccupyResourceBySegmentInputBuilder setBegin(long value) {
        this.begin = value;
        return this;
    }

    public String getConsumer() {
        return consumer;
    }

    public OccupyResourceBySegmentInputBuilder setConsumer(String value) {
        this.consumer = value;
        return this;
    }

    public long getEnd() {
        return end;
    }

    public OccupyResourceBySegmentInputBuilder setEnd(long value) {
        this.end = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public OccupyResourceBySegmentInputBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public VniType getPoolType() {
        return poolType;
    }

    public OccupyResourceBySegmentInputBuilder setPoolType(VniType value) {
        this.poolType = value;
        return this;
    }

    public String getTaskid() {
        return taskid;
    }

    public OccupyResourceBySegmentInputBuilder setTaskid(String value) {
        this.taskid = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public OccupyResourceBySegmentInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public String getTid() {
        return tid;
    }

    public OccupyResourceBySegmentInputBuilder setTid(String value) {
        this.tid = value;
        return this;
    }

    @Override
    public OccupyResourceBySegmentInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("begin", begin);
        values.put("consumer", consumer);
        values.put("end", end);
        values.put("id", id);
        values.put("poolType", poolType);
        values.put("taskid", taskid);
        values.put("tenantId", tenantId);
        values.put("tid", tid);
        return BindingProxy.of(OccupyResourceBySegmentInput.class, values);
    }
}
