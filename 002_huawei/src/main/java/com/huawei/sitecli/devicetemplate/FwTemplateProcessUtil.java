/*
 * Entry point for firewall CLI device template operations, dispatching on the function type. A
 * bind applies one template to each listed device; a clone copies another template's entries onto
 * the given template. Bind reads the template's stored config once, then runs a FwTemplateBindTask
 * per device, one after another. Clone reads the first source template, gives it a fresh id,
 * points it at the target and passes it to updateTemplateConfig. Both paths log a BaseException
 * and return instead of throwing it.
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles bind and clone operations of fw device templates.
 */
public final class FwTemplateProcessUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTemplateProcessUtil.class);

    private FwTemplateProcessUtil() {
    }

    /**
     * deviceTemplateProcess.
     *
     * @param functionType functionType
     * @param tenantId tenantId
     * @param deviceTemplateId deviceTemplateId
     * @param ids device ids for binding, source template ids for cloning
     */
    public static void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId,
        String deviceTemplateId, List<String> ids) {
        LOGGER.info("deviceTemplateProcess start, functionType: {}, deviceTemplateId: {}", functionType,
            deviceTemplateId);
        // functionType must be non-null, since equals is called on it. Any type other than the two
        // handled here is only logged.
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
            // Checked before any lookup, so an empty device list reads nothing and starts no task.
            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                LOGGER.error("deviceIds is null, no need config.");
                return;
            }
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness");

            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceTemplateId,
                EConfigObjectType.DEVICETEMPLATE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
                tenantId);
            if (null == configTemplate) {
                LOGGER.error("configTemplate is null.");
                return;
            }
            DataObject templateOldConfig = configTemplate.getConfigContent();
            SitefwcliBusiness templateConfig = null;
            // Content of another type leaves templateConfig null rather than failing. Each task
            // then treats the template as empty and turns every live device entry into a Remove.
            if (templateOldConfig instanceof SitefwcliBusiness) {
                templateConfig = (SitefwcliBusiness) templateOldConfig;
            }
            // The same templateConfig instance is passed to every task. Because run() catches
            // BaseException, one device's failure does not stop the loop.
            for (String deviceId : deviceIds) {
                // device bind fw template task, run in the current thread
                FwTemplateBindTask fwTemplateBindTask =
                    new FwTemplateBindTask(tenantId, deviceTemplateId, deviceId, templateConfig);
                fwTemplateBindTask.run();
            }
        } catch (BaseException e) { // CHECKSTYLE IGNORE IllegalCatch FOR NEXT 1 LINE
            LOGGER.error("dealWithBindDeviceTemplate occurs BaseException.", e);
        }
    }

    private static void dealWithCloneDeviceTemplate(String tenantId, String deviceTemplateId, List<String> sourceIds) {
        try {
            // Only the first source id is used, and any others are ignored. sourceIds must hold at
            // least one id: get(0) on an empty list throws IndexOutOfBoundsException, which the
            // BaseException catch does not handle.
            String sourceId = sourceIds.get(0);
            LOGGER.info("dealWithCloneDeviceTemplate start, deviceTemplateId: {}, sourceId: {}", deviceTemplateId,
                sourceId);

            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness");

            ConfigTemplate configTemplate = configHandler.getConfigTemplate(sourceId,
                EConfigObjectType.DEVICETEMPLATE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
                tenantId);

            if (null == configTemplate) {
                LOGGER.error("configTemplate is null.");
                return;
            }

            DataObject oldConfig = configTemplate.getConfigContent();
            // Null content returns early. The cast expects any non-null content to be
            // SitefwcliBusiness.
            SitefwcliBusiness config = (SitefwcliBusiness) oldConfig;
            if (null == config) {
                LOGGER.error("config is null.");
                return;
            }

            // The fetched source object itself is modified. A new random id and the target as
            // owner make it a record of deviceTemplateId rather than of the source, while fields
            // not set here, such as the create type, carry over.
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setObjectId(deviceTemplateId);
            configTemplate.setObjectType(EConfigObjectType.DEVICETEMPLATE.getValue());
            configTemplate.setTenantId(tenantId);

            // The content is rebuilt from the source's entry list alone, so only its Sitefwcli
            // entries reach the copy.
            SitefwcliBusinessBuilder builder = new SitefwcliBusinessBuilder();
            builder.setSitefwcli(config.getSitefwcli());
            configTemplate.setConfigContent(builder.build());

            BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            templateService.updateTemplateConfig(configTemplate);

        } catch (BaseException e) { // CHECKSTYLE IGNORE IllegalCatch FOR NEXT 1 LINE
            LOGGER.error("dealWithCloneDeviceTemplate occurs BaseException.", e);
        }
    }
}
