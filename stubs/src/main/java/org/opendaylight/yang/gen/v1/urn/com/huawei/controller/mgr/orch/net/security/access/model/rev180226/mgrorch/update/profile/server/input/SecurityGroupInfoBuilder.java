// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SecurityGroupInfoBuilder {
    private Object description;
    private Integer groupId;
    private List<String> ips;
    private String name;

    public SecurityGroupInfoBuilder() {
    }

    public Object getDescription() {
        return description;
    }

    public SecurityGroupInfoBuilder setDescription(Object value) {
        this.description = value;
        return this;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public SecurityGroupInfoBuilder setGroupId(Integer value) {
        this.groupId = value;
        return this;
    }

    public List<String> getIps() {
        return ips;
    }

    public SecurityGroupInfoBuilder setIps(List<String> value) {
        this.ips = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public SecurityGroupInfoBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public SecurityGroupInfo build() {
        return new SecurityGroupInfoImpl(this);
    }

    private static final class SecurityGroupInfoImpl implements SecurityGroupInfo {
        private final Object description;
        private final Integer groupId;
        private final List<String> ips;
        private final String name;

        SecurityGroupInfoImpl(SecurityGroupInfoBuilder builder) {
            this.description = builder.getDescription();
            this.groupId = builder.getGroupId();
            this.ips = builder.getIps();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SecurityGroupInfo.class;
        }

        public Object getDescription() {
            return description;
        }

        public Integer getGroupId() {
            return groupId;
        }

        public List<String> getIps() {
            return ips;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "SecurityGroupInfo{" + "description=" + description + ", " + "groupId=" + groupId + ", " + "ips=" + ips + ", " + "name=" + name + "}";
        }
    }
}
