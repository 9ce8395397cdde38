// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds ServiceScheme leaf values behind chaining setters; build() copies the current values into
 * an immutable ServiceScheme, so later setter calls leave built objects unchanged.
 */
public class ServiceSchemeBuilder {
    private String acl;
    private String aclv6;
    private String name;
    private OperationBase operation;
    private String uclGroup;
    private Integer vlan;

    public ServiceSchemeBuilder() {
    }

    public ServiceSchemeBuilder(ServiceScheme base) {
        this.acl = base.getAcl();
        this.aclv6 = base.getAclv6();
        this.name = base.getName();
        this.operation = base.getOperation();
        this.uclGroup = base.getUclGroup();
        this.vlan = base.getVlan();
    }

    public String getAcl() {
        return acl;
    }

    public ServiceSchemeBuilder setAcl(String value) {
        this.acl = value;
        return this;
    }

    public String getAclv6() {
        return aclv6;
    }

    public ServiceSchemeBuilder setAclv6(String value) {
        this.aclv6 = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public ServiceSchemeBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public ServiceSchemeBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getUclGroup() {
        return uclGroup;
    }

    public ServiceSchemeBuilder setUclGroup(String value) {
        this.uclGroup = value;
        return this;
    }

    public Integer getVlan() {
        return vlan;
    }

    public ServiceSchemeBuilder setVlan(Integer value) {
        this.vlan = value;
        return this;
    }

    public ServiceScheme build() {
        return new ServiceSchemeImpl(this);
    }

    /**
     * Defines no equals or hashCode, so built objects compare by identity, unlike generated Impl
     * classes, which compare field values.
     */
    private static final class ServiceSchemeImpl implements ServiceScheme {
        private final String acl;
        private final String aclv6;
        private final String name;
        private final OperationBase operation;
        private final String uclGroup;
        private final Integer vlan;

        ServiceSchemeImpl(ServiceSchemeBuilder builder) {
            this.acl = builder.getAcl();
            this.aclv6 = builder.getAclv6();
            this.name = builder.getName();
            this.operation = builder.getOperation();
            this.uclGroup = builder.getUclGroup();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ServiceScheme.class;
        }

        @Override
        public String getAcl() {
            return acl;
        }

        @Override
        public String getAclv6() {
            return aclv6;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String getUclGroup() {
            return uclGroup;
        }

        @Override
        public Integer getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "ServiceScheme{" + "acl=" + acl + ", " + "aclv6=" + aclv6 + ", " + "name=" + name + ", " + "operation=" + operation + ", " + "uclGroup=" + uclGroup + ", " + "vlan=" + vlan + "}";
        }
    }
}
