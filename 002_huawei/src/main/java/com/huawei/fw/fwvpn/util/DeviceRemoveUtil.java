/*
 * Works out which firewall devices must stay held while a set of devices is being removed, based
 * on their FW IPsec VPN templates. getFwVpnUsedDevices loads those templates for the devices,
 * groups the valid ones by tenant, and passes each tenant group to getTenantUsedFwDevs. That
 * method splits a tenant's templates by VPN id, with hub-device templates under one shared key.
 * Hub devices are reported directly. Each remaining VPN is checked against its tenant-level FW VPN
 * definition in getVpnUsedSpokeDevices to decide whether its removed spokes are still held.
 * Results from all tenants and VPNs are appended without de-duplication.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceRemoveUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceRemoveUtil.class);

    /**
     * Grouping key that collects the templates of hub devices in place of a VPN id, so they can be
     * pulled out before the per-VPN spoke pass.
     */
    private static final String HUB_DEVICE_TYPE = "ipsecvpn_hub_device";

    private DeviceRemoveUtil() {
    }

    /**
     * Returns an empty list when the template service bean cannot be obtained or no FW IPsec VPN
     * templates exist for the given devices. Otherwise the per-tenant results are appended in
     * HashMap iteration order, which is unspecified.
     */
    public static List<String> getFwVpnUsedDevices(List<String> toRemoveDeviceIds) {
        List<String> usedDeviceIds = new ArrayList<>();
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // Without the service nothing can be looked up, so no device is reported as held rather
        // than failing the removal.
        if (null == templateService) {
            LOGGER.error("get template service error.");
            return usedDeviceIds;
        }
        List<ConfigTemplate> templates = templateService.getTemplates(toRemoveDeviceIds,
            EPolicyIdentify.FW_IPSECVPN.getValue());
        if (CollectionUtil.isCollectionEmpty(templates)) {
            LOGGER.info("FW Ipsec VPN template not found.");
            return usedDeviceIds;
        }

        // 按租户ID分组,获取租户的所有VPN配置信息
        Map<String, List<ConfigTemplate>> tenantToConfigTemplatesMap = getTenantToConfigTemplatesMap(templates);
        Set<Map.Entry<String, List<ConfigTemplate>>> entrySet = tenantToConfigTemplatesMap.entrySet();
        for (Map.Entry<String, List<ConfigTemplate>> entry : entrySet) {
            LOGGER.info("Start to delete vpn in tenant:{}",
                CommonEncodeForLog.commonEncodeForLog(entry.getKey()));
            usedDeviceIds.addAll(getTenantUsedFwDevs(entry.getKey(), entry.getValue()));
        }
        LOGGER.info("get Fw Vpn Used Devices: {}.", CommonEncodeForLog.commonEncodeForLog(usedDeviceIds));
        return usedDeviceIds;
    }

    /**
     * 获取租户下的已占用的FW设备列表
     * 
     * @param tenantId  字符串类型的租户ID
     * @param templates 租户下所有的VPN模板
     * @return 租户下的已占用的FW设备列表
     */
    public static List<String> getTenantUsedFwDevs(String tenantId, List<ConfigTemplate> templates) {
        List<String> usedFwDevices = new ArrayList<>();
        // 按VPN ID分类
        Map<String, List<ConfigTemplate>> vpnIdToVpnDeviceConfigMap = getVpnIdToVpnDeviceConfigMap(templates);
        // The map is empty when no template carries FwipsecVpn content.
        if (CollectionUtil.isCollectionEmpty(vpnIdToVpnDeviceConfigMap.keySet())) {
            LOGGER.info("no vpn found.");
            return usedFwDevices;
        }

        // hub模式占用的FW设备在模板中,IPSec配置直接删除可以获得
        List<ConfigTemplate> hubDeviceTemplates = vpnIdToVpnDeviceConfigMap.get(HUB_DEVICE_TYPE);
        if (!CollectionUtil.isCollectionEmpty(hubDeviceTemplates)) {
            for (ConfigTemplate template : hubDeviceTemplates) {
                // One object id is added per hub template, so an id with several hub templates is
                // listed repeatedly.
                usedFwDevices.add(template.getObjectId());
            }
            LOGGER
                .info("get hub devices: {}", CommonEncodeForLog.commonEncodeForLog(usedFwDevices));
            // The hub key must be removed here; otherwise the loop below would treat it as a VPN
            // id and look up a VPN by that name.
            vpnIdToVpnDeviceConfigMap.remove(HUB_DEVICE_TYPE);
        }

        // Spoke模式占用的FW设备通过vpn配置计算获得
        Set<Map.Entry<String, List<ConfigTemplate>>> entrySet = vpnIdToVpnDeviceConfigMap.entrySet();
        for (Map.Entry<String, List<ConfigTemplate>> entry : entrySet) {
            LOGGER.info("get vpn {} used spoke devices.",
                CommonEncodeForLog.commonEncodeForLog(entry.getKey()));
            usedFwDevices.addAll(getVpnUsedSpokeDevices(tenantId, entry.getKey(), entry.getValue()));
        }
        LOGGER.info("used fw devices :{}", CommonEncodeForLog.commonEncodeForLog(usedFwDevices));
        return usedFwDevices;
    }

    /**
     * 获取单个VPN的Spoke模式占用的设备列表
     * 
     * @param vpnId 字符串类型的vpnID
     * @return Spoke模式占用的设备列表
     */
    private static List<String> getVpnUsedSpokeDevices(String tenantId, String vpnId,
        List<ConfigTemplate> configTemplates) {
        List<String> usedDevices = new ArrayList<>();
        // An empty group holds nothing, and returning early also skips the tenant-level template
        // query.
        if (CollectionUtil.isCollectionEmpty(configTemplates)) {
            return usedDevices;
        }

        // If the tenant has no VPN definition with this id, none of this VPN's devices are held.
        Fwvpn fwvpn = getFwVpnBusiness(tenantId, vpnId);
        if (null == fwvpn) {
            return usedDevices;
        }

        Set<String> delDevIds = DeviceRemoveCommonUtil.getDelDevIdList(configTemplates);
        List<String> spokeDeviceIdList = DeviceRemoveCommonUtil.getSpokeDevIdList(fwvpn);
        // 1:hub-spoke模式;其他:mesh模式
        if (1 == fwvpn.getTopoType()) {
            LOGGER.info("hub-spoke mode delete device id: {}, spoke device id: {}",
                CommonEncodeForLog.commonEncodeForLog(delDevIds),
                CommonEncodeForLog.commonEncodeForLog(spokeDeviceIdList));
            // 删除所有spoke设备时锁住所有spoke设备
            if (delDevIds.containsAll(spokeDeviceIdList)) {
                LOGGER.info("delete all spoke device.");
                usedDevices.addAll(spokeDeviceIdList);
            }
        }
        else {
            // 删除的spoke设备数量等于全部或只剩一台时,锁住被删除的设备
            LOGGER.info("mesh mode ,delete device id: {}, spoke device id: {}",
                CommonEncodeForLog.commonEncodeForLog(delDevIds),
                CommonEncodeForLog.commonEncodeForLog(spokeDeviceIdList));
            // retainAll narrows the removed set in place to the devices that are spokes of this
            // VPN, so the size test below counts only removed spokes.
            delDevIds.retainAll(spokeDeviceIdList);
            // Example: spokes {A,B,C}. Removing {A,B,X} leaves {A,B}; its size 2 plus 1 equals 3,
            // so A and B are held. Removing {A} leaves size 1, which matches neither 3 nor 2, so
            // nothing is held.
            if (delDevIds.size() == spokeDeviceIdList.size() || delDevIds.size() + 1 == spokeDeviceIdList.size()) {
                usedDevices.addAll(delDevIds);
            }
        }
        return usedDevices;
    }

    /**
     * 获取FW vpn模板
     *
     * @param tenantId
     *            租户ID
     * @param vpnId
     *            VPN ID
     * @return VPN模板
     */
    private static Fwvpn getFwVpnBusiness(String tenantId, String vpnId) {
        BusinessConfigTemplateService configTemplateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configTemplateService) {
            return null;
        }
        // The FW VPN definition is read as a single tenant-level template whose object id and
        // tenant id are both tenantId.
        CommonResult<ConfigTemplate> commonResult = configTemplateService.getConfigTemplate(tenantId,
            "tenant", EPolicyIdentify.FW_VPN.getValue(), tenantId);
        // Only the first returned template is inspected; a missing result, empty list or null
        // content yields null.
        if (null == commonResult || CollectionUtil.isCollectionEmpty(commonResult.getPostCall())
            || null == commonResult.getPostCall().get(0).getConfigContent()) {
            return null;
        }
        // The content is cast to FwvpnBusiness, so FW_VPN templates are expected to carry that
        // type.
        FwvpnBusiness fwvpnBusiness = (FwvpnBusiness) commonResult.getPostCall().get(0)
            .getConfigContent();
        if (CollectionUtil.isCollectionEmpty(fwvpnBusiness.getFwvpn())) {
            return null;
        }
        // Linear search by id: the first match wins, and null is returned when no entry matches.
        for (Fwvpn fwvpn : fwvpnBusiness.getFwvpn()) {
            if (vpnId.equals(fwvpn.getId())) {
                return fwvpn;
            }
        }
        return null;
    }

    /**
     * 获取已删除的每个vpn对应的vpn设备配置放入Map
     * 
     * @param templates VPN设备模板列表
     * @return 一个Map，以vpnid作为key，vpn设备列表作为value
     */
    private static Map<String, List<ConfigTemplate>> getVpnIdToVpnDeviceConfigMap(List<ConfigTemplate> templates) {
        Map<String, List<ConfigTemplate>> resultMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(templates)) {
            LOGGER.info("template empty.");
            return resultMap;
        }
        // Templates whose content is not FwipsecVpn, including null content, are skipped because
        // instanceof is false for null.
        for (ConfigTemplate configTemplate : templates) {
            DataObject dataObject = configTemplate.getConfigContent();
            if (dataObject instanceof FwipsecVpn) {
                FwipsecVpn fwipsecVpn = (FwipsecVpn) dataObject;
                String vpnId;
                // Hub devices share one key whatever their VPN id, so getTenantUsedFwDevs can
                // report them without a VPN lookup.
                if (DeviceRemoveCommonUtil.isHubDevice(fwipsecVpn)) {
                    vpnId = HUB_DEVICE_TYPE;
                }
                else {
                    vpnId = fwipsecVpn.getVpnId();
                }
                List<ConfigTemplate> deviceVpnList = resultMap.get(vpnId);
                if (CollectionUtil.isCollectionEmpty(deviceVpnList)) {
                    deviceVpnList = new ArrayList<>();
                }
                deviceVpnList.add(configTemplate);
                resultMap.put(vpnId, deviceVpnList);
            }
        }
        return resultMap;
    }

    /**
     * Groups templates by tenant id, keeping input order inside each list and skipping those
     * rejected by isValidIpsecVpn. The input is iterated directly, so it must not be null.
     */
    public static Map<String, List<ConfigTemplate>> getTenantToConfigTemplatesMap(
        List<ConfigTemplate> configTemplates) {
        Map<String, List<ConfigTemplate>> templateMap = new HashMap<>();
        for (ConfigTemplate configTemplate : configTemplates) {
            if (!DeviceRemoveCommonUtil.isValidIpsecVpn(configTemplate)) {
                continue;
            }
            List<ConfigTemplate> templates = templateMap.get(configTemplate.getTenantId());
            if (null == templates) {
                templates = new ArrayList<>();
            }
            templates.add(configTemplate);
            templateMap.put(configTemplate.getTenantId(), templates);
        }
        return templateMap;
    }

}
