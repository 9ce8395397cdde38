/*
 * Removes ports that are already in use from candidate port lists: either the access-device down
 * ports on each topology link, or a flat list of port entities. Both public methods collect the
 * device ids involved and ask getAllPortsName for each device's used interface names. They then
 * delete in place each candidate whose port name appears in its own device's used set. The handler
 * keeps no state of its own, so the lists it is given must support Iterator.remove.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IDevPortsCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.DeviceInfo;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.TopoModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Special handler 单例 冲突特殊处理
 */
public final class SpecialHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(SpecialHandler.class);

    /**
     * Private so that the holder's INSTANCE is the only object; callers go through getInstance.
     */
    private SpecialHandler() {
    }

    /**
     * getInstance
     *
     * @return SpecialHandler
     */
    public static SpecialHandler getInstance() {
        return SpecialHandler.SpecialHolder.INSTANCE;
    }

    /**
     * 删除拓扑链路中已被占用的接入设备下行端口
     *
     * @param topoModel 拓扑模型
     * @throws BaseException 公共异常
     */
    public void handleInterfaceConflict(TopoModel topoModel) throws BaseException {
        // A null model, or a model with no links, is left untouched; the method edits the model's
        // own port lists rather than returning a copy.
        if (null == topoModel || CollectionUtil.isCollectionEmpty(topoModel.getLinksModels())) {
            return;
        }
        // Ids are not de-duplicated here, unlike removeUsedInterface, so the callback gets one id
        // per link.
        List<String> deviceIds = topoModel.getLinksModels()
            .stream()
            .map(LinksModel::getAccDevId)
            .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }
        Map<String, Set<String>> devPorts = getAllPortsName(deviceIds);
        if (CollectionUtil.isMapEmpty(devPorts)) {
            return;
        }
        // 删除被占用的端口
        for (LinksModel linksModel : topoModel.getLinksModels()) {
            if (CollectionUtil.isCollectionEmpty(linksModel.getAccessDevDownPort())) {
                continue;
            }
            Iterator<AccessPortModel> iterator = linksModel.getAccessDevDownPort()
                .iterator();
            while (iterator.hasNext()) {
                AccessPortModel accessPortModel = iterator.next();
                // A port is dropped only when the link's own access device has a used-port set
                // containing its name; a port with the same name on another device is kept.
                // Example: with devPorts {d1: {p1}}, a link on d1 with ports p1 and p2 keeps only
                // p2.
                if (null != devPorts.get(linksModel.getAccDevId()) && devPorts.get(linksModel.getAccDevId())
                    .contains(accessPortModel.getAccPortName())) {
                    iterator.remove();
                }
            }
        }
        LOGGER.info("delete used port ,and linksModel are {}", topoModel);
    }

    /**
     * 删除已占用的端口
     *
     * @param allPortByDevice 所有可用的端口
     * @throws BaseException 公共异常
     */
    public void removeUsedInterface(List<AccessPortEntity> allPortByDevice) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(allPortByDevice)) {
            return;
        }
        List<String> deviceIds = allPortByDevice.stream()
            .map(val -> val.getDeviceId())
            .distinct()
            .collect(Collectors.toList());
        // An empty map is possible here; it just makes every lookup below return null, so nothing
        // is removed.
        Map<String, Set<String>> devPots = getAllPortsName(deviceIds);
        Iterator<AccessPortEntity> iterators = allPortByDevice.iterator();
        while (iterators.hasNext()) {
            AccessPortEntity accessPortEntity = iterators.next();
            if (null != devPots.get(accessPortEntity.getDeviceId()) && devPots.get(accessPortEntity.getDeviceId())
                .contains(accessPortEntity.getAccPortName())) {
                iterators.remove();
            }
        }
    }

    /**
     * Builds a map from device id to the names of its used interfaces by asking the
     * IDevPortsCallBack bean fetched from Spring. Devices whose port list is empty are left out.
     * Two DeviceInfo entries for the same id are merged by union, e.g. d1 with {p1} and d1 with
     * {p2} give d1 -> {p1, p2}. Empty input or an empty reply yields an empty mutable map.
     */
    private Map<String, Set<String>> getAllPortsName(List<String> deviceIds) throws BaseException {
        LOGGER.info("device ids are {}", deviceIds);
        Map<String, Set<String>> devPorts = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return devPorts;
        }
        List<DeviceInfo> deviceInfos = SpringBeanFactory.getBean(IDevPortsCallBack.class)
            .getUsedDevicePorts(deviceIds);
        if (!CollectionUtil.isCollectionEmpty(deviceInfos)) {
            devPorts = deviceInfos.stream()
                .filter(val -> !CollectionUtil.isCollectionEmpty(val.getDevicePorts()))
                .collect(Collectors.toMap(DeviceInfo::getDeviceId,
                    val -> val.getDevicePorts().stream().map(mu -> mu.getInterfaceName()).collect(Collectors.toSet()),
                    (oldDevInfo, newDevInfo) -> {
                        oldDevInfo.addAll(newDevInfo);
                        return oldDevInfo;
                    }));
        }
        LOGGER.info("used device ports {}", devPorts);
        return devPorts;
    }

    /**
     * Holder class for lazy creation: INSTANCE is built when getInstance first touches this class,
     * and JVM class initialisation runs that once.
     */
    private static class SpecialHolder {
        private static final SpecialHandler INSTANCE = new SpecialHandler();
    }
}
