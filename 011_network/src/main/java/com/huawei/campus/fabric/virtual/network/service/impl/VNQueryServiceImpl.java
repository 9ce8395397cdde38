/*
 * Reads virtual networks and turns them into API DTOs. Each read path loads VNEntity rows through
 * VNDao or VirtualNetworkProcess. initNetRes7ExtGateway then gathers external gateway, network
 * service resource and error message lookups for all rows in batched service calls.
 * VNConvertUtil.convertFromVnEntity builds each DTO from the entity and these shared maps. Only
 * queryVNs also fills the fabric map through initFabric, and the other paths pass it empty.
 * getFabricId is separate: it matches an IP against the tenant's subnet segments to find a VN and
 * returns that VN's fabric id.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNBatchQueryEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResService;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNQueryService;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VNConvertUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkOutputDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class VNQueryServiceImpl implements IVNQueryService {
    private static final Logger log = LoggerFactory.getLogger(VNQueryServiceImpl.class);

    @Override
    public VirtualNetworkDto getVN(String vnId, String tenantId) throws BaseException {
        VNDao vnDao = new VNDao();
        // The entity may be null. In that case the lookup maps stay empty and convertFromVnEntity
        // still receives the null entity.
        VNEntity vnEntity = vnDao.queryById(vnId, tenantId);

        Map<String, ExternalGatewayDto> externalGatewayDtoMap = new HashMap<>();
        Map<String, NetServiceResDto> netServiceResDtoMap = new HashMap<>();
        Map<String, String> errorMsgMap = new HashMap<>();
        // fabricMap is never filled on this path, so the converter gets no fabric data for a
        // single VN.
        Map<String, FabricDto> fabricMap = new HashMap<>();
        if (vnEntity != null) {
            // Arrays.asList wraps the single entity so it can reuse the batch enrichment used for
            // lists.
            initNetRes7ExtGateway(
                    Arrays.asList(vnEntity), errorMsgMap, externalGatewayDtoMap, netServiceResDtoMap);
        }
        VirtualNetworkDto queryVirtualNetworkDto = VNConvertUtil.convertFromVnEntity(
                vnEntity,
                errorMsgMap, fabricMap,
                externalGatewayDtoMap, netServiceResDtoMap);
        log.info("getVN, {}", queryVirtualNetworkDto);
        return queryVirtualNetworkDto;
    }

    @Override
    public VirtualNetworkOutputDto queryVNs(
            QueryVirtualNetworkDto queryvirtualnetworkdto, String tenantId, List<String> vnIds)
            throws BaseException {
        log.info("Query virtual network begin {}, assigned vn is {}.", queryvirtualnetworkdto, vnIds);
        VirtualNetworkOutputDto queryVNResponseDto = new VirtualNetworkOutputDto();
        // A null or empty id list returns an output with no networks, skips the query, and does
        // not call the paging setters.
        if (CollectionUtil.isCollectionEmpty(vnIds)) {
            return queryVNResponseDto;
        }
        List<String> assignedVns = new ArrayList<>();
        // If vnIds contains the literal "All Resources", the filter becomes an empty id list, even
        // when other ids are also present. Otherwise every given id is copied.
        if (!vnIds.contains("All Resources")) {
            assignedVns.addAll(vnIds);
        }
        VNBatchQueryEntity queryParam = new VNBatchQueryEntity(queryvirtualnetworkdto);
        queryParam.setVnIds(assignedVns);
        queryParam.setTenantId(tenantId);
        // batchQueryVNList fills queryParam in place. The VN list and paging values read below
        // come from it afterwards, so this call must run before them.
        VirtualNetworkProcess.INSTANCE.batchQueryVNList(queryParam, queryvirtualnetworkdto);
        if (!CollectionUtil.isCollectionEmpty(queryParam.getVnList())) {
            Map<String, ExternalGatewayDto> externalGatewayDtoMap = new HashMap<>();
            Map<String, NetServiceResDto> netServiceResDtoMap = new HashMap<>();
            Map<String, String> errorMsgMap = new HashMap<>();
            Map<String, FabricDto> fabricMap = new HashMap<>();
            // Both lookups are done once for the whole page, so each conversion in the stream
            // reads from the maps instead of calling services for each VN.
            initFabric(tenantId, queryParam, fabricMap);
            initNetRes7ExtGateway(queryParam.getVnList(), errorMsgMap, externalGatewayDtoMap, netServiceResDtoMap);
            queryVNResponseDto.setVirtualNetworks(
                    queryParam.getVnList().stream()
                            .map(value ->
                                VNConvertUtil.convertFromVnEntity(
                                    value, errorMsgMap, fabricMap,
                                    externalGatewayDtoMap, netServiceResDtoMap))
                            .collect(Collectors.toList()));
        }
        // Paging values are copied even when the page has no networks.
        queryVNResponseDto.setTotalRecords(queryParam.getTotalRecords());
        queryVNResponseDto.setPageIndex(queryParam.getPageIndex());
        queryVNResponseDto.setPageSize(queryParam.getPageSize());
        // When the query carried a fabric id, rollVirtualNetworkStatus is called for it after the
        // output is built. The output object is not passed to that call.
        if (!StringUtil.isStringEmpty(queryParam.getFabricId())) {
            VNCommonUtil.rollVirtualNetworkStatus(queryParam.getFabricId());
        }
        return queryVNResponseDto;
    }

    private void initFabric(String tenantId, VNBatchQueryEntity queryParam, Map<String, FabricDto> fabricMap)
            throws BaseException {
        // When no fabric filter is set, a null list is passed, not an empty one.
        List<String> fabricIds = null;
        if (!StringUtil.isStringEmpty(queryParam.getFabricId())) {
            fabricIds = new ArrayList<>();
            fabricIds.add(queryParam.getFabricId());
        }
        List<FabricDto> fabricsList = VNCommonUtil.queryFabricInfoById(tenantId, fabricIds);
        if (fabricsList != null) {
            // Collectors.toMap throws IllegalStateException if two fabrics share an id. A null
            // list adds nothing to the map.
            fabricMap.putAll(fabricsList.stream().collect(Collectors.toMap(FabricDto::getId, dto -> dto)));
        }
    }

    /**
     * Collects ids from every entity into three lists, then calls at most three services and fills
     * the caller's maps keyed by id. The maps are outputs only, and putAll overwrites existing
     * entries that have equal keys.
     */
    private void initNetRes7ExtGateway(
            List<VNEntity> vNList,  Map<String, String> errorMsgMap,
            Map<String, ExternalGatewayDto> externalGatewayDtoMap, Map<String, NetServiceResDto> netServiceResDtoMap)
            throws BaseException {
        List<String> externalgatewayIds = new ArrayList<>();
        List<String> netResIds = new ArrayList<>();
        List<String> errorIds = new ArrayList<>();
        for (VNEntity vnEntity : vNList) {
            // The gateway id list is iterated directly, so it must not be null. Only the text
            // before the first underscore is kept: for example, "abc_1" becomes "abc", and an id
            // with no underscore is kept whole.
            for (String extenalgatewayId : vnEntity.getExternalgatewayIds()) {
                externalgatewayIds.add(extenalgatewayId.split("_")[0]);
            }
            // Network service resource ids may be null, and such entities are skipped. Ids
            // repeated across VNs are kept in the list.
            Optional.ofNullable(vnEntity.getNetSerResIds()).ifPresent(netResIds::addAll);
            // Error messages are looked up only for VNs whose status is DEPLOY_FAILED or
            // DELETE_FAILED.
            if (StatusType.DEPLOY_FAILED.equals(vnEntity.getStatus())
                    || StatusType.DELETE_FAILED.equals(vnEntity.getStatus())) {
                errorIds.add(vnEntity.getId());
            }
        }
        // The gateway and resource services are called even when their id lists are empty. toMap
        // keys each reply by DTO id and throws IllegalStateException if an id appears twice in a
        // reply.
        externalGatewayDtoMap.putAll(SpringBeanFactory
                .getBean(IExternalGatewayService.class).queryBaseExternalGatewayByIds(externalgatewayIds)
                .stream().collect(Collectors.toMap(ExternalGatewayDto::getId, dto -> dto)));
        netServiceResDtoMap.putAll(SpringBeanFactory
                .getBean(INetServiceResService.class).queryBaseNetServiceRes(netResIds).stream()
                .collect(Collectors.toMap(NetServiceResDto::getId, dto -> dto)));
        // The security access service is fetched and called only when at least one VN is in a
        // failed status.
        if (!errorIds.isEmpty()) {
            ISecuAccOrchService iSecuAccOrchService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
            errorMsgMap.putAll(iSecuAccOrchService.querySecuAccErrorMsg(errorIds));
        }
    }

    @Override
    public String getFabricId(String tenantId, String ip) throws BaseException {
        log.info("getFabricId start,tenantId is {},ip is {}.", CommonEncodeForLog.commonEncodeForLog(tenantId),
                CommonEncodeForLog.commonEncodeForLog(ip));
        // Stays null when no segment matches or when no VN is found for that id and tenant.
        String fabricId = null;
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        List<SubnetSegmentEntity> segments = segmentDao.findByTenantId(tenantId);
        // An invalid IP throws from getVirtualNetworkId before any VN lookup.
        String vnId = getVirtualNetworkId(segments, ip);
        log.info("vnId is {}.", vnId);
        if (null != vnId) {
            VNDao vnDao = new VNDao();
            VNEntity vnEntity = vnDao.queryById(vnId, tenantId);
            if (null != vnEntity) {
                fabricId = vnEntity.getFabricId();
            }
        }
        log.info("getFabricId end,fabricId is {}.", fabricId);
        return fabricId;
    }

    private String getVirtualNetworkId(List<SubnetSegmentEntity> segments, String ip) throws BusinessException {
        // The IP must parse as IPv4 or IPv6. Anything else is rejected with a BusinessException
        // before the segments are scanned.
        if (!CommonIpUtil.isIpv4(ip) && !CommonIpv6Util.isIpv6(ip)) {
            log.error("IP is not real ip address,ip is {}.", CommonEncodeForLog.commonEncodeForLog(ip));
            throw new BusinessException("publicinfocode.input.para.invalid.validator.0x00c80035");
        }
        String vnId = null;
        if (!CollectionUtil.isCollectionEmpty(segments)) {
            // Segments are scanned in list order and the first match wins, so overlapping segments
            // resolve to the earlier one. An IPv4 address is tested only against segment, and an
            // IPv6 address only against segmentV6. A segment whose field is not a valid CIDR is
            // passed over. For example, an IPv4 address can never match through a segment's
            // segmentV6 value.
            for (SubnetSegmentEntity segment : segments) {
                if (CommonIpUtil.isIpv4(ip)
                        && CommonIpUtil.isCidr(segment.getSegment())
                        && CommonIpUtil.isIpInCidr(segment.getSegment(), ip)) {
                    vnId = segment.getVirtualNetworkId();
                    break;
                } else if (CommonIpv6Util.isIpv6(ip)
                        && CommonIpv6Util.isIpv6Cidr(segment.getSegmentV6())
                        && CommonIpv6Util.isIpV6InCidr(segment.getSegmentV6(), ip, true)) {
                    vnId = segment.getVirtualNetworkId();
                    break;
                }
            }
        }
        log.info("getVirtualNetworkId end, vnId is {}.", vnId);
        return vnId;
    }

    /**
     * querys instance of virtualNetworkDtoList of tenantId
     *
     * @param tenantId of vn
     * @return instance of virtualNetworkDtoList,if no entity return an empty list
     * @throws BaseException base exception
     */
    @Override
    public List<VirtualNetworkDto> getVNsByTenantId(String tenantId) throws BaseException {
        VNDao vnDao = new VNDao();
        List<VNEntity> vnEntitys = vnDao.queryByTenantId(tenantId);
        // Conversion goes through convertVn, so a tenant with no VNs gets a new empty list and no
        // service calls are made.
        return convertVn(vnEntitys);
    }

    /**
     * query all upgrade failed or upgrading vn
     *
     * @return upgrade failed or upgrading vn list
     * @throws BaseException base exception
     */
    @Override
    public List<VirtualNetworkDto> getUpgradeFailedVn() throws BaseException {
        VNDao vnDao = new VNDao();
        // Both UPGRADE_FAILED and UPGRADING networks are selected in a single DAO query.
        StatusType[] statusTypes = new StatusType[]{StatusType.UPGRADE_FAILED, StatusType.UPGRADING};
        List<VNEntity> vnEntitys = vnDao.queryByStatus(Arrays.asList(statusTypes), null);
        return convertVn(vnEntitys);
    }

    /**
     * Shared by the tenant and status queries. Unlike queryVNs, it never fills fabricMap.
     */
    private List<VirtualNetworkDto> convertVn(List<VNEntity> vnEntitys) throws BaseException {
        // A null or empty input returns a new mutable list and avoids every enrichment service
        // call.
        if (CollectionUtil.isCollectionEmpty(vnEntitys)) {
            log.info("There is no vn for this query.");
            return new ArrayList<>();
        }
        Map<String, ExternalGatewayDto> externalGatewayDtoMap = new HashMap<>();
        Map<String, NetServiceResDto> netServiceResDtoMap = new HashMap<>();
        Map<String, String> errorMsgMap = new HashMap<>();
        Map<String, FabricDto> fabricMap = new HashMap<>();
        initNetRes7ExtGateway(vnEntitys, errorMsgMap, externalGatewayDtoMap, netServiceResDtoMap);
        // The output keeps the order of the input entities, one DTO per entity.
        List<VirtualNetworkDto> queryVirtualNetworkDtos = vnEntitys.stream()
                .map(entity -> VNConvertUtil.convertFromVnEntity(
                        entity,
                        errorMsgMap,
                        fabricMap,
                        externalGatewayDtoMap,
                        netServiceResDtoMap)).collect(Collectors.toList());
        log.info("Get vn success, size:{}", queryVirtualNetworkDtos.size());
        return queryVirtualNetworkDtos;
    }
}
