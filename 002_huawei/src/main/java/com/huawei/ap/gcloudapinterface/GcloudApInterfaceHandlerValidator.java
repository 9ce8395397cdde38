/*
 * Checks a group-level cloud AP interface change before it is applied, and supports panel deletion
 * and page parameter checks. validateGroupCloudApInterface runs three checks in order. First, the
 * panel's interface capability through CloudApInterfaceValidator. Second, the requested VLANs
 * against the static MAC templates of the group's devices whose models belong to the panel. Third,
 * the interface LLDP setting against the group's global LLDP switch. A failing check throws, so
 * later checks do not run. setRemoveResult processes panel deletions and refuses a panel still
 * assigned to a device model present in the group.
 */
package com.huawei.ap.gcloudapinterface;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.ap.commoninterface.cloudinterface.model.VlanConfig;
import com.huawei.ap.commoninterface.validator.CloudApInterfaceValidator;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.DeviceComServiceRPCUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.GroupCloudInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GcloudApInterfaceHandlerValidator {
    /**
     * Message key reported when a panel to delete is still assigned to a device model in the
     * group.
     */
    public static final String NCV_PANEL_DELETE_ID_EMPTY = "core.validator.network.interface.panel.delete.id.empty.error.0304190026";

    public static final String NCV_PANEL_CANNOT_DELETE = "core.validator.network.interface.panel.cannot.delete.error.0304190028";

    /**
     * Message key placed in the description of a deletion result whose panel ID is not in the
     * panel map.
     */
    public static final String NCV_PANEL_NOT_EXIST = "core.validator.network.interface.panel.not.exist.error.0304190027";

    public static final String CONFIG_AP_OPERATION_FORMATERROR = "core.validator.network.apinterface.operation.error.0304071064";

    public static final int DEFULT_PAGESIZE = 5;

    private static final Logger LOGGER = LoggerFactory.getLogger(GcloudApInterfaceHandlerValidator.class);

    private static final String CLOUDAP = "CLOUDAP";

    private static final GcloudApInterfaceHandlerValidator INSTANCE = new GcloudApInterfaceHandlerValidator();

    private GcloudApInterfaceHandlerValidator() {
    }

    public static GcloudApInterfaceHandlerValidator getInstance() {
        return INSTANCE;
    }

    /**
     * The first failing check throws and skips the rest. validateLldp also writes a default LLDP
     * status into the body's interface config, so the caller's body can change even when
     * validation passes.
     */
    public void validateGroupCloudApInterface(CloudInterfaceConfigBox body, DataObject oldConfig,
                                              ConfigObject configObject, Map<String, PanelInfo> supportIfpanelMap) throws BaseException {
        // 校验单板接口能力
        CloudApInterfaceValidator.getInstance().validateGroupConfig(body, supportIfpanelMap, configObject.getObjectId());
        // 校验VLAN是否被MAC场景使用
        validateStaticMac(body, oldConfig, configObject);
        validateLldp(body, configObject);
    }

    /**
     * Defaults a missing interface LLDP status to true, then loads the group's LLDP template; a
     * missing template or empty content is reported as lldp data that does not exist. Global LLDP
     * counts as enabled when its flag is null or true. The request is rejected only when global
     * LLDP is off and the interface asks for it on. Example: global false and interface status
     * null, which becomes true, so validation fails.
     */
    private void validateLldp(CloudInterfaceConfigBox body, ConfigObject configObject) throws ValidatorException {
        LOGGER.debug("[GcloudApInterfaceHandler] validateLldp.");
        CloudApInterfaceConfig ifInfo = body.getInterfaceConfig();
        if (null == ifInfo) {
            return;
        }
        if (null == ifInfo.getLldpStatus()) {
            ifInfo.setLldpStatus(true);
        }
        ifInfo.setLldpStatus(ifInfo.getLldpStatus());
        List<ConfigTemplate> lldpConfig = CommonUtil.getTemplate(configObject.getObjectId(),
                EConfigObjectType.DEVICE_GROUP.getValue(), "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
                        + "deviceconfig.lldp.rev171227.LldpBusiness",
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
        // The template content is assumed to be LldpBusiness; another type raises
        // ClassCastException.
        LldpBusiness lldp = (LldpBusiness) config;
        boolean globalLldp = null == lldp.isLldpEnable() || lldp.isLldpEnable();
        LOGGER.info("lldp enable:{}", globalLldp);
        if (!globalLldp && ifInfo.getLldpStatus()) {
            throw new ValidatorException("core.validator.network.arinterface.lldp.error.0x00f30109");
        }
    }

    /**
     * Returns without checking when the body names no interfaces, the group has no devices, or the
     * panel has no device-type assignment. Otherwise it gathers every VLAN in the request and
     * derives the old scenario of the named interfaces from the stored config. It then passes each
     * matching device's static MAC template to InterfaceUtil.validateStaticMacVlanWithOld together
     * with the new scenario.
     */
    private void validateStaticMac(CloudInterfaceConfigBox body, DataObject oldConfig,
                    ConfigObject configObject) throws ValidatorException, BusinessException {
        LOGGER.debug("[GcloudApInterfaceHandler] validateStaticMac.");
        List<String> ifNames = body.getConfigIfNames();
        if (CollectionUtil.isCollectionEmpty(ifNames)) {
            LOGGER.info("ifNames is empty.");
            return;
        }
        String devGroupId = configObject.getObjectId();
        List<String> devGroupIds = new ArrayList<>();
        devGroupIds.add(devGroupId);
        List<DeviceEntity> devicesList = DeviceComServiceRPCUtil.getDevicesByDeviceGroupIds(devGroupIds);
        if (CollectionUtil.isCollectionEmpty(devicesList)) {
            LOGGER.info("devicesList is empty.");
            return;
        }
        List<String> vlans = getAllVlans(body);
        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<>();
        Map<String, String> deviceTypeToPanelMap = new HashMap<>();
        // Fills both maps in place; only panel-to-device-types is read, to find which models use
        // the requested panel.
        InterfaceUtil.updatePanelAssignfromDb(CLOUDAP,panel2DeviceTypesMap, deviceTypeToPanelMap);
        List<String> panelDeviceTypes = panel2DeviceTypesMap.get(body.getPanelName());
        if (null == panelDeviceTypes) {
            LOGGER.info("panelDeviceTypes is empty.");
            return;
        }
        Map<String, String> ifToSence = gerantorIfScenario(body, oldConfig);
        Map<String, String> oldIfToScenario = InterfaceUtil.getOldScenario(ifToSence, ifNames);
        // Only devices whose model is assigned to the requested panel are checked, so their static
        // MAC templates are the only ones fetched.
        List<String> deviceIdList = devicesList.stream().filter(dev -> panelDeviceTypes.contains(dev.getModel()))
                .map(DeviceEntity::getId).collect(Collectors.toList());
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> result = businessConfigTemplateService.getTemplates(deviceIdList,
                EPolicyIdentify.AP_STATIC_MAC.getValue(), configObject.getTenantId());
        // Each template's content is cast to ApstaticmacBusiness; another content type raises
        // ClassCastException.
        for (ConfigTemplate template : result) {
            InterfaceUtil.validateStaticMacVlanWithOld(vlans, ifNames,
                (ApstaticmacBusiness) template.getConfigContent(), oldIfToScenario,
                    body.getInterfaceConfig().getSence());
        }
    }

    /**
     * Collects VLANs as raw strings, not parsed IDs: the trunk VLAN string, each non-empty permit
     * VLAN section, and the default VLAN only in the accessStrict scenario. Example: trunk "100",
     * permit sections "200" and "", scenario accessStrict with default 5 gives ["100", "200",
     * "5"]; in another scenario the 5 is left out.
     */
    private List<String> getAllVlans(CloudInterfaceConfigBox body) {
        LOGGER.debug("[GcloudApInterfaceHandler] getAllVlans.");
        List<String> vlans = new ArrayList<>();
        String trunkVlan = body.getInterfaceConfig().getTrunkVlan();
        if (!StringUtil.isStringEmpty(trunkVlan)) {
            vlans.add(trunkVlan);
        }
        List<VlanConfig> vlanConfigList = body.getInterfaceConfig().getPermitVlanList();
        if (!CollectionUtil.isCollectionEmpty(vlanConfigList)) {
            for (VlanConfig vlanConfig : vlanConfigList) {
                String vlanSection = vlanConfig.getVlanSection();
                if (!StringUtil.isStringEmpty(vlanSection)) {
                    vlans.add(vlanSection);
                }
            }
        }
        if ("accessStrict".equals(body.getInterfaceConfig().getSence())
            && body.getInterfaceConfig().getDefaultVlanId() != null) {
            vlans.add(String.valueOf(body.getInterfaceConfig().getDefaultVlanId()));
        }
        return vlans;
    }

    /**
     * Maps each old interface name on the requested panel to its scenario and skips interfaces
     * whose single-config flag is explicitly false; a null flag counts as enabled. It returns null
     * when there is no old config, no panels, or no interfaces on the matching panel. Panel names
     * match ignoring case, and if several match, the last one wins.
     */
    private Map<String, String> gerantorIfScenario(CloudInterfaceConfigBox body, DataObject oldConfig) {
        LOGGER.debug("[GcloudApInterfaceHandler] gerantorIfScenario.");
        if (null == oldConfig) {
            return null;
        }
        // The cast requires the old config to be GroupCloudInterfaces; another type raises
        // ClassCastException.
        GroupCloudInterfaces oldIfsConfig = (GroupCloudInterfaces) oldConfig;
        List<CloudInterfacePanel> panelList = oldIfsConfig.getCloudInterfacePanel();
        if (CollectionUtil.isCollectionEmpty(panelList)) {
            return null;
        }
        String newPanelName = body.getPanelName();
        List<CloudApInterface> oldCloudApInterfaceList = null;
        for (CloudInterfacePanel panel : panelList) {
            if (panel.getPanelName().equalsIgnoreCase(newPanelName)) {
                oldCloudApInterfaceList = panel.getCloudApInterface();
            }
        }
        if (CollectionUtils.isEmpty(oldCloudApInterfaceList)) {
            return null;
        }
        Map<String, String> ifToScenario = new HashMap<>();
        for (CloudApInterface cloudApInterface : oldCloudApInterfaceList) {
            if (cloudApInterface.isSingleConfigEnable() != null && !cloudApInterface.isSingleConfigEnable()) {
                continue;
            }
            ifToScenario.put(cloudApInterface.getName(), cloudApInterface.getSence());
        }
        return ifToScenario;
    }

    /**
     * True only for a non-empty string that parses as an int once trimmed, so surrounding spaces
     * do not fail the check.
     */
    public boolean validatePage(String pageParam) {
        return StringUtil.isNotEmpty(pageParam) && ConfigPackgeUtil.isCanParseInt(pageParam.trim());
    }

    /**
     * For each requested ID, an existing panel is first checked against the group's devices, then
     * recorded as a success and removed from the caller's panelMap. An unknown ID is recorded as a
     * success too, but with the panel-not-exist message as its description. A panel in use throws
     * at that ID, leaving earlier IDs already removed from panelMap and added to successList.
     */
    public void setRemoveResult(List<String> ids, List<ConfigCommonResult> successList, Map<String, CloudInterfacePanel> panelMap,
                                List<DeviceEntity> devEntityList, Map<String, List<String>> panel2DeviceTypesMap) throws ValidatorException {
        for (String id : ids) {
            ConfigCommonResult tempResult = new ConfigCommonResult();
            if (panelMap.containsKey(id)) {
                validateContainPanel(devEntityList, panel2DeviceTypesMap, id);

                tempResult.setId(id);
                tempResult.setName(id);
                LOGGER.info("show delete temp panel.name:{}", id);
                successList.add(tempResult);
                panelMap.remove(id);
            } else {
                setRemoveSuccResult(successList, tempResult, id);
            }
        }
    }

    /**
     * Throws the cannot-delete error when any device in the group has a model assigned to this
     * panel; a panel with no assignment entry never blocks deletion.
     */
    private void validateContainPanel(List<DeviceEntity> devEntityList, Map<String, List<String>> panel2DeviceTypesMap, String id) throws ValidatorException {
        List<String> deviceTypeList = panel2DeviceTypesMap.get(id);
        for (DeviceEntity dev : devEntityList) {
            if (null != deviceTypeList && deviceTypeList.contains(dev.getModel())) {
                throw new ValidatorException(GcloudApInterfaceHandlerValidator.NCV_PANEL_CANNOT_DELETE);
            }
        }
    }

    private void setRemoveSuccResult(List<ConfigCommonResult> successList, ConfigCommonResult tempResult, String id) {
        tempResult.setId(id);
        tempResult.setName(id);
        tempResult.setDescription(MessageUtil.getMessage(GcloudApInterfaceHandlerValidator.NCV_PANEL_NOT_EXIST));
        successList.add(tempResult);
    }

}
