/*
 * Keeps virtual multicast configuration in step with IGMP snooping templates and reports which
 * device ports multicast sources occupy. When a template changes, the update runs on a background
 * thread. The stored multicast entries that use the template are grouped by VN and then by subnet.
 * Each VN becomes one service object, and the whole batch goes into a single distributed
 * transaction driven by UpdateL2VirtualMulticastRule. The template-usage query returns the given
 * template ids that some entry references. The port query resolves the device's tenant, loads that
 * tenant's multicast entries, and collects the interface names of sources on that device.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IDevicePortCallback;
import com.huawei.campus.fabric.multicast.model.api.IFabricMulticastCallback;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.InterfaceInfo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.MulticastSources;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBos;
import com.huawei.campus.fabric.virtual.network.service.rule.multicast.UpdateL2VirtualMulticastRule;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 多播相关
 */
@Service
public class MulticastCallbackImpl implements IFabricMulticastCallback, IDevicePortCallback {
    private static final Logger LOG = LoggerFactory.getLogger(MulticastCallbackImpl.class);
    /**
     * The pool is static and has one thread, so updates queued by every instance run one at a
     * time, in the order they were submitted.
     */
    private static final ExecutorService EXECUTORS = Executors.newFixedThreadPool(1);

    @Override
    public void updateFabricMulticast(String multicastId, String tenantId) {
        LOG.info("in call back...");
        // submit returns at once and the update runs on the pool thread, so a BaseException never
        // reaches the caller.
        Future<?> result = EXECUTORS.submit(() -> {
            try {
                updateIgmpSnooping(multicastId, tenantId);
            } catch (BaseException exception) {
                // A failed update is only logged and is not retried.
                LOG.error("", exception);
            }
        });
        if (!result.isDone()) {
            LOG.error("error");
        }
    }

    @Override
    public Set<String> getUsingIgmpSnoopingTemplate(Set<String> templates, String tenantId) throws BaseException {
        List<VirtualMulticastEntity> entities = new ArrayList<>();
        // An empty template set skips the database query and leaves the result empty.
        if (!CollectionUtil.isCollectionEmpty(templates)) {
            entities = new VirtualMulticastDao().findByIgmpSnoopingIds(new ArrayList<>(templates), tenantId);
        }
        // Collecting into a set drops repeats, e.g. entries on templates A, A and B give {A, B}.
        return entities.stream().map(VirtualMulticastEntity::getIgmpSnoopingId).collect(Collectors.toSet());
    }

    private void updateIgmpSnooping(String templateId, String tenantId) throws BaseException {
        VirtualMulticastDao dao = new VirtualMulticastDao();
        List<VirtualMulticastEntity> entitys = dao.findByIgmpSnoopingId(templateId, tenantId);
        if (CollectionUtil.isCollectionEmpty(entitys)) {
            LOG.info("no this igmpSnooping...");
            return;
        }
        // Builds a map from vnId to a map of subnetId to entry. A second entry with the same VN
        // and subnet replaces the first, e.g. (vn1,s1), (vn1,s2), (vn2,s1) give two VNs, and vn1
        // holds two subnets.
        Map<String, Map<String, VirtualMulticastEntity>> id2VnMulticast = new HashMap<>();
        for (VirtualMulticastEntity entity : entitys) {
            if (!id2VnMulticast.containsKey(entity.getVnId())) {
                id2VnMulticast.put(entity.getVnId(), new HashMap<>());
            }
            id2VnMulticast.get(entity.getVnId()).put(entity.getSubnetId(), entity);
        }
        LOG.info("profile change update multicast config{}", id2VnMulticast);
        List<VirtualMulticastServiceBo> bos = new ArrayList<>();
        for (Map.Entry<String, Map<String, VirtualMulticastEntity>> entry : id2VnMulticast.entrySet()) {
            List<VirtualMulticastModel> models = new ArrayList<>();
            for (Map.Entry<String, VirtualMulticastEntity> subnetEntry : entry.getValue().entrySet()) {
                // The entity is assigned directly as a VirtualMulticastModel, so each stored entry
                // becomes one model.
                VirtualMulticastModel model = subnetEntry.getValue();
                models.add(model);
            }
            // Each VN produces exactly one service object, which holds all of that VN's subnet
            // models.
            bos.add(profileChangeUpdate(models, tenantId, entry.getKey()));
        }
        VirtualMulticastServiceBos updateInput = new VirtualMulticastServiceBos();
        updateInput.setMulticastServiceBoList(bos);
        // Every affected VN goes into one transaction instance of "virtual-network", and the given
        // rule class decides how the batch is applied.
        DistributeTransactionUtil.createAndStartDtInstance("virtual-network", null, null,
                UpdateL2VirtualMulticastRule.class, updateInput);
    }

    private VirtualMulticastServiceBo profileChangeUpdate(List<VirtualMulticastModel> models, String tenantId,
        String vnId) {
        VirtualMulticastServiceBo bo = new VirtualMulticastServiceBo();
        bo.setVnId(vnId);
        bo.setTenantId(tenantId);
        bo.setModels(models);
        return bo;
    }

    @Override
    public Set<String> queryUsedDevicePorts(String gid, String deviceId) throws BaseException {
        // A blank device id returns an empty set before any query runs.
        if (StringUtil.isStringEmpty(deviceId)) {
            return Collections.emptySet();
        }
        String[] devices = {deviceId};
        // Only the device id list is passed, and the first and third arguments are null.
        List<FabricDeviceEntity> device = VNCommonUtil.queryDevInFabricByIdAndRole(null, Arrays.asList(devices), null);
        if (CollectionUtil.isCollectionEmpty(device)) {
            return Collections.emptySet();
        }
        // The tenant comes from the first device returned, and it scopes the multicast lookup.
        String tenantId = device.get(0).getTenantId();
        // With a blank gid the default DAO is used; otherwise the DAO is scoped to gid.
        VirtualMulticastDao multicastDao = StringUtil.isStringEmpty(gid)
            ? new VirtualMulticastDao() : new VirtualMulticastDao(gid);
        List<VirtualMulticastEntity> multicastList = multicastDao.findBySourceAndTenant(tenantId);
        if (CollectionUtil.isCollectionEmpty(multicastList)) {
            return Collections.emptySet();
        }
        return queryUsedDevicePorts(deviceId, multicastList);
    }

    private Set<String> queryUsedDevicePorts(String deviceId, List<VirtualMulticastEntity> multicastList) {
        Set<String> devicePorts = new HashSet<>();
        for (VirtualMulticastEntity multi : multicastList) {
            MulticastSources source = multi.getSourceInfos();
            // Entries with no source list add no ports and are skipped.
            if (CollectionUtil.isCollectionEmpty(source.getSourceList())) {
                continue;
            }
            source.getSourceList().forEach(src -> {
                // deviceId is non-null here because the public method already checked it, and
                // calling equals on it tolerates a source whose device id is null.
                if (deviceId.equals(src.getDeviceId())) {
                    // A source with a null interface list adds nothing, and ports from several
                    // sources are merged into one set without duplicates.
                    Optional.ofNullable(src.getInterfaceInfos()).ifPresent(ifs ->
                        devicePorts.addAll(ifs.stream().map(InterfaceInfo::getInterfaceName)
                            .collect(Collectors.toSet())));
                }
            });
        }
        LOG.info("Multicast used device: {}, ports: {}", deviceId, devicePorts);
        return devicePorts;
    }
}
