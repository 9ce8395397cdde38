/*
 * Turns a global free-rule message received over DMQ into a GlobalFreeRuleTemplateInfo that tells
 * devices to add or delete the rule's ACL templates, and keeps the edge-device records in step.
 * Each public config entry point picks an action from the message's enable flag, or returns null
 * when there is nothing to send, then hands off to one of the builders. The builders fill the IPv4
 * and IPv6 ACL templates from the message and attach one FreeRuleInfo per control-point edge
 * device, found either by free-rule id or by site ids. For each such edge,
 * getDevsWithAutenProfileByControlPointDevs resolves the target devices as the union of edges with
 * SSID configuration and devices owning access ports with an authentication profile. On delete,
 * missing IPv6 ACL numbers are filled in and saved before the templates are built.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDaoUtil;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.FreeRuleModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AclResourceHandleUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.GlobalFreeRuleDataTransUtil;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceResult;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.gauss.util.lang.StringUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.GlobalFreeRuleDeviceActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.devices.free.rule.FreeRuleTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.devices.free.rule.FreeRuleTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.FreeRuleInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.FreeRuleInfoBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全局放通规则通过dmq下发配置时对数据的封装util类
 *
 */
public final class SecuAccDmqGlobalFreeRuleDataProcessUtil {
    private static final Logger log = LoggerFactory.getLogger(SecuAccDmqGlobalFreeRuleDataProcessUtil.class);

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private SecuAccDmqGlobalFreeRuleDataProcessUtil() {

    }

    /**
     * 收到dmq消息后，当开关发送变化操作
     *
     * @param globalFreeRuleDmqInfo consumer的dmq对象
     * @return 设备单板数据
     * @throws BaseException 异常
     */
    public static GlobalFreeRuleTemplateInfo configGlobalFreeRuleWhenEnableChanged(
            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) throws BaseException {
        // A null or empty resource id list means no device needs configuring, so null is returned
        // before the enable flag is even read; callers must handle the null result.
        if (isNoDeviceConfig(globalFreeRuleDmqInfo)) {
            return null;
        }

        // Enabled maps to Add and disabled to Delete; the Delete action also makes
        // buildDevicesFreeRuleInfo fill missing IPv6 ACL numbers before it builds the templates.
        if (globalFreeRuleDmqInfo.getIsEnable()) {
            return buildGlobalFreeRuleTemplateInfoBuilder(globalFreeRuleDmqInfo, GlobalFreeRuleDeviceActionType.Add);
        }
        return buildGlobalFreeRuleTemplateInfoBuilder(globalFreeRuleDmqInfo, GlobalFreeRuleDeviceActionType.Delete);
    }

    /**
     * 删除站点时，需要执行的配置数据信息
     *
     * @param globalFreeRuleDmqInfo consumer的dmq对象
     * @return 设备单板数据
     * @throws BaseException 异常
     */
    public static GlobalFreeRuleTemplateInfo configGlobalFreeRuleWhenDeleteSite(
            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) throws BaseException {
        // Only an enabled rule has configuration on the devices of the site being removed, so a
        // disabled rule yields null and nothing is sent.
        if (!globalFreeRuleDmqInfo.getIsEnable()) {
            return null;
        }
        return buildGlobalFreeRuleTemplateInfoBuilder(globalFreeRuleDmqInfo, GlobalFreeRuleDeviceActionType.Delete);
    }

    /**
     * 添加站点时，需要执行的配置数据信息
     *
     * @param globalFreeRuleDmqInfo consumer的dmq对象
     * @param newAddSiteIds 新加站点id列表
     * @return 设备单板数据
     * @throws BaseException 异常
     */
    public static GlobalFreeRuleTemplateInfo configGlobalFreeRuleWhenAddSite(
            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo, List<String> newAddSiteIds) throws BaseException {
        // A disabled rule has nothing to push to the new sites, so null is returned; unlike the
        // enable-change path, an empty resource id list is not checked here.
        if (!globalFreeRuleDmqInfo.getIsEnable()) {
            return null;
        }

        // Add is built only for the control-point devices of the new sites, not for every edge
        // tied to the rule id.
        return buildGlobalFreeRuleTemplateInfoBuilderWhenAddSite(globalFreeRuleDmqInfo,
                GlobalFreeRuleDeviceActionType.Add,
                newAddSiteIds);
    }

