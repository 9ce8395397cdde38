// Stand-in for a generated YANG binding builder of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class NqaStartsBuilder implements Builder<NqaStarts> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType operationType;
    private String adminName;
    private Object testName;

    public NqaStartsBuilder() {
    }

    /**
     * This copy leaves operationType null, whereas a generated builder copies every field of its
     * base.
     */
    public NqaStartsBuilder(NqaStarts base) {
        this.adminName = (String) (Object) base.getAdminName();
        this.testName = base.getTestName();
    }

    public String getAdminName() {
        return adminName;
    }

    public NqaStartsBuilder setAdminName(String value) {
        this.adminName = value;
        return this;
    }

    public Object getTestName() {
        return testName;
    }

    public NqaStartsBuilder setTestName(Object value) {
        this.testName = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType getOperationType() {
        return operationType;
    }

    public NqaStartsBuilder setOperationType(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType value) {
        this.operationType = value;
        return this;
    }

    @Override
    public NqaStarts build() {
        Map<String, Object> values = new HashMap<>();
        values.put("adminName", adminName);
        values.put("testName", testName);
        values.put("operationType", operationType);
        return BindingProxy.of(NqaStarts.class, values);
    }
}
