/*
 * Keeps network service resources in step with the RADIUS and Portal servers they reference.
 * updateRadiusOrPortalIp finds the resources bound to the first RADIUS and/or Portal server id in
 * the request and recomputes their stored server IPs. It marks those whose mount device has a peer
 * IP as DEPLOYING and publishes their ids in the task context map. updateProfileRel compares the
 * server types and server id lists of the new and old resource, using the two build helpers to
 * gather relations to add and profile ids to remove. It then makes at most one batch save and one
 * filtered delete call to the profile reference service.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.spi.profileref.ProfileRefServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.util.netserviceres.NetServiceResUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.profile.client.model.ProfileRelParam;
import com.huawei.campus.profile.client.model.ProfileRelParams;
import com.huawei.campus.profile.client.model.ServiceFilter;
import com.huawei.campus.profile.client.model.ServiceFilters;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetServiceResAuthProfileProcess
 */
public enum  NetServiceResAuthProfileProcess {
    /**
     * 实例
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(NetServiceResAuthProfileProcess.class);

    /**
     * Fills both objectType and policyIdentify on every relation built here.
     */
    private static final String NETRES_SERVICE_TYPE = "NetServiceRes";

    /**
     * Profile type written on relations for RADIUS server ids.
     */
    private static final String RADIUS_SERVER = "Radius_Server";

    /**
     * Profile type written on relations for Portal server ids.
     */
    private static final String PORTAL_SERVER = "Portal_Server";

    /**
     * 更新网络服务资源中radius或portal服务器的ip
     *
     * @param gid 全局id
     * @param input 请求体
     * @param taskId 任务id
     * @throws BaseException BaseException
     */
    public void updateRadiusOrPortalIp(String gid, NetServiceResDto input, String taskId) throws BaseException {
        LOGGER.info("Begin to upadte radius or portal ip, input = {}.", input);
        NetServiceResDao resDao = new NetServiceResDao(gid);
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao(gid);
        // Shared by both passes; each resource put into DEPLOYING is appended, so a resource
        // matched by both a RADIUS and a Portal id appears twice.
        List<String> resIds = new ArrayList<>();
        // Each helper uses only the first id of its list; an empty list skips that pass entirely.
        if (!CollectionUtil.isCollectionEmpty(input.getRadiusServerId())) {
            updateRadius(resDao, resDeviceDao, input, resIds);
        }
        if (!CollectionUtil.isCollectionEmpty(input.getPortalServerId())) {
            updatePortal(resDao, resDeviceDao, input, resIds);
        }
        // Always written for this gid and taskId under netserviceres_list, as an empty array when
        // no resource was marked.
        GtMapUtil.getCtxMap(gid, taskId).put("netserviceres_list", resIds.toArray(new String[0]));
    }

    private void updateRadius(NetServiceResDao resDao, NetServiceResDeviceDao resDeviceDao, NetServiceResDto input,
        List<String> resIds) throws BaseException {
        // Only the first RADIUS server id in the request is queried, scoped to the request's
        // tenant.
        List<NetServiceResEntity> resEntities = resDao.queryByRadiusServerId(input.getRadiusServerId().get(0),
            input.getTenantId());
        if (!CollectionUtil.isCollectionEmpty(resEntities)) {
            List<String> ids = resEntities.stream().map(NetServiceResEntity::getId).collect(Collectors.toList());
            List<NetServiceResDeviceEntity> intconDevs = resDeviceDao.queryMountDevices(ids);
            // Keyed by resource id; Collectors.toMap throws IllegalStateException on a repeated
            // key, so one mount device per resource is expected.
            Map<String, NetServiceResDeviceEntity> intconDevMap = intconDevs.stream()
                .collect(Collectors.toMap(NetServiceResDeviceEntity::getResId, rt -> rt));
            for (NetServiceResEntity resEntity : resEntities) {
                // The IPs are recomputed from the resource's own server ids, fabric and tenant,
                // not taken from the request.
                Set<String> radiusIps = NetServiceResUtil.getRadiusServerIp(resEntity.getId(),
                    resEntity.getRadiusServerId(), resEntity.getFabricId(), resEntity.getTenantId(), resDao);
                resEntity.setRadiusServerIp(new ArrayList<>(radiusIps));
                // Every queried resource needs a mount device entry here, since get would
                // otherwise return null. Only resources whose device has a peer IP are redeployed;
                // the others keep their status but still get the new IPs.
                if (StringUtil.isNotEmpty(intconDevMap.get(resEntity.getId()).getPeerIp())) {
                    resIds.add(resEntity.getId());
                    resEntity.setStatus(StatusType.DEPLOYING);
                    resDeviceDao.updateMountDevStatusByResId(resEntity.getId(), StatusType.DEPLOYING);
                }
            }
            // All queried entities are written back in one call, including those not marked
            // DEPLOYING.
            resDao.update(resEntities);
        }
    }

