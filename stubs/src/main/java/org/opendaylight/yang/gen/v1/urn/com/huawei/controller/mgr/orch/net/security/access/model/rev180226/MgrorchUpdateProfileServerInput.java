// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.PortalServerTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.RadiusServerInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.SecurityGroupInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface MgrorchUpdateProfileServerInput extends DataObject {
    AclTemplateInfo getAclTemplateInfo();

    AuthenProfileForUpdateInfo getAuthenProfileForUpdateInfo();

    List<CriticalProfileInfo> getCriticalProfileInfo();

    GlobalFreeRuleTemplateInfo getGlobalFreeRuleTemplateInfo();

    List<PortalServerTemplateInfo> getPortalServerTemplateInfo();

    List<RadiusServerInfo> getRadiusServerInfo();

    List<SecurityGroupInfo> getSecurityGroupInfo();

    String getTenantId();

    List<String> getUpdateDeviceIds();

    List<UpdateDeviceInfos> getUpdateDeviceInfos();
}
