package com.huawei.campus.fabric.netfabric.service.l2instance;

import com.huawei.campus.fabric.netfabric.dao.l2instance.L2InstanceDao;
import com.huawei.campus.fabric.netfabric.dao.l2instance.SubnetDao;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.L2InstanceEntity;
import com.huawei.sdn.acdcn.fabric.repository.service.entity.basic.LogicSwitchEntity;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * query the specified L2 instance
 */
public class L2InstanceService {
    private static final Logger log = LoggerFactory.getLogger(L2InstanceService.class);

    private final SubnetDao subnetDao;

    private final L2InstanceDao dao;

    /**
     * Constructor
     *
     * @param gid device gid
     */
    public L2InstanceService(String gid) {
        // A null gid falls back to the no-argument DAO constructors; any other value binds both
        // DAOs to that gid.
        subnetDao = gid == null ? new SubnetDao() : new SubnetDao(gid);
        dao = gid == null ? new L2InstanceDao() : new L2InstanceDao(gid);
    }

    /**
     * get ne l2 instance
     *
     * @param switchIds switch id set
     * @param tenantId tenant id
     * @return map {k-logic switch id v-ne l2 id set}
     * @throws BaseException exception
     */
    public Map<String, Set<String>> getNeL2Instance(Collection<String> switchIds, String tenantId)
            throws BaseException {
        log.info("query l2instance...");

        List<L2InstanceEntity> entitys = dao.findByNodeIds(switchIds, tenantId);

        Map<String, Set<String>> neIds = new HashMap<>();

        // Groups NE ids per logic switch id; an NE repeated under one switch appears once because
        // the values are sets. No entities gives an empty map.
        for (L2InstanceEntity entity : entitys) {
            if (!neIds.containsKey(entity.getNodeL2Instance().getLogicSwitchId())) {
                neIds.put(entity.getNodeL2Instance().getLogicSwitchId(), new HashSet<>());
            }
            neIds.get(entity.getNodeL2Instance().getLogicSwitchId()).add(entity.getNeId());
        }

        return neIds;
    }

    /**
     * query logical id
     *
     * @param subnetIds subnetIds
     * @param tenantId tenant id
     * @return map(k-subnetId,v-id)
     * @throws DataAccessException when error
     */
    public Map<String, Integer> getSubnetL2Id(Collection<String> subnetIds, String tenantId)
            throws DataAccessException {
        List<LogicSwitchEntity> subnetLogicIds = subnetDao.findBySubnetIds(subnetIds, tenantId);
        // Collectors.toMap throws IllegalStateException if two entities share an id and
        // NullPointerException if a bridge domain is null, so each id must appear once with a
        // value.
        return subnetLogicIds.stream().collect(Collectors.toMap(LogicSwitchEntity::getId,
                LogicSwitchEntity::getBridgeDomain));
    }
}
