// Stand-in for a generated YANG binding builder of module revision rev171110.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.track.nqa.rev171110.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateTrackNqaInputBuilder implements Builder<CreateTrackNqaInput> {
    private String adminName;
    private Uuid id;
    /**
     * This is a primitive, so an unset flag builds as false rather than null. A generated builder
     * would keep null in its Boolean field.
     */
    private boolean isAutoLinked;
    private String name;
    private String srcDeviceGroupId;
    private String srcDeviceGroupName;
    private DeployStatus status;
    private String testName;

    public CreateTrackNqaInputBuilder() {
    }

    public CreateTrackNqaInputBuilder(CreateTrackNqaInput base) {
        this.adminName = (String) (Object) base.getAdminName();
        this.id = (Uuid) (Object) base.getId();
        this.isAutoLinked = (boolean) (Object) base.getIsAutoLinked();
        this.name = (String) (Object) base.getName();
        this.srcDeviceGroupId = (String) (Object) base.getSrcDeviceGroupId();
        this.srcDeviceGroupName = (String) (Object) base.getSrcDeviceGroupName();
        this.status = (DeployStatus) (Object) base.getStatus();
        this.testName = (String) (Object) base.getTestName();
    }

    public String getAdminName() {
        return adminName;
    }

    public CreateTrackNqaInputBuilder setAdminName(String value) {
        this.adminName = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public CreateTrackNqaInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public boolean getIsAutoLinked() {
        return isAutoLinked;
    }

    public CreateTrackNqaInputBuilder setIsAutoLinked(boolean value) {
        this.isAutoLinked = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public CreateTrackNqaInputBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public String getSrcDeviceGroupId() {
        return srcDeviceGroupId;
    }

    public CreateTrackNqaInputBuilder setSrcDeviceGroupId(String value) {
        this.srcDeviceGroupId = value;
        return this;
    }

    public String getSrcDeviceGroupName() {
        return srcDeviceGroupName;
    }

    public CreateTrackNqaInputBuilder setSrcDeviceGroupName(String value) {
        this.srcDeviceGroupName = value;
        return this;
    }

    public DeployStatus getStatus() {
        return status;
    }

    public CreateTrackNqaInputBuilder setStatus(DeployStatus value) {
        this.status = value;
        return this;
    }

    public String getTestName() {
        return testName;
    }

    public CreateTrackNqaInputBuilder setTestName(String value) {
        this.testName = value;
        return this;
    }

    @Override
    public CreateTrackNqaInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("adminName", adminName);
        values.put("id", id);
        values.put("isAutoLinked", isAutoLinked);
        values.put("name", name);
        values.put("srcDeviceGroupId", srcDeviceGroupId);
        values.put("srcDeviceGroupName", srcDeviceGroupName);
        values.put("status", status);
        values.put("testName", testName);
        return BindingProxy.of(CreateTrackNqaInput.class, values);
    }
}
