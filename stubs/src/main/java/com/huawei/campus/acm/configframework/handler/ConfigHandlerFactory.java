// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.handler;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import com.alibaba.fastjson.JSON;
import com.huawei.campus.acm.configframework.log.ConfigFrameworkLogService;
import com.huawei.campus.acm.configframework.log.ObjectId2ObjectNameLog;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collections;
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

    /** The handler of each class that has an init(), set up once when its package is registered. */
    private static final Map<Class<?>, AbstractConfigHandler<?>> STARTED = new ConcurrentHashMap<>();

    /** The config object of the write, delete or function call that the framework runs on this thread. */
    private static final ThreadLocal<ConfigObject> RUNNING = new ThreadLocal<>();

    /** The config object of the request being run on this thread, or null outside a run. */
    public static ConfigObject running() {
        return RUNNING.get();
    }

    public static void register(String policyIdentify, Class<?> handlerClass) {
        HANDLERS.put(policyIdentify, handlerClass);
        STARTED.computeIfAbsent(handlerClass, ConfigHandlerFactory::start);
    }

    /** Runs a handler's init() once for the program: its scheduled jobs, its defaults and the pools it holds. */
    private static AbstractConfigHandler<?> start(Class<?> cls) {
        try {
            java.lang.reflect.Method init = cls.getMethod("init");
            AbstractConfigHandler<?> handler = (AbstractConfigHandler<?>) cls.getDeclaredConstructor().newInstance();
            init.invoke(handler);
            return handler;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            org.slf4j.LoggerFactory.getLogger(ConfigHandlerFactory.class).error("init of {} failed", cls, e);
            return null;
        }
    }

    /** The business a handler's {@code @BusinessConfig} name stands for, once its package is registered. */
    public static void registerName(String name, String policyIdentify) {
        IDENTIFIES.put(name, policyIdentify);
    }

    /** The business identify of a handler's name; a registered business identify (a config object's) is its own. */
    public static String getPolicyIdentify(String name) {
        return name == null ? null : HANDLERS.containsKey(name) ? name : IDENTIFIES.get(name);
    }

    /**
     * A site was created: each registered handler that makes a site's default config (ISiteCreateHandler) is asked
     * for its template, which is stored.
     */
    public static void onSiteCreated(com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity site)
        throws BaseException {
        for (Map.Entry<String, AbstractConfigHandler<?>> entry
            : handlersWith(com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler.class).entrySet()) {
            String policyIdentify = entry.getKey();
            AbstractConfigHandler<?> handler = entry.getValue();
            try {
                ConfigTemplate template =
                    ((com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler) handler).onSiteCreated(site);
                if (template != null) {
                    handler.saveConfig(template, template.getConfigContent(), site.getTenantId());
                }
            } catch (RuntimeException e) {
                // one business's default does not stop the others
                org.slf4j.LoggerFactory.getLogger(ConfigHandlerFactory.class)
                    .error("no default config of {} for site {}", policyIdentify, site.getSiteId(), e);
            }
        }
    }

    /**
     * A device joined a site: each registered handler that makes a joining device's config
     * (IDeviceAddToSiteConfigGenerator) is called with it.
     */
    public static void onDeviceAddedToSite(
        com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel device) throws BaseException {
        for (Map.Entry<String, AbstractConfigHandler<?>> entry
            : handlersWith(com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator.class).entrySet()) {
            String policyIdentify = entry.getKey();
            AbstractConfigHandler<?> handler = entry.getValue();
            try {
                ((com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator) handler)
                    .deviceAddDeviceGroup(device);
            } catch (BaseException | RuntimeException e) {
                // one business's config does not stop the others
                org.slf4j.LoggerFactory.getLogger(ConfigHandlerFactory.class)
                    .error("no config of {} for device {} joining site {}", policyIdentify, device.getDeviceId(),
                        device.getNewSiteId(), e);
            }
        }
    }

    /** A new handler for each registered business whose handler class has the hook; the others are not made. */
    private static Map<String, AbstractConfigHandler<?>> handlersWith(Class<?> hook) throws ValidatorException {
        Map<String, AbstractConfigHandler<?>> handlers = new HashMap<>();
        for (Map.Entry<String, Class<?>> entry : HANDLERS.entrySet()) {
            if (hook.isAssignableFrom(entry.getValue())) {
                handlers.put(entry.getKey(), getConfigHandler(entry.getKey()));
            }
        }
        return handlers;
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
            AbstractConfigHandler<?> handler = (AbstractConfigHandler<?>) cls.getDeclaredConstructor().newInstance();
            AbstractConfigHandler<?> started = STARTED.get(cls);
            // each new handler carries what its class's init() set up
            for (Class<?> c = cls; started != null && c != AbstractConfigHandler.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(handler, field.get(started));
                    }
                }
            }
            return handler;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create handler of " + policyIdentify, e);
        }
    }

    private static AbstractConfigHandler<Object> handler(String policyIdentify, ConfigObject configObject)
        throws BaseException {
        @SuppressWarnings("unchecked")
        AbstractConfigHandler<Object> handler = (AbstractConfigHandler<Object>) getConfigHandler(policyIdentify);
        if (handler == null) {
            throw new IllegalArgumentException("no handler for " + policyIdentify);
        }
        configObject.setPolicyIdentifier(policyIdentify);
        if (configObject.getObjectType() == EConfigObjectType.DEVICE && configObject.getDeviceType() == null) {
            // the device model of a device object, as the framework hands it to the handler
            com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device =
                com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().getDeviceById(configObject.getObjectId())
                    .getData();
            configObject.setDeviceType(device == null ? null : device.getModel());
        }
        handler.setConfigObject(configObject);
        return handler;
    }

    /** The UI body as its model: fastjson, or field by field where the model or one it holds has no no-argument constructor. */
    private static Object parseBody(String body, Class<?> uiClass) {
        boolean bean = isBean(uiClass, new java.util.HashSet<>());
        return bean ? JSON.parseObject(body, uiClass) : new com.google.gson.Gson().fromJson(body, uiClass);
    }

    private static boolean isBean(Class<?> cls, java.util.Set<Class<?>> seen) {
        if (!cls.getName().startsWith("com.huawei") || cls.isInterface() || cls.isEnum() || !seen.add(cls)) {
            return true;
        }
        if (java.util.Arrays.stream(cls.getDeclaredConstructors()).noneMatch(c -> c.getParameterCount() == 0)) {
            return false;
        }
        for (java.lang.reflect.Field field : cls.getDeclaredFields()) {
            java.lang.reflect.Type type = field.getGenericType();
            Class<?> held = field.getType().isArray() ? field.getType().getComponentType() : field.getType();
            if (type instanceof java.lang.reflect.ParameterizedType
                && ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
                held = (Class<?>) ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0];
            }
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !isBean(held, seen)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Write request: validate, convert, save, deliver to the object's devices and record their config state;
     * returns the handler's view of the saved config.
     */
    public static Object handleConfig(String policyIdentify, ConfigObject configObject, String body)
        throws BaseException {
        AbstractConfigHandler<Object> handler = handler(policyIdentify, configObject);
        ConfigObject outer = RUNNING.get();
        RUNNING.set(configObject);
        Object sent = null;
        try {
            Object uiConfig = parseBody(body, handler.getUiConfigClass());
            // the log step gets the body as the caller sent it: the steps below change the UI config (a new id)
            sent = parseBody(body, handler.getUiConfigClass());
            String objectId = configObject.getObjectId();
            EConfigObjectType type = configObject.getObjectType();
            String tenantId = configObject.getTenantId();
            ConfigTemplate template = handler.getConfigTemplate(objectId, type, policyIdentify, tenantId);
            DataObject oldConfig = handler.filterOldConfig(template.getConfigContent());
            handler.validator(uiConfig, oldConfig);
            // the handlers give a new entry its id before save, and convert it under that id
            handler.doBeforeSave(objectId, type, uiConfig);
            DataObject changeConfig = handler.convertToChangeConfig(uiConfig, oldConfig);
            DataObject totalConfig = handler.convertToSaveDbConfig(changeConfig, oldConfig);
            handler.saveConfig(template, totalConfig, tenantId);
            // the config state (with the devices' message ids) is recorded, then the after-save step, which reads it
            // and writes the relations that the send reads, then the change is sent
            Map<String, String> messageIds = configState(handler, policyIdentify, objectId, type, tenantId,
                changeConfig);
            handler.doAfterSave(objectId, type, uiConfig, totalConfig, oldConfig);
            send(handler, policyIdentify, objectId, type, changeConfig, totalConfig, messageIds);
            Object view;
            try {
                view = handler.convertToView(totalConfig, new MultivaluedHashMap<>());
            } catch (ValidatorException e) {
                // a view that needs paging parameters has none on a write; the write itself is done
                view = null;
            }
            writeLog(handler, sent, null, null, null);
            return view;
        } catch (BaseException e) {
            writeLog(handler, sent, null, e, null);
            throw e;
        } finally {
            handler.clean();
            RUNNING.set(outer);
        }
    }

    /**
     * Request to one of the handler's own functions (such as "configDefend"): the handler reads the body as the
     * function's model and runs the function with the request's data; a change (a request other than a GET) then
     * goes through the log step.
     */
    public static Object handleSpecial(String policyIdentify, ConfigObject configObject, String functionName,
        String body) throws BaseException {
        AbstractConfigHandler<Object> handler = handler(policyIdentify, configObject);
        ConfigObject outer = RUNNING.get();
        RUNNING.set(configObject);
        boolean change = configObject.getHttpServletRequest() == null
            || !"GET".equals(configObject.getHttpServletRequest().getMethod());
        Object northboundObject = null;
        try {
            northboundObject = handler.getSpecialNorthboundObject(functionName, body);
            FrameworkNorthboundCommonData data = new FrameworkNorthboundCommonData();
            data.setPolicyIdentify(policyIdentify);
            data.setObjectId(configObject.getObjectId());
            data.setObjectType(configObject.getObjectType());
            data.setTenantId(configObject.getTenantId());
            data.setOperation(configObject.getOperation());
            data.setNorthboundBody(body);
            Object result = handler.getClass().getMethod(functionName, FrameworkNorthboundCommonData.class,
                Object.class, Map.class).invoke(handler, data, northboundObject, new HashMap<>());
            if (change) {
                writeLog(handler, northboundObject, null, null, null);
            }
            return result;
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof BaseException) {
                if (change) {
                    writeLog(handler, northboundObject, null, (BaseException) e.getCause(), null);
                }
                throw (BaseException) e.getCause();
            }
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no function " + functionName + " of " + policyIdentify, e);
        } finally {
            handler.clean();
            RUNNING.set(outer);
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
     * Delete request: the handler turns the ids into a change and a new total config, which is saved and delivered
     * in the order of a write; the after-save step gets no UI config.
     */
    public static void handleDelete(String policyIdentify, ConfigObject configObject, List<String> ids)
        throws BaseException {
        AbstractConfigHandler<Object> handler = handler(policyIdentify, configObject);
        ConfigObject outer = RUNNING.get();
        RUNNING.set(configObject);
        ConfigTemplate<?> before = null;
        try {
            String objectId = configObject.getObjectId();
            EConfigObjectType type = configObject.getObjectType();
            String tenantId = configObject.getTenantId();
            List<String> checked = handler.deleteConfigIdsValidate(ids);
            ConfigTemplate template = handler.getConfigTemplate(objectId, type, policyIdentify, tenantId);
            // the template as it was before the delete, which the delete's log reads
            before = new ConfigTemplate<>(template);
            DataObject oldConfig = template.getConfigContent();
            DataObject changeConfig = handler.deleteToChangeConfig(template, checked, oldConfig);
            DataObject totalConfig = handler.deleteToTotalConfig(template, checked, oldConfig, changeConfig,
                new ConfigData());
            handler.saveConfig(template, totalConfig, tenantId);
            Map<String, String> messageIds = configState(handler, policyIdentify, objectId, type, tenantId,
                changeConfig);
            handler.doAfterSave(objectId, type, null, totalConfig, oldConfig);
            send(handler, policyIdentify, objectId, type, changeConfig, totalConfig, messageIds);
            writeLog(handler, null, ids, null, before);
        } catch (BaseException e) {
            writeLog(handler, null, ids, e, before);
            throw e;
        } finally {
            handler.clean();
            RUNNING.set(outer);
        }
    }

    /**
     * The log step after a write (no ids) or a delete, done or refused: the handler's logs (its segment logs where it
     * writes them) of the northbound request that the caller handed in the config object, each written to the
     * operation log; a delete's log hook reads the template as it was before the delete. A request raised inside the
     * program has no northbound request and writes no log; a failed log does not change the request's outcome.
     */
    private static void writeLog(AbstractConfigHandler<Object> handler, Object uiConfig, List<String> ids,
        BaseException exception, ConfigTemplate<?> before) {
        ConfigObject object = handler.getConfigObject();
        javax.servlet.http.HttpServletRequest request = object.getHttpServletRequest();
        if (request == null) {
            return;
        }
        try {
            List<ConfigFrameworkLogObject> logs;
            if (ids != null) {
                AbstractConfigHandler.BEFORE_DELETE.set(before);
                try {
                    logs = Collections.singletonList(handler.convertToDeleteLogObject(request, ids, exception));
                } finally {
                    AbstractConfigHandler.BEFORE_DELETE.remove();
                }
            } else if (handler.isNeedWriteSegmentLogs()) {
                logs = handler.convertToSegmentLogForUI(request, object.getObjectId(), objectName(object), uiConfig,
                    exception);
            } else {
                logs = Collections.singletonList(handler.convertToLogForUI(request, object.getObjectId(),
                    objectName(object), uiConfig, exception));
            }
            for (ConfigFrameworkLogObject log : logs == null ? Collections.<ConfigFrameworkLogObject>emptyList()
                : logs) {
                // a log names its entry of the operation-log service by its id; one without names none
                if (log != null && log.getLogId() != null) {
                    ConfigFrameworkLogService.getInstance().writeOperationLog(log);
                }
            }
        } catch (RuntimeException e) {
            org.slf4j.LoggerFactory.getLogger(ConfigHandlerFactory.class)
                .error("no operation log of {} on {}", object.getPolicyIdentifier(), object.getObjectId(), e);
        }
    }

    /** The object's name as given, else the device's, the site's or the site template's name (null when unknown). */
    private static String objectName(ConfigObject object) {
        if (object.getObjectName() != null) {
            return object.getObjectName();
        }
        Object name = new ObjectId2ObjectNameLog().toName(object.getObjectId() + ";" + object.getObjectType());
        return name == null || name.equals(object.getObjectId()) ? null : String.valueOf(name);
    }

    /** The devices' message ids, with their config state recorded; null when there is nothing to send. */
    private static Map<String, String> configState(AbstractConfigHandler<Object> handler, String policyIdentify,
        String objectId, EConfigObjectType type, String tenantId, DataObject changeConfig) throws BaseException {
        // an RPC business (such as a calibration start) is sent without a config change
        if (changeConfig == null && handler.getMessageType(null, policyIdentify, null, null)
            != com.huawei.campus.acm.device.config.model.ConfigType.RPC) {
            return null;
        }
        Map<String, String> messageIds = new HashMap<>();
        List<String> deviceIds = handler.getDeviceIdList(objectId, type, tenantId);
        for (String deviceId : deviceIds == null ? new java.util.ArrayList<String>() : deviceIds) {
            messageIds.put(deviceId, "DEVICECONFIG_" + UUID.randomUUID());
        }
        // the devices that the change goes to, as the framework hands them to the handler
        handler.getConfigObject().setDeviceEntityList(
            handler.getDeviceEntitys(new java.util.ArrayList<>(messageIds.keySet())));
        // the config state is recorded before the config is sent; a handler may name its devices here
        handler.updateConfigState(policyIdentify, changeConfig, messageIds);
        return messageIds;
    }

    private static void send(AbstractConfigHandler<Object> handler, String policyIdentify, String objectId,
        EConfigObjectType type, DataObject changeConfig, DataObject totalConfig, Map<String, String> messageIds)
        throws BaseException {
        if (messageIds == null || messageIds.isEmpty()) {
            return;
        }
        handler.config(messageIds, policyIdentify, changeConfig,
            handler.getAdapterParams(objectId, type.getValue(), totalConfig));
    }
}