    /**
     * 收到dmq消息后，当全局放通被删除时，下发删除配置
     *
     * @param globalFreeRuleDmqInfo dmq对象
     * @return 设备单板数据
     * @throws BaseException 异常
     */
    public static GlobalFreeRuleTemplateInfo configGlobalFreeRuleWhenDelete(
            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) throws BaseException {

        // 站点级全局防通为禁用时，不做任何东西
        if (!globalFreeRuleDmqInfo.getIsEnable()) {
            return null;
        }

        // Produces the same content as buildGlobalFreeRuleTemplateInfoBuilder called with Delete,
        // including the IPv6 ACL number filling.
        return buildGlobalFreeRuleTemplateInfoWhenDelete(globalFreeRuleDmqInfo);
    }

    private static GlobalFreeRuleTemplateInfo buildGlobalFreeRuleTemplateInfoWhenDelete(
            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) throws BaseException {
        GlobalFreeRuleTemplateInfoBuilder globalFreeRuleTemplateInfoBuilder = new GlobalFreeRuleTemplateInfoBuilder();
        globalFreeRuleTemplateInfoBuilder.setGlobalFreeRuleId(globalFreeRuleDmqInfo.getFreeRuleId());
        globalFreeRuleTemplateInfoBuilder.setConfigDeviceAction(GlobalFreeRuleDeviceActionType.Delete);
        globalFreeRuleTemplateInfoBuilder.setIpv4AclTemplate(
                GlobalFreeRuleDataTransUtil.buildIPv4AclTemplate(globalFreeRuleDmqInfo.getAclId()));
        globalFreeRuleTemplateInfoBuilder.setIpv6AclTemplate(
                GlobalFreeRuleDataTransUtil.buildIPv6clTemplate(globalFreeRuleDmqInfo.getIpv6AclId()));
        // Passing true makes each edge's IPv6 rules receive an ACL number, possibly newly
        // allocated and saved, before that edge's templates are built.
        globalFreeRuleTemplateInfoBuilder.setFreeRuleInfo(buildDevicesFreeRuleInfo(globalFreeRuleDmqInfo
                .getFreeRuleId(), globalFreeRuleDmqInfo.getTenantId(), true));
        return globalFreeRuleTemplateInfoBuilder.build();
    }

    /**
     * 更新关联edge的全局放通页签的启用状态
     *
     * @param globalFreeRuleDmqInfo        globalFreeRuleDmqInfo
     * @param oldGlobalFreeRuleEntity      数据库里面注册的global-deviceid和global-id的关系
     * @param deviceIds                    控制点设备对应的关联设备id
     * @throws DataAccessException DataAccessException
     */
    public static void updateEdgeDevEntityGlobalEnable(FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo,
            GlobalFreeRuleEntity oldGlobalFreeRuleEntity, Set<String> deviceIds) throws DataAccessException {
        // 全局enable发生变化，更新对应edge的全局放通页签的启用状态
        if (isGlobalDmqEnableChanged(oldGlobalFreeRuleEntity, globalFreeRuleDmqInfo)) {
            // Both branches pass the new enable flag, with a list copied from deviceIds; nothing
            // is written when the flag matches the stored one.
            if (globalFreeRuleDmqInfo.getIsEnable()) {
                new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleEnableStatus(Boolean.TRUE, new ArrayList<>(deviceIds));
            } else {
                new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleEnableStatus(Boolean.FALSE, new ArrayList<>(deviceIds));
            }
        }
    }

