// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfiles;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.free.rule.FreeRuleTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.mgrorch.global.param.GlobalFreerule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.source._interface.Radius;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ssids.config.SsidConfigTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface MgrorchGlobalParam extends DataObject {
    List<AuthenProfiles> getAuthenProfiles();

    Boolean isDtlsEnable();

    List<FreeRuleTemplate> getFreeRuleTemplate();

    Boolean isGlobalFreeRuleEnable();

    GlobalFreerule getGlobalFreerule();

    String getIpAddress();

    String getManageVlanDescription();

    Integer getManageVlanId();

    Long getPort();

    List<String> getPortalName();

    List<Radius> getRadius();

    Password getSharedKey();

    String getSourceInterface();

    List<SsidConfigTemplate> getSsidConfigTemplate();

    String getTemplateName();

    String getTenantId();

    String getUrl();

    Boolean isWirelessFreeruleEnable();
}
