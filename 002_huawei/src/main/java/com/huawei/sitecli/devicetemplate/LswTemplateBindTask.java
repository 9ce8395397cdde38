/*
 * Applies a device template's Sitelswcli entries to one device: it merges them with the device's
 * stored entries, saves the merged list, records a status for the device and pushes the changed
 * entries to it. generateTemplateConfig runs first and deleteRedundant second, because
 * deleteRedundant relies on the ids that the first step collects. saveConfig then stores the full
 * merged list, and deployConfig sends only the changed entries. A BaseException from loading,
 * saving or deploying is caught inside bindDeviceTemplate and turned into a FAIL status with a
 * localized message, so run returns normally for it.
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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.SitelswcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the inputs for binding one template to one device. The fields are set once in the
 * constructor and only read afterwards.
 */
public final class LswTemplateBindTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswTemplateBindTask.class);

    private final String tenantId;

    private final String deviceTemplateId;

    private final String deviceId;

    private final SitelswcliBusiness templateConfig;

    public LswTemplateBindTask(String tenantId, String deviceTemplateId, String deviceId,
        SitelswcliBusiness templateConfig) {
        this.tenantId = tenantId;
        this.deviceTemplateId = deviceTemplateId;
        this.deviceId = deviceId;
        this.templateConfig = templateConfig;
    }

    @Override
    public void run() {
        try {
            // Passes the fields to the static worker, so the merge, save and deploy steps share no
            // state beyond their arguments.
            bindDeviceTemplate(tenantId, deviceTemplateId, deviceId, templateConfig);
        } catch (BaseException e) {
            LOGGER.error("DeviceTemplateBindTask occurs BaseException.", e);
        }
    }

    private static void bindDeviceTemplate(String tenantId, String deviceTemplateId, String deviceId,
        SitelswcliBusiness templateConfig)
            throws BaseException {
        try {
            LOGGER.info("bindDeviceTemplate start, deviceId: {} deviceTemplateId: {}", deviceId, deviceTemplateId);
            AbstractConfigHandler<?> configHandler =
                ConfigHandlerFactory.getConfigHandler("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness");
            ConfigTemplate deviceCfg = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness", tenantId);
            // A device with no stored record yields null here. deleteRedundant and saveConfig then
            // treat it as a device without prior entries.
            DataObject deviceOldConfig = deviceCfg == null ? null : deviceCfg.getConfigContent();
            SitelswcliBusiness deviceConfig = (SitelswcliBusiness) deviceOldConfig;
            // changeConfigs collects the entries to push to the device, toSaveConfigs the full
            // list to store, and cliIds the ids of template entries not marked Remove.
            List<Sitelswcli> changeConfigs = new ArrayList<Sitelswcli>();
            List<Sitelswcli> toSaveConfigs = new ArrayList<Sitelswcli>();
            List<String> cliIds = new ArrayList<String>();
            generateTemplateConfig(templateConfig, changeConfigs, toSaveConfigs, cliIds);
            // Must run after generateTemplateConfig, because it reads cliIds to decide which
            // device entries the template no longer carries.
            deleteRedundant(deviceConfig, changeConfigs, toSaveConfigs, cliIds);
            saveConfig(tenantId, deviceId, deviceCfg, deviceConfig, toSaveConfigs);
            // SUCCESS is written once the store succeeds and before the push. If deployConfig then
            // throws BaseException, the catch below overwrites it with FAIL.
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.SUCCESS, null);
            //send to device
            deployConfig(configHandler, changeConfigs, deviceId);
            LOGGER.info("bindDeviceTemplate end.");
        } catch (BaseException e) {
            LOGGER.error("bindDeviceTemplate occurs BaseException.", e);
            // The same message key is resolved for English and for Chinese, so both texts are
            // stored with the FAIL status.
            ErrorMsg errorMsg = new ErrorMsg();
            errorMsg.setEnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.ENGLISH));
            errorMsg.setCnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.CHINA));
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.FAIL, errorMsg);
        }
    }

    private static void saveConfig(String tenantId, String deviceId, ConfigTemplate deviceCfg,
        SitelswcliBusiness deviceConfig, List<Sitelswcli> toSaveConfigs) {
        // With nothing to store, the device's existing record is left as it was and no new record
        // is created. This happens when neither the template nor the device has any entries.
        if(CollectionUtil.isCollectionEmpty(toSaveConfigs)){
            LOGGER.error("toSaveConfigs is empty.");
            return;
        }
        ConfigTemplate configTemplate;
        // An existing record is reused, so the save replaces its content under the same id. A
        // missing record, or one with null content, gets a new record with a random id marked
        // AUTO_CREATE.
        if (deviceConfig != null) {
            configTemplate = deviceCfg;
        } else {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(deviceId);
            configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
            configTemplate.setTenantId(tenantId);
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness");
        }

        List<ConfigTemplate> configTemplates = new ArrayList<ConfigTemplate>();
        SitelswcliBusinessBuilder cliBusinessBuilder = new SitelswcliBusinessBuilder();
        cliBusinessBuilder.setSitelswcli(toSaveConfigs);
        // The stored content is exactly toSaveConfigs. A device entry that shares its id with an
        // active template entry is therefore replaced by the template's entry.
        configTemplate.setConfigContent(cliBusinessBuilder.build());
        configTemplates.add(configTemplate);
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    /**
     * Marks the device's existing cli configs as removed; those not present in the template are also deployed.
     */
    private static void deleteRedundant(SitelswcliBusiness deviceConfig, List<Sitelswcli> changeConfigs,
        List<Sitelswcli> toSaveConfigs, List<String> cliIds) {
        if (deviceConfig != null && !CollectionUtil.isCollectionEmpty(deviceConfig.getSitelswcli())) {
            for (Sitelswcli cli : deviceConfig.getSitelswcli()) {
                // Device entries already marked Remove are stored again but not pushed. An entry
                // whose id matches an active template entry is skipped, since the template's entry
                // is already in both lists. Any other entry is copied with operation Remove into
                // both lists. Example: the device holds A and B, and the template holds A. Stored
                // are the template's A and B marked Remove, and pushed are the same two.
                if (OperationBase.Remove.equals(cli.getOperation())) {
                    toSaveConfigs.add(cli);
                } else if (!cliIds.contains(cli.getId())) {
                    SitelswcliBuilder sitelswcliBuilder = new SitelswcliBuilder(cli);
                    sitelswcliBuilder.setOperation(OperationBase.Remove);
                    toSaveConfigs.add(sitelswcliBuilder.build());
                    // An id the template also carries gets no stored or pushed removal, because the
                    // template's own entry for that id is already in both lists. Example: the
                    // device has A and B and the template has A. Stored are A and B marked Remove.
                    // Pushed are A and B marked Remove.
                    changeConfigs.add(sitelswcliBuilder.build());
                }
            }
        }
    }

    /**
     * Generate site cli config for config
     */

     private static void generateTemplateConfig(SitelswcliBusiness templateConfig,
        List<Sitelswcli> changeConfigs, List<Sitelswcli> toSaveConfigs, List<String> cliIds) {
        // A null template, or one without entries, leaves all three lists empty. deleteRedundant
        // then marks every active device entry Remove.
        if (templateConfig == null || CollectionUtil.isCollectionEmpty(templateConfig.getSitelswcli())) {
            return;
        }

        for (Sitelswcli template : templateConfig.getSitelswcli()) {
            // A template entry marked Remove is stored but neither pushed nor added to cliIds. A
            // device entry with the same id that is not marked Remove is then turned into a
            // removal by deleteRedundant.
            if (OperationBase.Remove.equals(template.getOperation())) {
                toSaveConfigs.add(template);
            } else {
                // Only ids of active entries go into cliIds, and deleteRedundant skips device
                // entries with these ids.
                cliIds.add(template.getId());
                SitelswcliBuilder builder = new SitelswcliBuilder(template);
                builder.setId(template.getId());
                changeConfigs.add(builder.build());
                toSaveConfigs.add(builder.build());
            }
        }
    }

    private static void deployConfig(AbstractConfigHandler<?> configHandler, List<Sitelswcli> changeConfigs, String deviceId)
        throws BaseException {
        // With no changes the handler is not called, so no message id is generated and no config
        // state is updated.
        if (CollectionUtil.isCollectionEmpty(changeConfigs)) {
            LOGGER.error("changeConfigs is null.");
            return;
        }
        SitelswcliBusinessBuilder cBuilder = new SitelswcliBusinessBuilder();
        cBuilder.setSitelswcli(changeConfigs);
        //update configState
        Map<String, String> messageIdMap =
            ConfigFrameworkCommonUtil.getInstance().generateMassageId(Arrays.asList(deviceId));

        // The message id map generated for this single device is passed to both updateConfigState
        // and config, so the recorded state and the sent config use the same ids.
        configHandler.updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness", cBuilder.build(),
            messageIdMap);
        configHandler.config(messageIdMap, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness", cBuilder.build(), null);
    }
}