    private void updatePortal(NetServiceResDao resDao, NetServiceResDeviceDao resDeviceDao, NetServiceResDto input,
        List<String> resIds) throws BaseException {
        // Mirrors updateRadius for the first Portal server id, refreshing portalServerIp instead.
        List<NetServiceResEntity> resEntities = resDao.queryByPortalServerId(input.getPortalServerId().get(0),
            input.getTenantId());
        if (!CollectionUtil.isCollectionEmpty(resEntities)) {
            List<String> ids = resEntities.stream().map(NetServiceResEntity::getId).collect(Collectors.toList());
            List<NetServiceResDeviceEntity> intconDevs = resDeviceDao.queryMountDevices(ids);
            Map<String, NetServiceResDeviceEntity> intconDevMap = intconDevs.stream()
                .collect(Collectors.toMap(NetServiceResDeviceEntity::getResId, rt -> rt));
            for (NetServiceResEntity resEntity : resEntities) {
                Set<String> portalIps = NetServiceResUtil.getPortalServerIp(resEntity.getId(),
                    resEntity.getPortalServerId(), resEntity.getFabricId(), resEntity.getTenantId(), resDao);
                resEntity.setPortalServerIp(new ArrayList<>(portalIps));
                if (StringUtil.isNotEmpty(intconDevMap.get(resEntity.getId()).getPeerIp())) {
                    resIds.add(resEntity.getId());
                    resEntity.setStatus(StatusType.DEPLOYING);
                    resDeviceDao.updateMountDevStatusByResId(resEntity.getId(), StatusType.DEPLOYING);
                }
            }
            resDao.update(resEntities);
        }
    }

    /**
     * profileref服务接口消息传递规则 一、新建资源1、新选的server类型不为portal或radius，则不做任何处理 2、
     * 新选的server类型只有portal或只有radius或不同时为portal和radius，分别向profileref批量请求接口 二、变更1
     * 、一个为portal或radius另一个不为portal和radius，则做都传递；2、portal没变则不传递；3、radius没变则不传递；4、
     * portal变更则添加新增的并删除移除的；5、radius变更则添加新增的并删除移除的
     *
     * @param newRes 新对象
     * @param oldRes 旧对象
     * @throws BaseException BaseException
     */
    public void updateProfileRel(NetServiceResEntity newRes, NetServiceResEntity oldRes) throws BaseException {
        List<ProfileRelParam> addProfiles = new ArrayList<>();
        List<String> delProfiles = new ArrayList<>();
        // RADIUS ids are diffed when the new type has RADIUS. If only the old type had it, every
        // old RADIUS id is removed, and if neither has it nothing changes.
        if (newRes.getServerType().contains(ServerType.RADIUS)) {
            buildProfiles(newRes, oldRes, addProfiles, delProfiles);
        } else if (oldRes.getServerType().contains(ServerType.RADIUS)) {
            delProfiles.addAll(oldRes.getRadiusServerId());
        }
        // Same three cases for Portal. Ids from both types collect into one add list and one
        // delete list.
        if (newRes.getServerType().contains(ServerType.PORTAL)) {
            buildAddDelProfile(newRes, oldRes, addProfiles, delProfiles);
        } else if (oldRes.getServerType().contains(ServerType.PORTAL)) {
            delProfiles.addAll(oldRes.getPortalServerId());
        }
        LOGGER.info("addProfiles is {}, delProfiles is {}.", addProfiles, delProfiles);
        // Each remote call is made only when its list is non-empty, so an unchanged resource
        // triggers no call at all.
        if (!CollectionUtil.isCollectionEmpty(addProfiles)) {
            ProfileRelParams profileRels = new ProfileRelParams();
            profileRels.setParams(addProfiles);
            ProfileRefServiceSpi.saveProfileRelEntitys(profileRels);
        }
        if (!CollectionUtil.isCollectionEmpty(delProfiles)) {
            // The delete matches relations whose profileId is in delProfiles and whose objectId
            // equals this resource's id, so other resources' relations to the same profiles stay.
            ServiceFilter filter1 = new ServiceFilter();
            filter1.setProperty("profileId");
            filter1.setValue(delProfiles);
            filter1.setFilterType(ServiceFilter.FilterTypeEnum.IN);
            ServiceFilter filter2 = new ServiceFilter();
            filter2.setProperty("objectId");
            filter2.setValue(newRes.getId());
            filter2.setFilterType(ServiceFilter.FilterTypeEnum.EQ);
            ServiceFilters filters = new ServiceFilters();
            filters.setParams(Arrays.asList(filter1, filter2));
            ProfileRefServiceSpi.deleteProfileRelByFilters(filters);
        }
    }

