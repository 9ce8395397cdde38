/*
 * Applies a firewall CLI device template to one device, as a Runnable. bindDeviceTemplate reads
 * the device's stored SitefwcliBusiness record. generateTemplateConfig and deleteRedundant then
 * fill three shared lists: entries to deploy, entries to store, and template entry ids.
 * generateTemplateConfig must run first, because deleteRedundant reads the id list it builds.
 * saveConfig writes the store list as the device record, the device status is set to SUCCESS, and
 * deployConfig pushes the deploy list to the device.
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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.SitefwcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fw template device bind task.
 */
public class FwTemplateBindTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTemplateBindTask.class);

    private final String tenantId;

    private final String deviceTemplateId;

    private final String deviceId;

    /**
     * The template's parsed config. It may be null; the template then contributes nothing, and
     * every live device entry is turned into a Remove. Example: a null template and device entries
     * A and B give stored and deployed Remove A and Remove B.
     */
    private final SitefwcliBusiness templateConfig;

    /**
     * construct.
     *
     * @param tenantId tenantId
     * @param deviceTemplateId deviceTemplateId
     * @param deviceId deviceId
     * @param templateConfig templateConfig
     */
    public FwTemplateBindTask(String tenantId, String deviceTemplateId, String deviceId,
        SitefwcliBusiness templateConfig) {
        this.tenantId = tenantId;
        this.deviceTemplateId = deviceTemplateId;
        this.deviceId = deviceId;
        this.templateConfig = templateConfig;
    }

    @Override
    public void run() {
        // bindDeviceTemplate wraps its whole body in its own BaseException catch, so this catch
        // only sees an exception thrown while the failure is being reported. Swallowing it here
        // lets a caller that runs several tasks in a loop go on to the next device.
        try {
            bindDeviceTemplate(tenantId, deviceTemplateId, deviceId, templateConfig);
        } catch (BaseException e) { // CHECKSTYLE IGNORE IllegalCatch FOR NEXT 1 LINE
            LOGGER.error("DeviceTemplateBindTask occurs BaseException.", e);
        }
    }

    /**
     * Replaces the device's firewall CLI entries with the template's. Template entries are stored
     * and deployed. Old device entries whose id the template does not reuse are stored and
     * deployed as Remove. Any BaseException marks the device as FAIL.
     */
    private static void bindDeviceTemplate(String tenantId, String deviceTemplateId, String deviceId,
        SitefwcliBusiness templateConfig) throws BaseException {
        try {
            LOGGER.info("bindDeviceTemplate start, deviceId: {} deviceTemplateId: {}", deviceId, deviceTemplateId);
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness");

            // A null result is handled on the next line. deviceConfig then stays null, nothing is
            // turned into a Remove, and saveConfig builds a new record if anything is to be
            // stored.
            ConfigTemplate deviceCfg = configHandler.getConfigTemplate(deviceId,
                EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
                tenantId);
            DataObject deviceOldConfig = deviceCfg == null ? null : deviceCfg.getConfigContent();
            SitefwcliBusiness deviceConfig = (SitefwcliBusiness) deviceOldConfig;

            LOGGER.info("[bindDeviceTemplate] deviceConfig: {} ", deviceConfig);
            // changeConfigs holds what is deployed, toSaveConfigs what is stored as the device
            // record, and cliIds the ids of the template's non-Remove entries. deleteRedundant
            // relies on cliIds being complete when it runs.
            List<Sitefwcli> changeConfigs = new ArrayList<>();
            List<Sitefwcli> toSaveConfigs = new ArrayList<>();
            List<String> cliIds = new ArrayList<>();
            generateTemplateConfig(templateConfig, changeConfigs, toSaveConfigs, cliIds);

            deleteRedundant(deviceConfig, changeConfigs, toSaveConfigs, cliIds);

            saveConfig(tenantId, deviceId, deviceCfg, deviceConfig, toSaveConfigs);

            // SUCCESS is reported after storing but before deployConfig runs. If deploying throws
            // BaseException, the catch below reports FAIL for the same device, while the record
            // saved above stays stored.
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.SUCCESS, null);

            deployConfig(configHandler, changeConfigs, deviceId);
            LOGGER.info("bindDeviceTemplate end.");
        } catch (BaseException e) { // CHECKSTYLE IGNORE IllegalCatch FOR NEXT 1 LINE
            LOGGER.error("bindDeviceTemplate occurs BaseException.", e);
            // One message key is resolved in both English and Chinese, so the failure status
            // carries both texts.
            ErrorMsg errorMsg = new ErrorMsg();
            errorMsg.setEnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.ENGLISH));
            errorMsg.setCnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.CHINA));
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.FAIL, errorMsg);
        }
    }

    private static void saveConfig(String tenantId, String deviceId, ConfigTemplate deviceCfg,
        SitefwcliBusiness deviceConfig, List<Sitefwcli> toSaveConfigs) {
        // Example: a null or empty template and a device with no entries leave this list empty, so
        // no record is written.
        if (CollectionUtil.isCollectionEmpty(toSaveConfigs)) {
            LOGGER.error("toSaveConfigs is empty.");
            return;
        }

        ConfigTemplate configTemplate;
        // The fetched record is reused, keeping its id, only when it held content. When deviceCfg
        // exists but its content is null, a new AUTO_CREATE record with a random id is built
        // instead.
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
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness");
        }

        List<ConfigTemplate> configTemplates = new ArrayList<>();
        SitefwcliBusinessBuilder cliBusinessBuilder = new SitefwcliBusinessBuilder();
        cliBusinessBuilder.setSitefwcli(toSaveConfigs);
        // The whole store list becomes the record's content. The stored record therefore holds the
        // template entries, the new Remove copies and earlier Remove entries together.
        configTemplate.setConfigContent(cliBusinessBuilder.build());
        configTemplates.add(configTemplate);
        LOGGER.info("saveConfig configTemplate: {}", configTemplate);

        BusinessConfigTemplateService configTemplateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    /**
     * Every existing non-Remove entry whose id is not in cliIds is stored and deployed as a Remove
     * copy; one whose id is in cliIds is left to the template's entry. Entries already marked
     * Remove are stored unchanged and never deployed again. Example: device ids A and B with
     * template id B give stored and deployed Remove A only.
     */
    private static void deleteRedundant(SitefwcliBusiness deviceConfig, List<Sitefwcli> changeConfigs,
        List<Sitefwcli> toSaveConfigs, List<String> cliIds) {
        if (deviceConfig == null || CollectionUtil.isCollectionEmpty(deviceConfig.getSitefwcli())) {
            return;
        }

        for (Sitefwcli cli : deviceConfig.getSitefwcli()) {
            if (OperationBase.Remove.equals(cli.getOperation())) {
                toSaveConfigs.add(cli);
            } else if (!cliIds.contains(cli.getId())) {
                SitefwcliBuilder sitefwcliBuilder = new SitefwcliBuilder(cli);
                sitefwcliBuilder.setOperation(OperationBase.Remove);
                toSaveConfigs.add(sitefwcliBuilder.build());
                changeConfigs.add(sitefwcliBuilder.build());
            }
        }
    }

    /**
     * Sorts the template's entries. A Remove entry is stored only, and its id is not added to
     * cliIds, so a live device entry with that id still gets a Remove copy in deleteRedundant. Any
     * other entry keeps its id and goes into both lists, superseding the device entry with the
     * same id. Example: template entries Remove X and Y give stored X and Y, deployed Y, and
     * cliIds [Y].
     */
    private static void generateTemplateConfig(SitefwcliBusiness templateConfig, List<Sitefwcli> changeConfigs,
        List<Sitefwcli> toSaveConfigs, List<String> cliIds) {
        // With no template entries all three lists stay empty, so deleteRedundant turns every live
        // device entry into a Remove.
        if (templateConfig == null || CollectionUtil.isCollectionEmpty(templateConfig.getSitefwcli())) {
            return;
        }

        for (Sitefwcli template : templateConfig.getSitefwcli()) {
            if (OperationBase.Remove.equals(template.getOperation())) {
                toSaveConfigs.add(template);
            } else {
                cliIds.add(template.getId());
                SitefwcliBuilder builder = new SitefwcliBuilder(template);
                builder.setId(template.getId());
                changeConfigs.add(builder.build());
                toSaveConfigs.add(builder.build());
            }
        }
    }

    /**
     * Sends the deploy list to the single device. One message id map is generated for it and
     * shared by both calls. The config state is updated first, then the config is pushed with
     * equal content.
     */
    private static void deployConfig(AbstractConfigHandler<?> configHandler, List<Sitefwcli> changeConfigs,
        String deviceId) throws BaseException {
        // Example: a template holding only Remove entries, bound to a device with no other live
        // entries, leaves this list empty, so nothing is sent.
        if (CollectionUtil.isCollectionEmpty(changeConfigs)) {
            LOGGER.error("changeConfigs is null.");
            return;
        }

        SitefwcliBusinessBuilder cBuilder = new SitefwcliBusinessBuilder();
        cBuilder.setSitefwcli(changeConfigs);
        Map<String, String> messageIdMap =
            ConfigFrameworkCommonUtil.getInstance().generateMassageId(Arrays.asList(deviceId));
        configHandler.updateConfigState(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
            cBuilder.build(), messageIdMap);
        configHandler.config(messageIdMap,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
            cBuilder.build(), null);
    }
}
