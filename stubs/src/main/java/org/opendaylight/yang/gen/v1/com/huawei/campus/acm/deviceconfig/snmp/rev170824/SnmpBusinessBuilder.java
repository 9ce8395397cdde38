// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.AccessUsers;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpAclIp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpTargetHost;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpVersion;

/**
 * Gathers the SNMP settings (user list, ACL data, community, version, target hosts and three
 * enable flags) through chained setters and copies them into a private Impl on build(). Every
 * field stays null unless it is set or copied from a base object. Unlike the generated builder,
 * this stub has no way to add or copy augmentations.
 */
public class SnmpBusinessBuilder {
    private List<AccessUsers> fAccessUsers;
    private OperationBase fOperation;
    private SnmpAcl fSnmpAcl;
    private List<SnmpAclIp> fSnmpAclIp;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpCommunity fSnmpCommunity;
    private Boolean fSnmpEnable;
    private List<SnmpTargetHost> fSnmpTargetHost;
    private Boolean fSnmpTrapEnable;
    private SnmpVersion fSnmpVersion;
    private Boolean fUpdownTrapEnable;

    public SnmpBusinessBuilder() {
    }

    /**
     * Copies only the ten listed fields from the base object; the generated copy constructor also
     * carries over the base object's augmentations.
     */
    public SnmpBusinessBuilder(SnmpBusiness base) {
        this.fAccessUsers = base.getAccessUsers();
        this.fOperation = base.getOperation();
        this.fSnmpAcl = base.getSnmpAcl();
        this.fSnmpAclIp = base.getSnmpAclIp();
        this.fSnmpCommunity = base.getSnmpCommunity();
        this.fSnmpEnable = base.isSnmpEnable();
        this.fSnmpTargetHost = base.getSnmpTargetHost();
        this.fSnmpTrapEnable = base.isSnmpTrapEnable();
        this.fSnmpVersion = base.getSnmpVersion();
        this.fUpdownTrapEnable = base.isUpdownTrapEnable();
    }

    public SnmpBusinessBuilder setAccessUsers(List<AccessUsers> value) {
        this.fAccessUsers = value;
        return this;
    }

    public List<AccessUsers> getAccessUsers() {
        return fAccessUsers;
    }

    public SnmpBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SnmpBusinessBuilder setSnmpAcl(SnmpAcl value) {
        this.fSnmpAcl = value;
        return this;
    }

    public SnmpAcl getSnmpAcl() {
        return fSnmpAcl;
    }

    public SnmpBusinessBuilder setSnmpAclIp(List<SnmpAclIp> value) {
        this.fSnmpAclIp = value;
        return this;
    }

    public List<SnmpAclIp> getSnmpAclIp() {
        return fSnmpAclIp;
    }

    public SnmpBusinessBuilder setSnmpCommunity(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpCommunity value) {
        this.fSnmpCommunity = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpCommunity getSnmpCommunity() {
        return fSnmpCommunity;
    }

    public SnmpBusinessBuilder setSnmpEnable(Boolean value) {
        this.fSnmpEnable = value;
        return this;
    }

    public Boolean isSnmpEnable() {
        return fSnmpEnable;
    }

    public SnmpBusinessBuilder setSnmpTargetHost(List<SnmpTargetHost> value) {
        this.fSnmpTargetHost = value;
        return this;
    }

    public List<SnmpTargetHost> getSnmpTargetHost() {
        return fSnmpTargetHost;
    }

    public SnmpBusinessBuilder setSnmpTrapEnable(Boolean value) {
        this.fSnmpTrapEnable = value;
        return this;
    }

    public Boolean isSnmpTrapEnable() {
        return fSnmpTrapEnable;
    }

    public SnmpBusinessBuilder setSnmpVersion(SnmpVersion value) {
        this.fSnmpVersion = value;
        return this;
    }

    public SnmpVersion getSnmpVersion() {
        return fSnmpVersion;
    }

    public SnmpBusinessBuilder setUpdownTrapEnable(Boolean value) {
        this.fUpdownTrapEnable = value;
        return this;
    }

    public Boolean isUpdownTrapEnable() {
        return fUpdownTrapEnable;
    }

    public SnmpBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements SnmpBusiness {
        private final List<AccessUsers> fAccessUsers;
        private final OperationBase fOperation;
        private final SnmpAcl fSnmpAcl;
        private final List<SnmpAclIp> fSnmpAclIp;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpCommunity fSnmpCommunity;
        private final Boolean fSnmpEnable;
        private final List<SnmpTargetHost> fSnmpTargetHost;
        private final Boolean fSnmpTrapEnable;
        private final SnmpVersion fSnmpVersion;
        private final Boolean fUpdownTrapEnable;

        Impl(SnmpBusinessBuilder builder) {
            this.fAccessUsers = builder.fAccessUsers;
            this.fOperation = builder.fOperation;
            this.fSnmpAcl = builder.fSnmpAcl;
            this.fSnmpAclIp = builder.fSnmpAclIp;
            this.fSnmpCommunity = builder.fSnmpCommunity;
            this.fSnmpEnable = builder.fSnmpEnable;
            this.fSnmpTargetHost = builder.fSnmpTargetHost;
            this.fSnmpTrapEnable = builder.fSnmpTrapEnable;
            this.fSnmpVersion = builder.fSnmpVersion;
            this.fUpdownTrapEnable = builder.fUpdownTrapEnable;
        }

        @Override
        public Class<SnmpBusiness> implementedInterface() {
            return SnmpBusiness.class;
        }

        @Override
        public List<AccessUsers> getAccessUsers() {
            return fAccessUsers;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public SnmpAcl getSnmpAcl() {
            return fSnmpAcl;
        }

        @Override
        public List<SnmpAclIp> getSnmpAclIp() {
            return fSnmpAclIp;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpCommunity getSnmpCommunity() {
            return fSnmpCommunity;
        }

        @Override
        public Boolean isSnmpEnable() {
            return fSnmpEnable;
        }

        @Override
        public List<SnmpTargetHost> getSnmpTargetHost() {
            return fSnmpTargetHost;
        }

        @Override
        public Boolean isSnmpTrapEnable() {
            return fSnmpTrapEnable;
        }

        @Override
        public SnmpVersion getSnmpVersion() {
            return fSnmpVersion;
        }

        @Override
        public Boolean isUpdownTrapEnable() {
            return fUpdownTrapEnable;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only against another instance of this stub's Impl, whereas the
            // generated binding compares against any data object that reports the same implemented
            // interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAccessUsers, fOperation, fSnmpAcl, fSnmpAclIp, fSnmpCommunity, fSnmpEnable, fSnmpTargetHost, fSnmpTrapEnable, fSnmpVersion, fUpdownTrapEnable};
        }

        @Override
        public String toString() {
            return "SnmpBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