    private void buildAddDelProfile(NetServiceResEntity newRes, NetServiceResEntity oldRes,
        List<ProfileRelParam> addProfiles, List<String> delProfiles) {
        // 旧的server类型包含Portal
        if (oldRes.getServerType().contains(ServerType.PORTAL)) {
            // Copies keep the entities' own lists unchanged. Example: old [p1,p2], new [p2,p3]
            // gives tmp [p2], so p3 gets a new relation and p1 is deleted.
            List<String> newPortalId = new ArrayList<>(newRes.getPortalServerId());
            List<String> oldPortalId = new ArrayList<>(oldRes.getPortalServerId());
            List<String> tmp = new ArrayList<>(newPortalId);
            tmp.retainAll(oldPortalId);
            newPortalId.removeAll(tmp);
            oldPortalId.removeAll(tmp);
            if (!CollectionUtil.isCollectionEmpty(newPortalId)) {
                for (String portalId : newPortalId) {
                    addProfiles.add(buildProfileRel(portalId, PORTAL_SERVER, newRes.getId(), newRes.getTenantId()));
                }
            }
            if (!CollectionUtil.isCollectionEmpty(oldPortalId)) {
                delProfiles.addAll(oldPortalId);
            }
        } else {
            // The old resource had no Portal type, so every new Portal id gets a relation and
            // nothing is deleted.
            for (String portalId : newRes.getPortalServerId()) {
                addProfiles.add(buildProfileRel(portalId, PORTAL_SERVER, newRes.getId(), newRes.getTenantId()));
            }
        }
    }

    private void buildProfiles(NetServiceResEntity newRes, NetServiceResEntity oldRes,
        List<ProfileRelParam> addProfiles, List<String> delProfiles) {
        // 旧的server类型包含Radius
        if (oldRes.getServerType().contains(ServerType.RADIUS)) {
            // Same set difference as buildAddDelProfile, applied to RADIUS ids; ids present in
            // both lists cause neither an add nor a delete.
            List<String> newRadiusId = new ArrayList<>(newRes.getRadiusServerId());
            List<String> oldRadiusId = new ArrayList<>(oldRes.getRadiusServerId());
            List<String> tmp = new ArrayList<>(newRadiusId);
            tmp.retainAll(oldRadiusId);
            newRadiusId.removeAll(tmp);
            oldRadiusId.removeAll(tmp);
            if (!CollectionUtil.isCollectionEmpty(newRadiusId)) {
                for (String radiusId : newRadiusId) {
                    addProfiles.add(buildProfileRel(radiusId, RADIUS_SERVER, newRes.getId(), newRes.getTenantId()));
                }
            }
            if (!CollectionUtil.isCollectionEmpty(oldRadiusId)) {
                delProfiles.addAll(oldRadiusId);
            }
        } else {
            for (String radiusId : newRes.getRadiusServerId()) {
                addProfiles.add(buildProfileRel(radiusId, RADIUS_SERVER, newRes.getId(), newRes.getTenantId()));
            }
        }
    }

    /**
     * Each call makes a fresh random id; the resource id fills both objectId and policyId.
     */
    private ProfileRelParam buildProfileRel(String profileId, String profileType, String objectId, String tenantId) {
        ProfileRelParam profileRel = new ProfileRelParam();
        profileRel.setId(UUID.randomUUID().toString());
        profileRel.setTenantId(tenantId);
        profileRel.setProfileId(profileId);
        profileRel.setProfileType(profileType);
        profileRel.setObjectId(objectId);
        profileRel.setObjectType(NETRES_SERVICE_TYPE);
        profileRel.setPolicyId(objectId);
        profileRel.setPolicyIdentify(NETRES_SERVICE_TYPE);
        return profileRel;
    }
}
