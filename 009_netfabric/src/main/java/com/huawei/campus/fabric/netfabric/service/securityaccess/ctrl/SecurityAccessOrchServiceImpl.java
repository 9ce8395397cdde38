/*
 * Orchestrates security-access configuration for one service. Wired and wireless arrangement
 * services expand the request's links into a per-device map of NetElementConfig items held in a
 * NetElementSerializ. That map is reconciled with the SecurityAccessDeviceConfig rows stored
 * through IDeviceConfigDao, each keyed by a target device and by the source device (fromDeviceId)
 * whose request produced it, so one device can carry rows from several sources. Update and delete
 * lock the touched devices in sorted order, build add and delete configuration against the merged
 * stored state, persist row changes, run the special handlers and publish the NetElementSerializ
 * into the GT context under "SecurityAccessAnyrpcInput". Create only persists rows, and query
 * echoes the request links with a status.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.ctrl;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.api.IDeviceConfigDao;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.impl.DeviceConfigDaoImpl;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessOrchService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessWirelessService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.impl.SecurityAccessParamImpl;
import com.huawei.campus.fabric.netfabric.service.securityaccess.impl.SecurityAccessSpecialHandler;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.AbstractConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.DeviceVlan;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementSerializ;
import com.huawei.campus.fabric.netfabric.service.securityaccess.util.SecuAccessBuilderUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.util.SecuAccessOrchUtil;
import com.huawei.campus.infocode.PublicInfocodeConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.NetEdgeBindVlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.StatusType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinksBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param.NetEdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinksBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 安全接入编排
 */

