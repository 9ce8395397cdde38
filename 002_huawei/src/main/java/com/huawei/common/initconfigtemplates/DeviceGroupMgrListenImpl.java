/*
 * Turns device-group add and modify notifications into default configuration templates and saves
 * them through BusinessConfigTemplateService. Each public notify method rejects an empty list,
 * then hands the list to a Runnable on a shared executor, so the work runs off the caller's
 * thread. Both tasks pass device type names through buildMixCfgtmps, which dispatches to per-type
 * builders. Each builder appends a template to two lists: the working list used for duplicate
 * checks, and the list to be saved. It does so only when no template with the same policy identify
 * is already in the working list. The add task also gives type 64 groups a login-user template and
 * skips cloned groups.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 在设备组类型变更时创建缺省配置
 *
 */
public class DeviceGroupMgrListenImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceGroupMgrListenImpl.class);

    /**
     * Eagerly created singleton returned by getInstance; there is no per-instance state, so every
     * caller shares the static executor fields.
     */
    private static final DeviceGroupMgrListenImpl INSTANCE = new DeviceGroupMgrListenImpl();

    /**
     * Fixed-size fallback pool sized by CommonConstants.THREAD_NUM, installed by
     * setExecutorService only when executorService is null.
     */
    private static final ExecutorService DEFAULTEXECUTOR =
        Executors.newFixedThreadPool(CommonConstants.THREAD_NUM);

    /**
     * Pool that runs both tasks; volatile so a fallback assigned by one thread is seen by threads
     * calling the notify methods later.
     */
    private static volatile ExecutorService executorService =
        ManagedExecutors.getInstance().getThreadPool("campus", "deviceGroupMgrOnCommon");


    /**
     * DeviceGroupMgrListenImpl单例
     *
     * @return DeviceGroupMgrListenImpl Instance
     */
    public static DeviceGroupMgrListenImpl getInstance() {
        return INSTANCE;
    }

    /**
     * isTemplateExist
     *
     * @param configTemplates List of ConfigTemplate
     * @param policyIdentify type
     * @return boolean
     */
    private static boolean isTemplateExist(List<ConfigTemplate> configTemplates, String policyIdentify) {
        // Returns true at the first template whose policy identify equals the given one, and false
        // for an empty list; this check keeps each identify at most once in the working list.
        for (ConfigTemplate template : configTemplates) {
            if (template.getPolicyIdentify().equals(policyIdentify)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据设备组下的设备类型（ap、fw、lsw、ar）创建对应的基础配置对象
     *
     * @param types mata中的设备组类型
     * @param objectId 对象的ID
     * @param tenantId 租户ID
     * @param configTemplates 目前已有的configtemplate
     * @param needSaveTemplates 需要保存的configtemplate
     */
    private static void buildMixCfgtmps(List<String> types, String objectId, String tenantId,
        List<ConfigTemplate> configTemplates, List<ConfigTemplate> needSaveTemplates) {
        LOGGER.info("Devices types: {}", types);
        // A null or empty type list adds nothing to either list.
        if (CollectionUtil.isCollectionEmpty(types)) {
            LOGGER.info("Start to handle deviceGroupCreat,device types is null.");
            return;
        }
        for (String tempType : types) {
            // Normalising first makes matching ignore case and surrounding spaces: for example "
            // AP " becomes "ap" and takes the AP branch.
            tempType = tempType.trim().toLowerCase(Locale.ENGLISH);
            LOGGER.info("Device type is: {}", tempType);
            // 是ap时初始化apradio和apdhcp的配置
            if (tempType.contains("ap")) {
                buildMixCfgtmpsForAP(objectId, tenantId, configTemplates, needSaveTemplates);

            } else if (tempType.contains("fw")) {
                buildMixCfgtmpsForFW(objectId, tenantId, configTemplates, needSaveTemplates);
            } else if (tempType.contains("lsw")) {
                buildMixCfgtmpsForLSW(objectId, tenantId, configTemplates, needSaveTemplates);
            } else if (tempType.contains("ar")) {
                // 是ar时初始化arradio的配置
                ConfigTemplate configTemplateArRadio = InitArRadio.buildArRadioConfigTemplates(objectId, tenantId);
                // Added only when no template with the same policy identify exists yet.
                if (!isTemplateExist(configTemplates, configTemplateArRadio.getPolicyIdentify())) {
                    // Added to both lists, so a later type in the same call sees it and does not
                    // add it again.
                    configTemplates.add(configTemplateArRadio);
                    needSaveTemplates.add(configTemplateArRadio);
                }
            }
        }
    }

    /**
     * LSW defaults are the VTY and domain-name templates, looked up by literal class identifiers;
     * buildMixCfgtmpsForAP adds the same two, so a group with both ap and lsw types gets each only
     * once.
     */
    private static void buildMixCfgtmpsForLSW(String objectId, String tenantId,
        List<ConfigTemplate> configTemplates, List<ConfigTemplate> needSaveTemplates) {
        // 不存在时再刷新
        if (!isTemplateExist(configTemplates, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty"
            + ".rev171212.VtyBusiness")) {
            // Built only after the existence check, so no builder work is done when the template
            // is already present.
            ConfigTemplate configTemplateInitVty = InitVty.buildInitVtyTemplates(objectId, tenantId);
            configTemplates.add(configTemplateInitVty);
            needSaveTemplates.add(configTemplateInitVty);
        }
        if (!isTemplateExist(configTemplates, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
            + ".domainname.rev180106.DomainnameBusiness")) {
            ConfigTemplate configTemplateInitDomainName = InitDomainName
                .buildInitDomainNameTemplates(objectId, tenantId);
            configTemplates.add(configTemplateInitDomainName);
            needSaveTemplates.add(configTemplateInitDomainName);
        }
    }

    /**
     * buildMixCfgtmpsForFW
     *
     * @param objectId String
     * @param tenantId String
     * @param configTemplates List
     * @param needSaveTemplates List
     */
    private static void buildMixCfgtmpsForFW(String objectId, String tenantId,
        List<ConfigTemplate> configTemplates, List<ConfigTemplate> needSaveTemplates) {
        // 不存在时再刷新
        if (!isTemplateExist(configTemplates, EPolicyIdentify.FW_NAT.getValue())) {
            // The check only prevents a duplicate when the EPolicyIdentify key matches the
            // identify InitNat sets on the built template; ASPF below uses a literal class name
            // instead.
            ConfigTemplate configTemplateInitNat = InitNat.buildNatConfigTemplates(objectId, tenantId);
            configTemplates.add(configTemplateInitNat);
            needSaveTemplates.add(configTemplateInitNat);
        }

        if (!isTemplateExist(configTemplates, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
            + ".deviceconfig.fwaspf.rev190307.FwaspfBusiness")) {
            ConfigTemplate configTemplateFwAspf = InitFwAspf.buildFwAspfConfigTemplates(objectId, tenantId);
            configTemplates.add(configTemplateFwAspf);
            needSaveTemplates.add(configTemplateFwAspf);
        }


        // Added only when no template with the same policy identify exists yet.
        ConfigTemplate fwRadioConfigTemplate = InitFwRadio.buildFwRadioConfigTemplates(objectId, tenantId);
        // Unlike NAT and ASPF, the FW radio template is built before the check, because its
        // identify is read from the built template itself.
        if (!isTemplateExist(configTemplates, fwRadioConfigTemplate.getPolicyIdentify())) {
            configTemplates.add(fwRadioConfigTemplate);
            needSaveTemplates.add(fwRadioConfigTemplate);
        }
    }

    private static void buildMixCfgtmpsForAP(String objectId, String tenantId,
        List<ConfigTemplate> configTemplates, List<ConfigTemplate> needSaveTemplates) {
        // Stays null if InitApRadio throws BaseException; the error is logged and the DHCP, VTY
        // and domain-name defaults are still built.
        ConfigTemplate configTemplateApRadio = null;
        try {
            configTemplateApRadio = InitApRadio.buildAPRadioConfigTemplates(objectId, tenantId);
        } catch (BaseException e) {
            LOGGER.error("error: ", e);
        }
        // The null guard covers the failed-build case above.
        if (configTemplateApRadio != null
            && !isTemplateExist(configTemplates, configTemplateApRadio.getPolicyIdentify())) {
            configTemplates.add(configTemplateApRadio);
            needSaveTemplates.add(configTemplateApRadio);
        }
        // Added only when no template with the same policy identify exists yet.
        ConfigTemplate configTemplateApDhcp = InitApDhcp.buildApDhcpConfigTemplates(objectId, tenantId);
        if (!isTemplateExist(configTemplates, configTemplateApDhcp.getPolicyIdentify())) {
            configTemplates.add(configTemplateApDhcp);
            needSaveTemplates.add(configTemplateApDhcp);
        }
        // 如果存在ap+fw+ar+lsw时，不需要重复创建
        if (!isTemplateExist(configTemplates, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
            + ".vty.rev171212.VtyBusiness")) {
            ConfigTemplate configTemplateInitVty = InitVty.buildInitVtyTemplates(objectId, tenantId);
            configTemplates.add(configTemplateInitVty);
            needSaveTemplates.add(configTemplateInitVty);
        }

        if (!isTemplateExist(configTemplates, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
            + ".deviceconfig.domainname.rev180106.DomainnameBusiness")) {
            ConfigTemplate configTemplateInitDomainName = InitDomainName
                .buildInitDomainNameTemplates(objectId, tenantId);
            configTemplates.add(configTemplateInitDomainName);
            needSaveTemplates.add(configTemplateInitDomainName);
        }
    }

    /**
     * onNotifyDeviceGroupAdded
     *
     * @param devGroupAddList List of Device group add
     */
    public void onNotifyDeviceGroupAdded(List<AddDevGrpEntity> devGroupAddList) {
        // Rejects null or empty lists before any task is scheduled.
        if (CollectionUtil.isCollectionEmpty(devGroupAddList)) {
            LOGGER.error("Device group add notification is null");
            return;
        }
        // Lazy fallback: when the managed pool is null the fixed pool is installed; concurrent
        // callers may both assign it, which stores the same pool.
        if (null == executorService) {
            setExecutorService();
        }
        // Returns as soon as the task is queued; building and saving happen on a pool thread.
        executorService.execute(new DeviceGroupAddTask(devGroupAddList));
    }

    /**
     * set Executor Service
     */
    private void setExecutorService() {
        executorService = DEFAULTEXECUTOR;
    }

    /**
     * onNotifyDeviceGroupModify
     *
     * @param devGroupModifyEntityList List of Device group modify
     */
    public void onNotifyDeviceGroupModify(List<ModifyDevGrpEntity> devGroupModifyEntityList) {
        if (CollectionUtil.isCollectionEmpty(devGroupModifyEntityList)) {
            LOGGER.error("Device group modify notification is null");
            return;
        }
        if (null == executorService) {
            setExecutorService();
        }
        // Same hand-off as the add path; the modify task reads stored templates before deciding
        // what to add.
        executorService.execute(new DeviceGroupModifyTask(devGroupModifyEntityList));
    }

    /**
     * 当设备组创建时的任务
     */
    private static final class DeviceGroupAddTask implements Runnable {
        /**
         * The notification list as passed in; it is only read when run executes.
         */
        private final List<AddDevGrpEntity> devGroupAddList;

        @Override
        public void run() {
            LOGGER.info("[onNotifyDeviceGroupAdded] receive create device group... {}", this.devGroupAddList);
            // Gathers templates from every group so they are saved in one saveConfigTemplates call
            // at the end.
            List<ConfigTemplate> allConfigTemplates = new ArrayList<>();
            for (AddDevGrpEntity deviceGroup : this.devGroupAddList) {
                // Null entries are skipped rather than failing the whole batch.
                if (null == deviceGroup) {
                    LOGGER.info("Start to handle deviceGroupCreat,deviceGroup is null or deviceGroup type is null.");
                    continue;
                }
                // 如果是克隆创建创建，则直接跳过，走克隆流程初始化
                if (cloneConfig(deviceGroup)) {
                    continue;
                }
                // Only types 16 and 64 produce templates; any other type leaves configTemplates
                // empty and adds nothing.
                int type = deviceGroup.getType();
                LOGGER.info("add deviceGroup type: {}", type);
                // Fresh for each group, so the duplicate check in buildMixCfgtmps only sees this
                // group's templates and two groups each get their own copies.
                List<ConfigTemplate> configTemplates = new ArrayList<>();
                if (type == 16) {
                    // The save list passed here is thrown away: for a new group every built
                    // template also lands in configTemplates, and that list is what gets saved.
                    buildMixCfgtmps(deviceGroup.getTypeList(), deviceGroup.getId(),
                        deviceGroup.getTenantId(), configTemplates, new ArrayList<>());
                } else if (type == 64) {
                    ConfigTemplate configTemplateInitLoginUser = InitLoginUser.buildInitloginuserConfigTemplates(
                        deviceGroup.getId(), deviceGroup.getTenantId());
                    configTemplates.add(configTemplateInitLoginUser);
                }
                allConfigTemplates.addAll(configTemplates);
            }

            // When every group was null, cloned or of another type, nothing is saved.
            if (CollectionUtil.isCollectionEmpty(allConfigTemplates)) {
                LOGGER.info("End to handle deviceGroupCreate,  not create device default config");
                return;
            }
            // The service is looked up from the Spring context on the pool thread when the task
            // runs.
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
            businessConfigTemplateService.saveConfigTemplates(allConfigTemplates);
            LOGGER.info("End to handle deviceGroupCreate, create device default config");
        }

        private boolean cloneConfig(AddDevGrpEntity deviceGroup) {
            // Case-insensitive, so "clone" or "CLONE" also skip the group; a null original type
            // returns false and the group is processed normally.
            if ("Clone".equalsIgnoreCase(deviceGroup.getCfgOriginalType())) {
                LOGGER.info("[DeviceGroupListenerImpl] deviceGroup is clone create, do nothing.input is {}", deviceGroup);
                return true;
            }
            return false;
        }

        private DeviceGroupAddTask(List<AddDevGrpEntity> devGroupAddList) {
            this.devGroupAddList = devGroupAddList;
        }
    }

    /**
     * 设备组修改的任务
     */
    private static final class DeviceGroupModifyTask implements Runnable {
        private final List<ModifyDevGrpEntity> devGroupModifyEntityList;

        @Override
        public void run() {
            LOGGER.info("[onNotifyDeviceGroupModify] receive device group modify dmq {}", devGroupModifyEntityList);
            // Repeats the emptiness check already made in onNotifyDeviceGroupModify.
            if (CollectionUtil.isCollectionEmpty(devGroupModifyEntityList)) {
                LOGGER.info("Start to handle deviceGroupModify,deviceGroupModifyList is null");
                return;
            }
            BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            List<ConfigTemplate> needSaveTemplates = new ArrayList<>();
            for (ModifyDevGrpEntity devGroupModifyEntity : devGroupModifyEntityList) {
                List<String> types = devGroupModifyEntity.getTypeList();
                LOGGER.info("add deviceGroup type: {}", types);
                // Groups with no types are skipped without reading stored templates.
                if (CollectionUtil.isCollectionEmpty(types)) {
                    continue;
                }
                // Stored templates seed the working list, so only device types lacking a stored
                // template with the same policy identify produce new ones.
                List<ConfigTemplate> oldConfigTemplates =
                    businessConfigTemplateService.getTemplates(devGroupModifyEntity.getId(),
                        EConfigObjectType.DEVICE_GROUP.getValue(), devGroupModifyEntity.getTenantId());
                // A null result is treated as no stored templates, so every type gets its
                // defaults.
                if (null == oldConfigTemplates) {
                    LOGGER.info("there are no any templates");
                    oldConfigTemplates = new ArrayList<>();
                }
                // Example: types ["ap", "ar"] with stored AP radio, AP DHCP, VTY and domain-name
                // templates put only the AR radio template into needSaveTemplates.
                buildMixCfgtmps(types, devGroupModifyEntity.getId(),
                    devGroupModifyEntity.getTenantId(), oldConfigTemplates, needSaveTemplates);
            }
            // One save covers all groups; nothing is written when no group needed a new template.
            if (!CollectionUtil.isCollectionEmpty(needSaveTemplates)) {
                LOGGER.info("There are some templates need to save");
                businessConfigTemplateService.saveConfigTemplates(needSaveTemplates);
            }
            LOGGER.info("End to handle deviceGroupModify, modify deviceGroup default config");


        }

        private DeviceGroupModifyTask(List<ModifyDevGrpEntity> devGroupModifyEntityList) {
            this.devGroupModifyEntityList = devGroupModifyEntityList;
        }

    }
}
