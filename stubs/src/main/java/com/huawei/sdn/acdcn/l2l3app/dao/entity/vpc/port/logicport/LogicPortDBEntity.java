// Stand-in for another service's data model: a data object as its callers use it.
package com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport;

import lombok.Data;
import java.util.List;

@Data
public class LogicPortDBEntity {
    private List<LogicPortDeviceInfoEntity> deviceInfos;

    private String id;

    private String logicSwitchId;

    private String name;
}