    /**
     * Returns true only when the flag flips: the message is enabled while the stored flag is false
     * or null, or the message is disabled while the stored flag is TRUE. Example: stored null with
     * message true gives true; stored null with message false gives false, because null counts as
     * disabled.
     */
    private static boolean isGlobalDmqEnableChanged(GlobalFreeRuleEntity oldGlobalFreeRuleEntity,
            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) {
        // 1.旧的关联关系disable,新的关联关系enable
        if (globalFreeRuleDmqInfo.getIsEnable()
                && !Boolean.TRUE.equals(oldGlobalFreeRuleEntity.getEnableSiteGlobalFreeRule())) {
            return true;
        } else {
            // 2.旧的关联关系enable,新的关联关系disable
            return !globalFreeRuleDmqInfo.getIsEnable()
                    && Boolean.TRUE.equals(oldGlobalFreeRuleEntity.getEnableSiteGlobalFreeRule());
        }
    }

    /**
     * 删除放通后，获取需要更新配置的设备id
     *
     * @param globalFreeRuleDmqInfo consumer的dmq对象
     * @return 需要更新的设备id集合
     * @throws DataAccessException 异常
     */
    public static Set<String> getDeviceIdsWhenDelete(FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo)
        throws DataAccessException {
        // Edges are looked up by rule id before their flag is cleared, and those same edge ids
        // then drive the device lookup.
        List<EdgeDevEntity> controlPointEdgeDevs =
                new EdgeDevDaoUtil().queryEdgesByGlobalFreeRuleId(globalFreeRuleDmqInfo.getFreeRuleId());
        List<String> edgeDevIds =
                controlPointEdgeDevs.stream().map(EdgeDevEntity::getEdgeDevId).collect(Collectors.toList());
        // 删除放通Id之后，需要将对应的edge的全局放通页签置为false
        new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleEnableStatus(Boolean.FALSE, edgeDevIds);
        // The caller receives the ids only after the edges' global free-rule flag has been set to
        // false in the database.
        Set<String> deviceIds = getDevsWithAutenProfileByControlPointDevs(edgeDevIds);
        log.info("need to update device ids are: {}", deviceIds.toString());
        return deviceIds;
    }

    /**
     * 判断全局放通是否没有设备需要配置
     *
     * @param globalFreeRuleDmqInfo consumer的dmq对象
     * @return true为不需要配置设备，false为需要配置设备
     */
    public static boolean isNoDeviceConfig(FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) {
        // True for both a null and an empty resource id list.
        return CollectionUtils.isEmpty(globalFreeRuleDmqInfo.getResIdList());
    }

    /**
     * Same lookup as getDeviceIdsWhenDelete but read-only: the rule's edges are resolved to
     * devices with SSID or authentication configuration, and no enable flag is changed.
     */
    public static Set<String> getUpdateDeviceInfosByGlobalFreeRuleId(String globalFreeRuleId) throws DataAccessException {
        List<EdgeDevEntity> controlPointEdgeDevs =
                new EdgeDevDaoUtil().queryEdgesByGlobalFreeRuleId(globalFreeRuleId);
        List<String> edgeDevIds =
                controlPointEdgeDevs.stream().map(EdgeDevEntity::getEdgeDevId).collect(Collectors.toList());
        Set<String> deviceIds = getDevsWithAutenProfileByControlPointDevs(edgeDevIds);
        log.info("need to update device ids are: {}", deviceIds.toString());
        return deviceIds;
    }

    /**
     * Builds one FreeRuleInfo per edge returned for the rule id, pairing that edge's rule
     * templates and wireless flag with the devices found under that edge alone; an edge with no
     * rules still yields an entry with an empty template list.
     */
    private static List<FreeRuleInfo> buildDevicesFreeRuleInfo(String globalFreeRuleId, String tenantId,
            boolean isToDeleteGlobalFreeRule)
        throws BaseException {
        List<FreeRuleInfo> result = new ArrayList<>();
        List<EdgeDevEntity> controlPointEdgeDevs = new EdgeDevDaoUtil().queryEdgesByGlobalFreeRuleId(globalFreeRuleId);
        for (EdgeDevEntity edgeDevEntity : controlPointEdgeDevs) {
            List<FreeRuleModel> freeRuleModels = edgeDevEntity.getFreeRule();
            if (isToDeleteGlobalFreeRule) {
                // Must run before buildFreeRuleTemplates: it writes ACL numbers into the same
                // freeRuleModels list that the templates are then built from.
                fillFreeRuleAclNumWhenDelete(tenantId, edgeDevEntity, freeRuleModels);
            }

            FreeRuleInfoBuilder freeRuleInfoBuilder = new FreeRuleInfoBuilder();
            freeRuleInfoBuilder.setWirelessFreeruleEnable(edgeDevEntity.isWirelessFreeruleEnable());
            List<FreeRuleTemplate> freeRuleTemplateList = buildFreeRuleTemplates(freeRuleModels);
            freeRuleInfoBuilder.setFreeRuleTemplate(freeRuleTemplateList);
            // Resolved per edge, so each FreeRuleInfo targets only the devices found from its own
            // edge id.
            Set<String> deviceIds =
                    getDevsWithAutenProfileByControlPointDevs(Collections.singletonList(edgeDevEntity.getEdgeDevId()));
            freeRuleInfoBuilder.setUpdateDeviceIds(new ArrayList<>(deviceIds));
            result.add(freeRuleInfoBuilder.build());
        }
        return result;
    }

