/*
 * Validates the PnP start VLAN of a management VLAN configuration. validatorPnpStartVlan accepts
 * only FW, AR and LSW device types, trims the value, requires an integer from 1 to 4094 and writes
 * the trimmed value back. For FW devices it also requires a firewall network with that VLAN id. It
 * searches the site's device-group config first, then the site template bound to the site, then
 * the per-device configs, and stops at the first level that matches. Configs are read through the
 * BusinessConfigTemplateService bean, and entries marked Remove never count.
 */
package com.huawei.common.mgrvlan.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateRelSpi;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.sitetemplate.client.model.SiteRelTemp;
import com.huawei.common.mgrvlan.model.MgrvlanConfig;
import com.huawei.common.mgrvlan.model.MgrvlanDeviceInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ajust pnpvlan and fwnetwork vlan
 */
public final class MgrvlanPnpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanPnpValidator.class);
    /**
     * Policy identifier used for every firewall network lookup, at group, site template and device
     * level.
     */
    private static final String POLICYIDENTIFY_FW_NETWORK =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness";

    private MgrvlanPnpValidator() {
    }

    /**
     * 校验mgrvlan中配置的StartVlan，FW设备上必须有对应的网络
     *
     * @param mgrvlanDeviceConfig 设备的下发对于
     * @param deviceType          设备类型
     * @param configObject        ConfigObject对象
     * @param mgrvlanDeviceConfigList 设备信息
     * @param siteId 站点id
     * @throws BaseException 校验不通过抛出异常
     */
    public static void validatorPnpStartVlan(MgrvlanConfig mgrvlanDeviceConfig, String deviceType,
            ConfigObject configObject, List<MgrvlanDeviceInfo> mgrvlanDeviceConfigList, String siteId)
            throws BaseException {
        // A missing device type is reported against deviceId.
        if (null == deviceType) {
            LOGGER.error("[mgrvlan] deviceEntity is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[]{"deviceId"});
        }
        LOGGER.debug("[mgrvlan] type is {}", deviceType);
        // A null start VLAN skips every check below and leaves the body unchanged.
        if (null == mgrvlanDeviceConfig.getPnpStartVlan()) {
            LOGGER.info("pnpStartVlan is null will be delete or not need pnpStartVlan");
            return;
        }

        // Type names match case-insensitively, so "fw" counts as FW; any other type is rejected in
        // the outer else branch.
        if ("FW".equalsIgnoreCase(deviceType)
                || "AR".equalsIgnoreCase(deviceType)
                || "LSW".equalsIgnoreCase(deviceType)) {
            String pnpStartVlan = mgrvlanDeviceConfig.getPnpStartVlan().trim();
            // A value that is blank after trimming or cannot be parsed as an int is rejected in
            // the else branch. Example: " 100 " becomes "100", passes the 1 to 4094 range and is
            // stored trimmed, while "0" or "4095" is rejected.
            if (StringUtil.isNotEmpty(pnpStartVlan) && ConfigPackgeUtil.isCanParseInt(pnpStartVlan.trim())) {
                int pnpStartVlanId = Integer.parseInt(pnpStartVlan);
                if (pnpStartVlanId < 1 || pnpStartVlanId > 4094) {
                    throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                            new String[]{"pnpStartVlan"});
                }
                // FW必须存在PNP_Vlan
                if ("FW".equalsIgnoreCase(deviceType)) {
                    // Only FW devices depend on an existing firewall network; AR and LSW pass on
                    // the range check alone.
                    validatorPnpStartVlan4FW(configObject, mgrvlanDeviceConfigList, pnpStartVlan, siteId);
                }
                // Stored after the FW check, so a failing check leaves the untrimmed value in
                // place.
                mgrvlanDeviceConfig.setPnpStartVlan(pnpStartVlan);
            } else {
                throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                        new String[]{"pnpStartVlan"});
            }
        } else {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[]{"deviceType"});
        }
    }

    /**
     * Succeeds when any of the three levels has a firewall network with the VLAN, tried in the
     * order group, site template, devices. Each level is queried only when the previous one had no
     * match, and the dependency error is thrown when none does.
     */
    private static void validatorPnpStartVlan4FW(ConfigObject configObject,
                                                 List<MgrvlanDeviceInfo> mgrvlanDeviceConfigList,
                                                 String pnpStartVlan, String siteId)
            throws ValidatorException, BusinessException {
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // Without the service no level can be checked, so this is raised as a service fault rather
        // than a validation failure.
        if (null == businessConfigTemplateService) {
            LOGGER.error("[MgrVlanUtil] getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        // 下发到分组
        boolean isConfigFwGrpNetwork = isConfigFwGrpNetwork(configObject, pnpStartVlan, businessConfigTemplateService,
            siteId);
        if (isConfigFwGrpNetwork) {
            return;
        }

        // 下发到站点模板
        boolean isConfigFwSiteTempNetwork = isConfigFwSiteTempNetwork(configObject, pnpStartVlan,
            businessConfigTemplateService, siteId);
        if (isConfigFwSiteTempNetwork) {
            return;
        }
        // 下发到每台设备
        boolean isConfigFwDevNetwork = isConfigFwDevNetwork(mgrvlanDeviceConfigList, pnpStartVlan,
            businessConfigTemplateService);
        if (!isConfigFwDevNetwork) {
            throw new ValidatorException(
                    "core.validator.network.common.fw.pnp.vlan.dependency.network.0304010083");
        }
    }

    /**
     * Looks up the site template bound to the site. A lookup error is only logged and treated as
     * no template, so the search falls through to the device level.
     */
    private static boolean isConfigFwSiteTempNetwork(ConfigObject configObject, String pnpStartVlan,
                                                     BusinessConfigTemplateService businessConfigTemplateService,
                                                     String siteId) {
        SiteRelTemp siteRelTemp = null;
        try {
            siteRelTemp = SiteTemplateRelSpi.getSiteRelTempBySiteId(configObject.getTenantId(), siteId);
        } catch (BaseException e) {
            LOGGER.error("get site temp error");
        }

        if (siteRelTemp == null) {
            return false;
        }

        boolean isConfigFwSiteTempNetwork = false;
        CommonResult<ConfigTemplate> commonSiteTempResult = businessConfigTemplateService.getConfigTemplate(
            siteRelTemp.getSiteTempId(),
            EConfigObjectType.SITETEMPLATE.getValue(), POLICYIDENTIFY_FW_NETWORK, configObject.getTenantId());
        // Only the first returned template is examined, and a VLAN entry in it counts no matter
        // which device it names.
        if (!CollectionUtil.isCollectionEmpty(commonSiteTempResult.getPostCall())) {
            ConfigTemplate template = commonSiteTempResult.getPostCall().get(0);
            if (template.getConfigContent() instanceof FwnetworkBusiness) {
                FwnetworkBusiness oldConfig = (FwnetworkBusiness) template.getConfigContent();
                isConfigFwSiteTempNetwork = validatePnpVlanAndDevNetwork(pnpStartVlan, oldConfig);
            }
        }
        return isConfigFwSiteTempNetwork;
    }

    /**
     * Queries the device-group level using the site id as the object id; as at the site-template
     * level, only the first template is examined.
     */
    private static boolean isConfigFwGrpNetwork(ConfigObject configObject, String pnpStartVlan,
                                                BusinessConfigTemplateService businessConfigTemplateService,
                                                String siteId) {
        LOGGER.debug("isConfigFwGrpNetwork start");
        boolean isConfigFwGrpNetwork = false;
        CommonResult<ConfigTemplate> commonGrpResult = businessConfigTemplateService.getConfigTemplate(
            siteId, EConfigObjectType.DEVICE_GROUP.getValue(), POLICYIDENTIFY_FW_NETWORK, configObject.getTenantId());
        if (!CollectionUtil.isCollectionEmpty(commonGrpResult.getPostCall())) {
            ConfigTemplate template = commonGrpResult.getPostCall().get(0);
            if (template.getConfigContent() instanceof FwnetworkBusiness) {
                FwnetworkBusiness oldConfig = (FwnetworkBusiness) template.getConfigContent();
                isConfigFwGrpNetwork = validatePnpVlanAndDevNetwork(pnpStartVlan, oldConfig);
            }
        }
        return isConfigFwGrpNetwork;
    }

    /**
     * Requires each listed device to have its own firewall network config containing the VLAN for
     * that device. Example: with two devices but only one stored template, the sizes are 1 and 2,
     * so the result is false even if that one template matches.
     */
    private static boolean isConfigFwDevNetwork(List<MgrvlanDeviceInfo> mgrvlanDeviceConfigList, String pnpStartVlan,
                                                BusinessConfigTemplateService businessConfigTemplateService) {
        LOGGER.debug("isConfigFwDevNetwork start");
        List<String> devIds = new ArrayList<>();
        for (MgrvlanDeviceInfo info : mgrvlanDeviceConfigList) {
            devIds.add(info.getDeviceId());
        }
        List<ConfigTemplate> templates = businessConfigTemplateService.getTemplates(devIds,
            POLICYIDENTIFY_FW_NETWORK
        );

        if (CollectionUtil.isCollectionEmpty(templates)) {
            return false;
        } else {
            if (templates.size() != devIds.size()) {
                return false;
            }
            for (ConfigTemplate template : templates) {
                // A template with unexpected content fails the whole device level rather than
                // being skipped.
                if (!(template.getConfigContent() instanceof FwnetworkBusiness)) {
                    return false;
                }
                FwnetworkBusiness oldConfig = (FwnetworkBusiness) template.getConfigContent();
                if (!validatePnpVlanAndGrpNetwork(pnpStartVlan, oldConfig, template.getObjectId())) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns true when any entry not marked Remove has a VLAN id equal to the start VLAN. Entries
     * without a VLAN id are skipped before the Integer is unboxed for the comparison. The start
     * VLAN already passed isCanParseInt and the range check in the caller.
     */
    private static boolean validatePnpVlanAndDevNetwork(String pnpStartVlan, FwnetworkBusiness oldConfig) {
        List<Fwnetwork> fwnetworkList = oldConfig.getFwnetwork();
        for (Fwnetwork fwnetwork : fwnetworkList) {
            if (OperationBase.Remove.equals(fwnetwork.getOperation())) {
                continue;
            }
            if (fwnetwork.getVlanId() == null) {
                continue;
            }
            if (Integer.parseInt(pnpStartVlan) == fwnetwork.getVlanId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like validatePnpVlanAndDevNetwork, but only entries whose device id equals the
     * template's object id count. A VLAN defined for another device in the same config therefore
     * does not satisfy this device.
     */
    private static boolean validatePnpVlanAndGrpNetwork(String pnpStartVlan, FwnetworkBusiness oldConfig,
                                                        String deviceId) {
        List<Fwnetwork> fwnetworkList = oldConfig.getFwnetwork();
        for (Fwnetwork fwnetwork : fwnetworkList) {
            if (OperationBase.Remove.equals(fwnetwork.getOperation())) {
                continue;
            }
            if (!(StringUtil.isNotEmpty(deviceId)
             && StringUtil.isNotEmpty(fwnetwork.getDeviceId())
             && StringUtil.equal(deviceId, fwnetwork.getDeviceId()))) {
                continue;
            }
            if (fwnetwork.getVlanId() == null) {
                continue;
            }
            if (Integer.parseInt(pnpStartVlan) == fwnetwork.getVlanId()) {
                return true;
            }
        }
        return false;
    }
}
