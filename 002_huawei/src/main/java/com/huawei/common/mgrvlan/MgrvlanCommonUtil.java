/*
 * Shared helpers for management VLAN delivery. They fetch configuration templates through the
 * BusinessConfigTemplateService bean from Spring and write delivered config content back to a
 * template. They also read a device's firewall member data and work out a trunk's allowed-VLAN
 * string when one VLAN is merged into it or removed from it. Each service bean is looked up on
 * every call. A failed lookup returns null in getTemplateWithIdAndPolicy and throws
 * BusinessException in getConfigTemplate and saveConfig. getVlanStr builds its result with the
 * private getDelVlanStr overloads and generateVlanSet.
 */
package com.huawei.common.mgrvlan;

import com.google.common.collect.ImmutableSet;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.northbound.api.FirewallMirrorMemberService;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberDto;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberInfo;
import com.huawei.common.devicevlan.util.DeviceVlanUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mgr vlan下发时公共工具类
 */
public final class MgrvlanCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanCommonUtil.class);

    private MgrvlanCommonUtil() {

    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class. JVM class
     * initialisation guarantees one instance even under concurrent calls. The instance is how
     * callers reach the package-private methods getConfigTemplate and saveConfig.
     */
    private static class SingleTonHoler {
        private static final MgrvlanCommonUtil INSTANCE = new MgrvlanCommonUtil();
    }

    /**
     *  单例模式定义该工具类
     * @return 返回实例
     */
    public static MgrvlanCommonUtil getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * 将配置项目转为不可变集合
     * @param configItems 配置项目
     * @return 不可变集合
     */
    public static Set<ConfigFeatureItemStateModel> immutableSet(List<ConfigFeatureItemStateModel> configItems) {
        // Guava copyOf keeps the first of any equal elements in encounter order. It throws
        // NullPointerException on a null list or a null element.
        return ImmutableSet.copyOf(configItems);
    }

    /**
     * 根据policy id获取模板值
     *
     * @param objectIdList objectID
     * @param policy      policy
     * @return 模板值
     */
    public static List<ConfigTemplate> getTemplateWithIdAndPolicy(List<String> objectIdList, String policy) {
        // Null is returned both when the service bean is missing and when no template matches, so
        // callers must treat null as "no templates" in either case.
        BusinessConfigTemplateService templateService = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get template service error.");
            return null;
        }

        List<ConfigTemplate> templateList = templateService.getTemplates(objectIdList, policy);

        if (CollectionUtil.isCollectionEmpty(templateList)) {
            LOGGER.info("policy {} template not found.", policy);
            return null;
        }

        return templateList;
    }

    /**
     * 提供查询pojo变量--与下发相关
     * @param objectId 对象id
     * @param objectType 对象类型
     * @param policyIdentify policy
     * @param tenantId 租户id
     * @return pojo
     * @throws BaseException 错误
     */
    ConfigTemplate getConfigTemplate(String objectId, String objectType, String policyIdentify,
        String tenantId) throws BaseException {
        // Here a missing service, a null result or an unsuccessful result all throw. Only a
        // successful result with an empty list gives null, and only the first template of the list
        // is returned.
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[MgrVlanUtil] getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        CommonResult<ConfigTemplate> result = bussinessConfigTemplateService
                .getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
        if (null == result) {
            LOGGER.error("[MgrVlanUtil] Fail to get ConfigTemplate By ConfigTemplate Id");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        if (!result.isSuccess()) {
            LOGGER.error("[MgrVlanConfigUtil] Fail to get ConfigTemplate By ConfigTemplate Id, something wrong!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            LOGGER.error("[MgrVlanConfigUtil] get ConfigTemplate By Id: config is empty.");
            return null;
        }

        return result.getPostCall().get(0);
    }

    /**
     * 将下发的config内容保存到配置模板
     * @param configTemplate config文件
     * @param config config内容
     * @throws BaseException 异常
     */
    void saveConfig(ConfigTemplate configTemplate, DataObject config) throws BaseException {
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[MgrVlanUtil] getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The passed template object is modified before it is saved, so the caller's instance now
        // holds the new content.
        configTemplate.setConfigContent(config);
        bussinessConfigTemplateService.saveConfigTemplate(configTemplate);
    }

    /**
     * getFirewallMemberInfoByDeviceId
     *
     * @param deviceId deviceId
     * @return FirewallMemberDto
     */
    static FirewallMemberDto getFirewallMemberInfoByDeviceId(String deviceId) {
        LOGGER.info("[MgrvlanCommonUtil]getFirewallMemberInfoByDeviceId the deviceId is {}", deviceId);
        try {
            FirewallMirrorMemberService firewallMirrorServiceImpl = SpringBeanFactory
                    .getBean(FirewallMirrorMemberService.class);

            // UUID.fromString throws IllegalArgumentException for text that is not a UUID. Only
            // ServiceException is caught below, so that exception reaches the caller. A null info
            // object or null data gives null.
            FirewallMemberInfo firewallMemberInfo = firewallMirrorServiceImpl
                    .getFirewallMemberInfoByDeviceId(UUID.fromString(deviceId));

            return Optional.ofNullable(firewallMemberInfo)
                    .map(FirewallMemberInfo::getData).orElse(null);
        } catch (ServiceException e) {
            LOGGER.error("[MgrvlanCommonUtil]getFirewallMemberInfoByDeviceId has a exception :", e);
            LOGGER.error("[MgrvlanCommonUtil]getFirewallMemberInfoByDeviceId failed.");
        }
        return null;
    }

    /**
     * getVlanStr-删除或添加原vlan
     * @param trunkVlan trunkVlan
     * @param vlanStrs vlanStrs
     * @param opera opera
     * @return 结果
     */
    public static String getVlanStr(String trunkVlan, String[] vlanStrs, String opera) {
        // vlanStrs[0] is the VLAN and vlanStrs[2] the operation, so the array needs at least three
        // elements. With Delete, trunkVlan is returned unchanged, or as "all" if it is all in any
        // case. With Merge, the VLAN is appended, so "10-12" and "5" are normalised from
        // "10-12,5", and an empty trunkVlan gives the VLAN alone. Any other opera removes the
        // VLAN from the range.
        try {
            String delVed = getDelVlanStr(vlanStrs);
            if (null != delVed) {
                // 删除场景：原vlan为all时下发all，否则保持原vlan
                if ("all".equals(StringUtil.toLowerCase(trunkVlan))) {
                    return "all";
                }
                return trunkVlan;
            }
            if (StringUtil.equal(opera, "Merge")) {
                if ("all".equals(StringUtil.toLowerCase(trunkVlan))) {
                    return "all";
                }
                String vlanMgrStr = StringUtil.isStringEmpty(trunkVlan) ? vlanStrs[0] : trunkVlan + "," + vlanStrs[0];
                List<int[]> vlanAddSeg = VlanCommonUtil.convertToSegmentVlan(vlanMgrStr);
                return DeviceVlanUtil.convertSegmentVlanToStr(vlanAddSeg);

            }
            // Neither Delete nor Merge applies, so vlanStrs[0] is removed from the expanded set of
            // trunk VLANs and the remainder is turned back into segments.
            String vlanResult = getDelVlanStr(trunkVlan, vlanStrs);
            List<int[]> vlanDelSeg = VlanCommonUtil.convertToSegmentVlan(vlanResult);
            return DeviceVlanUtil.convertSegmentVlanToStr(vlanDelSeg);
        } catch (ValidatorException e) {
            LOGGER.error("get vlan error", e);
            return null;
        }

    }

    /**
     * Expands trunkVlan into single VLAN ids, removes vlanStrs[0] by string match, and joins the
     * rest with commas. For example, "1-3,7" minus "2" gives the set {"1","3","7"}. The join
     * follows HashSet order, which is undefined, and the result is then normalised by the segment
     * conversion. An empty trunkVlan yields an empty string.
     */
    private static String getDelVlanStr(String trunkVlan, String[] vlanStrs) {
        Set<String> vlanIdSet = new HashSet<>();

        if(StringUtil.isStringEmpty(trunkVlan)){
            return StringUtils.join(vlanIdSet.toArray(),",");
        }
        String[] trunkVlanArr = trunkVlan.split(",");
        for (String str : trunkVlanArr) {
            String[] trunkVlans = str.split("-");
            generateVlanSet(trunkVlans, vlanIdSet);
        }
        vlanIdSet.remove(vlanStrs[0]);
        return StringUtils.join(vlanIdSet.toArray(), ",");
    }

    /**
     * Returns the VLAN only when the operation element is "Delete". Null means "not a delete",
     * which getVlanStr checks first.
     */
    private static String getDelVlanStr(String[] vlanStrs) {
        String result = null;
        if (StringUtil.equal(vlanStrs[2], "Delete")) {
            result = vlanStrs[0];
        }
        return result;
    }

    /**
     * A single id is kept exactly as written, while ranges are expanded through String.valueOf.
     * Pieces with more than one dash are ignored, and a range whose start exceeds its end adds
     * nothing. A non-numeric range bound throws NumberFormatException, which getVlanStr does not
     * catch.
     */
    private static void generateVlanSet(String[] trunkVlans, Set<String> vlanIdSet) {
        if (1 == trunkVlans.length) {
            vlanIdSet.add(trunkVlans[0]);
        } else if (2 == trunkVlans.length) {
            int start = Integer.parseInt(trunkVlans[0]);
            int end = Integer.parseInt(trunkVlans[1]);
            for (int i = start; i <= end; i++) {
                vlanIdSet.add(String.valueOf(i));
            }
        }
    }

}
