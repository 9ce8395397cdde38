/*
 * Dispatches device-template jobs for the site AP CLI config type. A bind job applies one template
 * to each listed device, and a clone job copies a source template's entries into another template.
 * Both paths fetch the template record through the config handler registered for
 * SiteapcliBusiness. A bind then runs one ApTemplateBindTask per device, one after another on the
 * calling thread. A clone rewrites the fetched source record as the target template and stores it.
 * The class holds no state and cannot be instantiated.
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * APTemplate业务处理类
 *
 */
public final class ApTemplateProcessUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApTemplateProcessUtil.class);

    private ApTemplateProcessUtil() {
    }

    /**
     * 设备模板绑定任务处理分发器
     *
     * @param functionType 任务类型
     * @param tenantId 租户ID
     * @param deviceTemplateId 设备模板ID
     * @param ids 绑定的设备ID列表或克隆的源模板ID列表
     */
    public static void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId,
        String deviceTemplateId, List<String> ids) {
        LOGGER.info("deviceTemplateProcess start, functionType: {}, deviceTemplateId: {}", functionType,
            deviceTemplateId);
        // functionType must be non-null, since equals is called on it. Any other type is only
        // logged.
        if (functionType.equals(EHandlerFunctionType.DEVICETEMPLATE_BIND_CONFIG)) {
            dealWithBindDeviceTemplate(tenantId, deviceTemplateId, ids);
        } else if (functionType.equals(EHandlerFunctionType.DEVICETEMPLATE_CLONE_CONFIG)) {
            dealWithCloneDeviceTemplate(tenantId, deviceTemplateId, ids);
        } else {
            LOGGER.error("functionType error.");
        }
    }

    /**
     * 批量绑定模板
     *
     * @param tenantId 租户ID
     * @param deviceTemplateId 模板ID
     * @param deviceIds 批量设备ID
     */
    private static void dealWithBindDeviceTemplate(String tenantId, String deviceTemplateId, List<String> deviceIds) {
        try {
            LOGGER.info("dealWithBindDeviceTemplate start, deviceTemplateId: {} deviceIds: {}", deviceTemplateId,
                deviceIds);
            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                LOGGER.error("deviceIds is null, no need config.");
                return;
            }
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
                .getConfigHandler(SiteapcliBusiness.class.getCanonicalName());
            // The template is read once and the same content is shared by every device task.
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceTemplateId,
                EConfigObjectType.DEVICETEMPLATE, SiteapcliBusiness.class.getCanonicalName(), tenantId);
            if (null == configTemplate) {
                LOGGER.error("configTemplate is null.");
                return;
            }
            DataObject templateOldConfig = configTemplate.getConfigContent();
            SiteapcliBusiness templateConfig = null;
            // Null or differently typed content leaves templateConfig null, yet the tasks still
            // run. Each one then marks every active entry of its device as Remove and deploys
            // that.
            if (templateOldConfig instanceof SiteapcliBusiness) {
                templateConfig = (SiteapcliBusiness) templateOldConfig;
            }
            for (String deviceId : deviceIds) {
                ApTemplateBindTask apTemplateBindTask = new ApTemplateBindTask(tenantId, deviceTemplateId, deviceId,
                    templateConfig);
                // run is called directly, not on a new thread, so devices are bound sequentially.
                // A BaseException in one device's task is handled inside the task, so the loop
                // moves on to the next device.
                apTemplateBindTask.run();
            }
        } catch (BaseException e) {
            // This catch covers failures of the handler and template lookup done before the loop.
            LOGGER.error("dealWithBindDeviceTemplate occurs BaseException.", e);
        }
    }

    /**
     * 克隆类型模板
     *
     * @param tenantId 租户ID
     * @param deviceTemplateId 模板ID
     * @param sourceIds 源模板ID列表
     */
    private static void dealWithCloneDeviceTemplate(String tenantId, String deviceTemplateId, List<String> sourceIds) {
        try {
            // Only the first id is used. sourceIds must be non-empty, because get(0) on an empty
            // list throws IndexOutOfBoundsException, which this catch does not handle.
            String sourceId = sourceIds.get(0);
            LOGGER.info("dealWithCloneDeviceTemplate start, deviceTemplateId: {}, sourceId: {}", deviceTemplateId,
                sourceId);
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
                .getConfigHandler(SiteapcliBusiness.class.getCanonicalName());
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(sourceId, EConfigObjectType.DEVICETEMPLATE,
                SiteapcliBusiness.class.getCanonicalName(), tenantId);
            if (null == configTemplate) {
                LOGGER.error("configTemplate is null.");
                return;
            }
            DataObject oldConfig = configTemplate.getConfigContent();
            SiteapcliBusiness config = (SiteapcliBusiness) oldConfig;
            if (null == config) {
                LOGGER.error("config is null.");
                return;
            }
            // The fetched source record object is reused. A random id plus the target's objectId,
            // type and tenant make it describe the target template before it is passed to
            // updateTemplateConfig.
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setObjectId(deviceTemplateId);
            configTemplate.setObjectType(EConfigObjectType.DEVICETEMPLATE.getValue());
            configTemplate.setTenantId(tenantId);
            SiteapcliBusinessBuilder builder = new SiteapcliBusinessBuilder();
            // The source's entry list is placed into a fresh business object, so the target gets
            // the same entries as the source.
            builder.setSiteapcli(config.getSiteapcli());
            configTemplate.setConfigContent(builder.build());
            BusinessConfigTemplateService templateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
            templateService.updateTemplateConfig(configTemplate);
        } catch (BaseException e) {
            LOGGER.error("dealWithCloneDeviceTemplate occurs BaseException.", e);
        }
    }
}
