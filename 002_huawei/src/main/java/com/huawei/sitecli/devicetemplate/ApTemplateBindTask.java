/*
 * Binds one AP configuration template to one device. It merges the template's site AP CLI entries
 * with those already stored for the device, saves the merged list as the device's config record,
 * sets the binding status, then pushes the changed entries to the device. bindDeviceTemplate runs
 * these steps in order. generateTemplateConfig must run before deleteRedundant, because it fills
 * the template id list that decides which device entries become Remove. The steps share three
 * lists: changeConfigs is what gets deployed, toSaveConfigs is what gets stored, and cliIds holds
 * the template ids.
 */
package com.huawei.sitecli.devicetemplate;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateRelSpi;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.devicetemplate.client.model.ErrorMsg;
import com.huawei.campus.devicetemplate.client.model.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.SiteapcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP模板绑定/解除设备处理任务，针对模板类型为对接AP配置的模板
 *
 */
public class ApTemplateBindTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApTemplateBindTask.class);

    private final String tenantId;

    private final String deviceTemplateId;

    private final String deviceId;

    /**
     * May be null. The same instance is passed to every task created for one bind request.
     */
    private final SiteapcliBusiness templateConfig;

    /**
     * 构造方法
     *
     * @param tenantId 租户ID
     * @param deviceTemplateId 模板ID
     * @param deviceId 设备ID
     * @param templateConfig 模板的配置信息
     */
    public ApTemplateBindTask(String tenantId, String deviceTemplateId, String deviceId,
        SiteapcliBusiness templateConfig) {
        this.tenantId = tenantId;
        this.deviceTemplateId = deviceTemplateId;
        this.deviceId = deviceId;
        this.templateConfig = templateConfig;
    }

    /**
     * run
     */
    @Override
    public void run() {
        try {
            bindDeviceTemplate(tenantId, deviceTemplateId, deviceId, templateConfig);
        } catch (BaseException e) {
            // bindDeviceTemplate already handles any BaseException thrown in its try block, so a
            // BaseException reaching here can only come from that method's own catch block.
            LOGGER.error("DeviceTemplateBindTask occurs BaseException.", e);
        }
    }

    /**
     * 绑定模板的方法
     *
     * @param tenantId tenantId
     * @param deviceTemplateId deviceTemplateId
     * @param deviceId 设备ID
     * @param templateConfig 模板的配置信息
     * @throws BaseException 自定义异常
     */
    private static void bindDeviceTemplate(String tenantId, String deviceTemplateId, String deviceId,
        SiteapcliBusiness templateConfig) throws BaseException {
        try {
            LOGGER.info("bindDeviceTemplate start, deviceId: {} deviceTemplateId: {}", deviceId, deviceTemplateId);
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
                .getConfigHandler(SiteapcliBusiness.class.getCanonicalName());
            // Looks up the record stored for the device, not for the template. When it is absent,
            // deviceCfg is null and saveConfig creates a new record.
            ConfigTemplate deviceCfg = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                SiteapcliBusiness.class.getCanonicalName(), tenantId);
            // A missing record and a record without content both leave deviceConfig null.
            // deleteRedundant then has nothing to remove, and saveConfig builds a new record.
            DataObject deviceOldConfig = deviceCfg == null ? null : deviceCfg.getConfigContent();
            SiteapcliBusiness deviceConfig = (SiteapcliBusiness) deviceOldConfig;

            // changeConfigs collects the entries to deploy and toSaveConfigs the entries to store.
            // cliIds collects the ids of the template entries that are not Remove.
            List<Siteapcli> changeConfigs = new ArrayList<>();
            List<Siteapcli> toSaveConfigs = new ArrayList<>();
            List<String> cliIds = new ArrayList<String>();
            generateTemplateConfig(templateConfig, changeConfigs, toSaveConfigs, cliIds);
            deleteRedundant(deviceConfig, changeConfigs, toSaveConfigs, cliIds);

            // Saving and the SUCCESS status both come before deployment. If deployConfig then
            // throws BaseException, the catch below overwrites SUCCESS with FAIL, but the saved
            // record is not rolled back here.
            saveConfig(tenantId, deviceId, deviceCfg, deviceConfig, toSaveConfigs);
            // 更新数据库中模板绑定状态为成功
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.SUCCESS, null);

            deployConfig(configHandler, changeConfigs, deviceId);
            LOGGER.info("bindDeviceTemplate end.");
        } catch (BaseException e) {
            LOGGER.error("bindDeviceTemplate occurs BaseException.", e);
            // The English and Chinese texts come from the same message key, so both languages
            // describe the same failure.
            ErrorMsg errorMsg = new ErrorMsg();
            errorMsg.setEnMsg(
                MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.ENGLISH));
            errorMsg.setCnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.CHINA));
            // 更新数据库中模板绑定状态为失败, 以及错误信息
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.FAIL, errorMsg);
        }
    }

    /**
     * 将最终的配置保存到数据库中
     *
     * @param tenantId 租户ID
     * @param deviceId 设备ID
     * @param deviceCfg deviceCfg
     * @param deviceConfig 设备已有的配置
     * @param toSaveConfigs 最终需要保存到数据库中的配置
     */
    private static void saveConfig(String tenantId, String deviceId, ConfigTemplate deviceCfg,
        SiteapcliBusiness deviceConfig, List<Siteapcli> toSaveConfigs) {
        // Empty only when neither the template nor the device has any entries, since each template
        // entry is always added and each device entry is added unless the template re-sends its
        // id.
        if (CollectionUtil.isCollectionEmpty(toSaveConfigs)) {
            LOGGER.error("toSaveConfigs is empty.");
            return;
        }
        ConfigTemplate configTemplate;
        // A loaded record that has content is reused, so the save replaces it under its existing
        // id. A null deviceCfg, or one without content, leads to a new AUTO_CREATE record for the
        // device with a random id.
        if (deviceConfig != null) {
            configTemplate = deviceCfg;
        } else {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(deviceId);
            configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
            configTemplate.setTenantId(tenantId);
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify(
                org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness.class
                    .getCanonicalName());
        }

        List<ConfigTemplate> configTemplates = new ArrayList<ConfigTemplate>();
        SiteapcliBusinessBuilder cliBusinessBuilder = new SiteapcliBusinessBuilder();
        cliBusinessBuilder.setSiteapcli(toSaveConfigs);
        // The stored list becomes exactly toSaveConfigs, so an active device entry whose id the
        // template re-sends is kept only in the template's version.
        configTemplate.setConfigContent(cliBusinessBuilder.build());
        configTemplates.add(configTemplate);
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    /**
     * 将设备已有的配置标记为删除
     *
     * @param deviceConfig deviceConfig
     * @param changeConfigs changeConfigs
     * @param toSaveConfigs 最终需要保存到数据库中的配置
     * @param cliIds 模板配置的ID列表
     */
    private static void deleteRedundant(SiteapcliBusiness deviceConfig, List<Siteapcli> changeConfigs,
        List<Siteapcli> toSaveConfigs, List<String> cliIds) {
        if (deviceConfig != null && !CollectionUtil.isCollectionEmpty(deviceConfig.getSiteapcli())) {
            for (Siteapcli cli : deviceConfig.getSiteapcli()) {
                // Device entries already marked Remove are stored again but not redeployed,
                // because they are never added to changeConfigs.
                if (OperationBase.Remove.equals(cli.getOperation())) {
                    toSaveConfigs.add(cli);
                } else if (!cliIds.contains(cli.getId())) {
                    // Ids the template re-sends are skipped: the template's own entry for that id
                    // is already saved and deployed. Example: the device has active A and B, and
                    // the template has B and C. Saved: B, C, A(Remove). Deployed: B, C, A(Remove).
                    SiteapcliBuilder siteapcliBuilder = new SiteapcliBuilder(cli);
                    // The builder copies every field of the stored entry, so only the operation
                    // differs from what the device already has.
                    siteapcliBuilder.setOperation(OperationBase.Remove);

                    // 已经存在的配置（数据库中）中未曾出现在模板配置中的配置标记为删除后要保存到数据库中并下发
                    toSaveConfigs.add(siteapcliBuilder.build());
                    // Each list receives its own built object rather than sharing one instance.
                    changeConfigs.add(siteapcliBuilder.build());
                }
            }
        }
    }

    /**
     * 根据模板配置生成需要下发和保存的配置，并记录模板配置的ID
     *
     * @param templateConfig templateConfig
     * @param changeConfigs changeConfigs
     * @param toSaveConfigs 最终需要保存到数据库中的配置
     * @param cliIds 模板配置的ID列表
     */
    private static void generateTemplateConfig(SiteapcliBusiness templateConfig, List<Siteapcli> changeConfigs,
        List<Siteapcli> toSaveConfigs, List<String> cliIds) {
        // With no template entries, cliIds stays empty, so deleteRedundant turns every active
        // device entry into Remove and deploys it.
        if (templateConfig == null || CollectionUtil.isCollectionEmpty(templateConfig.getSiteapcli())) {
            return;
        }
        for (Siteapcli template : templateConfig.getSiteapcli()) {
            // Template Remove entries are stored but not deployed, and their ids stay out of
            // cliIds. For example, template X(Remove) plus active device X makes deleteRedundant
            // turn the device's X into Remove and deploy it.
            if (OperationBase.Remove.equals(template.getOperation())) {
                toSaveConfigs.add(template);
            } else {
                cliIds.add(template.getId());
                SiteapcliBuilder builder = new SiteapcliBuilder(template);
                builder.setId(template.getId());
                // Separate build calls give changeConfigs and toSaveConfigs distinct objects.
                changeConfigs.add(builder.build());
                toSaveConfigs.add(builder.build());
            }
        }
    }

    /**
     * 将变更的配置下发到设备
     *
     * @param configHandler configHandler
     * @param changeConfigs changeConfigs
     * @param deviceId 设备ID
     * @throws BaseException BaseException
     */
    private static void deployConfig(AbstractConfigHandler<?> configHandler, List<Siteapcli> changeConfigs,
        String deviceId) throws BaseException {
        // Nothing is sent when there are no changes, for example when every template entry is
        // Remove and every device entry is already Remove.
        if (CollectionUtil.isCollectionEmpty(changeConfigs)) {
            LOGGER.error("changeConfigs is null.");
            return;
        }
        SiteapcliBusinessBuilder cBuilder = new SiteapcliBusinessBuilder();
        cBuilder.setSiteapcli(changeConfigs);
        // The message id map is built for this single device. The same map is passed to both
        // handler calls, so the state update and the config push share message ids.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
            .generateMassageId(Arrays.asList(deviceId));
        configHandler.updateConfigState(SiteapcliBusiness.class.getCanonicalName(), cBuilder.build(), messageIdMap);
        configHandler.config(messageIdMap, SiteapcliBusiness.class.getCanonicalName(), cBuilder.build(), null);
    }
}
