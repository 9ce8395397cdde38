/*
 * Tears down the secure-access setup of edge devices in a fabric. resetConfig is the entry point
 * and runs these steps in order: it requests an advisory lock for the tenant, then removes profile
 * links of access devices under the first edge, then releases management VLANs and ACL resources.
 * After that it resets the stored configuration of access devices, their ports and all edges, and
 * puts the ids of every affected device in the task context. getFabricListInTenant feeds the VLAN
 * step, which decides whether a tenant-level VLAN is still in use. The enum keeps no state between
 * calls, and each DAO is built per call from gid.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.GlobalFreeRuleDao;
import com.huawei.campus.fabric.security.access.model.common.SecuAccAdvisoryLockType;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.FreeRuleModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.resource.MgrOrchResourceManager;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AclResourceHandleUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.SecuAccConstants;
import com.huawei.campus.fabric.spi.aclresource.AclResourceSpi;
import com.huawei.campus.fabric.spi.profileref.ProfileRefServiceSpi;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseNumResourceParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * fabric下edge设备安全接入删除处理类
 *
 */
public enum SecuAccDeleteProcess {
    /**
     * Single enum constant used as the singleton; callers go through INSTANCE.
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(SecuAccDeleteProcess.class);

    /**
     * reset配置
     *
     * @param createSecuAccModel  安全接入模型
     * @param gid                gid号
     * @param taskId             taskId号
     * @throws BaseException  基础异常
     */
    public void resetConfig(CreateSecuAccModel createSecuAccModel, String gid, String taskId)
        throws BaseException {
        // Only the first edge in the model drives profile, VLAN-device and ACL cleanup, but every
        // listed edge is reset further down; an empty edge list fails at the get below.
        String tenantId = createSecuAccModel.getMgrOrchModel().getTenantId();
        String edgeDevId = createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(SecuAccConstants.FIRST)
            .getEdgeDevId();
        AccessDevDao accessDevDao = new AccessDevDao(gid);
        // The lock key is the tenant id's hash code combined with the SECUACC_MGR lock type, so
        // deletes for the same tenant wait on each other.
        accessDevDao.getAdvisoryLock(SecuAccAdvisoryLockType.SECUACC_MGR.getValue(), tenantId.hashCode());
        // Runs while the access-device rows are still linked to the edge, because it finds them
        // through queryByEdgeIds.
        deleteProfileRel(edgeDevId,accessDevDao);
        //释放edge及近点上的vlan资源
        EdgeDevDao edgeDevDao = new EdgeDevDao(gid);
        // Reads the stored edge management VLANs and the edge's access devices, so it is placed
        // before the reset calls below.
        releaseVlanWhenDelete(createSecuAccModel, edgeDevDao, gid);
        //删除网络域的ACL
        deleteAcl(tenantId, edgeDevId, gid);
        // The two ACL steps are independent: the first releases the IPv6 free-rule ACL, and the
        // second releases per-template ACLs when the global free rule is enabled.
        deleteGlobalFreeRuleAcl(tenantId, edgeDevId, gid);
        List<String> edgeIds = new ArrayList<>();
        for (EdgeDevModel edgeDevModel : createSecuAccModel.getMgrOrchModel().getEdgeDevs()) {
            edgeIds.add(edgeDevModel.getEdgeDevId());
        }
        //把近点和edge全部reset掉
        List<String> accIds = new ArrayList<>();
        // Collects access devices attached to any of the listed edges; the same id list drives
        // both the device reset and the port reset.
        List<AccessDevEntity> accessDevEntities = accessDevDao.queryByEdgeIds(edgeIds);
        for (AccessDevEntity accessDevEntity : accessDevEntities) {
            accIds.add(accessDevEntity.getAccessDevId());
        }
        AccessPortDao accessPortDao = new AccessPortDao(gid);
        accessDevDao.resetAccessDevConfig(accIds);
        accessPortDao.resetAccessPortConfig(accIds);
        edgeDevDao.resetEdgeDevConfig(edgeIds);
        // Using a set removes duplicates, for example an access device whose id equals its edge
        // id, which appears in both lists.
        Set<String> relatedDev = new HashSet<>();
        relatedDev.addAll(edgeIds);
        relatedDev.addAll(accIds);
        /*
         * 设置关联设备上下文
         */
        GtMapUtil.getCtxMap(gid, taskId).put("fabricmanager_all_related_dev_list",
            relatedDev.toArray(new String[0]));
    }


