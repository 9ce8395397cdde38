// Stand-in for the legacy element manager's port sync (that manager is not here): ports and trunk members kept in memory.
package com.huawei.campus.cfgservice.spi.esight.campuscfgservice;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.model.CfgSpiEthTrunkEntity;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.model.CfgSpiPortEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IEsightApi {
    private static final IEsightApi INSTANCE = new IEsightApi();

    private final List<CfgSpiPortEntity> ports = new CopyOnWriteArrayList<>();

    private final List<CfgSpiEthTrunkEntity> trunkMembers = new CopyOnWriteArrayList<>();

    public static IEsightApi getInstance() {
        return INSTANCE;
    }

    public void createPorts(List<CfgSpiPortEntity> entities) {
        ports.addAll(entities);
    }

    public void deletePorts(List<CfgSpiPortEntity> entities) {
        for (CfgSpiPortEntity entity : entities) {
            ports.removeIf(port -> same(port.getDevId(), entity.getDevId()) && same(port.getName(), entity.getName()));
        }
    }

    public void createEthTrunkPorts(List<CfgSpiEthTrunkEntity> entities) {
        trunkMembers.addAll(entities);
    }

    public void deleteEthTrunkPorts(List<CfgSpiEthTrunkEntity> entities) {
        for (CfgSpiEthTrunkEntity entity : entities) {
            trunkMembers.removeIf(member -> same(member.getId(), entity.getId())
                && same(member.getEthTrunkName(), entity.getEthTrunkName())
                && same(member.getEthTrunkMemberName(), entity.getEthTrunkMemberName()));
        }
    }

    /** The device's ports. */
    public ServiceCommResult<List<CfgSpiPortEntity>> getPorts(String deviceId) {
        List<CfgSpiPortEntity> found = new ArrayList<>();
        for (CfgSpiPortEntity port : ports) {
            if (same(port.getDevId(), deviceId)) {
                found.add(port);
            }
        }
        return new ServiceCommResult<>(found);
    }

    private static boolean same(String one, String other) {
        return one == null ? other == null : one.equals(other);
    }
}
