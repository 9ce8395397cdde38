// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import com.huawei.campus.acm.configframework.model.ConfigObject;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;

import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.springframework.stereotype.Component;

/**
 * Delivers business config to the devices. The devices here are a stand-in: each delivery is recorded per
 * device and answered as taken (state success).
 */
@Component
public class BusinessConfigService {
    private final Map<String, List<Delivery>> delivered = new ConcurrentHashMap<>();

    private final Map<String, Map<String, Set<ConfigFeatureItemStateModel>>> states = new ConcurrentHashMap<>();

    public void config(Map<String, String> messageIds, String policyIdentify, DataObject changeConfig,
        String adapterParams) {
        if (messageIds == null || changeConfig == null) {
            return;
        }
        for (Map.Entry<String, String> entry : messageIds.entrySet()) {
            delivered.computeIfAbsent(entry.getKey(), key -> new CopyOnWriteArrayList<>())
                .add(new Delivery(entry.getValue(), policyIdentify, changeConfig, adapterParams));
        }
    }

    private final Map<String, Set<ConfigChangeListener>> changeListeners = new ConcurrentHashMap<>();

    /** The listeners of config changes, by business (policy identify). */
    public Map<String, Set<ConfigChangeListener>> getConfigChangeListeners() {
        return changeListeners;
    }

    public void addConfigChangeListener(String policyIdentify, ConfigChangeListener listener) {
        changeListeners.computeIfAbsent(policyIdentify, key -> ConcurrentHashMap.newKeySet()).add(listener);
    }

    /** Each device gets its own config from the map (device id to config). */
    public void config(Map<String, String> messageIds, String policyIdentify, Map<String, DataObject> deviceConfigs,
        String adapterParams) {
        if (messageIds == null || deviceConfigs == null) {
            return;
        }
        for (Map.Entry<String, String> entry : messageIds.entrySet()) {
            DataObject changeConfig = deviceConfigs.get(entry.getKey());
            if (changeConfig != null) {
                config(Collections.singletonMap(entry.getKey(), entry.getValue()), policyIdentify, changeConfig,
                    adapterParams);
            }
        }
    }

    public void synconfig(Map<String, String> messageIds, String policyIdentify, DataObject changeConfig,
        String adapterParams) {
        config(messageIds, policyIdentify, changeConfig, adapterParams);
    }

    /** A northbound request raised by a handler: runs the write pipeline of its business. */
    public void synconfig(FrameworkNorthboundCommonData data) throws BaseException {
        ConfigObject object = new ConfigObject();
        object.setObjectId(data.getObjectId());
        object.setObjectType(data.getObjectType());
        object.setTenantId(data.getTenantId());
        object.setOperation(data.getOperation());
        ConfigHandlerFactory.handleConfig(data.getPolicyIdentify(), object, data.getNorthboundBody());
    }

    /** An RPC to the devices: recorded as sent, like a config. */
    public void rpc(Map<String, String> messageIds, String policyIdentify, DataObject changeConfig,
        String adapterParams) {
        config(messageIds, policyIdentify, changeConfig, adapterParams);
    }

    public void synconfig(Map<String, String> messageIds, List<DeviceEntity> devices, String policyIdentify,
        DataObject changeConfig, String adapterParams) {
        config(messageIds, policyIdentify, changeConfig, adapterParams);
    }

