// Stand-in for another service's data model: the logical-network orchestrator's logic-port record (a table of its own
// here).
package com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import java.util.List;

@Data
@Entity
@Table(name = "t_dcn_logic_port")
public class LogicPortDBEntity {
    @Transient
    private List<LogicPortDeviceInfoEntity> deviceInfos;

    @Id
    private String id;

    private String logicSwitchId;

    private String logicNetworkId;

    private String createType;

    private String name;
}
