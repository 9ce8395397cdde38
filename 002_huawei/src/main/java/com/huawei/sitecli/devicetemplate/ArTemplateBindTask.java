/*
 * Applies a device template's AR site CLI entries to one device by merging them with the entries
 * already stored for that device, saving the merged list and deploying only the changes.
 * bindDeviceTemplate drives the steps. generateTemplateConfig fills three lists from the template.
 * deleteRedundant uses the ids gathered there to add removal entries for device entries the
 * template no longer supplies. saveConfig then stores the save list and deployConfig sends the
 * change list. The device status is set to success after saving, or to failure with an English and
 * Chinese message when a BaseException arises.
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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.SitearcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Carries the fixed inputs for one device; run executes the bind on whatever thread calls it.
 */
public class ArTemplateBindTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArTemplateBindTask.class);

    private final String tenantId;
    private final String deviceTemplateId;
    private final String deviceId;
    /**
     * The template's CLI content, which may be null. The merge then treats the template as empty,
     * so every active device entry is turned into a Remove.
     */
    private final SitearcliBusiness templateConfig;

    public ArTemplateBindTask(String tenantId,
                              String deviceTemplateId,
                              String deviceId,
                              SitearcliBusiness templateConfig) {
        this.tenantId = tenantId;
        this.deviceTemplateId = deviceTemplateId;
        this.deviceId = deviceId;
        this.templateConfig = templateConfig;
    }

    @Override
    public void run() {
        try {
            bindDeviceTemplate(tenantId, deviceTemplateId, deviceId, templateConfig);
        } catch (BaseException e) {
            LOGGER.error("DeviceTemplateBindTask occurs BaseException.", e);
        }
    }

    private static void bindDeviceTemplate(String tenantId, String deviceTemplateId, String deviceId,
                                           SitearcliBusiness templateConfig)
            throws BaseException {
        try {
            LOGGER.info("bindDeviceTemplate start, deviceId: {} deviceTemplateId: {}", deviceId, deviceTemplateId);
            final AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                    SitearcliBusiness.class.getName());

            // org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331
            //==> SitearcliBusiness
            ConfigTemplate deviceCfg = configHandler.getConfigTemplate(deviceId,
                    EConfigObjectType.DEVICE,
                    SitearcliBusiness.class.getName(),
                    tenantId);

            // A device with no stored record starts from null, so deleteRedundant has nothing to
            // remove and saveConfig builds a new record.
            DataObject deviceOldConfig = deviceCfg == null ? null : deviceCfg.getConfigContent();
            SitearcliBusiness deviceConfig = (SitearcliBusiness) deviceOldConfig;
            // changeConfigs is what gets deployed, toSaveConfigs is the full list stored for the
            // device, and cliIds holds the ids of the template's active entries.
            List<Sitearcli> changeConfigs = new ArrayList<>();
            List<Sitearcli> toSaveConfigs = new ArrayList<>();
            List<String> cliIds = new ArrayList<>();

            generateTemplateConfig(templateConfig, changeConfigs, toSaveConfigs, cliIds);

            // This must follow generateTemplateConfig because it reads the cliIds filled there.
            // Run first, it would find cliIds empty and mark every active device entry Remove.
            deleteRedundant(deviceConfig, changeConfigs, toSaveConfigs, cliIds);

            saveConfig(tenantId, deviceId, deviceCfg, deviceConfig, toSaveConfigs);

            // Status becomes SUCCESS as soon as saving returns, before deployment. If deployConfig
            // then throws BaseException, the catch below overwrites it with FAIL.
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.SUCCESS, null);

            deployConfig(configHandler, changeConfigs, deviceId);

            LOGGER.info("bindDeviceTemplate end.");
        } catch (BaseException e) {
            LOGGER.error("bindDeviceTemplate occurs BaseException.", e);
            ErrorMsg errorMsg = new ErrorMsg();
            // One message key is resolved for both locales, so the FAIL status carries the error
            // text in English and Chinese.
            errorMsg.setEnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.ENGLISH));
            errorMsg.setCnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.CHINA));
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.FAIL, errorMsg);
        }
    }

    private static void saveConfig(String tenantId, String deviceId, ConfigTemplate deviceCfg,
                                   SitearcliBusiness deviceConfig, List<Sitearcli> toSaveConfigs) {
        // Nothing is written when neither the template nor the device yields any entry, so an
        // existing device record is left as it was.
        if (CollectionUtil.isCollectionEmpty(toSaveConfigs)) {
            LOGGER.error("toSaveConfigs is empty.");
            return;
        }
        ConfigTemplate configTemplate;
        // The existing record, with its id, is reused only when its content is a
        // SitearcliBusiness. A stored record with null content falls to the else branch, and a
        // second record with a random id is built.
        if (deviceConfig != null) {
            configTemplate = deviceCfg;
        } else {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(deviceId);
            configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
            configTemplate.setTenantId(tenantId);
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify(SitearcliBusiness.class.getName());
        }
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        SitearcliBusinessBuilder cliBusinessBuilder = new SitearcliBusinessBuilder();
        cliBusinessBuilder.setSitearcli(toSaveConfigs);
        // The stored content is replaced wholesale by toSaveConfigs, not merged with what the
        // record already held.
        configTemplate.setConfigContent(cliBusinessBuilder.build());
        configTemplates.add(configTemplate);
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(
                BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    /**
     * Every existing device entry whose id the template does not supply is saved and deployed as a
     * Remove copy. One the template supplies is left to the template's entry, so it is not deleted
     * on the device. Entries already marked Remove are kept unchanged and not deployed again.
     * Example: the device holds a and b, and the template holds a and c. Deploy sends a and c as
     * given plus remove-b. The saved list is a, c, remove-b.
     */
    private static void deleteRedundant(SitearcliBusiness deviceConfig, List<Sitearcli> changeConfigs,
                                        List<Sitearcli> toSaveConfigs, List<String> cliIds) {
        if (deviceConfig == null || CollectionUtil.isCollectionEmpty(deviceConfig.getSitearcli())) {
            return;
        }
        for (Sitearcli cli : deviceConfig.getSitearcli()) {
            if (OperationBase.Remove.equals(cli.getOperation())) {
                toSaveConfigs.add(cli);
                continue;
            }
            if (!cliIds.contains(cli.getId())) {
                SitearcliBuilder sitearcliBuilder = new SitearcliBuilder(cli);
                sitearcliBuilder.setOperation(OperationBase.Remove);
                toSaveConfigs.add(sitearcliBuilder.build());
                changeConfigs.add(sitearcliBuilder.build());
            }
        }
    }

    /**
     * Active template entries go into both the deploy and save lists, and their ids are recorded.
     * Remove entries are only saved and their ids are not recorded, so deleteRedundant turns a
     * same-id active device entry into a Remove. Example: the template holds remove-x and the
     * device holds x. The saved list then has remove-x twice, once from the template and once from
     * the device, and remove-x is deployed once.
     */
    private static void generateTemplateConfig(SitearcliBusiness templateConfig, List<Sitearcli> changeConfigs,
                                               List<Sitearcli> toSaveConfigs, List<String> cliIds) {
        if (templateConfig == null || CollectionUtil.isCollectionEmpty(templateConfig.getSitearcli())) {
            return;
        }
        for (Sitearcli template : templateConfig.getSitearcli()) {
            if (OperationBase.Remove.equals(template.getOperation())) {
                toSaveConfigs.add(template);
                continue;
            }
            cliIds.add(template.getId());
            SitearcliBuilder builder = new SitearcliBuilder(template);
            // The copy keeps the template's id, which is the value deleteRedundant compares
            // against device entries through cliIds.
            builder.setId(template.getId());
            // Building twice gives the deploy list and the save list separate objects.
            changeConfigs.add(builder.build());
            toSaveConfigs.add(builder.build());
        }
    }

    private static void deployConfig(AbstractConfigHandler<?> configHandler, List<Sitearcli> changeConfigs,
                                     String deviceId)
            throws BaseException {
        // The list is empty when the template has no active entries and every device entry is
        // already Remove, or when both are empty. Nothing is deployed then.
        if (CollectionUtil.isCollectionEmpty(changeConfigs)) {
            LOGGER.error("changeConfigs is null.");
            return;
        }
        SitearcliBusinessBuilder cBuilder = new SitearcliBusinessBuilder();
        cBuilder.setSitearcli(changeConfigs);
        // One message id is generated for this device only. The same map goes to both the state
        // update and the config send, so both refer to the same message.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().
                generateMassageId(Arrays.asList(deviceId));
        // The config state is recorded with the change set before the configuration is sent to the
        // device.
        configHandler.updateConfigState(SitearcliBusiness.class.getName(),
                cBuilder.build(), messageIdMap);
        configHandler.config(messageIdMap, SitearcliBusiness.class.getName(),
                cBuilder.build(), null);
    }
}