    /**
     * 删除放通规则时，需要给ipv6分配一个ACL号，如果用户已经填写，直接使用用户填写的ACL号，但是放通可能有多行，
     * 需要保证ipv6所有地址对应的ACL号都一样，需要遍历，直到找到一个非空的ACL号，再赋值给没有的
     *
     * @param tenantId        租户ID
     * @param edgeDevEntity   edge设备
     * @param freeRuleModels  需要下发的放通信息
     * @throws BaseException 分配ACL号或数据库操作失败
     */
    private static void fillFreeRuleAclNumWhenDelete(String tenantId, EdgeDevEntity edgeDevEntity,
        List<FreeRuleModel> freeRuleModels) throws BaseException {
        // A null or empty rule list needs no ACL number, so the method returns without allocating
        // or saving anything.
        if (CollectionUtils.isEmpty(freeRuleModels)) {
            return;
        }
        // ipv6Null is true when no rule is both IPv6 and missing an ACL number; in that case there
        // is nothing to fill and nothing is saved.
        boolean ipv6Null = freeRuleModels.stream().noneMatch(rule -> rule.isIpv6Flag() && rule.getAclNum() == null);
        if (ipv6Null) {
            return;
        }
        Integer aclNum = null;
        // Takes the first non-null number from any rule, IPv4 or IPv6, in list order. Example:
        // rules [IPv4 3001, IPv6 null, IPv6 null] give 3001 to both IPv6 rows; rules [IPv6 null,
        // IPv6 3005] give 3005 to both.
        for (FreeRuleModel freeRuleModel : freeRuleModels) {
            if (freeRuleModel.getAclNum() != null) {
                aclNum = freeRuleModel.getAclNum();
                break;
            }
        }
        // A new number is allocated for this tenant and edge only when no rule in the list has
        // one; the number comes from the allocation result's value.
        if (aclNum == null) {
            AllocateNumResourceResult allocateNumResourceResult =
                    AclResourceHandleUtil.allocateDeviceAclResource(tenantId, edgeDevEntity.getEdgeDevId());
            aclNum = allocateNumResourceResult.getValue();
        }
        // Every IPv6 rule gets the chosen number, overwriting any it already had, so all IPv6 rows
        // of one edge share a single ACL; IPv4 rows are left untouched.
        for (FreeRuleModel freeRuleModel : freeRuleModels) {
            if (freeRuleModel.isIpv6Flag()) {
                freeRuleModel.setAclNum(aclNum);
            }
        }
        // Saves the entity so the filled numbers are stored with the edge; a failure here or in
        // the allocation propagates as BaseException and stops the whole build.
        new EdgeDevDao().update(edgeDevEntity);
    }

