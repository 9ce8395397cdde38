// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.handler;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import com.alibaba.fastjson.JSON;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * The handlers of the registered packages, by business, and the framework's request pipeline over them.
 */
public final class ConfigHandlerFactory {
    private static final Map<String, Class<?>> HANDLERS = new ConcurrentHashMap<>();

    private ConfigHandlerFactory() {
    }

    private static final Map<String, String> IDENTIFIES = new ConcurrentHashMap<>();

    public static void register(String policyIdentify, Class<?> handlerClass) {
        HANDLERS.put(policyIdentify, handlerClass);
    }

    /** The business a handler's {@code @BusinessConfig} name stands for, once its package is registered. */
    public static void registerName(String name, String policyIdentify) {
        IDENTIFIES.put(name, policyIdentify);
    }

    public static String getPolicyIdentify(String name) {
        return name == null ? null : IDENTIFIES.get(name);
    }

    /**
     * A new handler for the business, or null when no package registered one.
     */
    public static AbstractConfigHandler<?> getConfigHandler(String policyIdentify) throws ValidatorException {
        Class<?> cls = HANDLERS.get(policyIdentify);
        if (cls == null) {
            return null;
        }
        try {
            return (AbstractConfigHandler<?>) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create handler of " + policyIdentify, e);
        }
    }

    private static AbstractConfigHandler<Object> handler(String policyIdentify, ConfigObject configObject)
        throws ValidatorException {
        @SuppressWarnings("unchecked")
        AbstractConfigHandler<Object> handler = (AbstractConfigHandler<Object>) getConfigHandler(policyIdentify);
        if (handler == null) {
            throw new IllegalArgumentException("no handler for " + policyIdentify);
        }
        configObject.setPolicyIdentifier(policyIdentify);
        handler.setConfigObject(configObject);
        return handler;
    }

    /** The UI body as its model: fastjson, or field by field where the model has no no-argument constructor. */
    private static Object parseBody(String body, Class<?> uiClass) {
        boolean bean = java.util.Arrays.stream(uiClass.getDeclaredConstructors()).anyMatch(c -> c.getParameterCount() == 0);
        return bean ? JSON.parseObject(body, uiClass) : new com.google.gson.Gson().fromJson(body, uiClass);
    }

    /**
     * Write request: validate, convert, save, deliver to the object's devices and record their config state;
     * returns the handler's view of the saved config.
     */
    public static Object handleConfig(String policyIdentify, ConfigObject configObject, String body)
        throws BaseException {
        AbstractConfigHandler<Object> handler = handler(policyIdentify, configObject);
        try {
            Object uiConfig = parseBody(body, handler.getUiConfigClass());
            String objectId = configObject.getObjectId();
            EConfigObjectType type = configObject.getObjectType();
            String tenantId = configObject.getTenantId();
            ConfigTemplate template = handler.getConfigTemplate(objectId, type, policyIdentify, tenantId);
            DataObject oldConfig = handler.filterOldConfig(template.getConfigContent());
            handler.validator(uiConfig, oldConfig);
            DataObject changeConfig = handler.convertToChangeConfig(uiConfig, oldConfig);
            handler.doBeforeSave(objectId, type, uiConfig);
            DataObject totalConfig = handler.convertToSaveDbConfig(changeConfig, oldConfig);
            handler.saveConfig(template, totalConfig, tenantId);
            handler.doAfterSave(objectId, type, uiConfig, totalConfig, oldConfig);
            deliver(handler, policyIdentify, objectId, type, tenantId, changeConfig, totalConfig);
            try {
                return handler.convertToView(totalConfig, new MultivaluedHashMap<>());
            } catch (ValidatorException e) {
                // a view that needs paging parameters has none on a write; the write itself is done
                return null;
            }
        } finally {
            handler.clean();
        }
    }

    /**
     * Read request: the handler's view of the stored config.
     */
    public static Object handleView(String policyIdentify, ConfigObject configObject,
        MultivaluedMap<String, String> queryMap) throws BaseException {
        AbstractConfigHandler<Object> handler = handler(policyIdentify, configObject);
        ConfigTemplate template = AbstractConfigHandler.getConfig(configObject.getObjectId(),
            configObject.getObjectType(), policyIdentify, configObject.getTenantId());
        return handler.convertToView(template == null ? null : template.getConfigContent(), queryMap);
    }

    /**
     * Delete request: the handler turns the ids into a change and a new total config, which is saved and delivered.
     */
    public static void handleDelete(String policyIdentify, ConfigObject configObject, List<String> ids)
        throws BaseException {
        AbstractConfigHandler<Object> handler = handler(policyIdentify, configObject);
        try {
            String objectId = configObject.getObjectId();
            EConfigObjectType type = configObject.getObjectType();
            String tenantId = configObject.getTenantId();
            List<String> checked = handler.deleteConfigIdsValidate(ids);
            ConfigTemplate template = handler.getConfigTemplate(objectId, type, policyIdentify, tenantId);
            DataObject oldConfig = template.getConfigContent();
            DataObject changeConfig = handler.deleteToChangeConfig(template, checked, oldConfig);
            DataObject totalConfig = handler.deleteToTotalConfig(template, checked, oldConfig, changeConfig,
                new ConfigData());
            handler.saveConfig(template, totalConfig, tenantId);
            deliver(handler, policyIdentify, objectId, type, tenantId, changeConfig, totalConfig);
        } finally {
            handler.clean();
        }
    }

    private static void deliver(AbstractConfigHandler<Object> handler, String policyIdentify, String objectId,
        EConfigObjectType type, String tenantId, DataObject changeConfig, DataObject totalConfig)
        throws BaseException {
        if (changeConfig == null) {
            return;
        }
        Map<String, String> messageIds = new HashMap<>();
        for (String deviceId : handler.getDeviceIdList(objectId, type, tenantId)) {
            messageIds.put(deviceId, "DEVICECONFIG_" + UUID.randomUUID());
        }
        if (messageIds.isEmpty()) {
            return;
        }
        handler.config(messageIds, policyIdentify, changeConfig,
            handler.getAdapterParams(objectId, type.getValue(), totalConfig));
        handler.updateConfigState(policyIdentify, changeConfig, messageIds);
    }
}
