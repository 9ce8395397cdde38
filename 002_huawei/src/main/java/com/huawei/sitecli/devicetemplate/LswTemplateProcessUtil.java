/*
 * Dispatches a device template operation on Sitelswcli config by function type. It either binds a
 * stored template to a list of devices or copies one template's entries into another template.
 * Binding loads the template once and runs one LswTemplateBindTask per device in turn on the
 * calling thread, so devices are processed in list order. Cloning reads the source template's
 * record, points it at the destination template id and writes it back through
 * BusinessConfigTemplateService. A BaseException in either path is logged and not rethrown, and
 * any other function type is only logged.
 */
package com.huawei.sitecli.devicetemplate;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public final class LswTemplateProcessUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswTemplateProcessUtil.class);

    private LswTemplateProcessUtil() {
    }

    /**
     * For a bind, ids are device ids. For a clone, the first element of ids is the source template
     * id.
     */
    public static void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId,
        String deviceTemplateId, List<String> ids) {
        LOGGER.info("deviceTemplateProcess start, functionType: {}, deviceTemplateId: {}", functionType,
            deviceTemplateId);
        if (functionType.equals(EHandlerFunctionType.DEVICETEMPLATE_BIND_CONFIG)) {
            dealWithBindDeviceTemplate(tenantId, deviceTemplateId, ids);
        } else if (functionType.equals(EHandlerFunctionType.DEVICETEMPLATE_CLONE_CONFIG)) {
            dealWithCloneDeviceTemplate(tenantId, deviceTemplateId, ids);
        } else {
            LOGGER.error("functionType error.");
        }
    }

    private static void dealWithBindDeviceTemplate(String tenantId, String deviceTemplateId, List<String> deviceIds) {
        try {
            LOGGER.info("dealWithBindDeviceTemplate start, deviceTemplateId: {} deviceIds: {}", deviceTemplateId,
                deviceIds);
            // A null or empty device list ends the bind here, before the template is loaded.
            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                LOGGER.error("deviceIds is null, no need config.");
                return;
            }
            AbstractConfigHandler<?> configHandler =
                ConfigHandlerFactory.getConfigHandler("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness");
            //query device template config
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceTemplateId,
                EConfigObjectType.DEVICETEMPLATE, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness", tenantId);
            if (null == configTemplate) {
                LOGGER.error("configTemplate is null.");
                return;
            }
            DataObject templateOldConfig = configTemplate.getConfigContent();
            SitelswcliBusiness templateConfig = null;

            // Content of another type leaves templateConfig null, and the tasks still run. With no
            // template entries, each device's active entries are marked Remove and pushed.
            // Example: a device holding C and D gets C and D pushed as removals.
            if (templateOldConfig instanceof SitelswcliBusiness) {
                templateConfig = (SitelswcliBusiness) templateOldConfig;
            }

            for (String deviceId : deviceIds) {
                LswTemplateBindTask lswTemplateBindTask = new LswTemplateBindTask(tenantId, deviceTemplateId, deviceId,
                    templateConfig);
                // run is called directly rather than on a new thread. Each task records its own
                // device status, and a BaseException inside one task does not stop the loop
                // because the task catches it.
                lswTemplateBindTask.run();
            }
        } catch (BaseException e) {
            LOGGER.error("dealWithBindDeviceTemplate occurs BaseException.", e);
        }

    }

    private static void dealWithCloneDeviceTemplate(String tenantId, String deviceTemplateId,
        List<String> sourceIds) {
        try {
            // Only the first id is read; it names the template to copy from.
            String sourceId = sourceIds.get(0);
            LOGGER.info("dealWithCloneDeviceTemplate start, deviceTemplateId: {}, sourceId: {}", deviceTemplateId,
                sourceId);
            AbstractConfigHandler<?> configHandler =
                ConfigHandlerFactory.getConfigHandler("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness");
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(sourceId,
                EConfigObjectType.DEVICETEMPLATE, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness", tenantId);
            if (null == configTemplate) {
                LOGGER.error("configTemplate is null.");
                return;
            }
            DataObject oldConfig = configTemplate.getConfigContent();
            SitelswcliBusiness config = (SitelswcliBusiness) oldConfig;
            // A source record without content ends the clone here without writing anything.
            if (null == config) {
                LOGGER.error("config is null.");
                return;
            }

            // The loaded source record is reused as the destination record. It gets a new random
            // id, the destination template id as object id and the given tenant, while other
            // fields stay as loaded.
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setObjectId(deviceTemplateId);
            configTemplate.setObjectType(EConfigObjectType.DEVICETEMPLATE.getValue());
            configTemplate.setTenantId(tenantId);
            // The content is rebuilt from the source's entry list, so the destination gets the
            // same entries with the operations they were stored with.
            SitelswcliBusinessBuilder builder = new SitelswcliBusinessBuilder();
            builder.setSitelswcli(config.getSitelswcli());
            configTemplate.setConfigContent(builder.build());
            BusinessConfigTemplateService templateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
            // The clone is written with updateTemplateConfig, whereas binding stores device
            // records with saveConfigTemplates.
            templateService.updateTemplateConfig(configTemplate);
        } catch (BaseException e) {
            LOGGER.error("dealWithCloneDeviceTemplate occurs BaseException.", e);
        }
    }
}
