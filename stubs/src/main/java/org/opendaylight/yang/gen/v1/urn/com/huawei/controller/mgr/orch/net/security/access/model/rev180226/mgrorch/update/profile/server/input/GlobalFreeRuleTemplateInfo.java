// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.GlobalFreeRuleDeviceActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.FreeRuleInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GlobalFreeRuleTemplateInfo extends DataObject {
    GlobalFreeRuleDeviceActionType getConfigDeviceAction();

    List<FreeRuleInfo> getFreeRuleInfo();

    String getGlobalFreeRuleId();

    Ipv4AclTemplate getIpv4AclTemplate();

    Ipv6AclTemplate getIpv6AclTemplate();
}
