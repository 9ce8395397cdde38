/*
 * Checks and converts a central AP interface configuration request for one device.
 * validateCentralApInterface runs the panel validator, a check of VLANs against the AP static-MAC
 * configuration, an LLDP check against the device group template, and the connect-to-AC marking,
 * in that order; the LLDP and connect-to-AC steps write back into the request's interface config.
 * convertToChangeBuilder then turns the request into a change set of interfaces to replace or
 * remove. Each entry carries the VLANs to merge or remove, computed by comparing the new VLANs
 * with the old device config or the device group config.
 */
package com.huawei.ap.centralapinterface;

import com.google.common.collect.Sets;
import com.huawei.ap.commoninterface.central.model.CentralApInterfaceConfig;
import com.huawei.ap.commoninterface.central.model.CentralInterfaceConfigBox;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.ap.commoninterface.validator.CentralApInterfceValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description：HelperForCentralApInterface
 */
public final class CentralApInterfaceHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(CentralApInterfaceHelper.class);
    /**
     * Scenarios that are allowed when the configured interfaces include the device's first
     * upstream interface; it is filled once in the static block and only read afterwards.
     */
    private static Set<String> conToAcScenarioSet = new HashSet<String>();

    static {
        LOGGER.info("CentralApInterfaceHelper to add conToAcScenarioSet");
        conToAcScenarioSet.add("root");
        conToAcScenarioSet.add("uppoint");
    }

    private CentralApInterfaceHelper() {
    }

    /**
     * validateCentralApInterface
     *
     * @param body             body
     * @param oldConfig        oldConfig
     * @param supportIfpanelMap supportIfpanelMap
     * @param deviceTypeToPanelMap deviceTypeToPanelMap
     * @param configObject     configObject
     * @throws BaseException    BaseException
     */
    public static void validateCentralApInterface(CentralInterfaceConfigBox body, DataObject oldConfig,
                                                  Map<String, PanelInfo> supportIfpanelMap,
                                                  Map<String, String> deviceTypeToPanelMap,
                                                  ConfigObject configObject) throws BaseException {
        // The panel is looked up by device type, so a device type missing from either map passes a
        // null panelInfo to the validator.
        String panelName = deviceTypeToPanelMap.get(configObject.getDeviceType());
        PanelInfo panelInfo = supportIfpanelMap.get(panelName);
        Map<String, CentralApInterfaceBuilder> oldIfMap = CentralApInterfaceUtil.parseBusinessIf(oldConfig);
        // validate
        CentralApInterfceValidator.getInstance().validateDeviceConfig(body, panelInfo, oldIfMap);
        // 校验vlan和ac接入点不冲突
        validateStaticMac(body, oldConfig, configObject);
        // 校验lldp
        DeviceEntity device = CommonUtil.getDeviceEntity(configObject.getObjectId());
        // The device is looked up only after the validator and static-MAC checks, so those
        // failures are reported first; a missing device stops the LLDP and connect-to-AC steps.
        if (null == device) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        // The device's group id is passed as the site id used to fetch the LLDP template.
        validateLldp(body, device.getDeviceGroupId(), configObject);
        // connect to ac打标签
        validateConnectToAc(body, device);
    }

    /**
     * 判断当前端口与ac通信接口的关系，设置接入点标签
     *
     * @param body   ifconfig
     * @param device 设备信息
     */
    private static void validateConnectToAc(CentralInterfaceConfigBox body, DeviceEntity device) throws ValidatorException {
        // Clears and then sets the connect-to-AC flag on the request's interface config, based
        // only on the first upstream interface of the device.
        LOGGER.info("validateConnectToAc UpstreamInterfaces = {}", device.getUpstreamInterfaces());
        // Single-interface updates and devices with no upstream interfaces skip this step, so the
        // flag is left as the request sent it.
        if (body.getUpdateSingleIf() != null || CollectionUtil.isCollectionEmpty(device.getUpstreamInterfaces())) {
            return;
        }
        Set<String> configIfNames = Sets.newHashSet(body.getConfigIfNames());
        CentralApInterfaceConfig interfaceConfig = body.getInterfaceConfig();
        if (null == interfaceConfig) {
            return;
        }
        // The flag is cleared before the checks, so a request that does not touch the upstream
        // interface ends up with null rather than a value it carried in.
        interfaceConfig.setIsConnectToAc(null);
        if (!configIfNames.contains(device.getUpstreamInterfaces().get(0))) {
            return;
        }
        // Example: if the configured names include the first upstream interface and the scenario
        // is "root" or "uppoint", the flag becomes true; any other scenario, including null, is
        // rejected.
        if (!conToAcScenarioSet.contains(interfaceConfig.getScenario())) {
            LOGGER.error("connect to ac scenario error");
            throw new ValidatorException("core.validator.network.apinterface.connect.to.ac.scenario.error.0304071066");
        }

        interfaceConfig.setIsConnectToAc(true);
    }

    /**
     * 当全局不使能lldp时，接口不允许使能
     *
     * @param body ifconfig
     * @param siteId 站点id
     * @param configObject 设备
     * @throws ValidatorException ValidatorException
     */
    private static void validateLldp(CentralInterfaceConfigBox body,
                                     String siteId, ConfigObject configObject) throws ValidatorException {
        // Fills in the interface LLDP status and rejects enabling it while LLDP is globally
        // disabled for the device group.
        CentralApInterfaceConfig ifInfo = body.getInterfaceConfig();
        if (null == ifInfo) {
            return;
        }
        // 下发空的，需要转为默认值
        if (null == ifInfo.getLldpStatus()) {
            // A missing interface status is stored as true, so a request without a status counts
            // as enabling LLDP and is rejected when the global setting is off.
            ifInfo.setLldpStatus(true);
        }
        ifInfo.setLldpStatus(ifInfo.getLldpStatus());
        List<ConfigTemplate> lldpConfig = CommonUtil.getTemplate(
                siteId, EConfigObjectType.DEVICE_GROUP.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness",
                configObject.getTenantId());
        // A missing template or template content is a validation error, not a pass.
        if (CollectionUtil.isCollectionEmpty(lldpConfig)) {
            LOGGER.error("get lldp config template failed.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"lldp"});
        }
        DataObject config = lldpConfig.get(0).getConfigContent();
        if (null == config) {
            LOGGER.error("lldp config is null.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"lldp"});
        }
        // The cast assumes the first template found for this type holds an LldpBusiness.
        LldpBusiness lldp = (LldpBusiness) config;
        // 全局未配置时视为使能
        boolean globalLldp = null == lldp.isLldpEnable() || lldp.isLldpEnable();
        LOGGER.info("lldp enable:{}", globalLldp);
        if (!globalLldp && ifInfo.getLldpStatus()) {
            throw new ValidatorException("core.validator.network.arinterface.lldp.error.0x00f30109");
        }
    }

    /**
     * 校验vlan和ac接入点不冲突
     *
     * @param body       body
     * @param oldConfig  oldConfig
     * @param configObject configObject
     * @throws ValidatorException exp
     */
    private static void validateStaticMac(CentralInterfaceConfigBox body,
                                          DataObject oldConfig, ConfigObject configObject) throws ValidatorException {
        // Gathers the VLANs the request would use and hands them, with the old scenario of each
        // interface, to the static-MAC check against the device's AP static-MAC template.
        List<String> ifNames = body.getConfigIfNames();
        if (CollectionUtil.isCollectionEmpty(ifNames)) {
            LOGGER.info("ifNames is empty.");
            return;
        }
        List<String> vlans = new ArrayList<String>();
        // An empty scenario is passed on when the request has no interface config.
        String scenario = "";
        if (null != body.getInterfaceConfig()) {
            String trunkVlan = body.getInterfaceConfig().getAllowThroughVlan();
            if (!StringUtil.isStringEmpty(trunkVlan)) {
                vlans.add(trunkVlan);
            }
            scenario = body.getInterfaceConfig().getScenario();
            // The access VLAN is checked only in the "accessStrict" scenario; other scenarios
            // contribute only their allowed trunk VLAN string.
            if ("accessStrict".equals(scenario) && body.getInterfaceConfig().getVlanId() != null) {
                vlans.add(String.valueOf(body.getInterfaceConfig().getVlanId()));
            }
        }
        Map<String, String> ifToScenario = generateIfScenario(oldConfig);
        Map<String, String> oldIfToScenario = InterfaceUtil.getOldScenario(ifToScenario, ifNames);
        String deviceId = configObject.getObjectId();
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        CommonResult<ConfigTemplate> result = businessConfigTemplateService
                .getConfigTemplate(deviceId, "device",
                        EPolicyIdentify.AP_STATIC_MAC.getValue(), configObject.getTenantId());
        // A failed template lookup is only logged, and the static-MAC check is skipped instead of
        // failing validation.
        if (null == result || !result.isSuccess()) {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId, something wrong!deviceId:{}", deviceId);
        } else {
            // No static-MAC template entry means there is nothing to conflict with.
            if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                return;
            }
            ApstaticmacBusiness configData =
                    (ApstaticmacBusiness) result.getPostCall().get(0).getConfigContent();
            InterfaceUtil.validateStaticMacVlanWithOld(vlans, ifNames, configData, oldIfToScenario, scenario);
        }
    }

    /**
     * Maps each interface name in the old config to its scenario, keeping only entries whose
     * single-config flag is null or true; it returns null when there is no old config or no
     * interfaces.
     */
    private static Map<String, String> generateIfScenario(DataObject oldConfig) {
        if (null == oldConfig) {
            return null;
        }
        // The cast assumes the old config is a CentralApInterfacesBusiness.
        CentralApInterfacesBusiness oldIfsConfig = (CentralApInterfacesBusiness) oldConfig;

        List<CentralApInterface> oldCentralApInterfaceList = oldIfsConfig.getCentralApInterface();
        if (CollectionUtil.isCollectionEmpty(oldCentralApInterfaceList)) {
            return null;
        }
        Map<String, String> ifToScenario = new HashMap<String, String>();
        for (CentralApInterface centralApInterface : oldCentralApInterfaceList) {
            if (centralApInterface.isSingleConfigEnable() == null || centralApInterface.isSingleConfigEnable()) {
                ifToScenario.put(centralApInterface.getInterfaceName(), centralApInterface.getScenario());
            }
        }
        return ifToScenario;
    }

    /**
     * Builds the change set; each entry has an operation and the VLAN delta needed to move the
     * device from its current state to the requested one.
     */
    public static CentralApInterfacesBusinessBuilder convertToChangeBuilder(CentralInterfaceConfigBox body,
                                                                            DataObject oldConfig,
                                                                            Map<String, String> deviceTypeToPanelMap,
                                                                            ConfigObject configObject) throws BaseException {
        CentralApInterfacesBusinessBuilder changeBuilder = new CentralApInterfacesBusinessBuilder();
        List<CentralApInterface> changeList = new ArrayList<CentralApInterface>();
        // 获取下发过来的数据
        List<CentralApInterfaceBuilder> newIfList = body.convertToIfBusinessList();
        // 旧配置数据
        Map<String, CentralApInterfaceBuilder> oldIfMap = CentralApInterfaceUtil.parseBusinessIf(oldConfig);
        // 获取gcloud设备下下发的数据
        DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(configObject.getObjectId());
        // The group config is read for the device's group and tenant, and its panel entry is
        // chosen by the device type's panel name.
        String deviceGroupId = deviceEntity.getDeviceGroupId();
        DataObject groupConfig = AbstractConfigHandler.getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.GCENTRAL_AP_INTERFACE.getValue(), deviceEntity.getTenantId()).getConfigContent();
        Map<String, CentralApIfsPanel> panelConfigMap = CentralApInterfaceUtil.parsePanel(groupConfig);
        String deviceType = configObject.getDeviceType();
        String panelName = deviceTypeToPanelMap.get(deviceType);
        Map<String, CentralApInterfaceBuilder> groupIfMap =
                CentralApInterfaceUtil.parseBusinessIf(panelConfigMap.get(panelName));
        // A null flag means the request sets interfaces; any non-null value means the listed
        // interfaces drop their single config.
        Boolean updateSingle = body.getUpdateSingleIf();
        if (null == updateSingle) {
            doForUpdateSingleNull(changeList, newIfList, oldIfMap, groupIfMap);
        } else {
            doForUpdateSingleNotNull(body, changeBuilder, changeList, oldIfMap, groupIfMap);
        }
        changeBuilder.setCentralApInterface(changeList);
        LOGGER.info("convertToChangeConfig end");
        return changeBuilder;
    }

    /**
     * Each listed interface that the group panel config also defines is set back to the group
     * values with Replace; otherwise its old single config is sent with Remove, and interfaces
     * unknown to both are skipped.
     */
    private static void doForUpdateSingleNotNull(CentralInterfaceConfigBox body,
                                                 CentralApInterfacesBusinessBuilder changeBuilder,
                                                 List<CentralApInterface> changeList,
                                                 Map<String, CentralApInterfaceBuilder> oldIfMap,
                                                 Map<String, CentralApInterfaceBuilder> groupIfMap) {
        // 有分组配置的接口恢复为分组配置，否则删除单独配置
        changeBuilder.setRemoveSingle(true);
        List<String> removeIfList = body.getConfigIfNames();
        for (String removeIf : removeIfList) {
            if (groupIfMap.containsKey(removeIf)) {
                CentralApInterfaceBuilder replaceIfBuilder = groupIfMap.get(removeIf);
                CentralApInterfaceBuilder oldIfBuilder = oldIfMap.get(replaceIfBuilder.getInterfaceName());
                // The VLAN delta compares the group values with the old device entry, so the
                // device drops VLANs the group does not use and gains those it adds.
                List<ProcessVlan> processVlans = calVlan(replaceIfBuilder, oldIfBuilder);
                LOGGER.info("convertToChangeConfig processVlans {}", processVlans);
                replaceIfBuilder.setProcessVlan(processVlans);

                replaceIfBuilder.setOperation(OperationBase.Replace);
                changeList.add(replaceIfBuilder.build());
            } else {
                CentralApInterfaceBuilder removeIfBuilder = oldIfMap.get(removeIf);
                if (null == removeIfBuilder) {
                    continue;
                }
                CentralApInterfaceBuilder oldIfBuilder = oldIfMap.get(removeIfBuilder.getInterfaceName());
                List<ProcessVlan> processVlans = calVlan(removeIfBuilder, oldIfBuilder);
                LOGGER.info("convertToChangeConfig processVlans {}", processVlans);
                removeIfBuilder.setProcessVlan(processVlans);

                removeIfBuilder.setOperation(OperationBase.Remove);
                changeList.add(removeIfBuilder.build());
            }
        }
    }

    /**
     * Sends every submitted interface with Replace, along with the VLAN delta against whichever
     * config currently applies to it.
     */
    private static void doForUpdateSingleNull(List<CentralApInterface> changeList,
                                              List<CentralApInterfaceBuilder> newIfList,
                                              Map<String, CentralApInterfaceBuilder> oldIfMap,
                                              Map<String, CentralApInterfaceBuilder> groupIfMap) {
        for (CentralApInterfaceBuilder newIfBuilder : newIfList) {
            String ifName = newIfBuilder.getInterfaceName();
            LOGGER.info("ifName {}", ifName);
            CentralApInterfaceBuilder oldIfBuilder = oldIfMap.get(ifName);
            CentralApInterfaceBuilder gcloudIdBuilder = groupIfMap.get(ifName);
            boolean isgcloudIf = true;
            // 已单独配置的接口与旧配置比较vlan，否则与分组配置比较
            if (oldIfBuilder != null && (null == oldIfBuilder.isSingleConfigEnable() || oldIfBuilder.isSingleConfigEnable())) {
                isgcloudIf = false;
            }
            LOGGER.info("isgcloudIf {}", isgcloudIf);
            List<ProcessVlan> processVlans = null;
            if (isgcloudIf) {
                // With no group entry for this interface the baseline is null, so every requested
                // VLAN is emitted as Merge.
                processVlans = calVlan(newIfBuilder, gcloudIdBuilder);
            } else {
                processVlans = calVlan(newIfBuilder, oldIfBuilder);
            }
            LOGGER.info("convertToChangeConfig processVlans {}", processVlans);

            newIfBuilder.setProcessVlan(processVlans);

            newIfBuilder.setOperation(OperationBase.Replace);
            changeList.add(newIfBuilder.build());
        }
    }

    /**
     * Returns Merge entries first, for new VLANs missing from the old list, then Remove entries,
     * for old VLANs missing from the new list. Example: old [10, 20] and new [20, 30] give Merge
     * 30 then Remove 10. A null old builder makes every new VLAN a Merge, and a null new builder
     * makes every old VLAN a Remove.
     */
    private static List<ProcessVlan> calVlan(CentralApInterfaceBuilder newIfBuilder, CentralApInterfaceBuilder oldIfBuilder) {
        List<Integer> oldVlanIds = CentralApInterfaceVlanHelper.getVlanIds(oldIfBuilder);
        List<Integer> deployVlanIds = CentralApInterfaceVlanHelper.getVlanIds(newIfBuilder);
        LOGGER.info("calVlan oldVlanId {}, deployVlanId {}", oldVlanIds, deployVlanIds);
        List<ProcessVlan> processVlanList = new ArrayList<ProcessVlan>();
        if (!CollectionUtil.isCollectionEmpty(deployVlanIds)) {
            for (Integer deployVlanId : deployVlanIds) {
                if (!isFindMatchedVlan(deployVlanId, oldVlanIds)) {
                    ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
                    addVlanBuilder.setProcessVlanId(deployVlanId);
                    addVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
                    processVlanList.add(addVlanBuilder.build());
                }
            }
        }
        if (!CollectionUtil.isCollectionEmpty(oldVlanIds)) {
            for (Integer oldVlanId : oldVlanIds) {
                if (!isFindMatchedVlan(oldVlanId, deployVlanIds)) {
                    ProcessVlanBuilder deleteVlanBuilder = new ProcessVlanBuilder();
                    deleteVlanBuilder.setProcessVlanId(oldVlanId);
                    deleteVlanBuilder.setProcessVlanOperation(OperationBase.Remove);
                    processVlanList.add(deleteVlanBuilder.build());
                }
            }
        }
        LOGGER.info("calVlan processVlanList {}", processVlanList);
        return processVlanList;
    }

    /**
     * Linear search that returns false for a null or empty list, so every candidate counts as
     * unmatched.
     */
    private static boolean isFindMatchedVlan(Integer vlanId, List<Integer> vlanIds) {
        if (CollectionUtil.isCollectionEmpty(vlanIds)) {
            return false;
        }
        for (Integer id : vlanIds) {
            if (id.equals(vlanId)) {
                return true;
            }
        }
        return false;
    }
}
