/*
 * Revises the uplink (connect-to-AC) interface configuration of a cloud AP or cloud central AP
 * from the upstream interfaces the device reports. deviceConfigRevise stores the first reported
 * interface in a per-thread field, validates it against the model's panel, and then looks for a
 * usable device-level template. If there is none, or the interface is marked as not individually
 * configured, it falls back to the group template. When neither holds a root or uppoint entry for
 * that interface, it builds a device-level entry. Changed templates are persisted and only the
 * changed entries are deployed. Per-thread flags record whether the database needs writing and
 * whether the scenario changed, and they decide the returned result.
 */
package com.huawei.ap.cloudapinterface;

import com.huawei.ap.commoninterface.validator.ApInterfaceCommonValidator;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces.rev160628.GcentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.GroupCloudInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state in ordinary fields; all working state lives in ThreadLocals, so one
 * instance can serve concurrent revise calls on different threads.
 */
public class ApInterfaceConfigReviseCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApInterfaceConfigReviseCallback.class);

    private static final String SUCCESS = "SUCCESS";

    private static final String RESULT_COPY_CONFIG = "COPY_CONFIG";

    /**
     * Set to true by any step that alters a template entry; updateCfgTemplateDb writes the
     * template only when this is TRUE, so an unset (null) value means no write.
     */
    private final ThreadLocal<Boolean> updateDbSign = new ThreadLocal<>();

    /**
     * Set when a fresh root entry replaces the uplink config; deviceConfigRevise turns a TRUE
     * value into the COPY_CONFIG result, and setCloudApCommonCfg can reset it to false.
     */
    private final ThreadLocal<Boolean> modifyScenarioSign = new ThreadLocal<>();

    /**
     * Name of the first reported upstream interface, set in deviceConfigRevise before any helper
     * runs; every helper compares entries against it and uses it as the name of newly built
     * entries.
     */
    private final ThreadLocal<String> connectToAcIfName = new ThreadLocal<>();

    /**
     * 根据设备上报的上行接口修正AP接口配置
     *
     * @param deviceEntity 设备信息
     * @return 场景被修改时返回COPY_CONFIG，否则返回SUCCESS
     */
    public String deviceConfigRevise(DeviceEntity deviceEntity) {
        // Any other AP type, including a null type, is left untouched and reported as SUCCESS
        // without touching the ThreadLocals.
        if (!"cloud AP".equals(deviceEntity.getApType()) && !"cloud central AP".equals(deviceEntity.getApType())) {
            return SUCCESS;
        }
        LOGGER.info("ap interface deviceConfigRevise start. deviceId = {}, esn = {}, type = {}",
                deviceEntity.getId(), deviceEntity.getEsn(), deviceEntity.getApType());
        try {
            List<String> upstreamInterfaces = deviceEntity.getUpstreamInterfaces();
            LOGGER.info("upstreamInterfaces = {}", upstreamInterfaces);
            // Only the first upstream interface is used; an empty list or a blank first name ends
            // the revise with SUCCESS before the ThreadLocal is set, so there is nothing to clear.
            if (CollectionUtil.isCollectionEmpty(upstreamInterfaces)
                    || StringUtil.isTrimStrEmpty(upstreamInterfaces.get(0))) {
                return SUCCESS;
            }
            // Must be set before validation and the revise helpers, which all read it through
            // connectToAcIfName.get().
            connectToAcIfName.set(upstreamInterfaces.get(0));
            if ("cloud AP".equals(deviceEntity.getApType())) {
                // The category string selects which panel tables are used ("CLOUDAP" or
                // "CENTRALAP") and must match the AP type chosen here.
                validatorInterfaceExist(deviceEntity, upstreamInterfaces, "CLOUDAP");
                doCloudApConfigRevise(deviceEntity);
            } else {
                validatorInterfaceExist(deviceEntity, upstreamInterfaces, "CENTRALAP");
                doCentralApConfigRevise(deviceEntity);
            }
        } catch (BaseException e) {
            // A BaseException from validation, template lookup or deployment is only logged; the
            // method still clears its state and returns a result based on whatever flags were set
            // before the failure.
            LOGGER.error("ApInterfaceConfigReviseCallback deviceConfigRevise error:", e);
        }
        LOGGER.info("deviceConfigRevise end modifyScenarioSign = {}", modifyScenarioSign.get());
        // The flags are cleared so the next call on a pooled thread starts from null rather than a
        // previous device's values.
        updateDbSign.remove();
        connectToAcIfName.remove();
        // The scenario flag is read before removal because it decides the result; for example, a
        // central AP whose uplink entry had scenario "access" gets a new root entry, the flag
        // becomes TRUE, and COPY_CONFIG is returned.
        Boolean isModifyScenario = modifyScenarioSign.get();
        modifyScenarioSign.remove();
        return Boolean.TRUE.equals(isModifyScenario) ? RESULT_COPY_CONFIG : SUCCESS;
    }

    /**
     * Resolves the device model to a panel name, the panel name to its PanelInfo, and that panel
     * into an interface map, then checks the first upstream name against that map; a failure stops
     * the revise before any template is read or changed.
     */
    private void validatorInterfaceExist(DeviceEntity deviceEntity, List<String> upstreamInterfaces, String category)
            throws ValidatorException {
        Map<String, PanelInfo> supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(category);
        Map<String, String> deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap(category);
        String panelName = deviceTypeToPanelMap.get(deviceEntity.getModel());
        PanelInfo panelInfo = supportIfpanelMap.get(panelName);
        Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);
        ApInterfaceCommonValidator.validateInterfaceName(upstreamInterfaces.get(0), panelIfMap);
    }

    /**
     * Revises the central AP device-level template for the uplink interface, falling back to the
     * group-level path when the template is missing, unusable or defers to group config.
     */
    private void doCentralApConfigRevise(DeviceEntity deviceEntity) throws BaseException {
        List<ConfigTemplate> centralApIfConfigTemplates = CommonUtil
                .getTemplate(deviceEntity.getId(), EConfigObjectType.DEVICE.getValue(),
                        EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(), deviceEntity.getTenantId());
        // 没有设备级模板时，按分组全局配置处理
        if (CollectionUtil.isCollectionEmpty(centralApIfConfigTemplates)) {
            // A null template tells the fallback path that any personalized config must be built
            // on a new template rather than an existing one.
            doCentralApGlobalConfig(deviceEntity, null);
            return;
        }
        ConfigTemplate configTemplate = centralApIfConfigTemplates.get(0);
        DataObject configContent = configTemplate.getConfigContent();
        if (!(configContent instanceof CentralApInterfacesBusiness)
                || CollectionUtil.isCollectionEmpty(((CentralApInterfacesBusiness) configContent)
                        .getCentralApInterface())) {
            // The existing but unusable template is passed along so a personalized config can be
            // written into it instead of creating a second template.
            doCentralApGlobalConfig(deviceEntity, configTemplate);
            return;
        }
        CentralApInterfacesBusiness centralApInterfacesBusiness = (CentralApInterfacesBusiness) configContent;
        List<CentralApInterface> totalCentralApInterfaceList = new ArrayList<>();
        List<CentralApInterface> changeCentralApInterfaceList = new ArrayList<>();

        boolean isContinue = updateCentralApInterfaceList(centralApInterfacesBusiness, totalCentralApInterfaceList,
                changeCentralApInterfaceList, deviceEntity, configTemplate);
        // False means the uplink entry defers to group config and the fallback has already run, so
        // the partly built lists are dropped and this template is not persisted here.
        if (!isContinue) {
            return;
        }

        // The builder copies the original content so fields other than the interface list survive;
        // the same builder is built twice, first with the full list for storage, then with only
        // the changed entries for deployment.
        CentralApInterfacesBusinessBuilder centralApInterfacesBusinessBuilder =
                new CentralApInterfacesBusinessBuilder(centralApInterfacesBusiness);
        centralApInterfacesBusinessBuilder.setCentralApInterface(totalCentralApInterfaceList);
        configTemplate.setConfigContent(centralApInterfacesBusinessBuilder.build());
        // Persists only if some entry changed (updateDbSign TRUE); an unchanged template is not
        // rewritten.
        updateCfgTemplateDb(configTemplate);
        // 下发变更的接口配置
        if (!CollectionUtil.isCollectionEmpty(changeCentralApInterfaceList)) {
            centralApInterfacesBusinessBuilder.setCentralApInterface(changeCentralApInterfaceList);
            deployApInterfaceConfig(centralApInterfacesBusinessBuilder.build(), deviceEntity.getId(),
                    EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue());
        }
    }

    /**
     * Walks every entry, splitting them into the full rebuilt list and the list of entries to
     * deploy; returns false to abort when the uplink entry has single config explicitly disabled.
     * If no entry names the uplink interface, the result is the old list with stale uplink flags
     * cleared and nothing to deploy.
     */
    private boolean updateCentralApInterfaceList(CentralApInterfacesBusiness centralApInterfacesBusiness,
            List<CentralApInterface> totalCentralApInterfaceList, List<CentralApInterface> changeCentralApInterfaceList,
            DeviceEntity deviceEntity, ConfigTemplate configTemplate) throws BaseException {
        List<CentralApInterface> centralApInterfaceList = centralApInterfacesBusiness.getCentralApInterface();
        for (CentralApInterface centralApInterface : centralApInterfaceList) {
            // Only an explicit FALSE triggers the fallback; a null single-config flag is treated
            // like an individually configured entry. Entries seen earlier in the loop may already
            // have set updateDbSign before the abort.
            if (Boolean.FALSE.equals(centralApInterface.isSingleConfigEnable())
                    && StringUtil.equal(connectToAcIfName.get(), centralApInterface.getInterfaceName())) {
                doCentralApGlobalConfig(deviceEntity, configTemplate);
                return false;
            }
            if (!StringUtil.equal(connectToAcIfName.get(), centralApInterface.getInterfaceName())) { // 不是当前连接ac口，判断是否需要修改原来的配置
                changeCentralApOldConnectToAcFalse(centralApInterface, totalCentralApInterfaceList);
            } else { // 正是当前连接的ac口，并且可能需要修改配置
                updateCentralApInterfaceConfig(centralApInterface, totalCentralApInterfaceList,
                        changeCentralApInterfaceList);
            }
        }
        return true;
    }

    /**
     * Cloud AP counterpart of doCentralApConfigRevise, using the CloudApInterfaces model and the
     * CLOUD_AP_INTERFACE policy.
     */
    private void doCloudApConfigRevise(DeviceEntity deviceEntity) throws BaseException {
        List<ConfigTemplate> cloudApIfConfigTemplates = CommonUtil
                .getTemplate(deviceEntity.getId(), EConfigObjectType.DEVICE.getValue(),
                        EPolicyIdentify.CLOUD_AP_INTERFACE.getValue(), deviceEntity.getTenantId());
        // 没有设备级模板时，按分组全局配置处理
        if (CollectionUtil.isCollectionEmpty(cloudApIfConfigTemplates)) {
            // No device-level template, so the group path receives null and creates a new template
            // if it needs one.
            doCloudApGlobalConfig(deviceEntity, null);
            return;
        }

        ConfigTemplate configTemplate = cloudApIfConfigTemplates.get(0);
        DataObject configContent = configTemplate.getConfigContent();
        if (!(configContent instanceof CloudApInterfaces)
                || CollectionUtil.isCollectionEmpty(((CloudApInterfaces) configContent).getCloudApInterface())) {
            // The existing template is reused by the fallback if a personalized config turns out
            // to be needed.
            doCloudApGlobalConfig(deviceEntity, configTemplate);
            return;
        }
        CloudApInterfaces cloudApInterfaces = (CloudApInterfaces) configContent;
        List<CloudApInterface> totalCloudApInterfaceList = new ArrayList<>();
        List<CloudApInterface> changeCloudApInterfaceList = new ArrayList<>();

        boolean isContinue = updateCloudApInterfaceList(cloudApInterfaces, totalCloudApInterfaceList,
                changeCloudApInterfaceList, deviceEntity, configTemplate);
        // The fallback has already handled this device, so neither persistence nor deployment
        // happens here.
        if (!isContinue) {
            return;
        }

        // Copies the original content so its non-list fields are kept; the builder is reused below
        // with the change list for deployment.
        CloudApInterfacesBuilder cloudApInterfacesBuilder = new CloudApInterfacesBuilder(cloudApInterfaces);
        cloudApInterfacesBuilder.setCloudApInterface(totalCloudApInterfaceList);
        configTemplate.setConfigContent(cloudApInterfacesBuilder.build());
        updateCfgTemplateDb(configTemplate);
        // 下发变更的接口配置
        if (!CollectionUtil.isCollectionEmpty(changeCloudApInterfaceList)) {
            cloudApInterfacesBuilder.setCloudApInterface(changeCloudApInterfaceList);
            deployApInterfaceConfig(cloudApInterfacesBuilder.build(), deviceEntity.getId(),
                    EPolicyIdentify.CLOUD_AP_INTERFACE.getValue());
        }
    }

    /**
     * Same partition as updateCentralApInterfaceList, matching on the cloud entry's name instead
     * of its interface name.
     */
    private boolean updateCloudApInterfaceList(CloudApInterfaces cloudApInterfaces,
            List<CloudApInterface> totalCloudApInterfaceList, List<CloudApInterface> changeCloudApInterfaceList,
            DeviceEntity deviceEntity, ConfigTemplate configTemplate) throws BaseException {
        List<CloudApInterface> cloudApInterfaceList = cloudApInterfaces.getCloudApInterface();
        for (CloudApInterface cloudApInterface : cloudApInterfaceList) {
            // An explicit FALSE single-config flag on the uplink entry means the device follows
            // group config, so the group path decides instead.
            if (Boolean.FALSE.equals(cloudApInterface.isSingleConfigEnable())
                    && StringUtil.equal(connectToAcIfName.get(), cloudApInterface.getName())) {
                // 改按分组全局配置处理
                doCloudApGlobalConfig(deviceEntity, configTemplate);
                return false;
            }
            if (!StringUtil.equal(connectToAcIfName.get(), cloudApInterface.getName())) { // 不是当前连接ac口，判断是否需要修改原来的配置
                changeOldConnectToAcToFalse(cloudApInterface, totalCloudApInterfaceList);
            } else { // 正是当前连接的ac口，并且可能需要修改配置
                updateConnectToAcConfig(cloudApInterface, totalCloudApInterfaceList, changeCloudApInterfaceList);
            }
        }
        return true;
    }

    /**
     * Writes the template only when some earlier step set updateDbSign to TRUE; a missing template
     * service bean is logged and the write is skipped.
     */
    private void updateCfgTemplateDb(ConfigTemplate configTemplate) {
        if (!Boolean.TRUE.equals(updateDbSign.get())) {
            return;
        }
        BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (templateService == null) {
            LOGGER.error("get BusinessConfigTemplateService failed.");
            return;
        }
        templateService.updateTemplateConfig(configTemplate);
    }

    /**
     * Decides how the entry for the reported uplink interface is kept. Correct flag and a root or
     * uppoint scenario keep it as is. A correct scenario with a null or false flag gets only the
     * flag set. Any other scenario gets a new default entry.
     */
    private void updateConnectToAcConfig(CloudApInterface cloudApInterface,
            List<CloudApInterface> totalCloudApInterfaceList, List<CloudApInterface> changeCloudApInterfaceList) {
        if (Boolean.TRUE.equals(cloudApInterface.isConnectToAcSign()) &&
                isRootOrUpEndpointScenario(cloudApInterface.getSence())) { // 连接ac口标识以及场景正确
            // Nothing changed, so neither the database flag nor the change list is touched.
            totalCloudApInterfaceList.add(cloudApInterface);
        } else if (!Boolean.TRUE.equals(cloudApInterface.isConnectToAcSign()) && // 连接ac口标识缺失但场景正确
                isRootOrUpEndpointScenario(cloudApInterface.getSence())) {
            // 只需更新连接ac口标识
            CloudApInterfaceBuilder cloudApInterfaceBuilder = new CloudApInterfaceBuilder(cloudApInterface);
            cloudApInterfaceBuilder.setConnectToAcSign(true);
            totalCloudApInterfaceList.add(cloudApInterfaceBuilder.build());
            updateDbSign.set(true);
        } else { // 场景不正确，需要创建一套全新的连接ac口配置
            // Both flags must be set to true before setCloudApCommonCfg, which may reset the
            // scenario flag to false for a 0/0/0 uplink; reversing the order would lose that
            // reset.
            updateDbSign.set(true);
            modifyScenarioSign.set(true);
            // The new entry replaces the old one entirely, so other settings on the old entry are
            // dropped; it is built twice to give the stored and deployed lists their own
            // instances.
            CloudApInterfaceBuilder changeBuilder = new CloudApInterfaceBuilder();
            setCloudApCommonCfg(changeBuilder);

            totalCloudApInterfaceList.add(changeBuilder.build());
            changeCloudApInterfaceList.add(changeBuilder.build());
        }
    }

    /**
     * Fills a builder with the default uplink settings: the connect-to-AC flag on, root scenario,
     * enabled and up, MAC limit off, Replace operation, and no single-config flag. The name comes
     * from connectToAcIfName.
     */
    private void setCloudApCommonCfg(CloudApInterfaceBuilder changeBuilder) {
        changeBuilder.setConnectToAcSign(true); // 标识为连接ac的接口
        changeBuilder.setSence("root"); // 场景为根节点
        changeBuilder.setName(connectToAcIfName.get());
        changeBuilder.setEnable(true); // 使能
        changeBuilder.setOperation(OperationBase.Replace);
        changeBuilder.setAdminStatus(true); // 处于up状态
        changeBuilder.setMacLimit(false); // 关闭mac限制
        changeBuilder.setSingleConfigEnable(null); // 不设置单独配置接口标志
        // 上行口为0/0/0时不标记场景修改
        if (connectToAcIfName.get().endsWith("0/0/0")) {
            modifyScenarioSign.set(false);
        }
    }

    /**
     * Central AP counterpart of updateConnectToAcConfig, reading the scenario and interface-name
     * fields of CentralApInterface.
     */
    private void updateCentralApInterfaceConfig(CentralApInterface centralApInterface,
            List<CentralApInterface> totalCentralApInterfaceList,
            List<CentralApInterface> changeCentralApInterfaceList) {
        LOGGER.info("updateCentralApInterfaceConfig centralApInterface = {}", centralApInterface);
        if (Boolean.TRUE.equals(centralApInterface.isConnectToAcSign()) &&
                isRootOrUpEndpointScenario(centralApInterface.getScenario())) { // 连接ac口标识以及场景正确
            LOGGER.info("updateCentralApInterfaceConfig scenario right return");
            totalCentralApInterfaceList.add(centralApInterface);
        } else if (!Boolean.TRUE.equals(centralApInterface.isConnectToAcSign()) && // 连接ac口标识缺失但场景正确
                isRootOrUpEndpointScenario(centralApInterface.getScenario())) {
            // 只需更新连接ac口标识
            LOGGER.info("updateCentralApInterfaceConfig scenario right update connect to ac sign");
            CentralApInterfaceBuilder centralApInterfaceBuilder = new CentralApInterfaceBuilder(centralApInterface);
            centralApInterfaceBuilder.setConnectToAcSign(true);
            totalCentralApInterfaceList.add(centralApInterfaceBuilder.build());
            updateDbSign.set(true);
        } else { // 场景不正确，需要创建一套全新的连接ac口配置
            updateDbSign.set(true);
            // Unlike the cloud path, setCentralApCommonCfg never resets this flag, so a rebuilt
            // central AP uplink always leads to COPY_CONFIG.
            modifyScenarioSign.set(true);
            // The old entry is discarded in favour of a default root entry; two builds keep the
            // stored and deployed lists from sharing one instance.
            CentralApInterfaceBuilder changeBuilder = new CentralApInterfaceBuilder();
            setCentralApCommonCfg(changeBuilder);

            totalCentralApInterfaceList.add(changeBuilder.build());
            changeCentralApInterfaceList.add(changeBuilder.build());
        }
    }

    /**
     * Default central AP uplink entry: root scenario, the connect-to-AC flag on, admin and
     * interface status up, MAC limit off, Replace operation, and no single-config flag. The name
     * is taken from connectToAcIfName, with no 0/0/0 exception.
     */
    private void setCentralApCommonCfg(CentralApInterfaceBuilder changeBuilder) {
        changeBuilder.setConnectToAcSign(true);
        changeBuilder.setScenario("root");
        changeBuilder.setInterfaceName(connectToAcIfName.get());
        changeBuilder.setAdminStatus(true);
        changeBuilder.setMacLimit(false);
        changeBuilder.setInterfaceStatus(true);
        changeBuilder.setOperation(OperationBase.Replace);
        changeBuilder.setSingleConfigEnable(null);
    }

    /**
     * Clears the connect-to-AC flag on an entry that is not the current uplink, so at most the
     * reported interface keeps it after a rebuild; only an entry whose flag was TRUE counts as a
     * database change.
     */
    private void changeOldConnectToAcToFalse(CloudApInterface cloudApInterface,
            List<CloudApInterface> totalCloudApInterfaceList) {
        if (Boolean.TRUE.equals(cloudApInterface.isConnectToAcSign())) {
            CloudApInterfaceBuilder cloudApInterfaceBuilder = new CloudApInterfaceBuilder(cloudApInterface);
            cloudApInterfaceBuilder.setConnectToAcSign(false);
            totalCloudApInterfaceList.add(cloudApInterfaceBuilder.build());
            updateDbSign.set(true);
        } else {
            // An entry with a null or false flag is kept unchanged.
            totalCloudApInterfaceList.add(cloudApInterface);
        }
    }

    /**
     * Central AP counterpart of changeOldConnectToAcToFalse; an entry whose flag was TRUE is
     * rebuilt with it false and marks the template for a database write.
     */
    private void changeCentralApOldConnectToAcFalse(CentralApInterface centralApInterface,
                                                    List<CentralApInterface> totalCentralApInterfaceList) {
        if (Boolean.TRUE.equals(centralApInterface.isConnectToAcSign())) {
            CentralApInterfaceBuilder centralApInterfaceBuilder = new CentralApInterfaceBuilder(centralApInterface);
            centralApInterfaceBuilder.setConnectToAcSign(false);
            totalCentralApInterfaceList.add(centralApInterfaceBuilder.build());
            updateDbSign.set(true);
        } else {
            totalCentralApInterfaceList.add(centralApInterface);
        }
    }

    /**
     * Only "uppoint" and "root" count as valid uplink scenarios; null or any other value, compared
     * case-sensitively, returns false.
     */
    private boolean isRootOrUpEndpointScenario(String scenario) {
        return "uppoint".equals(scenario) || "root".equals(scenario);
    }


    /**
     * Checks the device group's cloud AP interface template for the uplink interface on this
     * model's panel. A personalized device-level config is created when the group template or
     * panel data is missing, or when the group entry has a scenario other than root or uppoint.
     * The template argument may be null or the existing device template.
     */
    private void doCloudApGlobalConfig(DeviceEntity deviceEntity, ConfigTemplate cloudApConfigTemplate)
            throws BaseException {
        LOGGER.info("doCloudApGlobalConfig start");
        List<ConfigTemplate> cloudApIfGlobalConfigTemplates = CommonUtil
                .getTemplate(deviceEntity.getDeviceGroupId(), EConfigObjectType.DEVICE_GROUP.getValue(),
                        EPolicyIdentify.GCLOUDAP_INTERFACE.getValue(), deviceEntity.getTenantId());
        // No group template at all, so the device gets its own uplink config.
        if (CollectionUtil.isCollectionEmpty(cloudApIfGlobalConfigTemplates)) {
            createPersonalizedConfig(deviceEntity, cloudApConfigTemplate);
            return;
        }
        ConfigTemplate configTemplate = cloudApIfGlobalConfigTemplates.get(0);
        DataObject configContent = configTemplate.getConfigContent();
        if (!(configContent instanceof GroupCloudInterfaces) ||
                CollectionUtil.isCollectionEmpty(((GroupCloudInterfaces) configContent).getCloudInterfacePanel())) {
            createPersonalizedConfig(deviceEntity, cloudApConfigTemplate);
            return;
        }
        GroupCloudInterfaces groupCloudInterfaces = (GroupCloudInterfaces) configContent;
        // The model's panel name selects which panel list in the group config applies; an unmapped
        // model gives a null name that matches no panel unless a panel also has a null name.
        Map<String, String> deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap("CLOUDAP");
        String panelName = deviceTypeToPanelMap.get(deviceEntity.getModel());
        List<CloudApInterface> cloudApInterfaceList = null;
        List<CloudInterfacePanel> cloudInterfacePanel = groupCloudInterfaces.getCloudInterfacePanel();
        for (CloudInterfacePanel interfacePanel : cloudInterfacePanel) {
            if (StringUtil.equal(panelName, interfacePanel.getPanelName())) {
                cloudApInterfaceList = interfacePanel.getCloudApInterface();
                break;
            }
        }
        // Covers both a missing panel and a panel with no interfaces.
        if (CollectionUtil.isCollectionEmpty(cloudApInterfaceList)) {
            // 分组配置中没有该面板的接口，创建设备级配置
            createPersonalizedConfig(deviceEntity, cloudApConfigTemplate);
            return;
        }
        // If the uplink interface is absent from the panel list, the loop ends without creating
        // anything, so the device is left as it was.
        for (CloudApInterface cloudApInterface : cloudApInterfaceList) {
            if (StringUtil.equal(connectToAcIfName.get(), cloudApInterface.getName())) {
                // A group entry with a valid scenario needs no device-level override; only an
                // invalid one triggers a personalized config.
                if (!isRootOrUpEndpointScenario(cloudApInterface.getSence())) {
                    createPersonalizedConfig(deviceEntity, cloudApConfigTemplate);
                }
                return;
            }
        }
    }

    /**
     * Central AP counterpart of doCloudApGlobalConfig, reading the device group's
     * GcentralApInterfacesBusiness panels and falling back to createCentralApPersonalizedConfig.
     */
    private void doCentralApGlobalConfig(DeviceEntity deviceEntity, ConfigTemplate centralApConfigTemplate)
            throws BaseException {
        LOGGER.info("doCentralApGlobalConfig start");
        List<ConfigTemplate> centralApIfGlobalConfigTemplates = CommonUtil
                .getTemplate(deviceEntity.getDeviceGroupId(), EConfigObjectType.DEVICE_GROUP.getValue(),
                        EPolicyIdentify.GCENTRAL_AP_INTERFACE.getValue(), deviceEntity.getTenantId());
        // No group template for the central AP policy, so a device-level config is built.
        if (CollectionUtil.isCollectionEmpty(centralApIfGlobalConfigTemplates)) {
            createCentralApPersonalizedConfig(deviceEntity, centralApConfigTemplate);
            return;
        }
        ConfigTemplate configTemplate = centralApIfGlobalConfigTemplates.get(0);
        DataObject configContent = configTemplate.getConfigContent();
        if (!(configContent instanceof GcentralApInterfacesBusiness) ||
                CollectionUtil.isCollectionEmpty(((GcentralApInterfacesBusiness) configContent).getCentralApIfsPanel())) {
            createCentralApPersonalizedConfig(deviceEntity, centralApConfigTemplate);
            return;
        }
        Map<String, String> deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap("CENTRALAP");
        String panelName = deviceTypeToPanelMap.get(deviceEntity.getModel());
        GcentralApInterfacesBusiness gcentralApInterfacesBusiness = (GcentralApInterfacesBusiness) configContent;
        List<CentralApIfsPanel> centralApIfsPanel = gcentralApInterfacesBusiness.getCentralApIfsPanel();
        List<CentralApInterface> centralApInterfaceList = null;
        // The first panel whose name matches wins; later panels with the same name are ignored.
        for (CentralApIfsPanel interfacePanel : centralApIfsPanel) {
            if (StringUtil.equal(panelName, interfacePanel.getPanelName())) {
                centralApInterfaceList = interfacePanel.getCentralApInterface();
                break;
            }
        }
        if (CollectionUtil.isCollectionEmpty(centralApInterfaceList)) {
            // 分组配置中没有该面板的接口，创建设备级配置
            createCentralApPersonalizedConfig(deviceEntity, centralApConfigTemplate);
            return;
        }
        // No matching interface in the panel means no personalized config is created.
        for (CentralApInterface centralApInterface : centralApInterfaceList) {
            if (StringUtil.equal(connectToAcIfName.get(), centralApInterface.getInterfaceName())) {
                // 分组配置中该接口场景有效时无需处理
                if (!isRootOrUpEndpointScenario(centralApInterface.getScenario())) {
                    createCentralApPersonalizedConfig(deviceEntity, centralApConfigTemplate);
                }
                return;
            }
        }
    }

    /**
     * Writes a device-level cloud AP config that makes the uplink interface a root entry. It
     * reuses the given template, or creates an AUTO_CREATE device template when null, then
     * persists the result and deploys any rebuilt entry. Both flags are set first so
     * setCloudApCommonCfg can still reset the scenario flag for a 0/0/0 uplink.
     */
    private void createPersonalizedConfig(DeviceEntity deviceEntity, ConfigTemplate cloudApConfigTemplate)
            throws BaseException {
        modifyScenarioSign.set(true);
        updateDbSign.set(true);
        ConfigTemplate configTemplate;
        if (cloudApConfigTemplate != null) {
            configTemplate = cloudApConfigTemplate;
        } else {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(deviceEntity.getId());
            configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify(EPolicyIdentify.CLOUD_AP_INTERFACE.getValue());
            configTemplate.setTenantId(deviceEntity.getTenantId());
        }
        // For a newly created template this content is whatever a fresh ConfigTemplate holds,
        // which getCloudApInterfacesBuilder treats as no existing entries unless it is a non-empty
        // CloudApInterfaces.
        DataObject configContent = configTemplate.getConfigContent();
        List<CloudApInterface> changeCloudApInterfaceList = new ArrayList<>();
        List<CloudApInterface> totalCloudApInterfaceList = new ArrayList<>();

        CloudApInterfacesBuilder cloudApInterfacesBuilder = getCloudApInterfacesBuilder(
                configContent, changeCloudApInterfaceList, totalCloudApInterfaceList);
        configTemplate.setConfigContent(cloudApInterfacesBuilder.build());
        LOGGER.info("createPersonalizedConfig upDbSign = {} modifyScenarioSign = {}",
                updateDbSign.get(), modifyScenarioSign.get());
        // updateDbSign was set to true above, so the template is written unless the template
        // service bean is unavailable.
        updateCfgTemplateDb(configTemplate);
        // The change list can be empty when existing content has no entry named after the uplink,
        // in which case only the cleared flags are stored.
        if (!CollectionUtil.isCollectionEmpty(changeCloudApInterfaceList)) {
            cloudApInterfacesBuilder.setCloudApInterface(changeCloudApInterfaceList);
            deployApInterfaceConfig(cloudApInterfacesBuilder.build(), deviceEntity.getId(),
                    EPolicyIdentify.CLOUD_AP_INTERFACE.getValue());
        }
    }

    /**
     * Builds the new cloud AP content. Without usable existing entries it returns a single default
     * root entry that goes into both lists. Otherwise it keeps the existing content's other
     * fields, clears the uplink flag on other entries and replaces any entry named after the
     * uplink with a default root entry.
     */
    private CloudApInterfacesBuilder getCloudApInterfacesBuilder(DataObject configContent,
                                                                 List<CloudApInterface> changeCloudApInterfaceList,
                                                                 List<CloudApInterface> totalCloudApInterfaceList) {
        CloudApInterfacesBuilder cloudApInterfacesBuilder = new CloudApInterfacesBuilder();
        if (!(configContent instanceof CloudApInterfaces) ||
                CollectionUtil.isCollectionEmpty(((CloudApInterfaces) configContent).getCloudApInterface())) {
            CloudApInterfaceBuilder cloudApInterfaceBuilder = new CloudApInterfaceBuilder();
            setCloudApCommonCfg(cloudApInterfaceBuilder);
            changeCloudApInterfaceList.add(cloudApInterfaceBuilder.build());
            totalCloudApInterfaceList.add(cloudApInterfaceBuilder.build());
        } else {
            CloudApInterfaces cloudApInterfaces = (CloudApInterfaces) configContent;
            List<CloudApInterface> cloudApInterfaceList = cloudApInterfaces.getCloudApInterface();
            for (CloudApInterface cloudApInterface : cloudApInterfaceList) {
                // Entries for other interfaces keep their settings; only a stale connect-to-AC
                // flag is turned off.
                if (!StringUtil.equal(connectToAcIfName.get(), cloudApInterface.getName())) {
                    changeOldConnectToAcToFalse(cloudApInterface, totalCloudApInterfaceList);
                    continue;
                }
                // The uplink entry is replaced whatever its current scenario, because this path
                // runs only when a personalized config is needed.
                CloudApInterfaceBuilder cloudApInterfaceBuilder = new CloudApInterfaceBuilder();
                setCloudApCommonCfg(cloudApInterfaceBuilder);

                totalCloudApInterfaceList.add(cloudApInterfaceBuilder.build());
                changeCloudApInterfaceList.add(cloudApInterfaceBuilder.build());
            }
            // Starts from a copy of the existing content so non-interface fields survive; the
            // interface list is replaced below.
            cloudApInterfacesBuilder = new CloudApInterfacesBuilder(cloudApInterfaces);
        }
        cloudApInterfacesBuilder.setCloudApInterface(totalCloudApInterfaceList);
        return cloudApInterfacesBuilder;
    }

    /**
     * Central AP counterpart of createPersonalizedConfig, using the CENTRAL_AP_INTERFACE policy
     * for a new template. No 0/0/0 exception resets the scenario flag, so this path always returns
     * COPY_CONFIG.
     */
    private void createCentralApPersonalizedConfig(DeviceEntity deviceEntity,
                                                   ConfigTemplate centralApConfigTemplate) throws BaseException {
        modifyScenarioSign.set(true);
        updateDbSign.set(true);
        ConfigTemplate configTemplate;
        if (centralApConfigTemplate != null) {
            configTemplate = centralApConfigTemplate;
        } else {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(deviceEntity.getId());
            configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify(EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue());
            configTemplate.setTenantId(deviceEntity.getTenantId());
        }
        // Content of an existing template, or of a new ConfigTemplate, which the builder helper
        // treats as empty unless it is a non-empty CentralApInterfacesBusiness.
        DataObject configContent = configTemplate.getConfigContent();
        List<CentralApInterface> changeCentralApInterfaceList = new ArrayList<>();
        List<CentralApInterface> totalCentralApInterfaceList = new ArrayList<>();

        CentralApInterfacesBusinessBuilder centralApInterfacesBuilder = getCentralApInterfacesBuilder(
                configContent, changeCentralApInterfaceList, totalCentralApInterfaceList);
        configTemplate.setConfigContent(centralApInterfacesBuilder.build());
        LOGGER.info("createCentralApPersonalizedConfig upDbSign = {} modifyScenarioSign = {}",
                updateDbSign.get(), modifyScenarioSign.get());
        // updateDbSign is already TRUE here, so the rebuilt template is stored when the template
        // service bean is available.
        updateCfgTemplateDb(configTemplate);
        if (!CollectionUtil.isCollectionEmpty(changeCentralApInterfaceList)) {
            centralApInterfacesBuilder.setCentralApInterface(changeCentralApInterfaceList);
            deployApInterfaceConfig(centralApInterfacesBuilder.build(), deviceEntity.getId(),
                    EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue());
        }
    }

    /**
     * Builds central AP content in the same way as getCloudApInterfacesBuilder, with a single
     * default root entry when nothing usable exists, and otherwise rebuilds the list around the
     * uplink interface.
     */
    private CentralApInterfacesBusinessBuilder getCentralApInterfacesBuilder(
            DataObject configContent, List<CentralApInterface> changeCentralApInterfaceList,
            List<CentralApInterface> totalCentralApInterfaceList) {
        CentralApInterfacesBusinessBuilder centralApInterfacesBuilder = new CentralApInterfacesBusinessBuilder();
        if (!(configContent instanceof CentralApInterfacesBusiness) ||
                CollectionUtil.isCollectionEmpty(((CentralApInterfacesBusiness) configContent).getCentralApInterface())) {
            CentralApInterfaceBuilder centralApInterfaceBuilder = new CentralApInterfaceBuilder();
            setCentralApCommonCfg(centralApInterfaceBuilder);
            changeCentralApInterfaceList.add(centralApInterfaceBuilder.build());
            totalCentralApInterfaceList.add(centralApInterfaceBuilder.build());
        } else {
            CentralApInterfacesBusiness centralApInterfaces = (CentralApInterfacesBusiness) configContent;
            List<CentralApInterface> centralApInterfaceList = centralApInterfaces.getCentralApInterface();
            for (CentralApInterface centralApInterface : centralApInterfaceList) {
                // Non-uplink entries keep their settings, except that any TRUE connect-to-AC flag
                // is cleared.
                if (!StringUtil.equal(connectToAcIfName.get(), centralApInterface.getInterfaceName())) {
                    changeCentralApOldConnectToAcFalse(centralApInterface, totalCentralApInterfaceList);
                    continue;
                }
                // The entry matching the uplink name is discarded and replaced by default root
                // settings in both lists.
                CentralApInterfaceBuilder centralApInterfaceBuilder = new CentralApInterfaceBuilder();
                setCentralApCommonCfg(centralApInterfaceBuilder);

                totalCentralApInterfaceList.add(centralApInterfaceBuilder.build());
                changeCentralApInterfaceList.add(centralApInterfaceBuilder.build());
            }
            // Copying the existing content keeps its non-list fields before the rebuilt interface
            // list is set.
            centralApInterfacesBuilder = new CentralApInterfacesBusinessBuilder(centralApInterfaces);
        }
        centralApInterfacesBuilder.setCentralApInterface(totalCentralApInterfaceList);
        return centralApInterfacesBuilder;
    }

    /**
     * Sends the given config content, which holds only changed entries, to one device under the
     * given policy. It builds a message id map for that single device id, has the policy's handler
     * update the config state, and then calls synconfig. A missing BusinessConfigService bean
     * makes the deployment a silent no-op.
     */
    private void deployApInterfaceConfig(DataObject changeConfig, String deviceId, String policyIdentify)
            throws BaseException {
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        if (businessConfigService == null) {
            return;
        }
        Map<String, String> messageIdMap =
                ConfigFrameworkCommonUtil.getInstance().generateMassageId(Arrays.asList(deviceId));
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        // The config state is updated with the same message ids before the sync call uses them.
        handler.updateConfigState(policyIdentify, changeConfig, messageIdMap);
        businessConfigService.synconfig(messageIdMap, policyIdentify, changeConfig, null);
    }
}
