/*
 * Keeps "apmesh" resource-reference records for mesh devices and sites in step with AP mesh
 * configuration, doing every query, save and delete through ResourceReferenceMgrNorthbound
 * obtained from InnerServiceFactory. For a batch of devices, convertToMeshRel queries existing
 * references once, groups them by resource id, then adds or deletes each device's references
 * depending on the operation of its first mesh configuration. For a site, convertToSiteRel checks
 * whether any non-removed mesh configuration has a member device, then adds a single site
 * reference or deletes the existing ones. The class holds no state beyond its logger.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthbound;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceConditionDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceConditionDtos;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfosOutput;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApMesh资源引用util
 */
public final class ApMeshRelUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApMeshRelUtil.class);

    /**
     * Private so the static-only utility cannot be instantiated.
     */
    private ApMeshRelUtil() {
    }

    /**
     * 新增/删除多个设备的资源引用
     *
     * @param toDeployDataObject 入参
     * @throws ServiceException      异常
     * @throws FrameworkException 异常
     */
    public static void convertToMeshRel(Map<String, DataObject> toDeployDataObject)
        throws ServiceException, FrameworkException {

        // The map keys are the device ids, so the ids are unique and all of them go into one batch
        // query.
        List<String> deviceIds = toDeployDataObject.entrySet().stream()
            .map(cfg -> cfg.getKey()).collect(Collectors.toList());

        // One query covers all devices; its result drives both the add and the delete decisions
        // below.
        List<ResourceReferenceInfoDto> rels = queryMeshDevicesRel(deviceIds);

        // Groups references by resource id; a key's presence means that device already has apmesh
        // references.
        Map<String, List<ResourceReferenceInfoDto>> relMap = new HashMap<>();

        // An empty result leaves relMap empty, so removals below do nothing and additions always
        // save new records.
        if (!CollectionUtil.isCollectionEmpty(rels)) {
            for (ResourceReferenceInfoDto rel : rels) {
                // Lists created by Arrays.asList are fixed-size, so a second reference is appended
                // by copying into a new ArrayList and replacing the entry; e.g. r1 then r2 for
                // device A gives [r1] and then [r1, r2].
                if (relMap.containsKey(rel.getResourceId())) {
                    List<ResourceReferenceInfoDto> resources = new ArrayList<>();
                    resources.addAll(relMap.get(rel.getResourceId()));
                    resources.add(rel);
                    relMap.replace(rel.getResourceId(), resources);
                } else {
                    relMap.put(rel.getResourceId(), Arrays.asList(rel));
                }
            }
        }


        for (Map.Entry<String, DataObject> entry : toDeployDataObject.entrySet()) {
            // Each value must be an ApmeshBussiness with at least one mesh config, or the cast or
            // get(0) throws and stops the loop.
            ApmeshBussiness apmesh = (ApmeshBussiness)entry.getValue();

            // 取第一个mesh配置的操作类型，判断新增还是删除资源引用。
            MeshCfgs meshCfgs = apmesh.getMeshCfgs().get(0);
            // Any operation other than Remove, including null, takes the add path.
            if (OperationBase.Remove.equals(meshCfgs.getOperation())) {
                deleteMeshDeviceRelNew(entry.getKey(), relMap);
            } else {
                addMeshDeviceRelNew(entry.getKey(), relMap);
            }
        }
    }

    /**
     * Saves two reference records for a device unless the batch query already found references for
     * it, so a repeated add does not duplicate them.
     */
    private static void addMeshDeviceRelNew(String deviceId, Map<String, List<ResourceReferenceInfoDto>> relMap)
        throws ServiceException, FrameworkException {
        LOGGER.info("addMeshDeviceRel start. deviceId:{}", deviceId);

        // relMap holds only what existed before this batch, so a device with any existing
        // reference is left unchanged.
        if (relMap.containsKey(deviceId)) {
            return;
        }

        List<ResourceReferenceInfoDto> dtoList = new ArrayList<>();
        // 有此盒子关联的AP，先不能删除。
        ResourceReferenceInfoDto deleteDto = getResourceReferenceInfoDto(deviceId, 0,
            "core.validator.ap.mesh.config.device.delete.0304301009");
        dtoList.add(deleteDto);
        // 盒子关联的AP不在本局，先不能删除。
        ResourceReferenceInfoDto outDto = getResourceReferenceInfoDto(deviceId, 1,
            "core.validator.ap.mesh.config.device.outsite.0304301010");
        dtoList.add(outDto);

        ResourceReferenceInfoDtos dtos = new ResourceReferenceInfoDtos();
        dtos.setResourceReferenceInfoDtosList(dtoList);

        ResourceReferenceMgrNorthbound service =
            InnerServiceFactory.getInstance().create(ResourceReferenceMgrNorthbound.class);
        // Both records, type 0 and type 1, go to the service in a single save call.
        service.saveResourceReferences(dtos);
    }

    /**
     * Builds one reference record with a fresh random UUID id, the given id as resource id,
     * reference name "apmesh" and the reference flag set; the caller chooses the type and message
     * code.
     */
    private static ResourceReferenceInfoDto getResourceReferenceInfoDto(String deviceId, int type, String messageCode) {
        ResourceReferenceInfoDto dto = new ResourceReferenceInfoDto();
        dto.setId(UUID.randomUUID().toString());
        dto.setResourceId(deviceId);
        dto.setReferenceName("apmesh");
        dto.setReferenceType(type);
        dto.setReference(true);
        dto.setMessageCode(messageCode);
        return dto;
    }


    /**
     * 删除单个设备的资源引用
     *
     * @param deviceId 设备id
     * @throws FrameworkException 序列化异常
     * @throws ServiceException      请求异常
     */
    public static void deleteMeshDeviceRel(String deviceId) throws FrameworkException, ServiceException {
        // Looks up the references itself; convertToSiteRel also calls it with a site id, which is
        // used as the resource id.
        LOGGER.info("deleteMeshDeviceRel start. deviceId:{}", deviceId);

        List<ResourceReferenceInfoDto> result = queryMeshDeviceRel(deviceId);

        // When nothing is found, no delete request is sent.
        if (CollectionUtil.isCollectionEmpty(result)) {
            return;
        }

        List<ResourceReferenceConditionDto> dtoList = new ArrayList<>();

        // Copies id, resource id and reference name from each found record, so the delete targets
        // exactly those records.
        for (ResourceReferenceInfoDto resultDto : result) {
            ResourceReferenceConditionDto dto = new ResourceReferenceConditionDto();
            dto.setId(resultDto.getId());
            dto.setResourceId(resultDto.getResourceId());
            dto.setReferenceName(resultDto.getReferenceName());
            dtoList.add(dto);
        }

        ResourceReferenceConditionDtos dtos = new ResourceReferenceConditionDtos();
        dtos.setResourceReferenceConditionDtoList(dtoList);

        ResourceReferenceMgrNorthbound service =
            InnerServiceFactory.getInstance().create(ResourceReferenceMgrNorthbound.class);
        service.deleteResourceReByResIdAndName(dtos);
    }



    /**
     * 删除单个设备的资源引用
     *
     * @param deviceId 设备id
     * @param relMap 已查询到的设备id与资源引用的映射
     * @throws FrameworkException 序列化异常
     * @throws ServiceException      请求异常
     */
    public static void deleteMeshDeviceRelNew(String deviceId, Map<String, List<ResourceReferenceInfoDto>> relMap)
        throws ServiceException, FrameworkException {
        // Same deletion as deleteMeshDeviceRel, but it reads the references from the prefetched
        // relMap and does no query.
        LOGGER.info("deleteMeshDeviceRel start. deviceId:{}", deviceId);

        // A missing key means the batch query found no apmesh reference for this device.
        if (!relMap.containsKey(deviceId)) {
            return;
        }

        List<ResourceReferenceInfoDto> result = relMap.get(deviceId);
        List<ResourceReferenceConditionDto> dtoList = new ArrayList<>();

        for (ResourceReferenceInfoDto resultDto : result) {
            ResourceReferenceConditionDto dto = new ResourceReferenceConditionDto();
            dto.setId(resultDto.getId());
            dto.setResourceId(resultDto.getResourceId());
            dto.setReferenceName(resultDto.getReferenceName());
            dtoList.add(dto);
        }

        ResourceReferenceConditionDtos dtos = new ResourceReferenceConditionDtos();
        dtos.setResourceReferenceConditionDtoList(dtoList);

        ResourceReferenceMgrNorthbound service =
            InnerServiceFactory.getInstance().create(ResourceReferenceMgrNorthbound.class);
        service.deleteResourceReByResIdAndName(dtos);
    }

    /**
     * Queries one resource id, filtered by the reference name "apmesh", and returns the service's
     * list as it comes.
     */
    private static List<ResourceReferenceInfoDto> queryMeshDeviceRel(String deviceId)
        throws ServiceException, FrameworkException {
        ResourceIdsDto resourceIdsDto = new ResourceIdsDto();
        resourceIdsDto.setReferenceName("apmesh");
        resourceIdsDto.setResourceIds(Arrays.asList(deviceId));

        ResourceReferenceMgrNorthbound service =
            InnerServiceFactory.getInstance().create(ResourceReferenceMgrNorthbound.class);

        ResourceReferenceInfosOutput out = service.queryResourceReByResIds(resourceIdsDto);
        LOGGER.info("out:{}", out);
        return out.getResourceReferenceInfoDtosList();
    }

    /**
     * Batch form of queryMeshDeviceRel: a single request for all the given ids.
     */
    private static List<ResourceReferenceInfoDto> queryMeshDevicesRel(List<String> deviceIds)
        throws FrameworkException, ServiceException {
        ResourceIdsDto resourceIdsDto = new ResourceIdsDto();
        resourceIdsDto.setReferenceName("apmesh");
        resourceIdsDto.setResourceIds(deviceIds);

        ResourceReferenceMgrNorthbound service = InnerServiceFactory.getInstance().create(ResourceReferenceMgrNorthbound.class);

        ResourceReferenceInfosOutput out = service.queryResourceReByResIds(resourceIdsDto);
        LOGGER.info("out:{}", out);
        return out.getResourceReferenceInfoDtosList();
    }

    /**
     * 添加/删除局点资源引用
     * @param config apmesh配置
     * @param siteId siteId
     *
     * @throws FrameworkException 序列化异常
     * @throws ServiceException      请求异常
     */
    public static void convertToSiteRel(ApmeshBussinessBuilder config, String siteId)
        throws FrameworkException, ServiceException {
        // Set only when a non-removed mesh config with at least one member device is found; the
        // break stops scanning at the first one.
        boolean flag = false;

        List<MeshCfgs> meshCfgsList = config.getMeshCfgs();

        if (!CollectionUtil.isCollectionEmpty(meshCfgsList)) {
            for (MeshCfgs meshCfg : meshCfgsList) {
                // 判断MESH环境中是否有成员AP设备，而不是判断meshId是否存在。
                // 存在任意合法MESH环境，MD2需存在局点资源引用。
                if (OperationBase.Remove.equals(meshCfg.getOperation())) {
                    // Configs being removed do not count, even if they still list members.
                    continue;
                }
                if (isMeshExist(meshCfg.getMemberList())) {
                    flag = true;
                    break;
                }
            }
        }
        // Example: configs [Remove with members, Merge with no members] leave flag false, so the
        // site's references are deleted; one Merge config with a member device id gives flag true
        // and adds the site reference.
        if (flag) {
            addMeshSiteRel(siteId);
        } else {
            deleteMeshDeviceRel(siteId);
        }
    }

    /**
     * Returns true as soon as a member has a non-empty device id; an empty member list, or members
     * that all have empty ids, gives false.
     */
    private static boolean isMeshExist(List<MemberList> memberLists) {
        if (CollectionUtil.isCollectionEmpty(memberLists)) {
            return false;
        }
        for (MemberList memberList : memberLists) {
            if (!StringUtil.isStringEmpty(memberList.getMemberDeviceId())) {
                return true;
            }
        }
        return false;
    }

    private static void addMeshSiteRel(String siteId) throws FrameworkException, ServiceException {
        LOGGER.info("addMeshSiteRel start. siteId:{}", siteId);

        // Same single-id query as for devices, with the site id as the resource id.
        List<ResourceReferenceInfoDto> result = queryMeshDeviceRel(siteId);

        // 查询到局点存在数据，直接返回成功，不需要重复刷新资源引用。
        if (!CollectionUtil.isCollectionEmpty(result)) {
            return;
        }

        // A site gets only the type-0 record, while a device also gets the type-1 record.
        List<ResourceReferenceInfoDto> dtoList = new ArrayList<>();
        // 有此AP关联的局点资源，不能删除。
        ResourceReferenceInfoDto deleteDto = getResourceReferenceInfoDto(siteId, 0,
            "core.validator.ap.mesh.config.device.delete.0304301009");
        dtoList.add(deleteDto);

        ResourceReferenceInfoDtos dtos = new ResourceReferenceInfoDtos();
        dtos.setResourceReferenceInfoDtosList(dtoList);

        ResourceReferenceMgrNorthbound service =
            InnerServiceFactory.getInstance().create(ResourceReferenceMgrNorthbound.class);
        service.saveResourceReferences(dtos);
    }
}
