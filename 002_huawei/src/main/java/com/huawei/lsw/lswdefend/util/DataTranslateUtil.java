/*
 * Turns stored lswdefend device configuration (YANG-generated LswdefendBusiness objects) into the
 * DefendPolicyDto and WhiteListDto objects returned to the front end. convertDtosByDevice builds a
 * page for one device. For many devices, buildDefendPolicyAndDev first collects the active
 * policies and fills maps from policy ID to device ID and to ACL profile name. genDefendPolicyDtos
 * then combines those maps with a caller-supplied device map into DTOs. Only the first policy of a
 * configuration and the first whitelist of a policy are read. Profile names come from
 * AclProfileUtil, so a failed lookup shows as an empty name.
 */
package com.huawei.lsw.lswdefend.util;

import com.huawei.ap.apstaticroute.util.ApStaticRouteUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.lsw.lswdefend.model.CustomAclRule;
import com.huawei.lsw.lswdefend.model.DefendPolicyDto;
import com.huawei.lsw.lswdefend.model.LswDefendPolicies;
import com.huawei.lsw.lswdefend.model.WhiteListDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.Acl;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据转换类
 */

public final class DataTranslateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataTranslateUtil.class);

    private DataTranslateUtil() {
    }

    /**
     * 根据设备下发配置解析后的数据，封装前端需要的数据
     *
     * @param config 下发配置
     * @param queryMap 请求参数map
     * @param configObject 对象参数
     * @param lswDefendPolicies 返回给前端的数据结构
     * @throws ValidatorException 数据转换异常
     */
    public static void convertDtosByDevice(DataObject config, MultivaluedMap<String, String> queryMap,
                                           ConfigObject configObject, LswDefendPolicies lswDefendPolicies)
        throws ValidatorException {
        // Paging values are copied from the query map before the type check, so they are set even
        // when the result is empty.
        lswDefendPolicies.setPageSize(ApStaticRouteUtil.getPageSize(queryMap));
        lswDefendPolicies.setPageIndex(ApStaticRouteUtil.getPageIndex(queryMap));
        // Anything that is not LswdefendBusiness, including null, yields zero records and an empty
        // policy list.
        if (config instanceof LswdefendBusiness) {
            transLswdefendInfo((LswdefendBusiness) config, configObject, lswDefendPolicies);
        } else {
            lswDefendPolicies.setTotalRecords(0);
            lswDefendPolicies.setDefendPolicies(Collections.emptyList());
        }
    }

    /**
     * Produces exactly one DTO, so totalRecords is always 1 here. The configuration must hold at
     * least one policy, and that policy at least one whitelist; an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private static void transLswdefendInfo(LswdefendBusiness config, ConfigObject configObject,
                                           LswDefendPolicies lswDefendPolicies) {
        // 设备实例下只取第一个防护策略信息
        DefendPolicies defendPoliciesIndb = config.getDefendPolicies().get(0);
        DefendPolicyDto policy = new DefendPolicyDto();
        policy.setId(defendPoliciesIndb.getId());
        // 设备实例下只取第一组白名单信息
        WhiteList whiteListIndb = defendPoliciesIndb.getWhiteList().get(0);
        // The profile name is resolved first and passed in; an empty profile ID resolves to "".
        List<WhiteListDto> whiteListDtoList = getWhiteListDtos(whiteListIndb,
            AclProfileUtil.getAclProfileName(whiteListIndb.getAclProfileId()));
        policy.setWhiteListDtoList(whiteListDtoList);
        String deviceId = configObject.getObjectId();
        policy.setDeviceId(deviceId);
        // Device name and ESN are looked up with the tenant ID. If that lookup throws
        // BaseException, both stay unset on the DTO.
        setDeviceInfo(configObject.getTenantId(), policy, deviceId);
        List<DefendPolicyDto> defendPolicies = new ArrayList<>();
        defendPolicies.add(policy);
        lswDefendPolicies.setDefendPolicies(defendPolicies);
        lswDefendPolicies.setTotalRecords(defendPolicies.size());
    }

    /**
     * 将db中白名单相关信息转为显示信息
     *
     * @param whiteListIndb 白名单（db层）
     * @param aclProfileName acl模板名字
     * @return 白名单（显示层）List
     */
    public static List<WhiteListDto> getWhiteListDtos(WhiteList whiteListIndb, String aclProfileName) {
        // Always returns a one-element list. aclProfileName is stored as given, so it may be null
        // when genDefendPolicyDtos finds no name for the policy.
        WhiteListDto whiteListDto = new WhiteListDto();
        whiteListDto.setAclConfigType(whiteListIndb.getAclConfigType());
        whiteListDto.setAclProfileId(whiteListIndb.getAclProfileId());
        whiteListDto.setAclProfileName(aclProfileName);
        whiteListDto.setCustomAclRuleList(getCustomAclRules(whiteListIndb));
        List<WhiteListDto> whiteListDtoList = new ArrayList<>();
        whiteListDtoList.add(whiteListDto);
        return whiteListDtoList;
    }

    /**
     * A whitelist with no policy, or a policy with no ACL list, gives an empty list rather than
     * null. Otherwise each Acl is converted in its stored order.
     */
    private static List<CustomAclRule> getCustomAclRules(WhiteList whiteListIndb) {
        List<CustomAclRule> customAclRuleList = new ArrayList<>();
        if (whiteListIndb.getPolicy() == null || whiteListIndb.getPolicy().getAcl() == null) {
            return customAclRuleList;
        }
        CustomAclRule customAclRule;
        for (Acl acl : whiteListIndb.getPolicy().getAcl()) {
            customAclRule = transCustomAclRule(acl);
            customAclRuleList.add(customAclRule);
        }
        return customAclRuleList;
    }

    /**
     * Queries with a one-element ID list and reads the first result. Only BaseException is caught;
     * it is logged without its cause, and name and ESN are left untouched.
     */
    private static void setDeviceInfo(String tenantId, DefendPolicyDto policy, String deviceId) {
        try {
            DeviceStackBean device = DeviceStackApiImpl.getInstance()
                .getDeviceStackByDevIds(Collections.singletonList(deviceId), tenantId).get(0);
            // A null device bean maps both fields to "".
            policy.setDeviceName(Optional.ofNullable(device).map(DeviceStackBean::getName).orElse(""));
            policy.setDeviceEsn(Optional.ofNullable(device).map(DeviceStackBean::getEsn).orElse(""));
        } catch (BaseException e) {
            LOGGER.error("get device error");
        }
    }

    /**
     * Field names differ between the two models: desIp becomes dstIp, port becomes dstPort, action
     * becomes policy, and priority becomes ruleId.
     */
    private static CustomAclRule transCustomAclRule(Acl acl) {
        CustomAclRule customAclRule = new CustomAclRule();
        customAclRule.setDescription(acl.getDescription());
        customAclRule.setDstIp(acl.getDesIp());
        customAclRule.setDstPort(acl.getPort());
        customAclRule.setPolicy(acl.getAction());
        // The priority string becomes the rule ID, for example "10" gives 10L. A null or
        // non-numeric priority throws NumberFormatException out of the conversion.
        customAclRule.setRuleId(Long.parseLong(acl.getPriority()));
        customAclRule.setProtocol(acl.getProtocol());
        customAclRule.setSrcIp(acl.getSrcIp());
        customAclRule.setSrcPort(acl.getSrcPort());
        return customAclRule;
    }

    /**
     * 根据config template的数据写入防护策略数据和对应的设备id
     *
     * @param templates 下发配置后参数
     * @param allMatchDefendPolicies 存放防护策略对象的集合
     * @param defendPolicyIdAndDeviceId 存放防护策略id和设备id对应关系集合
     * @param defendPolicyIdAndAclName 存放防护策略id和acl模板名称对应关系集合
     */
    public static void buildDefendPolicyAndDev(List<ConfigTemplate> templates,
                                               List<DefendPolicies> allMatchDefendPolicies,
                                               Map<String, String> defendPolicyIdAndDeviceId,
                                               Map<String, String> defendPolicyIdAndAclName) {
        // Fills the three caller-owned collections in place. The maps are keyed by policy ID, so a
        // repeated ID overwrites the earlier device and ACL name, while the policy list keeps both
        // entries.
        DataObject deviceConfig;
        DefendPolicies defendPolicies;
        // 缓存acl模板id和名称，避免重复查询
        Map<String, String> aclIdAndName = new HashMap<>();
        // Example: three active templates sharing profile P cause one name lookup, and that name
        // is stored under all three policy IDs.
        for (ConfigTemplate template : templates) {
            deviceConfig = template.getConfigContent();
            // 只处理生效的防护策略
            if (!LswDefendUtil.isActiveDefendPolicy(deviceConfig)) {
                continue;
            }
            // The cast and both get(0) calls run only for configurations that passed
            // isActiveDefendPolicy. Each such policy needs at least one whitelist.
            defendPolicies = ((LswdefendBusiness) deviceConfig).getDefendPolicies().get(0);
            allMatchDefendPolicies.add(defendPolicies);
            defendPolicyIdAndDeviceId.put(defendPolicies.getId(), template.getObjectId());
            putAclInfo(defendPolicyIdAndAclName, aclIdAndName, defendPolicies.getId(),
                defendPolicies.getWhiteList().get(0).getAclProfileId());
        }
    }

    /**
     * A null profile ID adds no entry, so genDefendPolicyDtos later gets null as the ACL name. A
     * cached "" from a failed lookup is reused, so one call never retries the same profile.
     */
    private static void putAclInfo(Map<String, String> defendPolicyIdAndAclName, Map<String, String> aclIdAndName,
                                   String defendPolicyId, String aclProfileId) {
        if (aclProfileId == null) {
            return;
        }
        if (aclIdAndName.containsKey(aclProfileId)) {
            defendPolicyIdAndAclName.put(defendPolicyId, aclIdAndName.get(aclProfileId));
        } else {
            String aclProfileName = AclProfileUtil.getAclProfileName(aclProfileId);
            aclIdAndName.put(aclProfileId, aclProfileName);
            defendPolicyIdAndAclName.put(defendPolicyId, aclProfileName);
        }
    }

    /**
     * 根据保存的设备信息map和table数据list信息，生成前端可识别的对象
     *
     * @param dtos 前端response对象
     * @param deviceMap 缓存的设备id和对应设备信息
     * @param defendPolicyIdAndDeviceId 防护策略id和对应设备id映射表
     * @param defendPolicyIdAndAclName 防护策略id和对应acl模板名称映射表
     * @param defendPoliciesList db中防护策略数据对象列表
     */
    public static void genDefendPolicyDtos(List<DefendPolicyDto> dtos, Map<String, DeviceStackBean> deviceMap,
                                           Map<String, String> defendPolicyIdAndDeviceId,
                                           Map<String, String> defendPolicyIdAndAclName,
                                           List<DefendPolicies> defendPoliciesList) {
        // Appends one DTO per policy, in list order, to the caller's list. A device ID absent from
        // deviceMap gives an empty device name and ESN.
        DeviceStackBean deviceEntity;
        String deviceId;
        WhiteList whiteListIndb;
        List<WhiteListDto> whiteListDtoList;

        for (DefendPolicies defendPolicy : defendPoliciesList) {
            String defendPolicyId = defendPolicy.getId();
            DefendPolicyDto dto = new DefendPolicyDto();
            dto.setId(defendPolicyId);
            deviceId = defendPolicyIdAndDeviceId.get(defendPolicyId);
            dto.setDeviceId(deviceId);
            deviceEntity = deviceMap.get(deviceId);
            dto.setDeviceName(Optional.ofNullable(deviceEntity).map(DeviceStackBean::getName).orElse(""));
            dto.setDeviceEsn(Optional.ofNullable(deviceEntity).map(DeviceStackBean::getEsn).orElse(""));
            // 只取防护策略的第一组白名单
            whiteListIndb = defendPolicy.getWhiteList().get(0);
            // The name may be null when the policy carried no ACL profile ID, since putAclInfo
            // then stored nothing.
            whiteListDtoList = getWhiteListDtos(whiteListIndb, defendPolicyIdAndAclName.get(defendPolicyId));
            dto.setWhiteListDtoList(whiteListDtoList);

            dtos.add(dto);
        }
    }
}
