/*
 * Turns fabric lifecycle events (fabric create and update, device add, delete and role change,
 * site delete) into calls on the L3 network provisioning SPI, which deploys, updates or removes
 * underlay OSPF routing. Most deploy handlers follow the same path: check that the fabric has L3
 * route enabled, drop access-role devices, load the site OSPF settings for the remaining devices'
 * sites, keep only sites with underlay enabled, and hand the surviving devices and settings to
 * deployL3Route. deployL3Route and deleteL3Route reduce the devices to site and device id lists
 * and wrap them in an IntrcnntDto with tenant-scoped resource pool keys. addToDto attaches
 * per-site OSPF parameters and decrypts any stored authentication key. The enum singleton keeps no
 * mutable state; each call builds its own DAOs and DTOs.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackDetail;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackSourceType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoLinkDto;
import com.huawei.campus.fabric.fabricmanager.service.resource.FabricResService;
import com.huawei.campus.fabric.fabricmanager.service.resource.ResType;
import com.huawei.campus.fabric.spi.l3netprvn.L3NetProvisionSpi;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.IntrcnntDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LinkDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LinkPortDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LoopbackDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LoopbackDtos;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.OspfDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.ResourceDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a stateless singleton; callers reach every method through INSTANCE.
 */
public enum L3RouteProcess {
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(L3RouteProcess.class);

    /**
     * Interface type written into every LoopbackDetail produced by convertLoopback.
     */
    private static final String CONNECT_INTERFACE_TYPE_LOOPBACK = "LoopBack";

    /**
     * Prefix that turns a tenant id into the owner id of the IP and loopback resource pools, e.g.
     * tenant "t1" gives "tenantid:t1".
     */
    private static final String TENANT_ID = "tenantid:";

