// Stand-in for another service's data model: a data object as its callers use it.
package com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport;

import lombok.Data;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.LogicSwitch;

@Data
public class LogicPortDBEntity {
    private List<LogicPortDeviceInfoEntity> deviceInfos;

    private String id;

    private List<LogicSwitch> logicSwitchId;

    private String name;
}
