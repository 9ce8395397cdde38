// Stand-in for the host's network config-state service: keeps service and per-device deploy states in memory.
package com.huawei.campus.acm.net.configstate.api;

import com.huawei.campus.acm.net.config.state.entity.NetConfigStateDeviceFeatureEntity;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateFeatureItemEntity;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateServiceEntity;
import com.huawei.campus.acm.net.configstate.model.BatchDevicesFeatures;
import com.huawei.campus.acm.net.configstate.model.BatchNetConfigState;
import com.huawei.campus.acm.net.configstate.model.DeviceFeatureInstances;
import com.huawei.campus.acm.net.configstate.model.NetConfigStateQueryResult;
import com.huawei.campus.acm.net.configstate.model.NetConfigStateResultType;
import com.huawei.campus.acm.net.configstate.model.NetDeviceFeatures;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class NetConfigStateService {
    private final Map<String, NetConfigStateServiceEntity> services = new ConcurrentHashMap<>();

    /** serviceId -> deviceId -> device state */
    private final Map<String, Map<String, NetConfigStateDeviceFeatureEntity>> devices = new ConcurrentHashMap<>();

    /** Records each service and its devices as deploying, with the operation of each feature instance. */
    public void batchUpdateDeploy(List<BatchNetConfigState> states) {
        String deploying = String.valueOf(NetConfigStateResultType.DEPLOYING.getIntValue());
        for (BatchNetConfigState state : states) {
            NetConfigStateServiceEntity service = new NetConfigStateServiceEntity();
            service.setServiceId(state.getServiceId());
            service.setServiceName(state.getServiceName());
            service.setServiceType(state.getServiceType());
            service.setTenantId(state.getTenantId());
            service.setState(deploying);
            services.put(state.getServiceId(), service);
            Map<String, NetConfigStateDeviceFeatureEntity> serviceDevices =
                devices.computeIfAbsent(state.getServiceId(), k -> new ConcurrentHashMap<>());
            for (BatchDevicesFeatures batch : state.getBatchDevicesFeatures()) {
                NetConfigStateDeviceFeatureEntity device = new NetConfigStateDeviceFeatureEntity();
                device.setDeviceId(batch.getDeviceId());
                device.setMessageId(batch.getMessageId());
                device.setConfigState(deploying);
                device.setServiceIdList(state.getServiceId());
                List<NetConfigStateFeatureItemEntity> items = new ArrayList<>();
                for (NetDeviceFeatures feature : batch.getDeviceFeatures()) {
                    for (DeviceFeatureInstances instance : feature.getDeviceFeatureInstances()) {
                        NetConfigStateFeatureItemEntity item = new NetConfigStateFeatureItemEntity();
                        item.setInstanceId(instance.getInstanceId());
                        item.setOperation(String.valueOf(instance.getOperation().getIntValue()));
                        item.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                        items.add(item);
                    }
                }
                device.setFeatureItems(items);
                serviceDevices.put(batch.getDeviceId(), device);
            }
        }
    }

    public NetConfigStateQueryResult getNetConfigStateByService(String serviceId) {
        NetConfigStateQueryResult result = new NetConfigStateQueryResult();
        addService(result, serviceId);
        return result;
    }

    public NetConfigStateQueryResult getNetConfigStateByServiceIds(String tenantId, List<String> serviceIds) {
        NetConfigStateQueryResult result = new NetConfigStateQueryResult();
        for (String serviceId : serviceIds) {
            NetConfigStateServiceEntity service = services.get(serviceId);
            if (service != null && (tenantId == null || tenantId.equals(service.getTenantId()))) {
                addService(result, serviceId);
            }
        }
        return result;
    }

    public void deleteNetConfigStateByDeviceIds(List<String> deviceIds) throws BaseException {
        for (Map<String, NetConfigStateDeviceFeatureEntity> serviceDevices : devices.values()) {
            serviceDevices.keySet().removeAll(deviceIds);
        }
    }

    private void addService(NetConfigStateQueryResult result, String serviceId) {
        NetConfigStateServiceEntity service = services.get(serviceId);
        if (service == null) {
            return;
        }
        result.getServiceStateList().add(service);
        Collection<NetConfigStateDeviceFeatureEntity> serviceDevices = devices.get(serviceId).values();
        result.getDeviceStateList().addAll(serviceDevices);
    }
}