    /**
     * 收到dmq消息后，当全局防通新增站点时，不需要修改edge和控制点设备的全局放通页签的启用状态，直接可以删旧模板，下新模板，
     * 所以直接进行全量配置下发即可
     *
     * @param addedSites addedSites
     * @return 新增站点下控制点设备的放通信息
     * @throws DataAccessException 异常
     */
    private static List<FreeRuleInfo> buildDevicesFreeRuleInfoWhenAddSites(List<String> addedSites)
            throws DataAccessException {
        List<FreeRuleInfo> result = new ArrayList<>();
        QueryDevModel queryDevModel = new QueryDevModel();
        queryDevModel.setSiteIds(addedSites);
        // Edges come from the added sites rather than from the rule id, and no ACL numbers are
        // filled, because this path only builds Add configuration.
        List<EdgeDevEntity> controlPointEdgeDevs = new EdgeDevDao().queryControlPointDevInSites(queryDevModel);
        for (EdgeDevEntity edgeDevEntity : controlPointEdgeDevs) {
            List<FreeRuleModel> freeRuleModels = edgeDevEntity.getFreeRule();

            FreeRuleInfoBuilder freeRuleInfoBuilder = new FreeRuleInfoBuilder();
            freeRuleInfoBuilder.setWirelessFreeruleEnable(edgeDevEntity.isWirelessFreeruleEnable());
            freeRuleInfoBuilder.setFreeRuleTemplate(buildFreeRuleTemplates(freeRuleModels));
            // Each new-site edge supplies its own stored rules and wireless flag, in the same
            // shape as the rule-wide builder.
            Set<String> deviceIds =
                    getDevsWithAutenProfileByControlPointDevs(Collections.singletonList(edgeDevEntity.getEdgeDevId()));
            freeRuleInfoBuilder.setUpdateDeviceIds(new ArrayList<>(deviceIds));
            result.add(freeRuleInfoBuilder.build());
        }
        return result;
    }

    /**
     * Returns an empty list for null or empty input; otherwise one template per rule, in the same
     * order, copying ACL number, destination IP, mask and IPv6 flag.
     */
    private static List<FreeRuleTemplate> buildFreeRuleTemplates(List<FreeRuleModel> freeRuleModels) {
        if (CollectionUtils.isEmpty(freeRuleModels)) {
            return Collections.emptyList();
        }
        List<FreeRuleTemplate> freeRuleTemplates = new ArrayList<>();
        for (FreeRuleModel freeRuleModel : freeRuleModels) {
            FreeRuleTemplateBuilder freeRuleTemplateBuilder = new FreeRuleTemplateBuilder();
            freeRuleTemplateBuilder.setAclNum(freeRuleModel.getAclNum());
            freeRuleTemplateBuilder.setDestIp(freeRuleModel.getDestinationIp());
            freeRuleTemplateBuilder.setIpMask(Integer.valueOf(freeRuleModel.getDestinationIpMask()));
            freeRuleTemplateBuilder.setIpv6Flag(freeRuleModel.isIpv6Flag());
            freeRuleTemplates.add(freeRuleTemplateBuilder.build());
        }
        return freeRuleTemplates;
    }

    private static Set<String> getDevsWithAutenProfileByControlPointDevs(List<String> edgeDevIds)
            throws DataAccessException {
        // A HashSet, so a device found by both queries, or through several ports, is listed once.
        Set<String> result = new HashSet<>();

        // 1.switch/edge查询wlanEntitys，如果有则存入集合
        result.addAll(new EdgeDevDao().queryByIds(edgeDevIds).stream()
                .filter(edgeDevEntity -> CollectionUtils.isNotEmpty(edgeDevEntity.getSsidConfigModels()))
                .map(EdgeDevEntity::getEdgeDevId).collect(Collectors.toSet()));

        // Access devices under the given edges; their ports are checked next for an authentication
        // profile.
        List<AccessDevEntity> accessDevEntities = new AccessDevDao().queryByEdgeIds(edgeDevIds);
        List<String> accDevIds =
                accessDevEntities.stream().map(AccessDevEntity::getAccessDevId).collect(Collectors.toList());

        // 2.查询接入设备下配置了认证模板的端口所在的设备
        List<AccessPortEntity> accessPortEntities = new AccessPortDao().queryAuthIdsByDeviceIds(accDevIds);
        // Only ports with a non-empty profile id contribute, and it is each port's device id that
        // is added to the result.
        result.addAll(accessPortEntities.stream().filter(port -> StringUtils.isNotEmpty(port.getAccPortProfileId()))
                .map(AccessPortEntity::getDeviceId).collect(Collectors.toSet()));
        return result;
    }