    /**
     * 获取单个租户下的fabric实例列表
     *
     * @param tenantId 租户id
     * @return fabric实例列表
     * @throws BaseException 基础异常
     */
    public List<String> getFabricListInTenant(String tenantId) throws BaseException {
        // Asks the fabric manager bean for fabrics filtered to this one tenant; returns an empty
        // list, never null, when the result or its data list is null or empty.
        List<String> fabricList = new ArrayList<>();
        IFabricManagerService fabricSvr = SpringBeanFactory.getBean(IFabricManagerService.class);
        FabricQueryDto input = new FabricQueryDto();
        input.setTenantIds(Arrays.asList(tenantId));
        DataTableEntity<FabricDto> output = fabricSvr.queryFabrics(input);
        //收集查询到的fabric实例id
        if (null != output && !CollectionUtil.isCollectionEmpty(output.getDataList())) {
            for (FabricDto fabrics : output.getDataList()) {
                fabricList.add(fabrics.getId());
            }
        }
        return fabricList;
    }

    /**
     * 删除Acl
     *
     * @param tenantId 租户id
     * @param edgeId edge设备id
     * @param gid 组id
     * @throws BaseException 基础异常
     */
    public void deleteAcl(String tenantId, String edgeId, String gid) throws BaseException {
        // Releases the device ACL only when the edge exists and has at least one IPv6 free rule;
        // for example, rules [IPv4, IPv6] give a count of 1 and release, while only IPv4 rules
        // return early.
        EdgeDevDao edgeDevDao = new EdgeDevDao(gid);
        EdgeDevEntity edgeDevEntity = edgeDevDao.queryById(edgeId);
        if (null == edgeDevEntity || CollectionUtil.isCollectionEmpty(edgeDevEntity.getFreeRule())
            || edgeDevEntity.getFreeRule().stream().filter(FreeRuleModel::isIpv6Flag).count() <= 0) {
            return;
        }
        AclResourceHandleUtil.releaseDeviceAclResource(tenantId, edgeId);
    }

    /**
     * 删除Acl
     *
     * @param tenantId 租户id
     * @param edgeId edge设备id
     * @param gid 组id
     * @return 是否释放了ACL资源
     * @throws BaseException 基础异常
     */
    public boolean deleteAclWhenGlobalFreeRuleIsEnable(String tenantId, String edgeId, String gid) throws BaseException {
        // Returns false and releases nothing when the edge is missing, has no free rules, has no
        // IPv6 rule, or has the global free rule flag TRUE; a null flag counts as not enabled, so
        // the IPv6 ACL is released and true returned.
        EdgeDevDao edgeDevDao = new EdgeDevDao(gid);
        EdgeDevEntity edgeDevEntity = edgeDevDao.queryById(edgeId);
        if (null == edgeDevEntity || CollectionUtil.isCollectionEmpty(edgeDevEntity.getFreeRule())
            || edgeDevEntity.getFreeRule().stream().noneMatch(FreeRuleModel::isIpv6Flag)
            || Boolean.TRUE.equals(edgeDevEntity.getEnableFabricGlobalFreeRule())) {
            return false;
        }
        // Releases through AclResourceSpi with an ADVAN_ACL_V6 request, not through
        // AclResourceHandleUtil as deleteAcl does.
        ReleaseNumResourceParam allocteParam = getReleaseParam(tenantId, edgeId);
        AclResourceSpi.releaseAcl(allocteParam);
        return true;
    }

    /**
     * 删除Acl
     *
     * @param tenantId 租户id
     * @param edgeId edge设备id
     * @param gid 组id
     * @throws BaseException 基础异常
     */
    public void deleteGlobalFreeRuleAcl(String tenantId, String edgeId, String gid) throws BaseException {
        EdgeDevDao edgeDevDao = new EdgeDevDao(gid);
        EdgeDevEntity oldEdgeDevEntity = edgeDevDao.queryById(edgeId);
        // A null or FALSE global flag means no template ACLs were taken, so nothing is released.
        if (null == oldEdgeDevEntity || !Boolean.TRUE.equals(oldEdgeDevEntity.getEnableFabricGlobalFreeRule())) {
            return;
        }
        // Unlike the other DAOs here, this one is built without gid.
        GlobalFreeRuleEntity globalFreeRuleEntity = new GlobalFreeRuleDao()
                .queryById(oldEdgeDevEntity.getGlobalFreeRuleId());
        if (globalFreeRuleEntity == null){
            return;
        }
        // 释放ipv4的acl
        if (StringUtils.isNotEmpty(globalFreeRuleEntity.getIpv4AclTemplateId())) {
            AclResourceHandleUtil.releaseDeviceAclTemplateResource(
                    tenantId, edgeId, "ipv4", globalFreeRuleEntity.getIpv4AclTemplateId());
        }
        // 释放ipv6的acl
        if (StringUtils.isNotEmpty(globalFreeRuleEntity.getIpv6AclTemplateId())) {
            AclResourceHandleUtil.releaseDeviceAclTemplateResource(
                    tenantId, edgeId, "ipv6", globalFreeRuleEntity.getIpv6AclTemplateId());
        }
    }

