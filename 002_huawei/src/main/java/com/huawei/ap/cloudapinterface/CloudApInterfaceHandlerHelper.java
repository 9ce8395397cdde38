/*
 * Validates a cloud AP interface request before it is applied, and fills in some derived fields on
 * the request as it goes. validateCloudApInterface is the entry point. It resolves the device's
 * interface panel and runs the shared validator against the interfaces parsed from the stored
 * config. It then checks VLANs used by static MAC entries, loads the device, checks LLDP against
 * the device group's template, and checks the upstream AC link. The LLDP and AC steps write back
 * into the request's interface config: they default the LLDP status and set or clear the
 * connect-to-AC flag. The class keeps no state beyond its eager singleton.
 */
package com.huawei.ap.cloudapinterface;

import com.google.common.collect.Sets;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.ap.commoninterface.cloudinterface.model.VlanConfig;
import com.huawei.ap.commoninterface.util.CloudApInterfaceUtil;
import com.huawei.ap.commoninterface.validator.CloudApInterfaceValidator;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CloudApInterfaceHandlerHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudApInterfaceHandlerHelper.class);

    private static CloudApInterfaceHandlerHelper instance = new CloudApInterfaceHandlerHelper();

    /**
     * The private constructor makes getInstance the only way to reach the shared instance.
     */
    private CloudApInterfaceHandlerHelper() {

    }

    public static CloudApInterfaceHandlerHelper getInstance() {
        return instance;
    }

    /**
     * Static pass-through to CloudApInterfaceLogUtil with the arguments unchanged, so callers need
     * no instance to build the UI log entry.
     */
    public static ConfigFrameworkLogObject convertToLogForUI(ConfigFrameworkLogObject logObject, String objectId,
            String objName, Object northboundObject, BaseException exception) {
        return CloudApInterfaceLogUtil.convertToLogForUI(logObject, objectId, objName, northboundObject, exception);
    }

    /**
     * 主方法
     *
     * @param body 前端传入的配置模型
     * @param oldConfig 数据库中已存在的配置
     * @param configObject 配置对象
     * @throws BaseException 异常的统一基类，可通过捕获{@link BaseException}统一处理
     */
    public void validateCloudApInterface(CloudInterfaceConfigBox body, DataObject oldConfig, ConfigObject configObject,
            Map<String, String> deviceTypeToPanelMap, Map<String, PanelInfo> supportIfpanelMap) throws BaseException {
        LOGGER.info("validateCloudApInterface start");

        // Two lookups: device type to panel name, then panel name to PanelInfo. If either misses,
        // panelInfo is null and is passed to the validator as is.
        String panelName = deviceTypeToPanelMap.get(configObject.getDeviceType());
        PanelInfo panelInfo = supportIfpanelMap.get(panelName);
        // Existing interfaces are parsed from the stored config so the validator can compare the
        // new values against the old ones.
        Map<String, CloudApInterfaceBuilder> oldIfMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(oldConfig);
        CloudApInterfaceValidator.getInstance().validateDeviceConfig(body, panelInfo, oldIfMap);

        // The static MAC check runs before the device lookup and needs only the object id and
        // tenant from configObject.
        validateStaticMac(body, oldConfig, configObject);

        // The device is required because its group id drives the LLDP template lookup and its
        // upstream interfaces drive the AC check.
        DeviceEntity device = CommonUtil.getDeviceEntity(configObject.getObjectId());
        if (null == device) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }

        // The device group id is what validateLldp receives as siteId.
        validateLldp(body, device.getDeviceGroupId(), configObject);
        validateConnectToAc(body, device);
    }

    /**
     * If the edited interfaces include the device's first upstream interface, the scenario must be
     * root or uppoint and the config is marked as connected to the AC. Example: upstream
     * ["GE0/0/0"], edited ["GE0/0/0","GE0/0/1"], scenario "root" gives true; with "accessStrict"
     * it throws.
     */
    private void validateConnectToAc(CloudInterfaceConfigBox body, DeviceEntity device) throws ValidatorException {
        LOGGER.info("validateConnectToAc UpstreamInterfaces = {}", device.getUpstreamInterfaces());
        // Single-interface update requests (updateSingleIf non-null) and devices without upstream
        // interfaces skip the check, so isConnectToAc keeps whatever the body carried.
        if (body.getUpdateSingleIf() != null || CollectionUtil.isCollectionEmpty(device.getUpstreamInterfaces())) {
            return;
        }

        Set<String> configIfNames = Sets.newHashSet(body.getConfigIfNames());
        CloudApInterfaceConfig interfaceConfig = body.getInterfaceConfig();
        if (null == interfaceConfig) {
            return;
        }
        // Cleared before the membership test, so a request that does not touch the upstream
        // interface leaves the flag null rather than a client value.
        interfaceConfig.setIsConnectToAc(null);
        // Only the first upstream interface is compared; any others in the list are ignored.
        if (!configIfNames.contains(device.getUpstreamInterfaces().get(0))) {
            return;
        }

        if ("root".equals(interfaceConfig.getSence()) || "uppoint".equals(interfaceConfig.getSence())) {
            interfaceConfig.setIsConnectToAc(true);
        } else {
            LOGGER.error("connect to ac scenario error");
            throw new ValidatorException("core.validator.network.apinterface.connect.to.ac.scenario.error.0304071066");
        }
    }

    /**
     * 校验设备详情场景LLDP key全局配置
     *
     * @param body 参数体
     * @throws ValidatorException 校验异常
     */
    private void validateLldp(CloudInterfaceConfigBox body, String siteId, ConfigObject configObject)
            throws ValidatorException {
        // Without an interface config there is no LLDP status to compare.
        CloudApInterfaceConfig ifInfo = body.getInterfaceConfig();
        if (null == ifInfo) {
            return;
        }

        // An unset LLDP status is treated as enabled, so the conflict check below can still reject
        // it.
        if (null == ifInfo.getLldpStatus()) {
            ifInfo.setLldpStatus(true);
        }
        ifInfo.setLldpStatus(ifInfo.getLldpStatus());

        // The device group's LLDP template is looked up by group id, tenant and the LldpBusiness
        // class name. An empty result or null content is reported as missing lldp data.
        List<ConfigTemplate> lldpConfig = CommonUtil.getTemplate(siteId, EConfigObjectType.DEVICE_GROUP.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness",
                configObject.getTenantId());
        if (CollectionUtil.isCollectionEmpty(lldpConfig)) {
            LOGGER.error("get lldp config template failed.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"lldp"});
        }
        DataObject config = lldpConfig.get(0).getConfigContent();
        if (null == config) {
            LOGGER.error("lldp config is null.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"lldp"});
        }
        LldpBusiness lldp = (LldpBusiness) config;
        // The global LLDP flag counts as enabled when it is unset.
        boolean globalLldp = null == lldp.isLldpEnable() || lldp.isLldpEnable();
        LOGGER.info("lldp enable:{}", globalLldp);
        // The only rejected combination is LLDP on for the interface while the group disables it.
        // LLDP off on the interface always passes.
        if (!globalLldp && ifInfo.getLldpStatus()) {
            throw new ValidatorException("core.validator.network.arinterface.lldp.error.0x00f30109");
        }
    }

    /**
     * staticmac配置的接口。改变接口的vlan（trunk、可通过vlan、default）或者模式。 判断不能删除已被staticmac使用的vlan
     */
    private void validateStaticMac(CloudInterfaceConfigBox body, DataObject oldConfig, ConfigObject configObject)
            throws ValidatorException {
        // With no edited interfaces there is no VLAN change to check against static MAC usage.
        List<String> ifNames = body.getConfigIfNames();
        if (CollectionUtil.isCollectionEmpty(ifNames)) {
            LOGGER.info("ifNames is empty.");
            return;
        }
        // When the body has no interface config, an empty VLAN list and an empty scenario are
        // passed on.
        List<String> vlans = new ArrayList<>();
        String scenario = "";
        if (null != body.getInterfaceConfig()) {
            vlans = obtainVlans(body.getInterfaceConfig());
            scenario = body.getInterfaceConfig().getSence();
        }
        // Old scenarios are taken only from interfaces whose single config is enabled, then
        // narrowed to the edited names by getOldScenario.
        Map<String, String> ifToSence = gerantorIfSenceMap(oldConfig);
        Map<String, String> oldIfToScenario = InterfaceUtil.getOldScenario(ifToSence, ifNames);
        String deviceId = configObject.getObjectId();
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(
            BusinessConfigTemplateService.class);
        CommonResult<ConfigTemplate> result = businessConfigTemplateService.getConfigTemplate(deviceId, "device",
            EPolicyIdentify.AP_STATIC_MAC.getValue(), configObject.getTenantId());

        // A failed lookup is logged and validation passes. A successful lookup with no templates
        // also passes without checking.
        if (null != result && result.isSuccess()) {
            if (!CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                // Only the first template's content is checked; it is cast to ApstaticmacBusiness.
                ApstaticmacBusiness configData = (ApstaticmacBusiness) result.getPostCall()
                    .get(0)
                    .getConfigContent();
                InterfaceUtil.validateStaticMacVlanWithOld(vlans, ifNames, configData, oldIfToScenario, scenario);
            }
        } else {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId, something wrong!deviceId:{}",
                    CommonEncodeForLog.commonEncodeForLog(deviceId));
        }
    }

    /**
     * Collects, as entered, the VLAN strings the new config would use: the trunk string, each
     * non-empty permit section, and the default VLAN only in the accessStrict scenario. Example:
     * trunk "10", permit "20-30", accessStrict with default 5 gives ["10","20-30","5"]. Ranges are
     * not expanded.
     */
    private List<String> obtainVlans(CloudApInterfaceConfig cloudApInterfaceConfig) {
        List<String> vlans = new ArrayList<>();

        String trunkVlan = cloudApInterfaceConfig.getTrunkVlan();
        if (!StringUtil.isStringEmpty(trunkVlan)) {
            vlans.add(trunkVlan);
        }

        List<VlanConfig> vlanConfigList = cloudApInterfaceConfig.getPermitVlanList();
        if (!CollectionUtil.isCollectionEmpty(vlanConfigList)) {
            for (VlanConfig vlanConfig : vlanConfigList) {
                String vlanSection = vlanConfig.getVlanSection();
                if (!StringUtil.isStringEmpty(vlanSection)) {
                    vlans.add(vlanSection);
                }
            }
        }

        if ("accessStrict".equals(cloudApInterfaceConfig.getSence())) {
            if (cloudApInterfaceConfig.getDefaultVlanId() != null) {
                vlans.add(String.valueOf(cloudApInterfaceConfig.getDefaultVlanId()));
            }
        }

        return vlans;
    }

    /**
     * Builds a map from interface name to scenario from the stored config. It returns null, not an
     * empty map, when there is no old config or no interfaces. The cast requires oldConfig to be
     * CloudApInterfaces.
     */
    private Map<String, String> gerantorIfSenceMap(DataObject oldConfig) {
        if (null == oldConfig) {
            return null;
        }

        Map<String, String> ifToAllowThroughVlan = null;
        CloudApInterfaces oldIfsConfig = (CloudApInterfaces) oldConfig;
        List<CloudApInterface> oldCloudApInterfaceList = oldIfsConfig.getCloudApInterface();
        if (CollectionUtil.isCollectionEmpty(oldCloudApInterfaceList)) {
            return null;
        }

        ifToAllowThroughVlan = new HashMap<>();
        for (CloudApInterface cloudApInterface : oldCloudApInterfaceList) {
            // Interfaces with singleConfigEnable explicitly false are skipped; a null or true
            // value is kept. For a repeated name, the later entry overwrites the earlier one.
            if (cloudApInterface.isSingleConfigEnable() != null && !cloudApInterface.isSingleConfigEnable()) {
                continue;
            }
            ifToAllowThroughVlan.put(cloudApInterface.getName(), cloudApInterface.getSence());
        }
        return ifToAllowThroughVlan;
    }

}
