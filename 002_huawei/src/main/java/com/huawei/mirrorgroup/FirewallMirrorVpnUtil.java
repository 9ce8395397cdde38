/*
 * Removes firewall IPsec VPN configuration for a set of devices. cleanVpnConfig loads the devices'
 * IPsec VPN templates, groups them by tenant through DeviceRemoveUtil and calls deleteVpn for each
 * tenant. deleteVpn groups that tenant's templates by VPN id. For each VPN, deleteDeviceIpsecVpn
 * loads the tenant-level FW_VPN template and drops the listed devices' nodes from the matching
 * Fwvpn entry. It then saves the tenant template, deletes the per-device templates of the dropped
 * devices and pushes the change through IpsecVpnService. A BaseException raised by those update
 * calls is logged and not rethrown.
 */
package com.huawei.mirrorgroup;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.IpsecVpnService;
import com.huawei.fw.fwvpn.util.DeviceRemoveUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FirewallMirrorVpnUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FirewallMirrorVpnUtil.class);

    private FirewallMirrorVpnUtil() {

    }

    /**
     *  镜像升级vpn配置下发
     * @param devIdList
     * @return
     */
    public static String cleanVpnConfig(List<String> devIdList) {
        LOGGER.info("[FwVpnDevicesRemove@@@@####] start.");

        // Returns null in three cases: the id list is empty, the template service bean is missing,
        // or no IPsec VPN templates exist for the devices.
        if (CollectionUtil.isCollectionEmpty(devIdList)) {
            LOGGER.error("[FwVpnDevicesRemoveTask] device id list empty.");
            return null;
        }

        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get template service error.");
            return null;
        }

        List<ConfigTemplate> templates =
            templateService.getTemplates(devIdList, EPolicyIdentify.FW_IPSECVPN.getValue());
        if (CollectionUtil.isCollectionEmpty(templates)) {
            LOGGER.info("FW Ipsec VPN template not found.");
            return null;
        }
        LOGGER.info("FW Ipsec VPN template @@!@!@!@ size is {}.", templates.size());

        // Each key of this map is later logged as a tenant and passed to deleteVpn as the tenant
        // id.
        Map<String, List<ConfigTemplate>> tenantToConfigTemplatesMap = DeviceRemoveUtil.getTenantToConfigTemplatesMap(templates);

        Set<Map.Entry<String, List<ConfigTemplate>>> entrySet = tenantToConfigTemplatesMap.entrySet();
        LOGGER.info("FW Ipsec VPN template @@!@!@!@ entrySet size is {}.", entrySet.size());

        for (Map.Entry<String, List<ConfigTemplate>> entry : entrySet) {
            LOGGER.info("begin to delete fw vpn device of tenant:{}",
                CommonEncodeForLog.commonEncodeForLog(entry.getKey()));
            deleteVpn(entry.getKey(), entry.getValue());
        }

        // 返回第一个设备模板的vpn id
        return ((FwipsecVpn) templates.get(0).getConfigContent()).getVpnId();
    }

    /**
     * Public entry point, also called per tenant by cleanVpnConfig. It returns without action when
     * no template carries FwipsecVpn content or when the template service bean is unavailable.
     */
    public static void deleteVpn(String tenantId, List<ConfigTemplate> templates) {
        // 网关同一个隧道的vpndevice关联表
        Map<String, List<ConfigTemplate>> vpnIdToVpnDeviceConfigMap = getVpnIdToVpnDeviceConfigMap(templates);
        if (CollectionUtil.isCollectionEmpty(vpnIdToVpnDeviceConfigMap.keySet())) {
            LOGGER.info("no vpn found.");
            return;
        }

        BusinessConfigTemplateService configTemplateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configTemplateService) {
            return;
        }

        Set<Map.Entry<String, List<ConfigTemplate>>> entrySet = vpnIdToVpnDeviceConfigMap.entrySet();
        for (Map.Entry<String, List<ConfigTemplate>> entry : entrySet) {
            LOGGER.info("begin to delete fw vpn device of vpn:{}",
                CommonEncodeForLog.commonEncodeForLog(entry.getKey()));
            List<ConfigTemplate> configTemplates = entry.getValue();
            if (CollectionUtil.isCollectionEmpty(configTemplates)) {
                continue;
            }

            LOGGER.info("deleteDeviceIpsecVpn @@@@@@@ configTemplates:{}", configTemplates);
            deleteDeviceIpsecVpn(tenantId, entry.getKey(), configTemplates, configTemplateService);
        }
    }

    private static void deleteDeviceIpsecVpn(String tenantId, String vpnId, List<ConfigTemplate> configTemplates,
        BusinessConfigTemplateService configTemplateService) {
        // Without the tenant-level FW_VPN template there is nothing to edit, so this whole VPN
        // group is skipped.
        ConfigTemplate oldFwVpnTemplate = getOldFwVpnTemplate(tenantId, configTemplateService);
        if (null == oldFwVpnTemplate) {
            LOGGER.info("oldFwVpnTemplate is null.");
            return;
        }

        Set<String> toDeleteDeviceIds = new HashSet<>();
        FwvpnBusiness fwvpnBusiness = (FwvpnBusiness) oldFwVpnTemplate.getConfigContent();

        FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder(fwvpnBusiness);
        FwvpnBuilder fwvpnBuilder = null;

        // Keys are the templates' object ids, taken here as device ids. If two templates share an
        // object id, the later one wins.
        Map<String, ConfigTemplate> deiceIdToConfigtemplateMap = getDeviceIdToConfigTemplateMap(configTemplates);
        if (!CollectionUtil.isCollectionEmpty(fwvpnBusinessBuilder.getFwvpn())) {
            List<Fwvpn> fwvpnList = fwvpnBusinessBuilder.getFwvpn();
            Iterator<Fwvpn> fwvpnIterator = fwvpnList.iterator();
            while (fwvpnIterator.hasNext()) {
                Fwvpn fwvpn = fwvpnIterator.next();
                if (vpnId.equals(fwvpn.getId())) {
                    fwvpnBuilder = new FwvpnBuilder(fwvpn);
                    LOGGER.info("get fw vpn builder :{}", CommonEncodeForLog.commonEncodeForLog(fwvpnBuilder));
                    fwvpnIterator.remove();
                    break;
                }
            }
            if (null != fwvpnBuilder) {
                Set<String> delDevIds = deiceIdToConfigtemplateMap.keySet();
                LOGGER.info("deleteDeviceIpsecVpn  remobeDelete !!!! {}", delDevIds);
                // Edits the device node list held by fwvpnBuilder in place. The returned ids are
                // only those actually found among the VPN's nodes. A listed device that is not in
                // this VPN keeps its device template.
                toDeleteDeviceIds = removeDeleteNodeFromFwvpnBuilder(fwvpnBuilder, delDevIds);
                fwvpnList.add(fwvpnBuilder.build());
                fwvpnBusinessBuilder.setFwvpn(fwvpnList);
            }
        }

        try {
            // All saving happens only when a matching Fwvpn was found. If any call here throws
            // BaseException, the remaining calls are skipped, and this method does not undo the
            // earlier ones.
            if (null != fwvpnBuilder) {
                List<String> toDeleteConfigTemplateIds = new ArrayList<>();
                for (String id : toDeleteDeviceIds) {
                    // Every id in toDeleteDeviceIds came from this map's key set, so this lookup
                    // cannot return null.
                    toDeleteConfigTemplateIds.add(deiceIdToConfigtemplateMap.get(id).getId());
                }
                oldFwVpnTemplate.setConfigContent(fwvpnBusinessBuilder.build());
                // 更新租户模板
                configTemplateService.updateTemplateConfig(oldFwVpnTemplate);
                // 删除设备vpn模板
                configTemplateService.deleteTemplate(toDeleteConfigTemplateIds);
                IpsecVpnService.INSTANCE.updateIpsecVpn(fwvpnBuilder.build(), fwvpnBusinessBuilder.build(),
                    fwvpnBuilder.build(), tenantId);
            }

        } catch (BaseException e) {
            LOGGER.error("delete fw vpn device error, ", e);
        }
    }

    private static ConfigTemplate getOldFwVpnTemplate(String tenantId,
        BusinessConfigTemplateService configTemplateService) {
        // The tenant id is passed both as the owner and as the object id, with type "tenant" and
        // the FW_VPN policy. Only the first template in the result is used. A null result or an
        // empty list yields null.
        CommonResult<ConfigTemplate> commonResult =
            configTemplateService.getConfigTemplate(tenantId, "tenant", EPolicyIdentify.FW_VPN.getValue(), tenantId);
        if (null != commonResult && !CollectionUtil.isCollectionEmpty(commonResult.getPostCall())) {
            return commonResult.getPostCall().get(0);
        } else {
            LOGGER.info("no fwVpnBusiness exists.");
            return null;
        }
    }

    /**
     * Example: the VPN has nodes for devices A, B and C, and deleteDevIds is {B, D}. Node B is
     * removed and {B} is returned; D is ignored. When the builder has no device nodes, or an empty
     * node list, an empty set is returned and nothing changes.
     */
    private static Set<String> removeDeleteNodeFromFwvpnBuilder(FwvpnBuilder fwvpnBuilder, Set<String> deleteDevIds) {
        Set<String> toDeleteDeviceIds = new HashSet<>();
        if (null != fwvpnBuilder.getDeviceNodes()
            && !CollectionUtil.isCollectionEmpty(fwvpnBuilder.getDeviceNodes().getDeviceNode())) {
            Iterator<DeviceNode> iterator = fwvpnBuilder.getDeviceNodes().getDeviceNode().iterator();
            while (iterator.hasNext()) {
                String deviceId = iterator.next().getDeviceId();
                if (deleteDevIds.contains(deviceId)) {
                    LOGGER.info("remove device node {} from fw vpn.", CommonEncodeForLog.commonEncodeForLog(deviceId));
                    toDeleteDeviceIds.add(deviceId);
                    iterator.remove();
                }
            }

            return toDeleteDeviceIds;
        }

        return toDeleteDeviceIds;
    }

    /**
     * Templates whose content is not FwipsecVpn, including null content, are skipped. Example: t1
     * and t2 with VPN v1 and t3 with v2 give {v1: [t1, t2], v2: [t3]}. Every list in the result
     * holds at least one template.
     */
    private static Map<String, List<ConfigTemplate>> getVpnIdToVpnDeviceConfigMap(List<ConfigTemplate> templates) {
        Map<String, List<ConfigTemplate>> resultMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(templates)) {
            return resultMap;
        }

        for (ConfigTemplate configTemplate : templates) {
            DataObject dataObject = configTemplate.getConfigContent();
            if (dataObject instanceof FwipsecVpn) {
                FwipsecVpn fwipsecVpn = (FwipsecVpn) dataObject;
                String vpnId = fwipsecVpn.getVpnId();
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
     * Assumes configTemplates is non-null; deleteVpn only passes lists it has checked are
     * non-empty.
     */
    private static Map<String, ConfigTemplate> getDeviceIdToConfigTemplateMap(List<ConfigTemplate> configTemplates) {
        Map<String, ConfigTemplate> map = new HashMap<String, ConfigTemplate>();
        for (ConfigTemplate configTemplate : configTemplates) {
            map.put(configTemplate.getObjectId(), configTemplate);
        }
        return map;
    }
}