    /**
     * Releases each edge's management VLAN at three scopes: the tenant pool, the first edge, and
     * each associated access device of that edge.
     */
    private void releaseVlanWhenDelete(CreateSecuAccModel createSecuAccModel,
        EdgeDevDao edgeDevDao, String gid) throws BaseException {

        List<String> vlans = new ArrayList<>();
        List<String> edgeIds = new ArrayList<>();
        for (EdgeDevModel edgeDevModel : createSecuAccModel.getMgrOrchModel().getEdgeDevs()) {
            edgeIds.add(edgeDevModel.getEdgeDevId());
        }
        //取出edge设备上的管理vlan
        List<EdgeDevEntity> edgeDevEntityList = edgeDevDao.queryByIds(edgeIds);
        for (EdgeDevEntity edgeDevEntity : edgeDevEntityList) {
            if (!StringUtil.isTrimStrEmpty(edgeDevEntity.getMgrVlan())) {
                vlans.add(edgeDevEntity.getMgrVlan());
            }
        }
        if (CollectionUtil.isCollectionEmpty(vlans)) {
            log.info("No need to release vlan.");
            return;
        }
        log.info("Vlans is {}", vlans);
        List<MultiValue> value = new ArrayList<>();
        vlans.forEach(val -> value.add(new MultiValue().value(val)));
        // 获取租户下面的所有fabric实例
        List<String> fabrics = getFabricListInTenant(createSecuAccModel.getMgrOrchModel().getTenantId());
        // The tenant-scoped VLAN goes back only when the usage count for these VLANs is at most
        // one; a count of 2, for example, means another edge still uses it, so only device-level
        // release happens.
        if (new EdgeDevDao(gid).getCountByMgrVlan(vlans, fabrics) <= 1) {
            //释放网络域vlan
            MgrOrchResourceManager.INSTANCE
                .releaseVlans(gid, value, "tenantid:" + createSecuAccModel.getMgrOrchModel().getTenantId(),
                    null);
        }
        //释放edge设备上的vlan
        MgrOrchResourceManager.INSTANCE
            .releaseVlans(gid, value, null, edgeIds.get(SecuAccConstants.FIRST));
        //释放各个近点上的vlan，跳过edge自身及未关联的近点
        List<AccessDevEntity> accessDevEntityList =
                new AccessDevDao(gid).queryByEdgeIds(Arrays.asList(edgeIds.get(SecuAccConstants.FIRST)));
        if (CollectionUtil.isCollectionEmpty(accessDevEntityList)) {
            return;
        }
        for (AccessDevEntity accessDevEntity : accessDevEntityList) {
            // Skips the row that stands for the edge itself, where access id equals edge id, and
            // devices whose association mode is "NoAssociation".
            if (accessDevEntity.getAccessDevId().equals(accessDevEntity.getEdgeDevId())
                    || "NoAssociation".equals(accessDevEntity.getAssociationMode())) {
                continue;
            }
            MgrOrchResourceManager.INSTANCE
                    .releaseVlans(gid, value, null, accessDevEntity.getAccessDevId());
        }
    }

    /**
     * 删除edge下近点设备的profile关联。
     *
     * @param edgeDevId  edge设备id
     * @param accessPortDao 数据库对象
     * @throws BaseException 异常
     */
    private void deleteProfileRel(String edgeDevId, AccessDevDao accessPortDao) throws BaseException {
        // The parameter is an AccessDevDao despite its name; each access-device id gets an "ext"
        // prefix, so "abc" becomes "extabc", and an empty list is still passed on.
        List<String> deviceIds = accessPortDao.queryByEdgeIds(Arrays.asList(edgeDevId))
                .stream().map(val -> "ext" + val.getAccessDevId()).collect(Collectors.toList());
        ProfileRefServiceSpi.deleteProfileRel(deviceIds);
    }

    /**
     * 组装释放资源请求参数
     *
     * @param tenantId             租户id
     * @param edgeId                 edge设备id
     * @return 获取资源参数
     */
    private ReleaseNumResourceParam getReleaseParam(String tenantId, String edgeId) {
          // NE id and source id are both the edge id, and the fixed type ADVAN_ACL_V6 limits the
          // release to the edge's IPv6 advanced ACL.
          ReleaseNumResourceParam allocteParam = new ReleaseNumResourceParam();
          allocteParam.setNeId(edgeId);
          allocteParam.setType(ReleaseNumResourceParam.TypeEnum.ADVAN_ACL_V6);
          allocteParam.setTenantId(tenantId);
          allocteParam.setSourceId(edgeId);
          allocteParam.setServiceName("fabricservice");
          allocteParam.setSourceType("Extended_Access");
          return allocteParam;
    }
}
