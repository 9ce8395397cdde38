/*
 * Handles BGP routing configuration requests by turning each DynamicRoutingCfg into entity
 * managers through DynamicRoutingModelProcess: one built from stored data and one holding the
 * configuration to deploy. Save and update merge the deploy entity into the stored one, write it
 * with refreshDBForBgpCfg, and then return the deploy entity. Delete loads the stored
 * configuration by router id and gt id and passes it to deleteBgpCfgByServiceId. Requests that
 * have no BGP section, or no router id for delete, return null and touch nothing.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.impl;

import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.api.IDynamicRoutingService;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.util.DynamicRoutingModelProcess;
import com.huawei.enterprise.naas.persistence.hibernate.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.ProtocolType;

/**
 * BGP路由配置下发 实现函数
 */
public class BGPServiceImpl implements IDynamicRoutingService {
    @Override
    public DynamicRoutingEntityManger saveDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException {
        // 1 参数校验
        if (null == input.getBgpRouting()) {
            // Returns null instead of an empty manager, so callers must check for null before
            // using the result.
            return null;
        }
        // 2 生成待持久化和待下发实体
        DynamicRoutingEntityManger dbEntity = DynamicRoutingModelProcess.generateBgpCfg2Persist(input);
        DynamicRoutingEntityManger svcEntity = DynamicRoutingModelProcess.generateBgpCfg2Deploy(input);

        //3 创建数据合并
        if (dbEntity.isBgpCfgEmpty()) {
            // If nothing is stored yet, the deploy entity's configs, peers and route policy are
            // set directly on the stored entity instead of being merged.
            dbEntity.setBgpConfigs(svcEntity.getBgpConfigs());
            dbEntity.setBgpPeers(svcEntity.getBgpPeers());
            dbEntity.setRoutePolicyEntityManger(svcEntity.getRoutePolicyEntityManger());
        } else {
            // If stored BGP data already exists, the new deploy data is merged into it before the
            // refresh below writes it.
            DynamicRoutingModelProcess.mergeBgpRoutingCfg(dbEntity, svcEntity);
        }

        //4 实体数据入库
        dbEntity.refreshDBForBgpCfg();
        // The caller receives the deploy entity, not the persisted one that was just refreshed.
        return svcEntity;
    }

    @Override
    public DynamicRoutingEntityManger deleteDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException {
        // 1 参数校验
        if (StringUtil.isTrimStrEmpty(input.getRouterId())) {
            // A null, empty or whitespace-only router id returns null before any database lookup.
            return null;
        }
        // 2 数据库加载bgpBd
        DynamicRoutingEntityManger bgpCfg = DynamicRoutingModelProcess.queryBgpCfgByServiceId(input.getRouterId(),
                input.getGtId());
        // 3 实体删除 置失效
        if (!bgpCfg.isBgpCfgEmpty()) {
            // The delete is skipped when nothing is stored for this router id and gt id.
            DynamicRoutingModelProcess.deleteBgpCfgByServiceId(input.getRouterId(), bgpCfg);
        }
        // The loaded manager is returned in both cases, so an empty manager tells the caller that
        // nothing was found.
        return bgpCfg;
    }

    @Override
    public DynamicRoutingEntityManger updateDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException {
        //1 参数校验
        if (null == input.getBgpRouting()) {
            // Behaves the same as save: a request with no BGP section returns null.
            return null;
        }

        //2 生成实体
        DynamicRoutingEntityManger bgpCfg2Update = DynamicRoutingModelProcess.generateBgpCfg2Deploy(input);

        //3 数据库比较
        DynamicRoutingEntityManger bgpCfg2Persist =
                DynamicRoutingModelProcess.mergeBgpCfg4Update(input, bgpCfg2Update);

        //4 更新数据库
        bgpCfg2Persist.refreshDBForBgpCfg();
        // As in save, the deploy entity goes back to the caller and the merged entity stays in the
        // database.
        return bgpCfg2Update;
    }

    @Override
    public ProtocolType getDynamicRoutingType() {
        return ProtocolType.Bgp;
    }
}