@Service
public class SecurityAccessOrchServiceImpl implements ISecurityAccessOrchService, PublicInfocodeConstants,
        INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityAccessOrchServiceImpl.class);

    /**
     * 根据安全接入orchestration编排安全接入
     *
     * @param param 安全接入参数
     * @param gtId gt Id
     * @param taskId 任务Id
     * @throws BaseException 解析异常
     */
    @Override
    public void createSecurityAccess(SecurityAccessParam param, String gtId, String taskId) throws BaseException {
        LOGGER.info("securityaccess create begin {}", param);

        // Per-device configuration accumulates here: the arrange calls fill its config map, keyed
        // by device id and then by an inner identity key such as "vlan".
        NetElementSerializ netElements = new NetElementSerializ();
        List<com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig> newEntitys =
                new ArrayList<>();

        netElements.setServiceId(param.getServiceId());

        // 创建安全接入底层连接
        arrangeLinks(netElements, param);

        // 创建安全接入底层连接，无线场景
        arrangeWirelessLinks(netElements, param);

        // One new row is built per device in the arranged map. Unlike update, no stored rows are
        // read, so no delete configuration is built, no lock is taken and nothing is put into the
        // GT context.
        for (Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.getConfigMap().entrySet()) {
            updateCreateEntity(param, newEntitys, deviceEntry);
        }

        IDeviceConfigDao deviceConfigDao = new DeviceConfigDaoImpl(gtId);
        // A request with no wired or wireless links still reaches here, with an empty list.
        deviceConfigDao.createDeviceConfig(newEntitys);
    }

    /**
     * 删除安全接入编排数据
     *
     * @param param 安全接入编排信息
     * @param gtId gt Id
     * @param taskId 任务Id
     * @throws BaseException 解析异常
     */
    @Override
    public void deleteSecurityAccess(SecurityAccessParam param, String gtId, String taskId) throws BaseException {
        LOGGER.info("securityaccess delete begin {}", param);

        IDeviceConfigDao deviceConfigDao = new DeviceConfigDaoImpl(gtId);
        // Only rows whose source is the request's device are fetched first; their target devices
        // define the scope of the delete and the set of devices to lock.
        List<SecurityAccessDeviceConfig> deviceEntitys = deviceConfigDao.queryByFromDevId(param.getServiceId(),
                param.getDeviceId());
        // Nothing was ever stored from this source device, so there is nothing to lock, rebuild,
        // delete or publish.
        if (CollectionUtil.isCollectionEmpty(deviceEntitys)) {
            LOGGER.error("no exists secacc");
            return;
        }

        // 查询关联的设备
        List<String> deviceIds = deviceEntitys.stream()
                .map(dev -> dev.getDeviceId())
                .collect(Collectors.toList());

        // 加锁
        creeateDevicesAdvisoryLock(deviceConfigDao, deviceIds);

        // 查询关联设备的配置数据
        deviceEntitys.addAll(deviceConfigDao.queryByFromOtherDevId(param.getServiceId(), param.getDeviceId(),
                deviceIds));
        // Rows from other sources on the same target devices were appended only after the advisory
        // locks were requested. existDevMap will hold one aggregate per target device, combining
        // every source's row, including the rows about to be deleted.
        Map<String, SecurityAccessDeviceConfig> existDevMap = new HashMap<>();
        NetElementSerializ netElements = new NetElementSerializ();
        netElements.setServiceId(param.getServiceId());
        // Rows from this source only feed the aggregates, while rows from other sources are also
        // passed with netElements to SecuAccessBuilderUtil.mergeDBConfig.
        for (SecurityAccessDeviceConfig deviceEntity : deviceEntitys) {
            mergeOtherDeviceConfig(param, existDevMap, netElements, deviceEntity);
        }

        // 生成配置
        Set<String> needToDeleteInterface = new HashSet<>();
        // For each target device, delete configuration is derived from the aggregate of all stored
        // rows and what netElements holds for that device. Interfaces to remove are gathered into
        // needToDeleteInterface for the special handler.
        for (Entry<String, SecurityAccessDeviceConfig> deviceConfig : existDevMap.entrySet()) {
            buildForDelete(netElements, needToDeleteInterface, deviceConfig);
        }

        // 删除设备相关的数据
        deviceConfigDao.deleteDeviceConfig(
                deviceEntitys.stream()
                .filter(cfg -> param.getDeviceId().equals(cfg.getFromDeviceId()))
                .collect(Collectors.toList()));

        // 特殊处理
        securityAccessSpecialHandler(param, netElements, deviceConfigDao, needToDeleteInterface);

        // 将下发策略放入上下文
        GtMapUtil.putValue(gtId, taskId, "SecurityAccessAnyrpcInput", netElements);
    }

    // 生成删除的配置
    private void buildForDelete(NetElementSerializ netElements, Set<String> needToDeleteInterface,
            Entry<String, SecurityAccessDeviceConfig> deviceConfig) {
        // No other source contributed config for this device, so an empty identity map is
        // registered and deleteConfig is handed the whole aggregate.
        Map<String, NetElementConfig> identityMap = netElements.getConfigMap().get(deviceConfig.getKey());
        if (identityMap == null) {
            identityMap = new HashMap<>();
            netElements.getConfigMap().put(deviceConfig.getKey(), identityMap);
            SecuAccessBuilderUtil.deleteConfig(needToDeleteInterface, deviceConfig.getValue(), identityMap);
        } else {
            // Otherwise each remaining item is first refreshed against the aggregate, and then the
            // delete config is built. The throwaway HashSet discards the changed-device tracking
            // that only the update path uses.
            for (Entry<String, NetElementConfig> identityEntry : identityMap.entrySet()) {
                for (Entry<String, AbstractConfig> itemEntry : identityEntry.getValue().getConfigs().entrySet()) {
                    itemEntry.getValue().updateDeviceConfig(deviceConfig.getValue());
                }
            }
            SecuAccessBuilderUtil.buildDeleteNetElementConfig(needToDeleteInterface, deviceConfig.getValue(),
                    identityMap, new HashSet<>());
        }
    }

    /**
     * 更新安全接入编排数据
     *
     * @param param 安全接入编排数据
     * @param gtId gt Id
     * @param taskId 任务Id
     * @throws BaseException 解析异常
     */
    @Override
    public void updateSecurityAccess(SecurityAccessParam param, String gtId, String taskId) throws BaseException {
        LOGGER.info("securityaccess update begin serviceId {}", param);

        // Update rebuilds this source device's full desired configuration from the request links,
        // then reconciles it with stored rows.
        NetElementSerializ netElements = new NetElementSerializ();
        netElements.setServiceId(param.getServiceId());

        // 创建安全接入底层连接
        arrangeLinks(netElements, param);

        // 创建安全接入底层连接，无线场景
        arrangeWirelessLinks(netElements, param);

        // With no links, or links that produce no device config, the call ends before any lock or
        // DB access and nothing is published.
        if (netElements.getConfigMap().isEmpty()) {
            LOGGER.error("no need secacc");
            return;
        }

        IDeviceConfigDao deviceConfigDao = new DeviceConfigDaoImpl(gtId);
        List<SecurityAccessDeviceConfig> newEntitys = new ArrayList<>();
        List<SecurityAccessDeviceConfig> oldEntitys = new ArrayList<>();

        // 加锁
        creeateDevicesAdvisoryLock(deviceConfigDao, netElements.getConfigMap().keySet());

        // 生成待保存的实体
        for (Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.getConfigMap().entrySet()) {
            // New rows are built from the freshly arranged config before buildSendingConfig hands
            // netElements to the DB merge, so each row holds only this source's contribution.
            // Their random ids are replaced by stored ids in saveDeviceConfig when a matching row
            // exists.
            updateCreateEntity(param, newEntitys, deviceEntry);
        }

        // 生成配置
        Set<String> needToDeleteInterface = new HashSet<>();
        // oldEntitys is filled as a side effect and must reach saveDeviceConfig. A false return
        // means the request's own device shows no change, so nothing is saved or published, even
        // if other devices changed.
        if (!buildSendingConfig(param, netElements, needToDeleteInterface, oldEntitys, deviceConfigDao)) {
            LOGGER.info("no need to config.");
            return;
        }

        // 保存配置
        saveDeviceConfig(deviceConfigDao, newEntitys, oldEntitys, param.getDeviceId());

        // 特殊处理,增加删除存量VLAN逻辑
        securityAccessSpecialHandler(param, netElements, deviceConfigDao, needToDeleteInterface);

        LOGGER.debug("securityaccess arrage for update result {}", netElements.getConfigMap());

        // 将下发策略放入上下文
        GtMapUtil.putValue(gtId, taskId, "SecurityAccessAnyrpcInput", netElements);
    }

    /**
     * 重新下发SecurityAccess
     *
     * @param param 安全接入编排数据
     * @param gtId gt Id
     * @param taskId 任务Id
     * @throws BaseException 解析异常
     */
    @Override
    public void reSendSecurityAccess(SecurityAccessParam param, String gtId, String taskId) throws BaseException {

        // Re-sending only logs; no configuration is built, stored or published.
        LOGGER.info("no sfco");
    }

    /**
     * 通过设备Id查询使用的vlan
     *
     * @param deviceIds 设备Id
     * @param gid gt Id
     * @return 返回Map数据
     * @throws BaseException 解析异常
     */
    @Override
    public Map<String, Set<Short>> queryAllUsedVlans(Collection<String> deviceIds, String gid) throws BaseException {
        // Empty input and no stored rows both give an empty mutable map rather than null.
        Map<String, Set<Short>> devVlans = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return devVlans;
        }
        IDeviceConfigDao deviceConfigDao = new DeviceConfigDaoImpl(gid);
        List<SecurityAccessDeviceConfig> deviceEntitys = deviceConfigDao.queryByDeviceIds(deviceIds);
        if (CollectionUtil.isCollectionEmpty(deviceEntitys)) {
            return devVlans;
        }

        // A device can have several rows, one per source device, so VLAN sets are unioned per
        // device: rows with {10, 20} and {20, 30} for the same device give {10, 20, 30}.
        for (SecurityAccessDeviceConfig deviceEntity : deviceEntitys) {
            Set<Short> vlans = new HashSet<>();
            buildAllDevVlans(deviceEntity, vlans);
            if (devVlans.containsKey(deviceEntity.getDeviceId())) {
                devVlans.get(deviceEntity.getDeviceId()).addAll(vlans);
            } else {
                devVlans.put(deviceEntity.getDeviceId(), vlans);
            }
        }

        return devVlans;
    }

    // 合并配置
    private void mergeOtherDeviceConfig(SecurityAccessParam param,
            Map<String, SecurityAccessDeviceConfig> existDeviceMap, NetElementSerializ netElements,
            SecurityAccessDeviceConfig deviceEntity) {
        // The first row seen for a device seeds a fresh aggregate with that row's id, device and
        // service, so the aggregate's id comes from whichever row is first in the list. Every row,
        // the first included, is then merged into it.
        if (!existDeviceMap.containsKey(deviceEntity.getDeviceId())) {
            SecurityAccessDeviceConfig secAccDeviceConfig = new SecurityAccessDeviceConfig();
            secAccDeviceConfig.setId(deviceEntity.getId());
            secAccDeviceConfig.setDeviceId(deviceEntity.getDeviceId());
            secAccDeviceConfig.setServiceId(deviceEntity.getServiceId());
            existDeviceMap.put(deviceEntity.getDeviceId(), secAccDeviceConfig);
        }

        existDeviceMap.get(deviceEntity.getDeviceId()).mergeDeviceConfig(deviceEntity);

        // 合并其他设备来源的DB配置
        if (!param.getDeviceId().equals(deviceEntity.getFromDeviceId())) {
            // Rows produced by the request's own device are left out here, because that source's
            // configuration is what the caller is replacing or removing.
            SecuAccessBuilderUtil.mergeDBConfig(netElements, deviceEntity);
        }
    }

    // 将仍被绑定的Vlan从删除配置中移除
    private void removeVNBindDeleteVlan(Map<String, Map<String, NetElementConfig>> configMap, List<NetEdgesBindVlan> netEdgesBindVlans) {
        // A null binding list leaves the configuration untouched.
        if (netEdgesBindVlans == null) {
            return;
        }
        // Collectors.toMap throws IllegalStateException when two bindings name the same device,
        // and NullPointerException for a null VLAN list.
        Map<String, List<Short>> vnBinds = netEdgesBindVlans.stream()
                .collect(Collectors.toMap(NetEdgeBindVlan::getDeviceId, NetEdgeBindVlan::getVlans));
        for (Entry<String, Map<String, NetElementConfig>> deviceEntry : configMap.entrySet()) {
            List<Short> vlans = vnBinds.get(deviceEntry.getKey());
            if (vlans == null) {
                continue;
            }
            // A device without a "vlan" identity gets a detached DeviceVlan, so the removal below
            // changes nothing for it; a present item is cast to DeviceVlan.
            final DeviceVlan deviceVlan = Optional.ofNullable(deviceEntry.getValue().get("vlan"))
                    .map(net -> net.getConfigs().get("vlan"))
                    .map(cfg -> (DeviceVlan)cfg)
                    .orElseGet(DeviceVlan::new);

            // Bound VLANs are dropped from the pending deletions: deleted ids [10, 20, 30] with
            // binding [20] leave [10, 30].
            deviceVlan.getDeletedIds().removeIf(vlans::contains);
        }
    }

    // 处理增量配置后，需要清理和删除存量配置
    private void securityAccessSpecialHandler(SecurityAccessParam param, NetElementSerializ netElements,
            IDeviceConfigDao deviceConfigDao, Set<String> needToDeleteInterface)
            throws BaseException {
        // The handlers run in a fixed order on the shared config map, and the VN-binding filter
        // runs last so it sees the map as left by all of them.
        SecurityAccessSpecialHandler specialHandler = new SecurityAccessSpecialHandler();
        // 删除存量接口处理
        specialHandler.handleDeleteInterface(netElements.getConfigMap(), deviceConfigDao,
                param.getServiceId(), needToDeleteInterface);

        // 处理隔离点
        specialHandler.handleIsolate(netElements.getConfigMap(), deviceConfigDao);

        // 处理默认的pvid
        specialHandler.handlePvidForDefultVn(netElements.getConfigMap(), deviceConfigDao);

        // 处理GlobalNDSnooping
        specialHandler.handleGlobalNDSnooping(netElements.getConfigMap(), deviceConfigDao);

        // 处理VlanPool的配置
        specialHandler.handleVlanPoolConfig(netElements.getConfigMap(), deviceConfigDao);

        // 移除VNBind Deleted的Vlan
        removeVNBindDeleteVlan(netElements.getConfigMap(), param.getNetEdgesBindVlan());
    }

    private void creeateDevicesAdvisoryLock(IDeviceConfigDao deviceConfigDao, Collection<String> deviceIds)
            throws BaseException {
        List<String> lockDeviceIds = new ArrayList<>();
        // Copying into a list lets a List or a map key set be sorted without touching the caller's
        // collection.
        lockDeviceIds.addAll(deviceIds);
        // 排序，避免死锁
        lockDeviceIds.sort((v1, v2) -> v1.compareTo(v2));
        for (String deviceId : lockDeviceIds) {
            LOGGER.info("device id:{}", deviceId);
            // Locks are requested one device at a time, in ascending string order, so concurrent
            // callers acquire them in the same order. Both lock keys are int hashes, a fixed one
            // for the namespace and one per device id, so two device ids with equal hashes share a
            // lock.
            deviceConfigDao.getDeviceAdvisoryLock("SecurityAccessAnyrpcInput".hashCode(),
                    deviceId.hashCode());
        }
    }

    private void saveDeviceConfig(IDeviceConfigDao deviceConfigDao, Collection<SecurityAccessDeviceConfig> newEntitys,
            Collection<SecurityAccessDeviceConfig> oldEntitys, String deviceId) throws BaseException {
        // Rows are matched on deviceId concatenated with fromDeviceId. Only stored rows from the
        // request's device are candidates, so rows from other sources are never updated or deleted
        // here.
        Map<String, SecurityAccessDeviceConfig> origSvcMap = new HashMap<>();
        Map<String, SecurityAccessDeviceConfig> newSvcMap = new HashMap<>();
        oldEntitys.stream()
                .filter(ety -> deviceId.equals(ety.getFromDeviceId()))
                .forEach(svc -> origSvcMap.put(svc.getDeviceId() + svc.getFromDeviceId(), svc));
        newEntitys.stream()
                .forEach(svc -> newSvcMap.put(svc.getDeviceId() + svc.getFromDeviceId(), svc));

        List<SecurityAccessDeviceConfig> svc2Create = new ArrayList<>();
        List<SecurityAccessDeviceConfig> svc2Update = new ArrayList<>();
        // Example for source D, with new rows for A and B and stored rows for A and C. A is
        // updated and takes the stored id in place of its random UUID, B is created, and C is
        // deleted because D no longer configures it.
        for (Entry<String, SecurityAccessDeviceConfig> entity : newSvcMap.entrySet()) {
            SecurityAccessDeviceConfig origSvc = origSvcMap.get(entity.getKey());
            if (origSvc != null) {
                entity.getValue().setId(origSvc.getId());
                svc2Update.add(entity.getValue());
            } else {
                svc2Create.add(entity.getValue());
            }
        }

        List<SecurityAccessDeviceConfig> svc2Delete = new ArrayList<>();
        for (Entry<String, SecurityAccessDeviceConfig> entity : origSvcMap.entrySet()) {
            if (!newSvcMap.containsKey(entity.getKey())) {
                svc2Delete.add(entity.getValue());
            }
        }

        // Create, update and delete are issued in that order, each with a possibly empty list.
        deviceConfigDao.createDeviceConfig(svc2Create);
        deviceConfigDao.updateDeviceConfig(svc2Update);
        deviceConfigDao.deleteDeviceConfig(svc2Delete);
    }

    private boolean buildSendingConfig(SecurityAccessParam param, NetElementSerializ netElements,
            Set<String> needToDeleteInterface, List<SecurityAccessDeviceConfig> oldEntitys,
            IDeviceConfigDao deviceConfigDao) throws BaseException {
        // existDevMap first holds aggregates for all stored devices; handled devices are removed
        // from it in the loop below.
        Map<String, SecurityAccessDeviceConfig> existDevMap = new HashMap<>();

        // 查询数据库中已有的配置
        List<SecurityAccessDeviceConfig> dbEntitys = deviceConfigDao.queryByDeviceIds(param.getServiceId(),
                netElements.getConfigMap().keySet());
        // A null query result counts as no stored rows.
        if (dbEntitys != null) {
            oldEntitys.addAll(dbEntitys);
        }

        for (SecurityAccessDeviceConfig deviceEntity : oldEntitys) {
            mergeOtherDeviceConfig(param, existDevMap, netElements, deviceEntity);
        }

        Set<String> devUpdateSet = new HashSet<>();

        // A device with no stored aggregate is new and counts as changed.
        for (Entry<String, Map<String, NetElementConfig>> deviceEntry : netElements.getConfigMap().entrySet()) {
            SecurityAccessDeviceConfig entity = existDevMap.get(deviceEntry.getKey());

            // 没有原设备配置
            if (entity == null) {
                devUpdateSet.add(deviceEntry.getKey());
                continue;
            }

            // 生成配置
            Map<String, NetElementConfig> identityMap = updateDeviceConfigByDeviceEntry(deviceEntry, entity,
                    devUpdateSet);

            // 生成删除配置
            SecuAccessBuilderUtil.buildDeleteNetElementConfig(needToDeleteInterface, entity, identityMap, devUpdateSet);
            // Removing the handled device leaves in existDevMap only devices that have stored rows
            // but no new configuration.
            existDevMap.remove(entity.getDeviceId());
        }

        // Each leftover device counts as changed and gets a delete configuration built from its
        // full aggregate.
        for (Entry<String, SecurityAccessDeviceConfig> entry : existDevMap.entrySet()) {
            devUpdateSet.add(entry.getKey());
            buildDeleteConfiguration(netElements, needToDeleteInterface, entry);
        }

        LOGGER.info("{}", devUpdateSet);
        // 仅当当前设备有更新时，流程才继续
        return devUpdateSet.contains(param.getDeviceId());
    }

    // 生成删除配置
    private void buildDeleteConfiguration(NetElementSerializ netElements, Set<String> needToDeleteInterface,
            final Entry<String, SecurityAccessDeviceConfig> entry) {
        // 删除原设备配置
        SecurityAccessDeviceConfig entity = entry.getValue();
        // The device may already have an identity map after the DB merge; otherwise an empty one
        // is registered so its delete config appears in the published output.
        Map<String, NetElementConfig> identityMap = netElements.getConfigMap().get(entity.getDeviceId());
        if (identityMap == null) {
            identityMap = new HashMap<>();
            netElements.getConfigMap().put(entity.getDeviceId(), identityMap);
        }

        SecuAccessBuilderUtil.deleteConfig(needToDeleteInterface, entity, identityMap);
    }

    private  Map<String, NetElementConfig> updateDeviceConfigByDeviceEntry(Entry<String, Map<String, NetElementConfig>> deviceEntry,
            SecurityAccessDeviceConfig entity, Set<String> devUpdateSet) {
        // Items are updated in place against the stored aggregate, and any item reporting a change
        // marks the device. The map returned is the one inside netElements, not a copy.
        Map<String, NetElementConfig> identityMap = deviceEntry.getValue();
        for (Entry<String, NetElementConfig> identityEntry : identityMap.entrySet()) {
            for (Entry<String, AbstractConfig> itemEntry : identityEntry.getValue().getConfigs().entrySet()) {
                if (itemEntry.getValue().updateDeviceConfig(entity)) {
                    devUpdateSet.add(entity.getDeviceId());
                }
            }
        }
        return identityMap;
    }

    // 创建编排
    private void updateCreateEntity(SecurityAccessParam param, List<SecurityAccessDeviceConfig> createdEntitys,
            Entry<String, Map<String, NetElementConfig>> deviceEntry) {
        // Each call yields exactly one row, with a random UUID, the device key as target and the
        // request's device as source. Every config item then writes its part into it.
        SecurityAccessDeviceConfig entity = new SecurityAccessDeviceConfig();
        entity.setId(UUID.randomUUID().toString());
        entity.setDeviceId(deviceEntry.getKey());
        entity.setServiceId(param.getServiceId());
        entity.setFromDeviceId(param.getDeviceId());
        createdEntitys.add(entity);

        Map<String, NetElementConfig> identityMap = deviceEntry.getValue();
        for (Entry<String, NetElementConfig> identityEntry : identityMap.entrySet()) {
            for (Entry<String, AbstractConfig> itemEntry : identityEntry.getValue().getConfigs().entrySet()) {
                itemEntry.getValue().createDeviceConfig(entity);
            }
        }
    }

    private void buildAllDevVlans(SecurityAccessDeviceConfig deviceEntity, Set<Short> vlans) {
        // Allow VLANs and voice VLANs are read only when interface configs exist. Null pieces are
        // skipped, and the set removes duplicates.
        if (null != deviceEntity.getInterfaceConfig()) {
            for (SecurityAccessInterfaceConfig config : deviceEntity.getInterfaceConfig().values()) {
                // allow
                Optional.ofNullable(config.getAllowVlan()).ifPresent(vlan -> vlans.addAll(vlan));

                // 语音
                Optional.ofNullable(config.getVoiceVlan()).ifPresent(vlan -> vlans.add(vlan));

                Optional.ofNullable(config.getVoiceVlan()).ifPresent(vlan -> vlans.add(vlan));
            }
        }

        // vlanpool
        Optional.ofNullable(deviceEntity.getVlanPoolMembers()).ifPresent(vlan -> vlans.addAll(vlan));

        // 独立VLAN
        Optional.ofNullable(deviceEntity.getAllVlans()).ifPresent(vlan -> vlans.addAll(vlan));
    }

    private void arrangeLinks(NetElementSerializ netElements, SecurityAccessParam param) throws BaseException {
        // With no wired links, both the service bean lookup and the BD query are skipped.
        if (CollectionUtil.isCollectionEmpty(param.getSecurityAccessLinks())) {
            return;
        }

        // The arrangement service is fetched from the Spring context on each call.
        ISecurityAccessService service = SpringBeanFactory.getBean(ISecurityAccessService.class);

        // 查询VN下所有BD信息
        Map<String, Integer> bdInfo = SecuAccessOrchUtil.queryBdInfoByVnId(param.getServiceId());

        // BD info is queried once per call and shared by all links. Each link writes into the same
        // config map, so later links see what earlier ones added.
        for (SecurityAccessLink link : param.getSecurityAccessLinks()) {
            service.arrangeSecurityAccess(link, param, netElements.getConfigMap(), bdInfo);
        }
    }

    private void arrangeWirelessLinks(NetElementSerializ netElements, SecurityAccessParam param) throws BaseException {
        // Same flow as arrangeLinks, for wireless links; when both kinds are present, BD info is
        // queried twice per request.
        if (CollectionUtil.isCollectionEmpty(param.getSecurityAccessWirelessLinks())) {
            return;
        }

        ISecurityAccessWirelessService service = SpringBeanFactory.getBean(ISecurityAccessWirelessService.class);

        // 查询VN下所有BD信息
        Map<String, Integer> bdInfo = SecuAccessOrchUtil.queryBdInfoByVnId(param.getServiceId());

        for (SecurityAccessWirelessLink link : param.getSecurityAccessWirelessLinks()) {
            service.arrangeSecurityAccess(link, param, netElements.getConfigMap(), bdInfo);
        }
    }
    /**
     * 查询安全接入
     *
     * @param param 安全接入编排
     * @param gtId gt Id
     * @param taskId 任务Id
     * @return 返回安全接入参数
     * @throws BaseException 解析异常
     */
    @Override
    public SecurityAccessParam querySecurityAccess(SecurityAccessParam param, String gtId, String taskId)
            throws BaseException {
        LOGGER.info("securityaccess query:{}", param.getServiceId());
        IDeviceConfigDao deviceConfigDao = new DeviceConfigDaoImpl(gtId);

        // Null is returned when no stored row exists for the service.
        if (deviceConfigDao
                .queryOneByServiceIds(Arrays.asList(param.getServiceId())) == null) {
            LOGGER.info("no data for netsecuriytaccess no config on device...");
            return null;
        }

        // Service status and every link status are fixed at 0; no device state is consulted.
        int serviceStatus = 0;

        List<SecurityAccessLinks> linksWithStatus = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(param.getSecurityAccessLinks())) {
            for (SecurityAccessLink link : param.getSecurityAccessLinks()) {
                int configStatus = 0;
                // Each link is copied through its generated builder with status
                // StatusType.forValue(0); wireless links follow the same pattern below.
                SecurityAccessLinksBuilder linkBuilder = new SecurityAccessLinksBuilder(link);
                linkBuilder.setStatus(StatusType.forValue(configStatus));
                linksWithStatus.add(linkBuilder.build());
            }
        }

        List<SecurityAccessWirelessLinks> wirelessLinksWithStatus = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(param.getSecurityAccessWirelessLinks())) {
            for (SecurityAccessWirelessLink link : param.getSecurityAccessWirelessLinks()) {
                int configStatus = 0;
                SecurityAccessWirelessLinksBuilder linkBuilder = new SecurityAccessWirelessLinksBuilder(link);
                linkBuilder.setStatus(StatusType.forValue(configStatus));
                wirelessLinksWithStatus.add(linkBuilder.build());
            }
        }

        SecurityAccessParam result = new SecurityAccessParamImpl(param, linksWithStatus, wirelessLinksWithStatus,
                serviceStatus);
        // The result is also published to the GT context under the SecurityAccessParam class name.
        GtMapUtil.putValue(gtId, taskId, SecurityAccessParam.class.getName(), result);
        return result;
    }

}
