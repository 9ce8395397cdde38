// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.CreateFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule.DeleteFreeRule;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface FreeRule extends DataObject {
    /**
     * Both profile getters here return ArrayList, whereas generated bindings declare leaf-list
     * getters as List.
     */
    ArrayList<String> getCreateAuthenProfiles();

    List<CreateFreeRule> getCreateFreeRule();

    Integer getDeleteAcl();

    ArrayList<String> getDeleteAuthenProfiles();

    List<DeleteFreeRule> getDeleteFreeRule();

    Boolean isFreeRuleFlag();

    Object getFreeRuleProfile();
}
