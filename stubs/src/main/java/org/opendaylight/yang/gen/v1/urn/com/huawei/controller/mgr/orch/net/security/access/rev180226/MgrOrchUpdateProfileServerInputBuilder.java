// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.PortalServerTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.RadiusServerInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.SecurityGroupInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrOrchUpdateProfileServerInputBuilder {
    private AclTemplateInfo aclTemplateInfo;
    private AuthenProfileForUpdateInfo authenProfileForUpdateInfo;
    private List<CriticalProfileInfo> criticalProfileInfo;
    private GlobalFreeRuleTemplateInfo globalFreeRuleTemplateInfo;
    private List<PortalServerTemplateInfo> portalServerTemplateInfo;
    private List<RadiusServerInfo> radiusServerInfo;
    private List<SecurityGroupInfo> securityGroupInfo;
    private String tenantId;
    private List<String> updateDeviceIds;
    private List<UpdateDeviceInfos> updateDeviceInfos;

    public MgrOrchUpdateProfileServerInputBuilder() {
    }

    public MgrOrchUpdateProfileServerInputBuilder(MgrOrchUpdateProfileServerInput base) {
        this.aclTemplateInfo = base.getAclTemplateInfo();
        this.authenProfileForUpdateInfo = base.getAuthenProfileForUpdateInfo();
        this.criticalProfileInfo = base.getCriticalProfileInfo();
        this.globalFreeRuleTemplateInfo = base.getGlobalFreeRuleTemplateInfo();
        this.portalServerTemplateInfo = base.getPortalServerTemplateInfo();
        this.radiusServerInfo = base.getRadiusServerInfo();
        this.securityGroupInfo = base.getSecurityGroupInfo();
        this.tenantId = base.getTenantId();
        this.updateDeviceIds = base.getUpdateDeviceIds();
        this.updateDeviceInfos = base.getUpdateDeviceInfos();
    }

    public MgrOrchUpdateProfileServerInputBuilder(MgrorchUpdateProfileServerInput arg) {
        this.aclTemplateInfo = arg.getAclTemplateInfo();
        this.authenProfileForUpdateInfo = arg.getAuthenProfileForUpdateInfo();
        this.criticalProfileInfo = arg.getCriticalProfileInfo();
        this.globalFreeRuleTemplateInfo = arg.getGlobalFreeRuleTemplateInfo();
        this.portalServerTemplateInfo = arg.getPortalServerTemplateInfo();
        this.radiusServerInfo = arg.getRadiusServerInfo();
        this.securityGroupInfo = arg.getSecurityGroupInfo();
        this.tenantId = arg.getTenantId();
        this.updateDeviceIds = arg.getUpdateDeviceIds();
        this.updateDeviceInfos = arg.getUpdateDeviceInfos();
    }

    /**
     * In OpenDaylight's generated builders, fieldsFrom throws IllegalArgumentException when the
     * argument is not one of the expected groupings; this stub just returns and leaves every field
     * as it was.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof MgrorchUpdateProfileServerInput) {
            this.aclTemplateInfo = ((MgrorchUpdateProfileServerInput) arg).getAclTemplateInfo();
            this.authenProfileForUpdateInfo = ((MgrorchUpdateProfileServerInput) arg).getAuthenProfileForUpdateInfo();
            this.criticalProfileInfo = ((MgrorchUpdateProfileServerInput) arg).getCriticalProfileInfo();
            this.globalFreeRuleTemplateInfo = ((MgrorchUpdateProfileServerInput) arg).getGlobalFreeRuleTemplateInfo();
            this.portalServerTemplateInfo = ((MgrorchUpdateProfileServerInput) arg).getPortalServerTemplateInfo();
            this.radiusServerInfo = ((MgrorchUpdateProfileServerInput) arg).getRadiusServerInfo();
            this.securityGroupInfo = ((MgrorchUpdateProfileServerInput) arg).getSecurityGroupInfo();
            this.tenantId = ((MgrorchUpdateProfileServerInput) arg).getTenantId();
            this.updateDeviceIds = ((MgrorchUpdateProfileServerInput) arg).getUpdateDeviceIds();
            this.updateDeviceInfos = ((MgrorchUpdateProfileServerInput) arg).getUpdateDeviceInfos();
        }
    }

    public AclTemplateInfo getAclTemplateInfo() {
        return aclTemplateInfo;
    }

    public MgrOrchUpdateProfileServerInputBuilder setAclTemplateInfo(AclTemplateInfo value) {
        this.aclTemplateInfo = value;
        return this;
    }

    public AuthenProfileForUpdateInfo getAuthenProfileForUpdateInfo() {
        return authenProfileForUpdateInfo;
    }

    public MgrOrchUpdateProfileServerInputBuilder setAuthenProfileForUpdateInfo(AuthenProfileForUpdateInfo value) {
        this.authenProfileForUpdateInfo = value;
        return this;
    }

    public List<CriticalProfileInfo> getCriticalProfileInfo() {
        return criticalProfileInfo;
    }

    public MgrOrchUpdateProfileServerInputBuilder setCriticalProfileInfo(List<CriticalProfileInfo> value) {
        this.criticalProfileInfo = value;
        return this;
    }

    public GlobalFreeRuleTemplateInfo getGlobalFreeRuleTemplateInfo() {
        return globalFreeRuleTemplateInfo;
    }

    public MgrOrchUpdateProfileServerInputBuilder setGlobalFreeRuleTemplateInfo(GlobalFreeRuleTemplateInfo value) {
        this.globalFreeRuleTemplateInfo = value;
        return this;
    }

    public List<PortalServerTemplateInfo> getPortalServerTemplateInfo() {
        return portalServerTemplateInfo;
    }

    public MgrOrchUpdateProfileServerInputBuilder setPortalServerTemplateInfo(List<PortalServerTemplateInfo> value) {
        this.portalServerTemplateInfo = value;
        return this;
    }

    public List<RadiusServerInfo> getRadiusServerInfo() {
        return radiusServerInfo;
    }

    public MgrOrchUpdateProfileServerInputBuilder setRadiusServerInfo(List<RadiusServerInfo> value) {
        this.radiusServerInfo = value;
        return this;
    }

    public List<SecurityGroupInfo> getSecurityGroupInfo() {
        return securityGroupInfo;
    }

    public MgrOrchUpdateProfileServerInputBuilder setSecurityGroupInfo(List<SecurityGroupInfo> value) {
        this.securityGroupInfo = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public MgrOrchUpdateProfileServerInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public List<String> getUpdateDeviceIds() {
        return updateDeviceIds;
    }

    public MgrOrchUpdateProfileServerInputBuilder setUpdateDeviceIds(List<String> value) {
        this.updateDeviceIds = value;
        return this;
    }

    public List<UpdateDeviceInfos> getUpdateDeviceInfos() {
        return updateDeviceInfos;
    }

    public MgrOrchUpdateProfileServerInputBuilder setUpdateDeviceInfos(List<UpdateDeviceInfos> value) {
        this.updateDeviceInfos = value;
        return this;
    }

    public MgrOrchUpdateProfileServerInput build() {
        return new MgrOrchUpdateProfileServerInputImpl(this);
    }

    /**
     * Unlike the Impl classes that OpenDaylight generates, this one defines no equals or hashCode,
     * so two inputs built from the same values compare equal only when they are the same object.
     */
    private static final class MgrOrchUpdateProfileServerInputImpl implements MgrOrchUpdateProfileServerInput {
        private final AclTemplateInfo aclTemplateInfo;
        private final AuthenProfileForUpdateInfo authenProfileForUpdateInfo;
        private final List<CriticalProfileInfo> criticalProfileInfo;
        private final GlobalFreeRuleTemplateInfo globalFreeRuleTemplateInfo;
        private final List<PortalServerTemplateInfo> portalServerTemplateInfo;
        private final List<RadiusServerInfo> radiusServerInfo;
        private final List<SecurityGroupInfo> securityGroupInfo;
        private final String tenantId;
        private final List<String> updateDeviceIds;
        private final List<UpdateDeviceInfos> updateDeviceInfos;

        MgrOrchUpdateProfileServerInputImpl(MgrOrchUpdateProfileServerInputBuilder builder) {
            this.aclTemplateInfo = builder.getAclTemplateInfo();
            this.authenProfileForUpdateInfo = builder.getAuthenProfileForUpdateInfo();
            this.criticalProfileInfo = builder.getCriticalProfileInfo();
            this.globalFreeRuleTemplateInfo = builder.getGlobalFreeRuleTemplateInfo();
            this.portalServerTemplateInfo = builder.getPortalServerTemplateInfo();
            this.radiusServerInfo = builder.getRadiusServerInfo();
            this.securityGroupInfo = builder.getSecurityGroupInfo();
            this.tenantId = builder.getTenantId();
            this.updateDeviceIds = builder.getUpdateDeviceIds();
            this.updateDeviceInfos = builder.getUpdateDeviceInfos();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MgrOrchUpdateProfileServerInput.class;
        }

        @Override
        public AclTemplateInfo getAclTemplateInfo() {
            return aclTemplateInfo;
        }

        @Override
        public AuthenProfileForUpdateInfo getAuthenProfileForUpdateInfo() {
            return authenProfileForUpdateInfo;
        }

        @Override
        public List<CriticalProfileInfo> getCriticalProfileInfo() {
            return criticalProfileInfo;
        }

        @Override
        public GlobalFreeRuleTemplateInfo getGlobalFreeRuleTemplateInfo() {
            return globalFreeRuleTemplateInfo;
        }

        @Override
        public List<PortalServerTemplateInfo> getPortalServerTemplateInfo() {
            return portalServerTemplateInfo;
        }

        @Override
        public List<RadiusServerInfo> getRadiusServerInfo() {
            return radiusServerInfo;
        }

        @Override
        public List<SecurityGroupInfo> getSecurityGroupInfo() {
            return securityGroupInfo;
        }

        @Override
        public String getTenantId() {
            return tenantId;
        }

        @Override
        public List<String> getUpdateDeviceIds() {
            return updateDeviceIds;
        }

        @Override
        public List<UpdateDeviceInfos> getUpdateDeviceInfos() {
            return updateDeviceInfos;
        }

        @Override
        public String toString() {
            return "MgrOrchUpdateProfileServerInput{" + "aclTemplateInfo=" + aclTemplateInfo + ", " + "authenProfileForUpdateInfo=" + authenProfileForUpdateInfo + ", " + "criticalProfileInfo=" + criticalProfileInfo + ", " + "globalFreeRuleTemplateInfo=" + globalFreeRuleTemplateInfo + ", " + "portalServerTemplateInfo=" + portalServerTemplateInfo + ", " + "radiusServerInfo=" + radiusServerInfo + ", " + "securityGroupInfo=" + securityGroupInfo + ", " + "tenantId=" + tenantId + ", " + "updateDeviceIds=" + updateDeviceIds + ", " + "updateDeviceInfos=" + updateDeviceInfos + "}";
        }
    }
}
