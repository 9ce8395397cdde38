// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DevicesFreeRule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.devices.free.rule.FreeRuleTemplate;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface FreeRuleInfo extends DevicesFreeRule, DataObject {
    List<FreeRuleTemplate> getFreeRuleTemplate();

    List<String> getUpdateDeviceIds();
}
