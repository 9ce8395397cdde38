/*
 * Updates the switch-interface configuration templates of one or more devices so that their
 * upstream port carries the management VLAN, either added to a trunk's allowed list or set as the
 * port VLAN. The single-device path locks, loads, rewrites and saves one template at once; the
 * batch path validates the management VLAN config, locks every device, loads all templates in one
 * query, rewrites each in memory and saves them together. Both paths find the upstream ports the
 * same way (a stack is resolved to its master member) and create a default template when none
 * exists and the first uplink is not an Eth-Trunk. They then rewrite ports by link type in
 * checkInterfaceTypeAndVlan, which may also mark the device's bound device template as in
 * conflict. The class keeps no state besides constants and is reached through a lazily created
 * singleton.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.worker.handler.ConfigHandlerAgent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateRelSpi;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.devicetemplate.client.model.DeviceTemp;
import com.huawei.campus.devicetemplate.client.model.ErrorMsg;
import com.huawei.campus.devicetemplate.client.model.StatusType;
import com.huawei.common.mgrvlan.model.MgrvlanConfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.lswinterface.util.LswInterfaceStackUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MgrvlanSetInterfaceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanSetInterfaceUtil.class);

    /**
     * Allow-through value meaning every VLAN passes: addVlan returns it unchanged whatever is
     * added (matched ignoring case there), and checkVlan treats it as containing any VLAN.
     */
    private static final String ALL_VLAN = "all";

    /**
     * 堆叠角色-主模式.
     */
    private static final Integer STACKROLE_MASTER = 1;

    /**
     * 单例模式.
     *
     * @return 实例
     */
    public static MgrvlanSetInterfaceUtil getInstance() {
        // The holder class is initialised only on the first call, so the instance is created
        // lazily, and the JVM's class initialisation makes that creation thread-safe without
        // locking.
        return MgrvlanSetInterfaceUtil.SingleTonHoler.INSTANCE;
    }

    /**
     * 设置单台设备上行口的默认vlan.
     *
     * @param objectId       objectId
     * @param tenantId         tenantId
     * @param allowVlan       allowVlan
     * @param pvidVlan         pvidVlan
     * @throws BaseException BaseException
     */
    @HWTransactional
    void setInterfaceDefaultVlan(String objectId, String tenantId, String allowVlan, String pvidVlan)
            throws BaseException {
        LOGGER.info("[MgrVlanUtils] setInterfaceDefaultVlan start");
        // Returns the upstream ports of the device, or of its stack master; lookup failures come
        // back as an empty list rather than an exception.
        List<String> upIfs = getUpStreamPortByDeviceId(objectId);
        // Only the first upstream port is tested, so a device whose first uplink is a management
        // port (for example "MEth0/0/1") is skipped even if it has others.
        if (CollectionUtil.isCollectionEmpty(upIfs) || isMgrItf(upIfs.get(0))) {
            LOGGER.warn("no need SetInterfaceDefaultVlan {}", upIfs);
            return;
        }
        // The lock is taken before the template is read, so the read, rewrite and save below all
        // happen after it is held.
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(objectId,
                EPolicyIdentify.LSW_INTERFACE.getValue());
        ConfigTemplate configTemplate = MgrvlanCommonUtil.getInstance().getConfigTemplate(objectId,
                EConfigObjectType.DEVICE.getValue(), EPolicyIdentify.LSW_INTERFACE.getValue(), tenantId);
        // Returns null when there is no template and the first uplink is an Eth-Trunk;
        // savelswInterfacesBusiness then returns without saving anything.
        configTemplate = initLswInterfaceConfigTemplate(objectId, tenantId, configTemplate, upIfs);
        // Here allowVlan and pvidVlan are used exactly as given; for a trunk port, a null value
        // leaves that part of the port config as it was.
        savelswInterfacesBusiness(objectId, allowVlan, pvidVlan, configTemplate, upIfs);
    }

    /**
     * 批量下发时为每台设备生成默认vlan配置.
     *
     * @param devIds       devIds
     * @param tenantId         tenantId
     * @param config 管理vlan配置
     * @throws BaseException 异常
     */
    @HWTransactional
    void batchSetInterfaceDefaultVlan(List<String> devIds, String tenantId, MgrvlanConfig config)
            throws BaseException {
        // 检查管理vlan有效性,若未配置管理vlan则无需下发
        if (isMgrVlanInvalid(config)) {
            // This return happens before any lock is taken or template read, including when a VLAN
            // id is set but neither the auto-add nor the PVID flag is true.
            LOGGER.info("no need SetInterfaceDefaultVlan.");
            return;
        }
        // 模板加锁
        for (String devId : devIds) {
            // Every device is locked first, in list order, so that the single template query below
            // reads all of them after their locks are held.
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(devId,
                    EPolicyIdentify.LSW_INTERFACE.getValue());
        }
        // 查询devIds对应的接口模板
        Map<String, ConfigTemplate> devId2LswTemplates = getItfConfigTemplateMap(devIds);
        // Collects the rewritten templates so they are stored in one call; a device that needs no
        // change adds nothing.
        List<ConfigTemplate> saveList = new ArrayList<>();
        // 处理每台设备的上行口vlan配置
        for (String devId : devIds) {
            // A BusinessException thrown for any device propagates out of this loop before the
            // save below, so no template of the batch is saved.
            singleSetInterfaceDefaultVlan(tenantId, config, devId2LswTemplates, saveList, devId);
        }
        // 统一保存配置模板
        if (!CollectionUtil.isCollectionEmpty(saveList)) {
            // Unlike the single-device path, which saves through MgrvlanCommonUtil.saveConfig per
            // device, the batch stores all rewritten templates with one service call.
            ConfigHandlerAgent.getConfigTemplateService().saveConfigTemplates(saveList);
        }
    }

    /**
     * Prepares one device's rewritten template for the batch without saving it, appending it to
     * saveList when there is something to store.
     */
    private void singleSetInterfaceDefaultVlan(String tenantId, MgrvlanConfig config,
                                               Map<String, ConfigTemplate> devId2LswTemplates,
                                               List<ConfigTemplate> saveList, String devId)
            throws BusinessException {
        List<String> upIfs = getUpStreamPortByDeviceId(devId);
        if (CollectionUtil.isCollectionEmpty(upIfs) || isMgrItf(upIfs.get(0))) {
            LOGGER.warn("no need SetInterfaceDefaultVlan {}, {}", devId, upIfs);
            return;
        }
        ConfigTemplate configTemplate = devId2LswTemplates.get(devId);
        configTemplate = initLswInterfaceConfigTemplate(devId, tenantId, configTemplate, upIfs);
        // Each flag decides which role the management VLAN plays. Example: mgrVlanId "100",
        // auto-add true, PVID flag false gives allowVlan "100" and pvidVlan null, so a trunk
        // uplink gets 100 added to its allowed list with its vlanId kept, and an access uplink is
        // moved to VLAN 100.
        ConfigTemplate saveTemp = getSavelswInterfacesBusiness(devId,
                Boolean.TRUE.equals(config.getIsAutoAddUpPort()) ? config.getMgrVlanId() : null,
                Boolean.TRUE.equals(config.getPvidEnableUpPort()) ? config.getMgrVlanId() : null,
                configTemplate, upIfs);
        // 有可保存的模板时加入保存列表
        if (saveTemp != null) {
            // The template added here is the same object held in devId2LswTemplates, already
            // modified in place.
            saveList.add(saveTemp);
        }
    }

    /**
     * 上行口名称前缀是MEth,Ethernet0/0/0/0,Ethernet0/0/0，表示管理口配置
     * @param upItf 上行口名称
     * @return 是否是管理口
     */
    private boolean isMgrItf(String upItf) {
        // Management ports are recognised by an "MEth" prefix or by exactly one of the two names
        // below; for example "Ethernet0/0/1" is not a management port.
        return upItf.startsWith("MEth")
                || "Ethernet0/0/0/0".equals(upItf)
                || "Ethernet0/0/0".equals(upItf);
    }

    /**
     * 查询devIds对应的接口模板，返回设备ID到其接口模板的Map.
     * @param devIds 设备ID列表
     * @return 设备ID到其接口模板的Map
     */
    private Map<String, ConfigTemplate> getItfConfigTemplateMap(List<String> devIds) {
        // One query for all devices of the batch instead of one per device.
        List<ConfigTemplate> oldLswTemplates =
                ConfigHandlerAgent.getConfigTemplateService()
                        .getTemplates(devIds, EPolicyIdentify.LSW_INTERFACE.getValue());
        Map<String, ConfigTemplate> devId2LswTemplates = new HashMap<>();
        // A null or empty result gives an empty map; if two templates share an object id, the
        // later one in the list wins.
        if (!CollectionUtil.isCollectionEmpty(oldLswTemplates)) {
            for (ConfigTemplate template : oldLswTemplates) {
                devId2LswTemplates.put(template.getObjectId(), template);
            }
        }
        return devId2LswTemplates;
    }

    /**
     * 管理vlan无效，返回true.
     * @param config 管理vlan配置
     * @return 管理vlan无效
     */
    private boolean isMgrVlanInvalid(MgrvlanConfig config) {
        // Null Boolean flags count as false. Example: mgrVlanId "100" with both flags null or
        // false returns true, as does an empty mgrVlanId with both flags true.
        return StringUtil.isStringEmpty(config.getMgrVlanId())
                || !(Boolean.TRUE.equals(config.getIsAutoAddUpPort())
                || Boolean.TRUE.equals(config.getPvidEnableUpPort()));
    }

    /**
     * initLswInterfaceConfigTemplate.
     * @param objectId   objectId
     * @param tenantId     tenantId
     * @param configTemplate   configTemplate
     * @param upIfs            过滤后的上行口列表
     * @return  ConfigTemplate
     * @throws BusinessException 查询设备实体失败
     */
    private ConfigTemplate initLswInterfaceConfigTemplate(
            String objectId, String tenantId, ConfigTemplate configTemplate, List<String> upIfs)
            throws BusinessException {
        // An existing template is returned unchanged; a default is built only when none was found.
        if (null == configTemplate) {
            // The default template is created only when the first uplink is not an Eth-Trunk, so
            // an Eth-Trunk uplink with no stored template gives null and nothing is saved for that
            // device.
            if (!CollectionUtil.isCollectionEmpty(upIfs) && !upIfs.get(0).contains("Eth-Trunk")) {
                LOGGER.info("[MgrVlanUtils] get interface config fail. create default config");
                configTemplate = new ConfigTemplate();
                configTemplate.setTenantId(tenantId);
                configTemplate.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getValue());
                configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
                configTemplate.setObjectId(objectId);
                // A new random id is assigned, so each newly built template is a distinct record.
                configTemplate.setId(UUIDUtil.generateUuid());
                LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder();
                List<LswInterface> lswInterfaceList = new ArrayList<>();
                // Starts empty; the upstream-port helpers in checkInterfaceTypeAndVlan later work
                // on this list.
                lswInterfacesBusinessBuilder.setLswInterface(lswInterfaceList);
                lswInterfacesBusinessBuilder.setNdSnoopingGlobalEnable(false);
                lswInterfacesBusinessBuilder.setSnoopingGlobalEnable(false);
                // Replace is the operation set on every newly created interface configuration.
                lswInterfacesBusinessBuilder.setOperation(OperationBase.Replace);
                lswInterfacesBusinessBuilder.setDeviceId(objectId);
                // If getData returns null, the device name and ESN are simply left unset on the
                // new configuration.
                DeviceEntity deviceEntity = IDeviceApi.getInstance()
                    .getDeviceById(objectId).getData();
                if (null != deviceEntity) {
                    lswInterfacesBusinessBuilder.setDeviceName(deviceEntity.getName());
                    lswInterfacesBusinessBuilder.setDeviceEsn(deviceEntity.getEsn());
                }
                configTemplate.setConfigContent(lswInterfacesBusinessBuilder.build());
                return configTemplate;
            } else {
                return null;
            }
        }
        return configTemplate;
    }

    /**
     * 组装接口配置并保存.
     *
     * @param deviceId deviceId
     * @param allowVlan allowVlan
     * @param pvidVlan  pvidVlan
     * @param configTemplate  configTemplate
     * @param upIfs 过滤后的上行口列表
     * @throws BaseException 异常
     */
    private void savelswInterfacesBusiness(
            String deviceId,
            String allowVlan,
            String pvidVlan,
            ConfigTemplate configTemplate,
            List<String> upIfs)
            throws BaseException {
        // A null template means initLswInterfaceConfigTemplate decided nothing should be created,
        // so the call ends without saving.
        if (null == configTemplate) {
            return;
        }
        DataObject dataObject = configTemplate.getConfigContent();
        LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) dataObject;
        LOGGER.info("[MgrVlanUtils] setInterfaceDefaultVlan lswInterfacesBusiness {}", lswInterfacesBusiness);
        if (null != lswInterfacesBusiness) {
            // When the stored content has no interface list, this empty list is what gets saved as
            // its interfaces.
            List<LswInterface> reLswInterfaceList = new ArrayList<>();
            List<LswInterface> lswInterfaceList = lswInterfacesBusiness.getLswInterface();
            if (null != lswInterfaceList) {
                reLswInterfaceList = checkInterfaceTypeAndVlan(deviceId, lswInterfaceList, allowVlan, pvidVlan, upIfs);
            }
            // Copying from the existing content keeps every other field (device data, snooping
            // flags, operation); only the interface list is replaced.
            LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder =
                    new LswInterfacesBusinessBuilder(lswInterfacesBusiness);
            lswInterfacesBusinessBuilder.setLswInterface(reLswInterfaceList);
            // Saved immediately here, still under the lock taken in setInterfaceDefaultVlan.
            MgrvlanCommonUtil.getInstance().saveConfig(configTemplate, lswInterfacesBusinessBuilder.build());
        }
    }

    /**
     * 组装接口配置.
     *
     * @param devId         设备ID
     * @param allowVlan     allowVlan
     * @param pvidVlan      pvidVlan
     * @param configTemplate 接口配置模板
     * @param upIfs         过滤后的上行口列表
     * @return (修改前的ConfigTemplate，修改后的ConfigContent）
     */
    private ConfigTemplate getSavelswInterfacesBusiness(
            String devId, String allowVlan, String pvidVlan,
            ConfigTemplate configTemplate, List<String> upIfs) {
        // Null tells the batch caller there is nothing to save for this device.
        if (null == configTemplate) {
            return null;
        }
        DataObject dataObject = configTemplate.getConfigContent();
        LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) dataObject;
        LOGGER.info("[MgrVlanUtils] setInterfaceDefaultVlan lswInterfacesBusiness {}", lswInterfacesBusiness);
        if (null != lswInterfacesBusiness) {
            List<LswInterface> reLswInterfaceList = new ArrayList<>();
            List<LswInterface> lswInterfaceList = lswInterfacesBusiness.getLswInterface();
            if (null != lswInterfaceList) {
                reLswInterfaceList = checkInterfaceTypeAndVlan(devId, lswInterfaceList, allowVlan, pvidVlan, upIfs);
            }
            LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder =
                    new LswInterfacesBusinessBuilder(lswInterfacesBusiness);
            lswInterfacesBusinessBuilder.setLswInterface(reLswInterfaceList);
            // The template passed in is modified in place and returned, so the caller stores the
            // same object that the template map holds.
            configTemplate.setConfigContent(lswInterfacesBusinessBuilder.build());
            return configTemplate;
        }
        // A template whose content is null is not saved.
        return null;
    }

    /**
     * 检查上行口的链路类型，并按类型设置
     * allow_through_vlan 或者 vlan_id 字段.
     *
     * @param deviceId deviceId
     * @param lswInterfaceList lswInterfaceList
     * @param allowVlan 需要pass的vlan
     * @param pvidVlan 需要设置的pvid vlan
     * @param upIfs 过滤后的上行口列表
     * @return 结果list
     */
    private List<LswInterface> checkInterfaceTypeAndVlan(
            String deviceId, List<LswInterface> lswInterfaceList,
            String allowVlan, String pvidVlan, List<String> upIfs) {
        // Built in the same order as the input list: each input interface contributes exactly one
        // entry, either rewritten by a make method or copied unchanged.
        List<LswInterface> reLswInterfaceList = new ArrayList<>();
        // 添加新增口
        MgrVlanUpIfsUtil.addManualUpStream(upIfs, lswInterfaceList);
        //根据给定的上行口信息修正接口配置
        MgrVlanUpIfsUtil.reviseUpIfs(lswInterfaceList, upIfs);
        //根据给定的上行口信息配置信息，添加一个默认的entity
        MgrVlanUpIfsUtil.buildDefaultUpLswInf(upIfs, lswInterfaceList);
        // 如果allowVlan为null，那么access口的vlan使用pvid vlan
        String accessVlan = allowVlan == null ? pvidVlan : allowVlan;
        // Iterates the list after the three helpers above have run on it, so ports they add or
        // revise are handled here too.
        for (LswInterface lswInterface : lswInterfaceList) {
            LOGGER.info("[checkInterfaceTypeAndVlan] BusinessEgressInterface: {}", lswInterface);
            boolean isAdded = false;
            for (String upInf : upIfs) {
                if (!upInf.equals(lswInterface.getInterfaceName())) {
                    continue;
                }
                // Set optimistically when the name matches, and reset below if no link-type branch
                // applies.
                isAdded = true;
                // Access ports are rewritten only when the access VLAN parses as an int and
                // differs from the current vlanId, which may be unset. An access port already on
                // that VLAN is left as is.
                if ("access".equals(lswInterface.getLinkType())
                        && isInt(accessVlan)
                        && !Integer.valueOf(accessVlan).equals(lswInterface.getVlanId())) {
                    // makeAccessInterface can parse accessVlan without a NumberFormatException
                    // here, since isInt has already accepted it.
                    makeAccessInterface(accessVlan, reLswInterfaceList, lswInterface);
                    // 对access口进行校验
                    setTemplateStatusForAccess(deviceId, lswInterface.getInterfaceName(), accessVlan);
                    break;
                }
                if ("trunk".equals(lswInterface.getLinkType())) {
                    // A null allowVlan or pvidVlan leaves that part of the trunk unchanged.
                    makeTrunkInterface(allowVlan, pvidVlan, reLswInterfaceList, lswInterface);
                    // 设置vlan冲突状态
                    setTemplateStatusForTrunk(deviceId, lswInterface.getInterfaceName(), allowVlan, pvidVlan);
                    break;
                }
                if (StringUtil.isStringEmpty(lswInterface.getLinkType())) {
                    // A port with no link type is turned into a trunk, with VLAN 1 always kept
                    // allowed and the PVID defaulting to 1.
                    makeDefaultInterface(allowVlan, pvidVlan, reLswInterfaceList, lswInterface);
                    // 设置vlan冲突状态
                    setTemplateStatusForTrunk(deviceId, lswInterface.getInterfaceName(), allowVlan, pvidVlan);
                    break;
                }
                // Reached when the name matched but no branch applied, such as an access port
                // already on the target VLAN or a non-numeric access VLAN; the port is then copied
                // unchanged.
                isAdded = false;
            }
            if (!isAdded) {
                // Ports that are not upstream ports, or were not rewritten, are copied as they
                // are.
                LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
                reLswInterfaceList.add(lswInterfaceBuilder.build());
            }
        }

        try {
            // Stack handling runs on the finished list; its failure is only logged, and the list
            // is returned in either case.
            LswInterfaceStackUtil.dealWithStack(deviceId, reLswInterfaceList);
        } catch (BaseException e) {
            LOGGER.error("dealWithStack occurs error. ", e);
        }
        return reLswInterfaceList;
    }

    /**
     * Looks up the device template bound to the device and its interface configuration. If an
     * entry there has the same interface name, is not being removed, and its allow-through text is
     * missing or does not contain vlanId, the device is marked CONFLICT with a localised message.
     * Only the first such entry acts. Any BaseException is logged and swallowed, so the caller's
     * rewrite goes ahead either way.
     */
    private void setTemplateStatusForAccess(String deviceId, String interfaceName, String vlanId) {
        try {
            DeviceTemp deviceTemp = DeviceTemplateSpi.getDeviceTemplateByDeviceId(deviceId);
            if (deviceTemp == null) {
                return;
            }
            AbstractConfigHandler configHandler = ConfigHandlerFactory
                    .getConfigHandler(LswInterfacesBusiness.class.getName());
            ConfigTemplate templateCfg = configHandler
                    .getConfigTemplate(deviceTemp.getId(), EConfigObjectType.DEVICETEMPLATE,
                            LswInterfacesBusiness.class.getName(), deviceTemp.getTenantId());
            if (templateCfg == null) {
                LOGGER.error("templateCfg is null.");
                return;
            }
            DataObject oldTemplateConfig = templateCfg.getConfigContent();
            LswInterfacesBusiness templateBusiness = (LswInterfacesBusiness) oldTemplateConfig;
            // Without interface entries in the device template there is nothing to compare
            // against, so no status is changed.
            if (null != templateBusiness && !CollectionUtil.isCollectionEmpty(templateBusiness.getLswInterface())) {
                for (LswInterface lswInterface : templateBusiness.getLswInterface()) {
                    if (lswInterface.getInterfaceName().equals(interfaceName)
                            && !OperationBase.Remove.equals(lswInterface.getOperation())
                            && (lswInterface.getAllowThroughVlan() == null
                            || !lswInterface.getAllowThroughVlan().contains(vlanId))) {
                        ErrorMsg errorMsg = new ErrorMsg();
                        errorMsg.setEnMsg(MessageUtil.getMessage(
                                "core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090", Locale.ENGLISH));
                        errorMsg.setCnMsg(MessageUtil.getMessage(
                                "core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090", Locale.CHINA));
                        // The error message is filled in both English and Chinese from the same
                        // message key before the status is updated.
                        DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.CONFLICT, errorMsg);
                        // Stops after the first conflicting entry, so the status is updated at
                        // most once per call.
                        return;
                    }
                }
            } else {
                LOGGER.error("LswInterface is null.");
            }
        } catch (BaseException e) {
            LOGGER.info("setTemplateStatusForAccess occurs BaseException.", e);
        }
    }

    /**
     * Same lookup and flow as setTemplateStatusForAccess, but the conflict test compares both the
     * allowed VLAN and the PVID through checkItfVlanConflict.
     */
    private void setTemplateStatusForTrunk(String deviceId, String interfaceName, String allowVlan, String pvidVlan) {
        try {
            DeviceTemp deviceTemp = DeviceTemplateSpi.getDeviceTemplateByDeviceId(deviceId);
            if (deviceTemp == null) {
                return;
            }
            AbstractConfigHandler configHandler = ConfigHandlerFactory
                    .getConfigHandler(LswInterfacesBusiness.class.getName());
            ConfigTemplate templateCfg = configHandler
                    .getConfigTemplate(deviceTemp.getId(), EConfigObjectType.DEVICETEMPLATE,
                            LswInterfacesBusiness.class.getName(), deviceTemp.getTenantId());
            if (templateCfg == null) {
                LOGGER.error("templateCfg is null.");
                return;
            }
            DataObject oldTemplateConfig = templateCfg.getConfigContent();
            LswInterfacesBusiness templateBusiness = (LswInterfacesBusiness) oldTemplateConfig;
            if (null != templateBusiness && !CollectionUtil.isCollectionEmpty(templateBusiness.getLswInterface())) {
                for (LswInterface lswInterface : templateBusiness.getLswInterface()) {
                    // Any conflict stops the loop after a single CONFLICT update; an entry with
                    // another interface name or a Remove operation never counts as a conflict.
                    if (checkItfVlanConflict(interfaceName, allowVlan, pvidVlan, lswInterface)) {
                        ErrorMsg errorMsg = new ErrorMsg();
                        errorMsg.setEnMsg(MessageUtil.getMessage(
                                "core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090", Locale.ENGLISH));
                        errorMsg.setCnMsg(MessageUtil.getMessage(
                                "core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090", Locale.CHINA));
                        DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.CONFLICT, errorMsg);
                        return;
                    }
                }
            } else {
                LOGGER.error("LswInterface is null.");
            }
        } catch (BaseException e) {
            LOGGER.info("setTemplateStatusForAccess occurs BaseException.", e);
        }
    }

    /**
     * 检查网络接口是否和指定的allowVlan和pvid vlan冲突.
     * @param interfaceName 接口名称
     * @param allowVlan 需要pass的vlan
     * @param pvidVlan 需要pvid的vlan
     * @param lswInterface 要检查的接口
     * @return 是否冲突
     */
    private boolean checkItfVlanConflict(String interfaceName, String allowVlan,
                                         String pvidVlan, LswInterface lswInterface) {
        // A conflict needs a matching name, an operation other than Remove, and a failed
        // checkVlan; an entry with a null name here would make equals throw a
        // NullPointerException.
        return lswInterface.getInterfaceName().equals(interfaceName)
                && !OperationBase.Remove.equals(lswInterface.getOperation())
                && !checkVlan(allowVlan, pvidVlan, lswInterface);
    }

    /**
     * 检查vlan配置是否一致.
     *
     * @param allowVlan allowVlan
     * @param pvidVlan  pvidVlan
     * @param lswInterface lswInterface
     * @return 是否
     */
    public boolean checkVlan(String allowVlan, String pvidVlan, LswInterface lswInterface) {
        // A null allowVlan always passes; otherwise the entry's allow-through text must equal
        // "all" or contain allowVlan. Example: allowVlan "100" against an entry allowing "all"
        // passes.
        boolean allowVlanCheck = allowVlan == null
            || (lswInterface.getAllowThroughVlan() != null
                && (StringUtil.equal(lswInterface.getAllowThroughVlan(), ALL_VLAN)
                        || lswInterface.getAllowThroughVlan().contains(allowVlan)));
        // A null pvidVlan always passes; otherwise the entry's vlanId must equal the parsed value.
        // Example: pvidVlan "100" against vlanId 100 passes, against a null vlanId fails.
        boolean pvidVlanCheck = pvidVlan == null
                || (lswInterface.getVlanId() != null
                        && lswInterface.getVlanId().equals(Integer.valueOf(pvidVlan)));
        return allowVlanCheck && pvidVlanCheck;

    }

    /**
     * 是否是数字.
     * @param sl sl
     * @return 是否是数字
     */
    private boolean isInt(String sl) {
        try {
            // A null argument also ends in NumberFormatException, so when both allowVlan and
            // pvidVlan are null, accessVlan is null and access ports are not rewritten.
            Integer.parseInt(sl);
            return true;
        } catch (NumberFormatException e) {
            LOGGER.info("String is not a integer", sl);
            return false;
        }
    }

    /**
     * Builds a trunk config for a port with no link type. VLAN 1 is always kept allowed: with
     * vlanStrs "100", addVlan receives "1" and "100" and passes "1,100" on for segmenting; with
     * vlanStrs null, only "1" remains.
     */
    private void makeDefaultInterface(
        String vlanStrs, String pvidVlan,
        List<LswInterface> reLswInterfaceList,
        LswInterface lswInterface) {
        LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
        String allowThroughVlan = MgrvlanSetInterfaceUtil.addVlan("1", vlanStrs);
        lswInterfaceBuilder.setAllowThroughVlan(allowThroughVlan);
        // trunk 类型，直接使用pvid vlan 字段
        if (null != pvidVlan) {
            lswInterfaceBuilder.setVlanId(Integer.valueOf(pvidVlan));
        } else {
            lswInterfaceBuilder.setVlanId(1);
        }
        lswInterfaceBuilder.setLinkType("trunk");
        LOGGER.info("LswInterfaceBuilder vlan is : {}", lswInterfaceBuilder.getAllowThroughVlan());
        reLswInterfaceList.add(lswInterfaceBuilder.build());
    }

    /**
     * Rewrites a trunk port and only touches the parts that have values: a null allowVlan keeps
     * the allowed list, and a null pvidVlan keeps the vlanId.
     */
    private void makeTrunkInterface(
        String allowVlan, String pvidVlan,
        List<LswInterface> reLswInterfaceList,
        LswInterface lswInterface) {
        LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);

        if (null != allowVlan) {
            // Appends to the existing allowed list, so VLANs already allowed stay; a list of "all"
            // stays "all".
            String allowThroughVlan = MgrvlanSetInterfaceUtil
                    .addVlan(lswInterface.getAllowThroughVlan(), allowVlan);
            lswInterfaceBuilder.setAllowThroughVlan(allowThroughVlan);
        }
        // trunk 类型，直接使用pvid vlan 字段
        if (null != pvidVlan) {
            lswInterfaceBuilder.setVlanId(Integer.valueOf(pvidVlan));
        }
        LswInterface buildLswInterface = lswInterfaceBuilder.build();
        LOGGER.info("[reviseUpIfConfig4Eth] LswInterfaceBuilder is : {}", buildLswInterface);
        reLswInterfaceList.add(buildLswInterface);
    }

    /**
     * Moves an access port to the given VLAN, keeping every other field of the port.
     */
    private void makeAccessInterface(
        String vlanStr, List<LswInterface> reLswInterfaceList,
        LswInterface lswInterface) {
        LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
        lswInterfaceBuilder.setVlanId(Integer.parseInt(vlanStr));
        LswInterface buildLswInterface = lswInterfaceBuilder.build();
        LOGGER.info("[reviseUpIfConfig4Access] LswInterfaceBuilder is : {}", buildLswInterface);
        reLswInterfaceList.add(buildLswInterface);
    }


    /**
     * 获取设备上行口，若为堆叠设备则取其主设备的上行口
     *
     * @param id 设备Id
     * @return 上行口列表
     */
    private List<String> getUpStreamPortByDeviceId(String id) {
        // Resolves the device to look at, a plain device itself or a stack's master, and returns
        // that device's upstream interface names, or an empty list when anything is missing.
        List<String> idTemp = new ArrayList<>();
        List<String> interfaces = new ArrayList<>();
        List<DeviceEntity> devices = null;
        try {
            DeviceInfoOnStackService deviceInfo = SpringBeanFactory
                    .getBean(DeviceInfoOnStackService.class);
            // A device that is not in a stack is queried by its own id.
            if (!deviceInfo.isDeviceStack(id)) {
                idTemp.add(id);
                devices = CommonUtil.getDevicesByDeviceIdList(idTemp);
            } else {
                List<String> deviceIds = new ArrayList<>();
                deviceIds.add(id);
                List<DeviceStackBean> devStackBeanList = DeviceStackApiImpl.getInstance().
                        getStackInfoByIdList(deviceIds, true);
                // Adds only the master member's id; with no stack info or no master, idTemp stays
                // empty and the device query below gets an empty list.
                addMember(idTemp, devStackBeanList);
                devices = CommonUtil.getDevicesByDeviceIdList(idTemp);
            }
        } catch (BaseException e) {
            LOGGER.error("DeviceInfoOnStackService getDevicesInfoByIds error!", e);
            // Returning an empty list makes both callers skip the device instead of failing the
            // operation.
            return interfaces;
        }

        if (!CollectionUtil.isCollectionEmpty(devices)) {
            // 取第一台设备的上行口
            if (!CollectionUtil.isCollectionEmpty(devices.get(0).getUpstreamInterfaces())) {
                interfaces.addAll(devices.get(0).getUpstreamInterfaces());
            }
        }
        LOGGER.info("[getUpStreamPortByDeviceId] upStreamPort interface is {}", interfaces);
        return interfaces;
    }

    /**
     * Only the first stack bean is examined, and only the first member whose role is master is
     * added.
     */
    private void addMember(List<String> idTemp, List<DeviceStackBean> devStackBeanList) {
        if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
            return;
        }
        List<StackMemBean> members = devStackBeanList.get(0).getStackMembers();
        for (StackMemBean member : members) {
            if (STACKROLE_MASTER.equals(member.getRole())) {
                idTemp.add(member.getDeviceId());
                return;
            }
        }
    }

    /**
     * Merges an existing allowed-VLAN list with extra VLANs into one normalised string, returning
     * "all" at once if the existing list is "all" in any letter case.
     */
    private static String addVlan(String trunkVlan, String vlan) {
        if (ALL_VLAN.equals(StringUtil.toLowerCase(trunkVlan))) {
            return ALL_VLAN;
        }
        // The two lists are joined and re-segmented, so overlapping or adjacent ranges are merged
        // by VlanCommonUtil. For example, "10-20" and "100" are passed on as "10-20,100". An empty
        // or missing list on either side contributes nothing.
        String vlanMgrStr = StringUtil.isStringEmpty(trunkVlan) ? vlan
                : StringUtil.isStringEmpty(vlan) ? trunkVlan : trunkVlan + "," + vlan;
        List<int[]> vlanAddSeg = null;
        try {
            vlanAddSeg = VlanCommonUtil.convertToSegmentVlan(vlanMgrStr);
        } catch (BaseException e) {
            // If conversion fails, the existing list is kept rather than erased.
            LOGGER.error("convert vlan error");
            return trunkVlan;
        }
        // Converts the merged segments back to the string form stored in allowThroughVlan.
        return convertSegmentVlanToStr(vlanAddSeg);
    }

    private static String convertSegmentVlanToStr(List<int[]> intList) {
        LOGGER.debug("convertSegmentVlanToStr start");
        // With no segments, an empty string is returned rather than null.
        if (CollectionUtil.isCollectionEmpty(intList)) {
            return "";
        }

        // Segments are expanded to individual VLAN ids and then turned back into a string by
        // VlanCommonUtil.
        List<Integer> vlanList = VlanCommonUtil.getVlanList(intList);
        return VlanCommonUtil.getVlanString(vlanList).toString();
    }

    /**
     * 拆分出静态对象，用于单例模式.
     */
    private static class SingleTonHoler {
        /**
         * Created once when SingleTonHoler is first initialised, which happens only inside
         * getInstance.
         */
        private static final MgrvlanSetInterfaceUtil INSTANCE = new MgrvlanSetInterfaceUtil();
    }
}
