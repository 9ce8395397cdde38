/*
 * Handles device-template events for AR site CLI configuration. A bind event pushes a template's
 * entries to each listed device, and a clone event copies one template's entries into another
 * template. deviceTemplateProcess picks the path from the function type and only logs any other
 * type. Binding loads the template once and runs one ArTemplateBindTask per device in turn on the
 * calling thread. Cloning turns the fetched source record into a record owned by the target
 * template and stores it through the template service. On both paths a BaseException is logged and
 * not rethrown.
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArTemplateProcessUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArTemplateProcessUtil.class);

    private ArTemplateProcessUtil() {

    }

    /**
     * The meaning of ids depends on the event. For a bind event they are the devices to configure.
     * For a clone event the first element is the source template id and deviceTemplateId is the
     * target.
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
            // A null or empty device list stops the bind before any template lookup.
            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                LOGGER.error("deviceIds is null, no need config.");
                return;
            }
            final AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                    SitearcliBusiness.class.getName());

            // org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331
            // ==> SitearcliBusiness
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceTemplateId,
                    EConfigObjectType.DEVICETEMPLATE,
                    SitearcliBusiness.class.getName(),
                    tenantId);
            // With no stored template record no device is touched at all. Content of the wrong
            // type is handled differently, below.
            if (null == configTemplate) {
                LOGGER.error("configTemplate is null.");
                return;
            }
            DataObject templateOldConfig = configTemplate.getConfigContent();
            SitearcliBusiness templateConfig = null;

            // Content of any other type leaves templateConfig null, and each task then treats the
            // template as empty. Example: a device holding active entries a and b gets remove-a
            // and remove-b saved and deployed.
            if (templateOldConfig instanceof SitearcliBusiness) {
                templateConfig = (SitearcliBusiness) templateOldConfig;
            }

            // Tasks run one after another through run(), not on separate threads. Each task
            // catches its own BaseException and records FAIL for its device, so a failing device
            // does not stop the loop.
            for (String deviceId : deviceIds) {
                ArTemplateBindTask arTemplateBindTask = new ArTemplateBindTask(tenantId, deviceTemplateId, deviceId,
                        templateConfig);
                arTemplateBindTask.run();
            }
        } catch (BaseException e) {
            LOGGER.error("dealWithBindDeviceTemplate occurs BaseException.", e);
        }
    }

    private static void dealWithCloneDeviceTemplate(String tenantId, String deviceTemplateId, List<String> sourceIds) {
        try {
            // Only the first id is read, so the list must hold at least one element.
            String sourceId = sourceIds.get(0);
            LOGGER.info("dealWithCloneDeviceTemplate start, deviceTemplateId: {}, sourceId: {}", deviceTemplateId,
                    sourceId);
            final AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                    SitearcliBusiness.class.getName());

            // org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331
            // ==> SitearcliBusiness
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(sourceId, EConfigObjectType.DEVICETEMPLATE,
                    SitearcliBusiness.class.getName(), tenantId);
            if (null == configTemplate) {
                LOGGER.error("configTemplate is null.");
                return;
            }

            DataObject oldConfig = configTemplate.getConfigContent();
            SitearcliBusiness config = (SitearcliBusiness) oldConfig;
            // A source template without content has nothing to clone, so nothing is stored.
            if (null == config) {
                LOGGER.error("config is null.");
                return;
            }

            // The fetched source record object is reused with a fresh random id and the target
            // template as owner. Its other fields, such as the creation type and policy identify,
            // are carried over from the source.
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setObjectId(deviceTemplateId);
            configTemplate.setObjectType(EConfigObjectType.DEVICETEMPLATE.getValue());
            configTemplate.setTenantId(tenantId);
            // The content is rebuilt as a new SitearcliBusiness that holds the source's entry
            // list.
            SitearcliBusinessBuilder builder = new SitearcliBusinessBuilder();
            builder.setSitearcli(config.getSitearcli());
            configTemplate.setConfigContent(builder.build());

            BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(
                    BusinessConfigTemplateService.class);
            templateService.updateTemplateConfig(configTemplate);
        } catch (BaseException e) {
            LOGGER.error("dealWithCloneDeviceTemplate occurs BaseException.", e);
        }
    }

}