    /**
     * Devices of the object: the device itself, or the stacks and single devices of the site or of the sites bound to
     * the site template (of the ne type when given); a stack's members (manage type 2) are no devices of their own.
     */
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId,
        String neType) throws BaseException {
        if (objectType == EConfigObjectType.DEVICE) {
            return new ArrayList<>(Collections.singletonList(objectId));
        }
        if (objectType == EConfigObjectType.SITETEMPLATE) {
            return SiteTemplateSpi.getDeviceIdsBySiteTempId(tenantId, objectId, "COMMON".equals(neType) ? null : neType)
                .getIds();
        }
        if (objectType != EConfigObjectType.DEVICE_GROUP) {
            return new ArrayList<>();
        }
        List<String> ids = new ArrayList<>();
        for (DeviceEntity device : AbstractConfigHandler.getDevicesByGroupIdAndTypeFromYaml(objectId,
            "COMMON".equals(neType) ? null : neType)) {
            ids.add(device.getId());
        }
        return ids;
    }

    /** States of several businesses per device: device id to (policy identify to items). */
    public void updateConfigState(Map<String, String> messageIds,
        Map<String, Map<String, Set<ConfigFeatureItemStateModel>>> deviceStates) {
        if (deviceStates != null) {
            deviceStates.forEach((deviceId, byPolicy) -> states.computeIfAbsent(deviceId,
                key -> new ConcurrentHashMap<>()).putAll(byPolicy));
        }
    }

    public void updateConfigState(String policyIdentify, Map<String, String> messageIds,
        Map<String, Set<ConfigFeatureItemStateModel>> itemStates) {
        if (itemStates != null) {
            for (Map.Entry<String, Set<ConfigFeatureItemStateModel>> entry : itemStates.entrySet()) {
                states.computeIfAbsent(entry.getKey(), key -> new ConcurrentHashMap<>())
                    .put(policyIdentify, entry.getValue());
            }
        }
    }

    public void updateConfigStateByItemId(String policyIdentify, Map<String, String> messageIds,
        Map<String, Set<ConfigFeatureItemStateModel>> itemStates) {
        updateConfigState(policyIdentify, messageIds, itemStates);
    }

    public void updateConfigState(String policyIdentify, Map<String, String> messageIds, List<DeviceEntity> devices,
        Map<String, Set<ConfigFeatureItemStateModel>> itemStates) {
        updateConfigState(policyIdentify, messageIds, itemStates);
    }

    /**
     * What the device was sent, oldest first.
     */
    public List<Delivery> getDelivered(String deviceId) {
        return delivered.getOrDefault(deviceId, Collections.emptyList());
    }

    /** Item states recorded for the device, by business. */
    public Map<String, Set<ConfigFeatureItemStateModel>> getConfigStates(String deviceId) {
        return states.getOrDefault(deviceId, Collections.emptyMap());
    }

    /** Drops the item states recorded for the device and business. */
    public void removeConfigState(String deviceId, String policyIdentify) {
        states.getOrDefault(deviceId, new ConcurrentHashMap<>()).remove(policyIdentify);
    }

    /**
     * Item states recorded for the device and business.
     */
    public Set<ConfigFeatureItemStateModel> getConfigState(String deviceId, String policyIdentify) {
        return states.getOrDefault(deviceId, Collections.emptyMap()).get(policyIdentify);
    }

    /**
     * One config sent to one device.
     */
    public static final class Delivery {
        private final String messageId;

        private final String policyIdentify;

        private final DataObject content;

        private final String adapterParams;

        Delivery(String messageId, String policyIdentify, DataObject content, String adapterParams) {
            this.messageId = messageId;
            this.policyIdentify = policyIdentify;
            this.content = content;
            this.adapterParams = adapterParams;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getPolicyIdentify() {
            return policyIdentify;
        }

        public DataObject getContent() {
            return content;
        }

        public String getAdapterParams() {
            return adapterParams;
        }
    }

    /** Devices of the object of any of these ne types. */
    @SuppressWarnings("unchecked")
    public <R> R getDeviceIdListByTypeList(String objectId, EConfigObjectType objectType, String tenantId, List<String> neTypes) {
        List<String> ids = new ArrayList<>();
        try {
            for (String neType : neTypes) {
                ids.addAll(getDeviceIdList(objectId, objectType, tenantId, neType));
            }
        } catch (BaseException e) {
            throw new IllegalStateException(e);
        }
        return (R) ids;
    }

    /** A northbound delete made by a handler or task: runs the delete pipeline of its business on the ids. */
    public void deleteConfig(FrameworkNorthboundCommonData data) throws BaseException {
        data.setOperation("delete");
        config(data);
    }

    /**
     * A northbound request made by a handler or task: runs the business's handler pipeline, a delete when the
     * operation is "delete".
     */
    public void config(FrameworkNorthboundCommonData data) throws BaseException {
        config(data, null);
    }

    public void config(FrameworkNorthboundCommonData data, String functionName) throws BaseException {
        ConfigObject object = new ConfigObject();
        object.setObjectId(data.getObjectId());
        object.setObjectType(data.getObjectType());
        object.setTenantId(data.getTenantId());
        object.setOperation(data.getOperation());
        if ("delete".equalsIgnoreCase(data.getOperation())) {
            ConfigHandlerFactory.handleDelete(data.getPolicyIdentify(), object, data.getDeleteIds());
        } else {
            ConfigHandlerFactory.handleConfig(data.getPolicyIdentify(), object, data.getNorthboundBody());
        }
    }
}
