/*
 * Moves IPv6 ACL numbers recorded in edge devices' free rules into the ACL resource pool. It loads
 * every edge device with free rules and keeps those with an IPv6 rule carrying a non-zero ACL
 * number. Each kept edge id is mapped to the first such number, and its tenant is looked up
 * through the fabric device query. It then occupies one advanced IPv6 ACL resource per edge
 * through AclResourceSpi. An empty list at either filtering stage ends the run before anything is
 * occupied.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl.callback;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricAclResourceTransfer;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDaoUtil;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.FreeRuleModel;
import com.huawei.campus.fabric.security.access.service.common.FabricDeviceQryUtil;
import com.huawei.campus.fabric.spi.aclresource.AclResourceSpi;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyNumResourceParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 场景组初升级ACL迁移的回调
 *
 */
public class FabricAclResourceTransferImpl implements IFabricAclResourceTransfer {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricAclResourceTransferImpl.class);

    /**
     * 执行迁移
     *
     * @throws BaseException BaseException
     */
    @Override
    public void onNeedToTransferAclResource() throws BaseException {
        // 0.获取所有的边缘设备，判断边缘设备是否有Acl资源存在，如果存在则执行ACL单号申请
        List<EdgeDevEntity> edgeDevEntities = new EdgeDevDaoUtil().queryAllEdgesWithFreeRule();
        if (CollectionUtil.isCollectionEmpty(edgeDevEntities)) {
            return;
        }
        // Edges whose free rules hold no IPv6 rule with a non-zero ACL number are dropped here.
        List<EdgeDevEntity> needToTansferEdges = edgeDevEntities
            .stream()
            .filter(val -> hasAclResource(val.getFreeRule()))
            .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(needToTansferEdges)) {
            LOGGER.info("there are no acl resource");
            return;
        }
        // hasAclResource and getAcl test the same condition, so every kept edge maps to a non-null
        // number. For example, rules (IPv6, acl 0) and (IPv6, acl 3001) give 3001.
        // Collectors.toMap throws IllegalStateException if an edge id repeats.
        Map<String, Integer> edgeIds = needToTansferEdges
            .stream()
            .collect(Collectors.toMap(EdgeDevEntity::getEdgeDevId, val -> getAcl(val)));
        List<FabricDeviceEntity> devLst = FabricDeviceQryUtil.queryFabricDevs(null, new ArrayList<>(edgeIds.keySet()),
            null);
        // toMap also throws when a device id repeats or a tenant id is null. An edge missing from
        // devLst gets no entry, so its request below carries a null tenant.
        Map<String, String> edgeMapTenantId = devLst
            .stream()
            .collect(Collectors.toMap(FabricBaseEntity::getId, FabricBaseEntity::getTenantId));
        List<OccupyNumResourceParam> occupyNums = new ArrayList<>();
        LOGGER.info("edgeIds are {}", edgeIds);
        LOGGER.info("edgeMapTenantId are {}", edgeMapTenantId);

        // One request is built per edge. The edge id is used as both NE id and source id, and the
        // stored ACL number is passed to setNum.
        for (Map.Entry<String, Integer> entry : edgeIds.entrySet()) {
            OccupyNumResourceParam occupyNumResourceParam = new OccupyNumResourceParam();
            occupyNumResourceParam.setIsProfile(false);
            occupyNumResourceParam.setNeId(entry.getKey());
            occupyNumResourceParam.setNeType(OccupyNumResourceParam.NeTypeEnum.LSW);
            occupyNumResourceParam.setNum(entry.getValue());
            occupyNumResourceParam.setServiceName("fabricservice");
            occupyNumResourceParam.setSourceId(entry.getKey());
            occupyNumResourceParam.setSourceType("Extended_Access");
            occupyNumResourceParam.setTenantId(edgeMapTenantId.get(entry.getKey()));
            occupyNumResourceParam.setType(OccupyNumResourceParam.TypeEnum.ADVAN_ACL_V6);
            occupyNums.add(occupyNumResourceParam);
        }

        if (!CollectionUtil.isCollectionEmpty(occupyNums)) {
            for (OccupyNumResourceParam occupyNum : occupyNums) {
                // Requests are sent one at a time. If a call throws, the remaining edges are not
                // processed, and calls already made are not undone here.
                AclResourceSpi.occupyAcl(occupyNum);
            }
        }
    }

    /**
     * Returns the ACL number of the first IPv6 rule with a non-null, non-zero number, or null if
     * none matches. It is only reached for edges that passed hasAclResource, so a match always
     * exists.
     */
    private Integer getAcl(EdgeDevEntity edgeDevEntity) {
        for (FreeRuleModel freeRuleModel : edgeDevEntity.getFreeRule()) {
            if (freeRuleModel.isIpv6Flag() && null != freeRuleModel.getAclNum() && 0 != freeRuleModel.getAclNum()) {
                return freeRuleModel.getAclNum();
            }
        }
        return null;
    }

    /**
     * True when at least one rule is IPv6 with a non-null, non-zero ACL number; a null or empty
     * list gives false.
     */
    private boolean hasAclResource(List<FreeRuleModel> freeRule) {
        if (CollectionUtil.isCollectionEmpty(freeRule)) {
            return false;
        }
        for (FreeRuleModel freeRuleModel : freeRule) {
            if (freeRuleModel.isIpv6Flag() && null != freeRuleModel.getAclNum() && 0 != freeRuleModel.getAclNum()) {
                return true;
            }
        }
        return false;
    }
}