    /**
     * Shared builder for the enable-change and site-delete paths; the action decides the ACL
     * filling, as only Delete passes true to buildDevicesFreeRuleInfo.
     */
    public static GlobalFreeRuleTemplateInfo buildGlobalFreeRuleTemplateInfoBuilder(
            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo, GlobalFreeRuleDeviceActionType actionType)
            throws BaseException {
        GlobalFreeRuleTemplateInfoBuilder globalFreeRuleTemplateInfoBuilder =
                new GlobalFreeRuleTemplateInfoBuilder();
        globalFreeRuleTemplateInfoBuilder.setConfigDeviceAction(actionType);
        globalFreeRuleTemplateInfoBuilder.setIpv4AclTemplate(
                GlobalFreeRuleDataTransUtil.buildIPv4AclTemplate(globalFreeRuleDmqInfo.getAclId()));
        globalFreeRuleTemplateInfoBuilder.setIpv6AclTemplate(
                GlobalFreeRuleDataTransUtil.buildIPv6clTemplate(globalFreeRuleDmqInfo.getIpv6AclId()));
        globalFreeRuleTemplateInfoBuilder.setGlobalFreeRuleId(globalFreeRuleDmqInfo.getFreeRuleId());
        globalFreeRuleTemplateInfoBuilder
                .setFreeRuleInfo(buildDevicesFreeRuleInfo(globalFreeRuleDmqInfo.getFreeRuleId(),
                        globalFreeRuleDmqInfo.getTenantId(), GlobalFreeRuleDeviceActionType.Delete.equals(actionType)));
        return globalFreeRuleTemplateInfoBuilder.build();
    }

    /**
     * Same ACL templates and rule id as the rule-wide builder, but the device list covers only the
     * control-point edges in addSites, and no ACL numbers are filled or saved.
     */
    public static GlobalFreeRuleTemplateInfo buildGlobalFreeRuleTemplateInfoBuilderWhenAddSite(
            FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo,
            GlobalFreeRuleDeviceActionType actionType, List<String> addSites)
            throws BaseException {
        GlobalFreeRuleTemplateInfoBuilder globalFreeRuleTemplateInfoBuilder =
                new GlobalFreeRuleTemplateInfoBuilder();
        globalFreeRuleTemplateInfoBuilder.setConfigDeviceAction(actionType);
        globalFreeRuleTemplateInfoBuilder.setIpv4AclTemplate(
                GlobalFreeRuleDataTransUtil.buildIPv4AclTemplate(globalFreeRuleDmqInfo.getAclId()));
        globalFreeRuleTemplateInfoBuilder.setIpv6AclTemplate(
                GlobalFreeRuleDataTransUtil.buildIPv6clTemplate(globalFreeRuleDmqInfo.getIpv6AclId()));
        globalFreeRuleTemplateInfoBuilder.setGlobalFreeRuleId(globalFreeRuleDmqInfo.getFreeRuleId());
        globalFreeRuleTemplateInfoBuilder
                .setFreeRuleInfo(buildDevicesFreeRuleInfoWhenAddSites(addSites));
        return globalFreeRuleTemplateInfoBuilder.build();
    }

    /**
     * Site-based counterpart of getUpdateDeviceInfosByGlobalFreeRuleId: the control-point edges of
     * the given sites are resolved to devices with SSID or authentication-port configuration,
     * without changing any stored flag.
     */
    public static Set<String> getUpdateDeviceInfosBySiteId(List<String> siteIds) throws DataAccessException {
        QueryDevModel queryDevModel = new QueryDevModel();
        queryDevModel.setSiteIds(siteIds);
        List<EdgeDevEntity> controlPointEdgeDevs = new EdgeDevDao().queryControlPointDevInSites(queryDevModel);
        List<String> edgeDevIds =
                controlPointEdgeDevs.stream().map(EdgeDevEntity::getEdgeDevId).collect(Collectors.toList());
        Set<String> deviceIds = getDevsWithAutenProfileByControlPointDevs(edgeDevIds);
        log.info("need to update deviceids are: {}", deviceIds.toString());
        return deviceIds;
    }
}
