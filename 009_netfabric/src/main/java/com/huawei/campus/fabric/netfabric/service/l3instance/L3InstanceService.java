/*
 * Converts the stored L3 instances of a set of logical routers into VRF models grouped by network
 * element. The constructor fixes which DAO is queried. geneVnL3Instance then fills a map the
 * caller owns instead of returning one.
 */
package com.huawei.campus.fabric.netfabric.service.l3instance;

import com.huawei.campus.fabric.netfabric.dao.l3instance.L3InstanceDao;
import com.huawei.campus.fabric.netfabric.service.loadbalance.common.L3VpnInstanceModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.L3InstanceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * query the specified L3 instance
 */
public class L3InstanceService {
    private static final Logger LOGGER = LoggerFactory.getLogger(L3InstanceService.class);

    private final L3InstanceDao dao;

    /**
     * Constructor
     *
     * @param gid device gid
     */
    public L3InstanceService(String gid) {
        // A null gid selects the DAO's no-argument constructor; any non-null gid goes to the gid
        // constructor.
        dao = gid == null ? new L3InstanceDao() : new L3InstanceDao(gid);
    }

    /**
     * generate the mapping of network element and vrf
     *
     * @param deviceVrf output, map(key-neId, value-vrf list)
     * @param routerIds key-logical router id
     * @param tenantId tenant id
     * @throws BaseException exception
     */
    public void geneVnL3Instance(Map<String, List<L3VpnInstanceModel>> deviceVrf, List<String> routerIds,
                                 String tenantId) throws BaseException {
        LOGGER.debug("query l3instance...");

        List<L3InstanceEntity> entitys = dao.findByRouterIds(routerIds, tenantId);

        // When the query finds no entities, the method returns with deviceVrf unchanged.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            for (L3InstanceEntity entity : entitys) {
                // Lists already in the map are kept and appended to, so results from earlier calls
                // accumulate; two entities on NE ne1 give ne1 a list of two models.
                if (!deviceVrf.containsKey(entity.getNeId())) {
                    deviceVrf.put(entity.getNeId(), new ArrayList<>());
                }

                // The second constructor argument is always true here; the instance name and IPv6
                // flag come from the entity's node L3 instance.
                L3VpnInstanceModel l3VpnInstanceModel = new L3VpnInstanceModel(
                        entity.getNodeL3InstanceEntity().getInstanceName(), true,
                        entity.getNodeL3InstanceEntity().isIpv6Enable());
                deviceVrf.get(entity.getNeId()).add(l3VpnInstanceModel);
            }
        }
    }
}
