/*
 * Validates a central-AP interface group configuration submitted from the UI before it is
 * accepted, throwing a validator or business exception on the first rule that fails. validatorUI
 * runs three checks in order: group-level checks from the shared validator, a static-MAC/VLAN
 * consistency check across the group's AP devices, and an LLDP check against the device group's
 * LLDP template. The static-MAC check uses gerantorIfScenario to rebuild the previous scenario of
 * each interface from the old stored config, so the new settings can be compared with the old
 * ones. The LLDP check also writes a default value into the request body.
 */
package com.huawei.ap.gcentralapinterface;

import com.huawei.ap.commoninterface.central.model.CentralApInterfaceConfig;
import com.huawei.ap.commoninterface.central.model.CentralInterfaceConfigBox;
import com.huawei.ap.commoninterface.validator.CentralApInterfceValidator;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.DeviceComServiceRPCUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces.rev160628.GcentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state beyond the logger and the single instance, so one object serves every
 * caller.
 */
public final class GcentralApInterfaceHandlerHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(GcentralApInterfaceHandlerHelper.class);

    /**
     * Created eagerly; the private constructor means getInstance always returns this one object.
     */
    private static GcentralApInterfaceHandlerHelper instance = new GcentralApInterfaceHandlerHelper();

    private GcentralApInterfaceHandlerHelper() {

    }

    /**
     * 获取单例
     * @return 单例
     */
    public static GcentralApInterfaceHandlerHelper getInstance() {
        return instance;
    }

    /**
     * validator ui
     *
     * @param body body
     * @param oldConfig oldConfig
     * @param configObject configObject
     * @param supportIfpanelMap supportIfpanelMap
     * @param panel2DeviceTypesMap panel2DeviceTypesMap
     * @throws BaseException BaseException
     */
    public void validatorUI(CentralInterfaceConfigBox body, DataObject oldConfig, ConfigObject configObject,
            Map<String, PanelInfo> supportIfpanelMap, Map<String, List<String>> panel2DeviceTypesMap) throws BaseException {
        // Runs first, so if the group config is rejected, neither the static-MAC nor the LLDP
        // check runs.
        CentralApInterfceValidator.getInstance().validateGroupConfig(body, supportIfpanelMap);
        validateStaticMac(body, oldConfig, configObject, panel2DeviceTypesMap);
        // Has a side effect: a null LLDP status in body is set to true, and the caller sees that
        // after this returns.
        validateLldp(body, configObject);
    }

    /**
     * Skips the check when there is no interface config. It reads the device group's LLDP template
     * (only the first entry) and throws when none exists or its content is null. It rejects the
     * request only when global LLDP is off and the interface asks for it on. Example: global flag
     * false and interface status null; the status defaults to true, so the request is rejected.
     */
    private void validateLldp(CentralInterfaceConfigBox body, ConfigObject configObject) throws ValidatorException {
        CentralApInterfaceConfig ifInfo = body.getInterfaceConfig();
        if (null == ifInfo) {
            return;
        }
        if (null == ifInfo.getLldpStatus()) {
            ifInfo.setLldpStatus(true);
        }
        ifInfo.setLldpStatus(ifInfo.getLldpStatus());
        List<ConfigTemplate> lldpConfig = CommonUtil
                .getTemplate(configObject.getObjectId(),
                        EConfigObjectType.DEVICE_GROUP.getValue(), LldpBusiness.class
                                .getName(),
                                configObject.getTenantId());
        if (CollectionUtil.isCollectionEmpty(lldpConfig)) {
            LOGGER.error("get lldp config template failed.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"lldp"});
        }
        DataObject config = lldpConfig.get(0).getConfigContent();
        if (null == config) {
            LOGGER.error("lldp config is null.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"lldp"});
        }
        LldpBusiness lldp = (LldpBusiness)config;

        // A null global flag counts as enabled, so only an explicit false disables LLDP globally.
        boolean globalLldp = null == lldp.isLldpEnable() || lldp.isLldpEnable() ? true : false;
        LOGGER.info("lldp enable:{}", globalLldp);
        if (!globalLldp && ifInfo.getLldpStatus()) {
            throw new ValidatorException("core.validator.network.arinterface.lldp.error.0x00f30109");
        }

    }

    /**
     * Returns without checking when no interface names are selected, the group has no devices, or
     * the panel has no device-type list. Otherwise, every AP static-MAC template of the matching
     * devices is checked against the VLANs the new config uses.
     */
    private void validateStaticMac(CentralInterfaceConfigBox body, DataObject oldConfig, ConfigObject configObject, Map<String,
            List<String>> panel2DeviceTypesMap) throws BusinessException, ValidatorException {
        List<String> ifNames = body.getConfigIfNames();
        if (CollectionUtil.isCollectionEmpty(ifNames)) {
            LOGGER.info("ifNames is empty.");
            return;
        }
        String devGroupId = configObject.getObjectId();
        List<String> devGroupIds = new ArrayList<String>();
        devGroupIds.add(devGroupId);
        List<DeviceEntity> devicesList = DeviceComServiceRPCUtil.getDevicesByDeviceGroupIds(devGroupIds);
        if (CollectionUtil.isCollectionEmpty(devicesList)) {
            LOGGER.info("devicesList is empty.");
            return;
        }

        // Collects the trunk allow-through VLAN string unchanged, plus the access VLAN only in the
        // accessStrict scenario. Example: allowThroughVlan "10", scenario accessStrict, vlanId 20
        // gives ["10", "20"]. A different scenario gives just ["10"].
        List<String> vlans = new ArrayList<String>();
        String trunkVlan = body.getInterfaceConfig().getAllowThroughVlan();
        if (!StringUtil.isStringEmpty(trunkVlan)) {
            vlans.add(trunkVlan);
        }
        if ("accessStrict".equals(body.getInterfaceConfig().getScenario())
                && body.getInterfaceConfig().getVlanId() != null) {
            vlans.add(String.valueOf(body.getInterfaceConfig().getVlanId()));
        }

        // 基于panel过滤出AP设备
        List<String> panelDeviceTypes = panel2DeviceTypesMap.get(body.getPanelName());
        if (null == panelDeviceTypes) {
            LOGGER.info("panelDeviceTypes is empty.");
            return;
        }

        // 获取原来的数据
        Map<String,String> ifToScenario = gerantorIfScenario(body,oldConfig);
        Map<String,String> oldIfToScenario = InterfaceUtil.getOldScenario(ifToScenario,ifNames);

        // 获取AP设备
        List<String> deviceIdList = devicesList.stream().filter(dev -> panelDeviceTypes.contains(dev.getModel()))
                .map(DeviceEntity::getId).collect(Collectors.toList());

        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // Fetches the static-MAC templates for all those device IDs in one call. Each template's
        // content is then cast and checked with the new VLANs, the selected interfaces, their old
        // scenarios and the new scenario.
        List<ConfigTemplate> result =
                businessConfigTemplateService
                        .getTemplates(deviceIdList, EPolicyIdentify.AP_STATIC_MAC.getValue(),
                                configObject.getTenantId());
        // 检查vlan map中的vlan是不是对应ifnames下的staticMac,不是需要抛出异常
        for (ConfigTemplate template : result) {
            InterfaceUtil.validateStaticMacVlanWithOld(vlans, ifNames,
                    (ApstaticmacBusiness) template.getConfigContent(),oldIfToScenario,body.getInterfaceConfig().getScenario());
        }
    }

    /**
     * Builds an interface-name to scenario map from the old panel whose name matches the request's
     * panel, ignoring case. It returns null, not an empty map, when nothing is found. The loop
     * does not stop at the first match, so if several panels match, the last one is used.
     * Duplicate interface names keep the last scenario.
     */
    private Map<String, String> gerantorIfScenario(CentralInterfaceConfigBox body, DataObject oldConfig) {
        if (null == oldConfig) {
            return null;
        }
        GcentralApInterfacesBusiness oldIfsConfig = (GcentralApInterfacesBusiness) oldConfig;
        List<CentralApIfsPanel> panelList = oldIfsConfig.getCentralApIfsPanel();
        if (CollectionUtil.isCollectionEmpty(panelList)) {
            return null;
        }
        String newPanelName = body.getPanelName();

        List<CentralApInterface> oldCentralApInterfaceList = null;
        for (CentralApIfsPanel panel : panelList) {
            if (panel.getPanelName().equalsIgnoreCase(newPanelName)) {
                oldCentralApInterfaceList = panel.getCentralApInterface();
            }
        }
        if (CollectionUtils.isEmpty(oldCentralApInterfaceList)) {
            return null;
        }
        Map<String, String> ifToScenario = new HashMap<String, String>();
        for (CentralApInterface centralApInterface : oldCentralApInterfaceList) {
            // Skips an interface only when single-config is explicitly false. A null flag is
            // treated as enabled.
            if (centralApInterface.isSingleConfigEnable() != null && !centralApInterface.isSingleConfigEnable()) {
                continue;
            }
            ifToScenario.put(centralApInterface.getInterfaceName(), centralApInterface.getScenario());
        }
        return ifToScenario;
    }

}