    /**
     * onFabricCreate funtion
     *
     * @param gid String
     * @param fabric FabricManagerEntity
     * @throws BaseException error
     */
    public void onFabricCreate(String gid, FabricManagerEntity fabric) throws BaseException {
        LOGGER.info("begin to deploy l3route on fabric create. fabric = {}", fabric);
        // A fabric without L3 route enabled ends the handler silently, before any database query.
        if (!fabric.isL3RouteEnable()) {
            LOGGER.warn("L3 route is not enable for this fabric. fabric = {}", fabric);
            return;
        }
        // The DAO is scoped by gid, so devices are read from that group's data.
        List<FabricDeviceEntity> devices = new FabricDeviceDao(gid).queryByFabricId(fabric.getId());
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.warn("No device to deploy l3 route.");
            return;
        }
        // Access-role devices never take part in L3 route deployment; only the other roles go on.
        List<FabricDeviceEntity> toDeployDevices = devices.stream()
            .filter(device -> !DeviceRoleEnum.ACCESS.equals(device.getRole()))
            .collect(Collectors.toList());
        // A set, so a site shared by several devices is looked up only once.
        Set<String> siteIds = toDeployDevices.stream().map(FabricDeviceEntity::getSiteId).collect(Collectors.toSet());
        FabricSiteOspfDao siteOspfDao = new FabricSiteOspfDao(gid);
        List<FabricSiteOspfEntity> entitys = siteOspfDao.findBySiteIds(siteIds);
        List<FabricSiteOspfEntity> deployEntities = new ArrayList<>();
        Set<String> deploySiteIds = new HashSet<>();
        // The OSPF entity id is matched against device site ids below, so each entity's id is the
        // id of the site it configures.
        for (FabricSiteOspfEntity fabricSiteOspfEntity : entitys) {
            if (fabricSiteOspfEntity.isEnableUnderlay()) {
                deployEntities.add(fabricSiteOspfEntity);
                deploySiteIds.add(fabricSiteOspfEntity.getId());
            }
        }
        // Devices are dropped if their site has no OSPF record or has underlay disabled.
        List<FabricDeviceEntity> deployDevices = toDeployDevices.stream()
            .filter(device -> deploySiteIds.contains(device.getSiteId())).collect(Collectors.toList());
        // If filtering leaves nothing, the method returns before any resource pool is created or
        // the SPI is called.
        if (CollectionUtil.isCollectionEmpty(deployDevices)) {
            LOGGER.warn("No device for l3 route");
            return;
        }
        deployL3Route(fabric.getTenantId(), deployDevices, deployEntities);
    }

    /**
     * onL3PrvnUpdate function
     *
     * @param fabric FabricManagerEntity
     * @throws BaseException error
     */
    public void onL3PrvnUpdate(FabricManagerEntity fabric) throws BaseException {
        // Same flow as onFabricCreate, except that both DAOs here are built without a gid
        // argument.
        if (!fabric.isL3RouteEnable()) {
            LOGGER.warn("L3 route is not enable for this fabric. fabric = {}", fabric);
            return;
        }
        List<FabricDeviceEntity> devices = new FabricDeviceDao().queryByFabricId(fabric.getId());
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.warn("No device to update l3 route.");
            return;
        }
        List<FabricDeviceEntity> toDeployDevices = devices.stream()
            .filter(device -> !DeviceRoleEnum.ACCESS.equals(device.getRole()))
            .collect(Collectors.toList());
        Set<String> siteIds = toDeployDevices.stream().map(FabricDeviceEntity::getSiteId).collect(Collectors.toSet());
        FabricSiteOspfDao siteOspfDao = new FabricSiteOspfDao();
        List<FabricSiteOspfEntity> entitys = siteOspfDao.findBySiteIds(siteIds);
        List<FabricSiteOspfEntity> deployEntities = new ArrayList<>();
        Set<String> deploySiteIds = new HashSet<>();
        for (FabricSiteOspfEntity fabricSiteOspfEntity : entitys) {
            if (fabricSiteOspfEntity.isEnableUnderlay()) {
                deployEntities.add(fabricSiteOspfEntity);
                deploySiteIds.add(fabricSiteOspfEntity.getId());
            }
        }
        List<FabricDeviceEntity> deployDevices = toDeployDevices.stream()
            .filter(device -> deploySiteIds.contains(device.getSiteId()))
            .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(deployDevices)) {
            LOGGER.warn("No device for l3 update route");
            return;
        }
        deployL3Route(fabric.getTenantId(), deployDevices, deployEntities);
    }

    /**
     * onFabricDeviceAdd function
     *
     * @param gid String
     * @param fabricId String
     * @param devices List<FabricDeviceEntity>
     * @throws BaseException error
     */
    // 设备新纳管
    public void onFabricDeviceAdd(String gid, String fabricId, List<FabricDeviceEntity> devices) throws BaseException {
        // The passed devices only decide whether to act: if every one is access-role, nothing is
        // deployed.
        boolean hasVtep = false;
        for (FabricDeviceEntity device : devices) {
            if (!device.getRole().equals(DeviceRoleEnum.ACCESS)) {
                hasVtep = true;
                break;
            }
        }
        if (!hasVtep) {
            LOGGER.info("no vtep...");
            return;
        }
        LOGGER.info("begin to deploy l3route on fabricb device add. devices = {}", devices);
        FabricManagerEntity fabric = new FabricManagerDao(gid).queryById(fabricId);
        if (null == fabric || !fabric.isL3RouteEnable()) {
            LOGGER.warn("No fabric or l3 route is not enable. fabricId = {}", fabricId);
            return;
        }
        // The devices to deploy are re-queried by role, so the SPI gets every border, edge and
        // trans device of the fabric, not only the newly added ones.
        List<DeviceRoleEnum> roles = new ArrayList<>();
        roles.add(DeviceRoleEnum.BORDER);
        roles.add(DeviceRoleEnum.EDGE);
        roles.add(DeviceRoleEnum.TRANS);
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(fabric.getId());
        inputCondition.setNodeTypeList(roles);
        List<FabricDeviceEntity> toDeployDevices = new FabricDeviceDao(gid).queryFabricDevs(inputCondition);
        Set<String> siteIds = toDeployDevices.stream().map(FabricDeviceEntity::getSiteId).collect(Collectors.toSet());
        FabricSiteOspfDao siteOspfDao = new FabricSiteOspfDao(gid);
        List<FabricSiteOspfEntity> entitys = siteOspfDao.findBySiteIds(siteIds);
        List<FabricSiteOspfEntity> deployEntities = new ArrayList<>();
        Set<String> deploySiteIds = new HashSet<>();
        // Only sites with underlay enabled go into deployEntities, and only their ids can keep a
        // device in deployDevices.
        for (FabricSiteOspfEntity fabricSiteOspfEntity : entitys) {
            if (fabricSiteOspfEntity.isEnableUnderlay()) {
                deployEntities.add(fabricSiteOspfEntity);
                deploySiteIds.add(fabricSiteOspfEntity.getId());
            }
        }

        List<FabricDeviceEntity> deployDevices = toDeployDevices.stream()
            .filter(device -> deploySiteIds.contains(device.getSiteId())).collect(Collectors.toList());
        // An empty result means the fabric has no non-access device on an underlay-enabled site,
        // so nothing is sent.
        if (CollectionUtil.isCollectionEmpty(deployDevices)) {
            LOGGER.warn("No device for l3 route is not enable. fabricId = {}", fabricId);
            return;
        }
        deployL3Route(fabric.getTenantId(), deployDevices, deployEntities);
    }

    /**
     * onFabricDeviceDel function
     *
     * @param gid String
     * @param fabricId String
     * @param devices List<FabricDeviceEntity>
     * @throws BaseException error
     */
    public void onFabricDeviceDel(String gid, String fabricId, List<FabricDeviceEntity> devices)
        throws BaseException {
        LOGGER.info("begin to delete l3route on fabric device add. devices = {}", devices);
        FabricManagerEntity fabric = new FabricManagerDao(gid).queryById(fabricId);
        if (null == fabric || !fabric.isL3RouteEnable()) {
            LOGGER.warn("No fabric or l3 route is not enable. fabricId = {}", fabricId);
            return;
        }
        // Removal needs no OSPF lookup; only the non-access devices are passed on. If none remain,
        // deleteL3Route logs and returns.
        List<FabricDeviceEntity> toDeleteDevices = devices.stream()
            .filter(device -> !DeviceRoleEnum.ACCESS.equals(device.getRole()))
            .collect(Collectors.toList());
        deleteL3Route(fabric.getTenantId(), toDeleteDevices);
    }

    /**
     * onFabricDeviceRole function
     *
     * @param gid String
     * @param fabricId String
     * @param addDevices List<FabricDeviceEntity>
     * @param rmDevices List<FabricDeviceEntity>
     * @throws BaseException error
     */
    public void onFabricDeviceRole(String gid, String fabricId, List<FabricDeviceEntity> addDevices
        , List<FabricDeviceEntity> rmDevices) throws BaseException {
        LOGGER.info("begin to change l3route on fabric device role change. addDevices = {}, rmDevices = {}",
            addDevices, rmDevices);
        FabricManagerEntity fabric = new FabricManagerDao(gid).queryById(fabricId);
        if (null == fabric || !fabric.isL3RouteEnable()) {
            LOGGER.warn("No fabric or l3 route is not enable. fabricId = {}", fabricId);
            return;
        }
        // Added devices are deployed first, then removed devices are deleted, within the same
        // call.
        if (!CollectionUtil.isCollectionEmpty(addDevices)) {
            List<FabricDeviceEntity> toDeployDevices = addDevices.stream()
                .filter(device -> !DeviceRoleEnum.ACCESS.equals(device.getRole()))
                .collect(Collectors.toList());
            Set<String> siteIds = toDeployDevices.stream().map(FabricDeviceEntity::getSiteId)
                .collect(Collectors.toSet());
            FabricSiteOspfDao siteOspfDao = new FabricSiteOspfDao(gid);
            // Only OSPF records with underlay enabled are kept, so the same list serves as site
            // filter and OSPF payload.
            List<FabricSiteOspfEntity> entitys = siteOspfDao.findBySiteIds(siteIds).stream()
                .filter(ospf -> ospf.isEnableUnderlay())
                .collect(Collectors.toList());
            // When no added device sits on an underlay-enabled site, the deploy step is skipped
            // but the delete step still runs.
            if (!CollectionUtil.isCollectionEmpty(entitys)) {
                Set<String> deploySiteIds = entitys.stream().map(FabricSiteOspfEntity::getId)
                    .collect(Collectors.toSet());
                deployL3Route(fabric.getTenantId(), toDeployDevices.stream()
                    .filter(device -> deploySiteIds.contains(device.getSiteId()))
                    .collect(Collectors.toList()), entitys);
            }
        }
        // rmDevices are passed as given, with no role or site filter; an empty or null list ends
        // in deleteL3Route's early return.
        deleteL3Route(fabric.getTenantId(), rmDevices);
    }

    /**
     * onSiteDel function
     *
     * @param sites List<String>
     * @throws BaseException error
     */
    public void onSiteDel(List<String> sites) throws BaseException {
        LOGGER.info("delete resource pool on site delete. sites = {}", sites);
        // Both the inter-device IPv4 and VLAN pool instances are destroyed for each deleted site.
        for (String siteId : sites) {
            FabricResService.destroyResPoolInst(ResType.INTERIPV4, siteId);
            FabricResService.destroyResPoolInst(ResType.INTERVLAN, siteId);
        }
    }

    /**
     * queryLoopbackInfos funtion
     *
     * @param tenantId String
     * @param devices List<String>
     * @return List<LoopbackDetail>
     * @throws BaseException error
     */
    public List<LoopbackDetail> queryLoopbackInfos(String tenantId, List<String> devices) throws BaseException {
        // Returns null rather than an empty list, both for empty input and for an empty SPI
        // result, so callers must check for null.
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.warn("No device need to query loopback info.");
            return null;
        }
        // The SPI takes one comma-separated id string, e.g. ["d1","d2"] becomes "d1,d2".
        String deviceIds = devices.stream().collect(Collectors.joining(","));
        LoopbackDtos loopbackDtos = L3NetProvisionSpi.queryLoopback(tenantId, deviceIds);
        LOGGER.info("Query loopback infos end, loopbackDtos = {}", loopbackDtos);
        // loopbackDtos itself is dereferenced here, so the SPI result is expected to be non-null.
        if (CollectionUtil.isCollectionEmpty(loopbackDtos.getLoopbacks())) {
            return null;
        }
        return loopbackDtos.getLoopbacks().stream().map(loopback -> convertLoopback(loopback))
            .collect(Collectors.toList());
    }


    /**
     * Maps one SPI loopback record to the module's LoopbackDetail, tagging it with the L3 route
     * provisioning source.
     */
    private LoopbackDetail convertLoopback(LoopbackDto loopback) {
        LoopbackDetail detail = new LoopbackDetail();
        detail.setDeviceId(loopback.getDeviceId());
        detail.setIp(loopback.getLoopbackIp());
        // The mask is not taken from the DTO; every entry gets the fixed
        // GeneralConstants.IP_ADDR_BROADCAST value.
        detail.setMask(GeneralConstants.IP_ADDR_BROADCAST);
        detail.setNumber(loopback.getLoopbackNum());
        detail.setType(CONNECT_INTERFACE_TYPE_LOOPBACK);
        detail.setSource(LoopbackSourceType.L3ROUTEPRVN);
        return detail;
    }

    /**
     * deployL3Route function
     *
     * @param tenantId String
     * @param devices List<FabricDeviceEntity>
     * @param entitys List<FabricSiteOspfEntity>
     * @throws BaseException error
     */
    public void deployL3Route(String tenantId, List<FabricDeviceEntity> devices,
            List<FabricSiteOspfEntity> entitys)
        throws BaseException {
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.warn("No device to deploy l3 route.");
            return;
        }
        // siteIds comes back with duplicates removed in first-seen order; deviceIds keeps one
        // entry per device.
        List<String> siteIds = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        collectDeviceSite(devices, siteIds, deviceIds);
        // A VLAN pool instance is created for each distinct site before the SPI call. The IPv4
        // pool is not created here.
        for (String siteId : siteIds) {
            FabricResService.createResPoolInst(ResType.INTERVLAN, siteId, tenantId);
        }
        IntrcnntDto dto = convertIntrcnntDto(tenantId, siteIds, deviceIds);
        // If addToDto throws on key decryption, the SPI is never called, although the VLAN pools
        // above already exist.
        addToDto(dto, entitys);
        L3NetProvisionSpi.deployL3Route(tenantId, dto);
    }

    /**
     * deleteL3Route function
     *
     * @param tenantId String
     * @param devices List<FabricDeviceEntity>
     * @throws BaseException error
     */
    public void deleteL3Route(String tenantId, List<FabricDeviceEntity> devices) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.warn("No device to delete l3 route.");
            return;
        }
        List<String> siteIds = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        collectDeviceSite(devices, siteIds, deviceIds);
        // The delete request carries the same site, device and resource fields as a deploy but no
        // OSPF list.
        L3NetProvisionSpi.deleteL3Route(tenantId, convertIntrcnntDto(tenantId, siteIds, deviceIds));
    }

    /**
     * deleteL3Link functon
     *
     * @param tenantId String
     * @param siteId String
     * @param input TopoLinkDto
     * @throws BaseException error
     */
    public void deleteL3Link(String tenantId, String siteId, TopoLinkDto input) throws BaseException {
        // Sends a single-link request built by convertLink; no device or OSPF data is involved.
        L3NetProvisionSpi.deleteL3Link(tenantId, convertLink(tenantId, siteId, input));
    }

    /**
     * Fills the two caller-supplied lists in place. Example: devices A(s1), B(s2), C(s1) give
     * siteIds [s1, s2] and deviceIds [A, B, C]. The siteIds check is a linear List.contains, so
     * order is kept at quadratic cost.
     */
    private void collectDeviceSite(List<FabricDeviceEntity> devices, List<String> siteIds, List<String> deviceIds) {
        devices.forEach(device -> {
            if (!siteIds.contains(device.getSiteId())) {
                siteIds.add(device.getSiteId());
            }
            deviceIds.add(device.getId());
        });
    }

    /**
     * Builds the shared request shape for deploy and delete: device ids, site ids and the tenant's
     * resource keys. The OSPF list is added separately by addToDto.
     */
    private IntrcnntDto convertIntrcnntDto(String tenantId, List<String> siteIds, List<String> deviceIds) {
        IntrcnntDto intrcnntDto = new IntrcnntDto();
        intrcnntDto.setDeviceIds(deviceIds);
        intrcnntDto.setSiteIds(siteIds);
        ResourceDto resourceDto = getResourceDto(tenantId);
        intrcnntDto.setResource(resourceDto);
        return intrcnntDto;
    }

    /**
     * The IPv4 and loopback pools get a tenant-scoped owner id, while only the key is set for the
     * VLAN pool.
     */
    private ResourceDto getResourceDto(String tenantId) {
        ResourceDto resourceDto = new ResourceDto();
        resourceDto.setIpKey(FabricResService.getResKey(ResType.INTERIPV4));
        resourceDto.setIpOid(TENANT_ID + tenantId);
        resourceDto.setVlanKey(FabricResService.getResKey(ResType.INTERVLAN));
        resourceDto.setLoopbackKey(FabricResService.getResKey(ResType.LOOPBACKIPV4));
        resourceDto.setLoopbackOid(TENANT_ID + tenantId);
        return resourceDto;
    }

    /**
     * onFabricUpdate funtion
     *
     * @param gid String
     * @param fabric FabricManagerEntity
     * @param ospfEntitys Collection<FabricSiteOspfEntity>
     * @throws BaseException error
     */
    public void onFabricUpdate(String gid, FabricManagerEntity fabric, Collection<FabricSiteOspfEntity> ospfEntitys)
        throws BaseException {
        // A null fabric is treated like a fabric with L3 route disabled.
        if (null == fabric || !fabric.isL3RouteEnable()) {
            LOGGER.warn("L3 route is not enable for this fabric. fabric = {}", fabric);
            return;
        }
        if (CollectionUtil.isCollectionEmpty(ospfEntitys)) {
            LOGGER.warn("No device to deploy l3 route.");
            return;
        }
        LOGGER.info("call l3...");
        // The update request carries only the OSPF list: no device ids, site ids or resource keys
        // are set.
        IntrcnntDto dto = new IntrcnntDto();
        // Entities with underlay disabled are skipped inside addToDto, so the SPI can get an empty
        // OSPF list even though ospfEntitys was non-empty.
        addToDto(dto, ospfEntitys);
        L3NetProvisionSpi.updateL3Route(fabric.getTenantId(), dto);
    }

    /**
     * Builds one OspfDto per underlay-enabled entity and replaces the DTO's OSPF list with the
     * result. Any decryption failure aborts the whole list.
     */
    private void addToDto(IntrcnntDto dto, Collection<FabricSiteOspfEntity> entitys) throws BaseException {
        List<OspfDto> ospfDtos = new ArrayList<>();
        for (FabricSiteOspfEntity entity : entitys) {
            // Entities with underlay disabled are skipped here too, so callers that pass
            // unfiltered collections still send only enabled sites.
            if (!entity.isEnableUnderlay()) {
                continue;
            }
            OspfDto ospfDto = new OspfDto();
            ospfDto.setSiteId(entity.getId());
            ospfDto.setAreaType(entity.getAreaType());
            ospfDto.setNetworkType(entity.getNetworkType());
            ospfDto.setGracefulRestartEnable(entity.isEnableGr());
            ospfDto.setOspfBfdEnable(entity.isEnableBFD());
            ospfDto.setOspfFrrEnable(entity.isEnableFrr());
            ospfDto.setEncryptionEnable(entity.isEnableEncrypt());
            if (entity.isEnableEncrypt()) {
                // The stored encryptType is used as an ordinal index into EncryptType.values(), so
                // it must lie in 0 to values().length - 1. Any other value throws
                // ArrayIndexOutOfBoundsException.
                FabricSiteOspfDto.EncryptType type = FabricSiteOspfDto.EncryptType.values()[entity.getEncryptType()];
                // The SPI takes a numeric type: MD5 maps to 0 and every other EncryptType constant
                // maps to 1.
                ospfDto.setEncryptionType(type == FabricSiteOspfDto.EncryptType.MD5 ? 0 : 1);
                ospfDto.setEncryptionKeyId(entity.getKeyId());
                char[] plain = null;
                // If decryption throws CipherException, the error is logged and the deploy or
                // update is aborted, so no entry is sent with encryption enabled and no key.
                try {
                    // The stored cipher text is decrypted with the local key under the
                    // "common_local" domain to get the plaintext key sent to the device.
                    plain = CipherManager.getInstance().decryptV2(entity.getCipher().toCharArray(),
                        KeyType.LOCAL, "common_local");
                    ospfDto.setEncryptionText(String.valueOf(plain));
                } catch (CipherException e) {
                    LOGGER.error("cipher fail");
                    throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
                } finally {
                    // The plaintext char array is wiped on success and on failure; the String
                    // built from it for the DTO is a separate copy that this does not clear.
                    CipherUtil.clearArray(plain);
                }
            }
            ospfDtos.add(ospfDto);
        }
        dto.setOspfdtos(ospfDtos);
    }

    /**
     * Describes one topology link as a single LinkPortDto: the local device and interface become
     * the left end, the peer the right end. The tenant's resource keys are attached.
     */
    private LinkDto convertLink(String tenantId, String siteId, TopoLinkDto input) {
        LinkDto linkDto = new LinkDto();
        linkDto.setSiteId(siteId);
        linkDto.setResource(getResourceDto(tenantId));
        LinkPortDto linkPortDto = new LinkPortDto();
        linkPortDto.setLinkId(input.getId());
        linkPortDto.setLeftNodeId(input.getLocalDeviceId());
        linkPortDto.setLeftPortName(input.getLocalInterfaceName());
        linkPortDto.setRightNodeId(input.getPeerDeviceId());
        linkPortDto.setRightPortName(input.getPeerInterfaceName());
        linkDto.setLinkPorts(Collections.singletonList(linkPortDto));
        return linkDto;
    }
}
