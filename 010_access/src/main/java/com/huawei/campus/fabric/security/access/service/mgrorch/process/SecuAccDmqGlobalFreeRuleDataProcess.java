/*
 * Turns a DMQ global free-rule message into what must be pushed to edge devices: a template via
 * buildGlobalFreeRuleTemplateInfo, and the target device ids via getConfigDevices. Both methods
 * follow the same decision tree. Add messages give null and delete messages go to
 * SecuAccDmqGlobalFreeRuleDataProcessUtil. Updates are compared with the stored
 * GlobalFreeRuleEntity loaded by rule id. Update branches are picked first by site count (more,
 * fewer, equal), then for equal counts by an enable-switch change and by the IPv4/IPv6 ACL
 * template ids. getConfigDevices also writes device enable status through EdgeDevDaoUtil, and each
 * method queries the stored rule on its own.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDaoUtil;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.GlobalFreeRuleDao;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.GlobalFreeRuleDeviceActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SecuAccDmqGlobalFreeRuleDataProcess {
    private static final Logger log = LoggerFactory.getLogger(SecuAccDmqGlobalFreeRuleDataProcess.class);

    /**
     * Private constructor so the class, which has only static members, is never instantiated.
     */
    private SecuAccDmqGlobalFreeRuleDataProcess() {
    }

    /**
     * 构造全局免流规则下配。
     *
     * @param globalFreeRuleDmqInfo DMQ 免流规则实体
     * @return GlobalFreeRuleTemplateInfo
     * @throws BaseException 异常
     */
    public static GlobalFreeRuleTemplateInfo buildGlobalFreeRuleTemplateInfo(
        FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) throws BaseException {
        // A missing message yields no template rather than an exception.
        if (globalFreeRuleDmqInfo == null) {
            return null;
        }

        FreeRuleDmq.FreeRuleMsg.OperationType profileOperationType = globalFreeRuleDmqInfo.getOperType();
        // No template is built here for an add; only delete and update messages produce one.
        if (FreeRuleDmq.FreeRuleMsg.OperationType.add.equals(profileOperationType)) {
            return null;
        }

        // 处理规则删除的情况
        if (FreeRuleDmq.FreeRuleMsg.OperationType.delete.equals(profileOperationType)) {
            return SecuAccDmqGlobalFreeRuleDataProcessUtil.configGlobalFreeRuleWhenDelete(globalFreeRuleDmqInfo);
        }

        // 处理规则更新的情况
        String globalFreeRuleId = globalFreeRuleDmqInfo.getFreeRuleId();
        // The stored entity is the snapshot of the previous state; every update branch below
        // compares the incoming message against it.
        GlobalFreeRuleEntity oldGlobalFreeRuleEntity = new GlobalFreeRuleDao().queryById(globalFreeRuleId);

        // 处理找不到旧数据的情况
        if (oldGlobalFreeRuleEntity == null) {
            return null;
        }

        // 处理站点有更新的情况
        if (globalFreeRuleDmqInfo.getResIdList().size() > oldGlobalFreeRuleEntity.getSiteIds().size()) {
            // 增加新站点和更改enable同时更新时，只发新装置的免流规则
            List<String> allNewSiteIds = globalFreeRuleDmqInfo.getResIdList();
            List<String> oldSiteIds = oldGlobalFreeRuleEntity.getSiteIds();
            // New sites are those in the message but not stored, e.g. stored [s1,s2] and message
            // [s1,s2,s3] gives [s3]; contains on a List makes this linear per site.
            List<String> newAddSiteIds = allNewSiteIds.stream().filter(siteId -> !oldSiteIds.contains(siteId))
                .collect(Collectors.toList());

            return SecuAccDmqGlobalFreeRuleDataProcessUtil.configGlobalFreeRuleWhenAddSite(globalFreeRuleDmqInfo,
                newAddSiteIds);
        } else if (globalFreeRuleDmqInfo.getResIdList().size() < oldGlobalFreeRuleEntity.getSiteIds().size()) {
            // Branches are chosen by list size only, so replacing one site with another keeps the
            // count equal and falls to the else branch below.
            return SecuAccDmqGlobalFreeRuleDataProcessUtil.configGlobalFreeRuleWhenDeleteSite(globalFreeRuleDmqInfo);
        } else {
            // 处理站点开关有更新的情况
            if (isGlobalDmqEnableChanged(oldGlobalFreeRuleEntity, globalFreeRuleDmqInfo)) {
                // 由开关导致的更新，余下的逻辑处理直接返回即可
                return SecuAccDmqGlobalFreeRuleDataProcessUtil.configGlobalFreeRuleWhenEnableChanged(
                    globalFreeRuleDmqInfo);
            }

            // 更新-站点数量没变-站点内容没变-处理模版改变
            if (!(StringUtil.equal(globalFreeRuleDmqInfo.getAclId(), oldGlobalFreeRuleEntity.getIpv4AclTemplateId())
                && (StringUtil.equal(globalFreeRuleDmqInfo.getIpv6AclId(),
                oldGlobalFreeRuleEntity.getIpv6AclTemplateId())))) {
                // ACL template ids differ here; when the util reports no device config, nothing is
                // sent.
                if (SecuAccDmqGlobalFreeRuleDataProcessUtil.isNoDeviceConfig(globalFreeRuleDmqInfo)) {
                    // 开关关闭即无装置的情况下,更新不需要发包。
                    return null;
                }
                // Same site count, unchanged switch, changed ACL template: send the whole rule as
                // an Update action.
                return SecuAccDmqGlobalFreeRuleDataProcessUtil.buildGlobalFreeRuleTemplateInfoBuilder(
                    globalFreeRuleDmqInfo, GlobalFreeRuleDeviceActionType.Update);
            }
        }
        // Reached when site count, switch and both ACL template ids are all unchanged, so there is
        // nothing to push.
        return null;
    }

    /**
     * 如果是更新，返回本次需要下发的装置。
     *
     * @param globalFreeRuleDmqInfo 设备信息
     * @return 下发设备id集合
     */
    public static Set<String> getConfigDevices(FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo)
        throws DataAccessException {
        // Unlike buildGlobalFreeRuleTemplateInfo there is no null guard, so a null message throws
        // a NullPointerException on this call.
        FreeRuleDmq.FreeRuleMsg.OperationType profileOperationType = globalFreeRuleDmqInfo.getOperType();
        if (FreeRuleDmq.FreeRuleMsg.OperationType.add.equals(profileOperationType)) {
            return null;
        }

        // 处理规则删除的情况
        if (FreeRuleDmq.FreeRuleMsg.OperationType.delete.equals(profileOperationType)) {
            // 关联开关关闭，不发
            if (!globalFreeRuleDmqInfo.getIsEnable()) {
                // A delete of a rule whose switch is off targets no devices.
                return null;
            }
            return SecuAccDmqGlobalFreeRuleDataProcessUtil.getDeviceIdsWhenDelete(globalFreeRuleDmqInfo);
        }

        // 处理规则更新的情况
        String globalFreeRuleId = globalFreeRuleDmqInfo.getFreeRuleId();
        // This lookup is separate from the one in buildGlobalFreeRuleTemplateInfo; both read the
        // same stored entity by rule id.
        GlobalFreeRuleEntity oldGlobalFreeRuleEntity = new GlobalFreeRuleDao().queryById(globalFreeRuleId);

        // 处理找不到旧数据的情况
        if (oldGlobalFreeRuleEntity == null) {
            return null;
        }

        // 处理站点有更新的情况
        if (globalFreeRuleDmqInfo.getResIdList().size() > oldGlobalFreeRuleEntity.getSiteIds().size()) {
            // 关联开关关闭，不发
            if (!globalFreeRuleDmqInfo.getIsEnable()) {
                return null;
            }

            Set<String> deviceIds = getAddedSiteDevices(globalFreeRuleDmqInfo, oldGlobalFreeRuleEntity);
            // Devices under newly added sites are marked enabled in storage before their ids are
            // returned, so the write happens even if the caller later fails to push.
            new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleEnableStatus(Boolean.TRUE, new ArrayList<>(deviceIds));
            return deviceIds;
        } else if (globalFreeRuleDmqInfo.getResIdList().size() < oldGlobalFreeRuleEntity.getSiteIds().size()) {
            // 关联开关关闭，不发
            if (!globalFreeRuleDmqInfo.getIsEnable()) {
                return null;
            }

            Set<String> deviceIds = getDeletedSiteDevices(globalFreeRuleDmqInfo, oldGlobalFreeRuleEntity);
            // Mirror of the add-site case: devices under removed sites are marked disabled.
            new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleEnableStatus(Boolean.FALSE, new ArrayList<>(deviceIds));
            return deviceIds;
        } else {
            // 处理站点开关有更新的情况
            if (!isGlobalDmqEnableChanged(oldGlobalFreeRuleEntity, globalFreeRuleDmqInfo)
                && (StringUtil.equal(globalFreeRuleDmqInfo.getAclId(), oldGlobalFreeRuleEntity.getIpv4AclTemplateId())
                && StringUtil.equal(globalFreeRuleDmqInfo.getIpv6AclId(),
                oldGlobalFreeRuleEntity.getIpv6AclTemplateId()))) {
                // 开关与模版均未改变，无需下发设备
                return Collections.emptySet();
            }

            // Nothing changed gives an empty set above, while this no-config case and the earlier
            // skips give null, so callers must handle both.
            if (SecuAccDmqGlobalFreeRuleDataProcessUtil.isNoDeviceConfig(globalFreeRuleDmqInfo)) {
                // 关联开关关闭，更新不需要处理
                return null;
            }

            // In the equal-count case the targets are all devices linked to the rule id, not to
            // particular sites.
            Set<String> deviceIds = SecuAccDmqGlobalFreeRuleDataProcessUtil.getUpdateDeviceInfosByGlobalFreeRuleId(
                globalFreeRuleId);
            // Device enable flags are updated from the new message and the old entity before the
            // ids are returned.
            SecuAccDmqGlobalFreeRuleDataProcessUtil.updateEdgeDevEntityGlobalEnable(globalFreeRuleDmqInfo,
                oldGlobalFreeRuleEntity, deviceIds);
            return deviceIds;
        }
    }

    /**
     * 全局免流规则开关是否更新.
     *
     * @param oldGlobalFreeRuleEntity 旧的下发非接入免流组数据
     * @param globalFreeRuleDmqInfo DMQ 非接入免流组
     * @return 全局免流规则开关是否更新
     */
    public static boolean isGlobalDmqEnableChanged(GlobalFreeRuleEntity oldGlobalFreeRuleEntity,
        FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) {
        // 原开关关闭而更新开启
        if (globalFreeRuleDmqInfo.getIsEnable() && !Boolean.TRUE.equals(
            oldGlobalFreeRuleEntity.getEnableSiteGlobalFreeRule())) {
            // A stored flag of null counts as off, e.g. message enabled and stored null gives
            // true.
            return true;
        }
        // 原开关开启而更新关闭
        return !globalFreeRuleDmqInfo.getIsEnable() && Boolean.TRUE.equals(
            oldGlobalFreeRuleEntity.getEnableSiteGlobalFreeRule());
    }

    /**
     * 获取新增站点下设备集合.
     *
     * @param globalFreeRuleDmqInfo DMQ 非接入免流组
     * @param oldGlobalFreeRuleEntity 旧的下发设备关联的非接入免流组
     * @return 新增站点下的设备集合
     */
    public static Set<String> getAddedSiteDevices(FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo,
        GlobalFreeRuleEntity oldGlobalFreeRuleEntity) throws DataAccessException {
        List<String> allNewSiteIds = globalFreeRuleDmqInfo.getResIdList();
        List<String> oldSiteIds = oldGlobalFreeRuleEntity.getSiteIds();
        // Same set difference as in buildGlobalFreeRuleTemplateInfo: message sites absent from the
        // stored list.
        List<String> newAddSiteIds = allNewSiteIds.stream()
            .filter(siteId -> !oldSiteIds.contains(siteId))
            .collect(Collectors.toList());

        return SecuAccDmqGlobalFreeRuleDataProcessUtil.getUpdateDeviceInfosBySiteId(newAddSiteIds);
    }

    /**
     * 获取删除的站点下设备集合.
     *
     * @param globalFreeRuleDmqInfo DMQ 非接入免流组
     * @param oldGlobalFreeRuleEntity 旧的下发设备关联的非接入免流组
     * @return 删除站点下的设备集合
     */
    public static Set<String> getDeletedSiteDevices(FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo,
        GlobalFreeRuleEntity oldGlobalFreeRuleEntity) throws DataAccessException {
        List<String> allNewSiteIds = globalFreeRuleDmqInfo.getResIdList();
        List<String> oldSiteIds = oldGlobalFreeRuleEntity.getSiteIds();
        // Reverse difference: stored sites missing from the message, e.g. stored [s1,s2,s3] and
        // message [s1] gives [s2,s3].
        List<String> deletedSiteIds = oldSiteIds.stream()
            .filter(siteId -> !allNewSiteIds.contains(siteId))
            .collect(Collectors.toList());

        return SecuAccDmqGlobalFreeRuleDataProcessUtil.getUpdateDeviceInfosBySiteId(deletedSiteIds);
    }
}
