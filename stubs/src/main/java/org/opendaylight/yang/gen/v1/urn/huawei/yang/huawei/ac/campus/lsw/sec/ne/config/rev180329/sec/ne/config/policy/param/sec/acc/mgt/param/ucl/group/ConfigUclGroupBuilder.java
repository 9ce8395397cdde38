// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConfigUclGroupBuilder {
    private List<String> ipList;
    private OperationBase operation;
    private Object uclGroupDescription;
    private Integer uclGroupId;
    private String uclGroupName;
    private String uclGroupType;

    public ConfigUclGroupBuilder() {
    }

    public ConfigUclGroupBuilder(ConfigUclGroup base) {
        this.ipList = base.getIpList();
        this.operation = base.getOperation();
        this.uclGroupDescription = base.getUclGroupDescription();
        this.uclGroupId = base.getUclGroupId();
        this.uclGroupName = base.getUclGroupName();
        this.uclGroupType = base.getUclGroupType();
    }

    public List<String> getIpList() {
        return ipList;
    }

    public ConfigUclGroupBuilder setIpList(List<String> value) {
        this.ipList = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public ConfigUclGroupBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public Object getUclGroupDescription() {
        return uclGroupDescription;
    }

    public ConfigUclGroupBuilder setUclGroupDescription(Object value) {
        this.uclGroupDescription = value;
        return this;
    }

    public Integer getUclGroupId() {
        return uclGroupId;
    }

    public ConfigUclGroupBuilder setUclGroupId(Integer value) {
        this.uclGroupId = value;
        return this;
    }

    public String getUclGroupName() {
        return uclGroupName;
    }

    public ConfigUclGroupBuilder setUclGroupName(String value) {
        this.uclGroupName = value;
        return this;
    }

    public String getUclGroupType() {
        return uclGroupType;
    }

    public ConfigUclGroupBuilder setUclGroupType(String value) {
        this.uclGroupType = value;
        return this;
    }

    public ConfigUclGroup build() {
        return new ConfigUclGroupImpl(this);
    }

    /**
     * Objects built by this stub compare by identity, because this class defines no equals or
     * hashCode. The generated binding classes compare field values.
     */
    private static final class ConfigUclGroupImpl implements ConfigUclGroup {
        private final List<String> ipList;
        private final OperationBase operation;
        private final Object uclGroupDescription;
        private final Integer uclGroupId;
        private final String uclGroupName;
        private final String uclGroupType;

        ConfigUclGroupImpl(ConfigUclGroupBuilder builder) {
            this.ipList = builder.getIpList();
            this.operation = builder.getOperation();
            this.uclGroupDescription = builder.getUclGroupDescription();
            this.uclGroupId = builder.getUclGroupId();
            this.uclGroupName = builder.getUclGroupName();
            this.uclGroupType = builder.getUclGroupType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ConfigUclGroup.class;
        }

        @Override
        public List<String> getIpList() {
            return ipList;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public Object getUclGroupDescription() {
            return uclGroupDescription;
        }

        @Override
        public Integer getUclGroupId() {
            return uclGroupId;
        }

        @Override
        public String getUclGroupName() {
            return uclGroupName;
        }

        @Override
        public String getUclGroupType() {
            return uclGroupType;
        }

        @Override
        public String toString() {
            // Null fields print as "null" here, while the generated binding classes leave null
            // fields out of their toString output.
            return "ConfigUclGroup{" + "ipList=" + ipList + ", " + "operation=" + operation + ", " + "uclGroupDescription=" + uclGroupDescription + ", " + "uclGroupId=" + uclGroupId + ", " + "uclGroupName=" + uclGroupName + ", " + "uclGroupType=" + uclGroupType + "}";
        }
    }
}
