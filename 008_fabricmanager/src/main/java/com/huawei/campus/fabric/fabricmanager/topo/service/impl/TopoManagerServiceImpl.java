package com.huawei.campus.fabric.fabricmanager.topo.service.impl;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.aop.author.NorthboundAuthorVerify;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IDevicePortCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.ServiceType;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.ApDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.DevicePortDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.SaveTopoDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoQueryParam;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process.SvcLinkRefManger;
import com.huawei.campus.fabric.fabricmanager.topo.service.common.TopoManagerServiceConstants;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.APManager;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.DevPortQuerier;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.TopoManagerProcessor;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.TopoPathSearcher;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.DevPortFilter;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.LinkPortBatchQuerier;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * Implements of management of topo data.
 */
@Service
public class TopoManagerServiceImpl implements ITopoManagerService {

    /**
     * add listener.
     *
     * @param serviceType service type.
     * @param callback callback.
     */
    @Override
    public void addListener(ServiceType serviceType, IDevicePortCallback callback) {
        // Callbacks are kept per service type by DevPortFilter's static registry, so they are
        // shared by every instance of this service.
        DevPortFilter.addCallback(serviceType, callback);
    }

    /**
     * query topo.
     *
     * @param fabricId fabric id.
     * @param request http servlet request.
     * @param uriInfo uri info.
     * @return topo info.
     */
    @NorthboundAuthorVerify
    @Override
    public DataListDto<TopoDto> queryTopo(String fabricId, HttpServletRequest request, PaginationParamsDto uriInfo)
            throws BaseException {
        // Tenant ownership of the fabric is checked before any topo data is read.
        FabricDeviceUtil.checkIfFabricBelongToTenant(DomainUtil.getTenantId(request), fabricId);
        return TopoManagerProcessor.queryTopo(fabricId, uriInfo);
    }

    /**
     * query ap info.
     *
     * @param deviceId device id.
     * @param request http servlet request.
     * @param uriInfo uri info.
     * @return ap info.
     */
    @NorthboundAuthorVerify
    @Override
    public DataListDto<ApDto> queryAp(String deviceId, HttpServletRequest request, PaginationParamsDto uriInfo)
            throws BaseException {
        FabricDeviceUtil.checkIfDevsBelongToTenant(DomainUtil.getTenantId(request),
                Collections.singletonList(deviceId));
        return APManager.queryAp(deviceId, uriInfo);
    }

    /**
     * save topo.
     *
     * @param saveTopoDto data transfer object of saving topo.
     * @param request http servlet request.
     */
    @NorthboundAuthorVerify
    @Override
    public void saveTopo(SaveTopoDto saveTopoDto, HttpServletRequest request) throws BaseException {
        // Every device id in the request is checked against the caller's tenant before any
        // position is saved.
        List<String> devIdList = saveTopoDto.getDevice().stream()
                .map(TopoDeviceDto::getId)
                .collect(Collectors.toList());
        FabricDeviceUtil.checkIfDevsBelongToTenant(DomainUtil.getTenantId(request), devIdList);
        TopoManagerProcessor.saveTopoPosistion(saveTopoDto);
    }

    /**
     * query dev port.
     *
     * @param devId device id.
     * @param request http servlet request.
     * @param uriInfo uri info.
     * @return port info.
     */
    @NorthboundAuthorVerify
    @Override
    public DataListDto<DevicePortDto> queryDevPorts(String devId, HttpServletRequest request, PaginationParamsDto uriInfo)
            throws BaseException {
        // The tenant-scoped lookup doubles as the ownership check. A device outside the tenant, or
        // one without a fabric id, is reported as non-existent.
        List<FabricDeviceEntity> devEntity = FabricDeviceUtil
                .queryDevsInTenant(DomainUtil.getTenantId(request), Collections.singletonList(devId));
        if (CollectionUtil.isCollectionEmpty(devEntity) || StringUtil.isTrimStrEmpty(devEntity.get(0).getFabricId())) {
            throw new BusinessException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        // Pagination params are passed to the port query, and the result is then filtered and
        // paged again by DevPortFilter.
        List<DevPortInfo> interfaces =
                LinkPortBatchQuerier.getPortList(devEntity.get(0).getFabricId(), devId, uriInfo);
        return DevPortFilter.filterPortWithPagination(interfaces, uriInfo);
    }

    /**
     * query dev port by dev id.
     *
     * @param devId device id.
     * @return port info.
     */
    @Override
    public List<DevPortInfo> queryDevPorts(String devId) throws BaseException {
        // No fabric id and no port filtering. A device missing from the result gives an empty
        // list, never null.
        AccessDeviceInfo devPort =
                DevPortQuerier.queryAccessPorts(null, Collections.singletonList(devId), FilterModelType.NOFILTER)
                        .get(devId);
        return Optional.ofNullable(devPort)
                .map(AccessDeviceInfo::getPorts)
                .orElse(Collections.emptyList());
    }

    /**
     * batch query dev port by access id.
     *
     * @param condition query condition.
     * @return each linkport of access device by input.
     * @throws BaseException query exception.
     */
    @Override
    public Map<String, AccessDeviceInfo> batchQueryDevPorts(TopoQueryParam condition) throws BaseException {
        // Only a null fabric id is rejected here, so a blank id passes. At least one access id is
        // required.
        if (null == condition.getFabricId() || CollectionUtil.isCollectionEmpty(condition.getAccIds())) {
            throw new BusinessException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        return DevPortQuerier
                .queryAccessPorts(condition.getFabricId(), condition.getAccIds(),
                        condition.getFilterType());
    }

    /**
     * query down links by the specify device.
     *
     * @param fabricId fabric id.
     * @param devId device id.
     * @return down links of the device.
     */
    @Override
    public List<TopoLinkInfo> searchDownLinks(String fabricId, String devId) throws BaseException {
        // An unknown device, or one without a VXLAN role, has no down links to search.
        FabricDeviceDao deviceDao = new FabricDeviceDao();
        // if specified device not exist, then no need to search
        FabricDeviceEntity devInfo = deviceDao.queryById(devId);
        if (null == devInfo || !FabricDeviceUtil.isVxlanRoleDevice(devInfo)) {
            return Collections.emptyList();
        }

        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(fabricId);
        // The default searches all fabric devices to depth 4. An EDGE start narrows the candidates
        // to ACCESS devices and the depth to 3.
        int searchDepth = TopoManagerServiceConstants.MAX_TOPO_DEPTH_4;
        // 入力がEDGEの場合、配下のACCESSのみを対象に深度3で探索する
        if (DeviceRoleEnum.EDGE.equals(devInfo.getRole())) {
            inputCondition.setNodeTypeList(Collections.singletonList(DeviceRoleEnum.ACCESS));
            searchDepth = 3;
        }

        Set<String> allInvolvedDevs = deviceDao.queryFabricDevs(inputCondition)
                .stream()
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toSet());
        // The start device is added explicitly because the role filter can exclude it, for example
        // an EDGE start when only ACCESS devices were queried.
        allInvolvedDevs.add(devId);

        // Only one start device is searched, so the result is that device's entry.
        return new TopoPathSearcher(false, searchDepth)
                .searchForNestedDownlinks(Collections.singletonList(devId), allInvolvedDevs).get(devId);
    }

    /**
     * for service module to use, statis the path of the given access device list to the border.
     *
     * @param fabricId homing fabric id of access device.
     * @param accDevIdList list of access device id to search path.
     * @param exceptDevPredicate pre-check for cut off.
     * @param ifIgnoreInvalidLink whether invalid links are ignored while searching.
     * @return mapping between access id and its path.
     */
    @Override
    public Map<String, List<TopoLinkInfo>> searchAccUpstreamPath(String fabricId, List<String> accDevIdList,
            Predicate<String> exceptDevPredicate, boolean ifIgnoreInvalidLink) throws BaseException {
        // Fixed depth 4 over all devices of the fabric. exceptDevPredicate lets the caller cut a
        // path off at chosen devices.
        return new TopoPathSearcher(ifIgnoreInvalidLink, true, TopoManagerServiceConstants.MAX_TOPO_DEPTH_4)
                .searchTopoPath(accDevIdList, FabricDeviceUtil.getDevInfoByFabric(fabricId), exceptDevPredicate);
    }

    /**
     * search the upstream path from the start devices to the border devices.
     *
     * @param fabricId fabric Id.
     * @param ifIgnoreInvalidLink ifIgnoreInvalidLink.
     * @param capableTransGroupId capableTransGroupId.
     * @param startDevList startDevList, edge devices are used when empty.
     * @return mapping between start device and its path.
     */
    @Override
    public Map<String, List<TopoLinkInfo>> searchRingNetUpstreamTopo(String fabricId, boolean ifIgnoreInvalidLink,
            @Nullable String capableTransGroupId, @Nullable Collection<String> startDevList) throws BaseException {
        Map<DeviceRoleEnum, Set<String>> role2DevMap =
                FabricDeviceUtil.getNonAccDevGrpByRole(fabricId, capableTransGroupId);
        // A null or empty start list falls back to the fabric's EDGE devices. If there are none,
        // nothing is searched.
        Collection<String> searchDevs = CollectionUtil.isCollectionEmpty(startDevList) ?
                role2DevMap.getOrDefault(DeviceRoleEnum.EDGE, Collections.emptySet()) : startDevList;
        // The search space is every device returned by the role grouping, across all roles,
        // optionally narrowed by capableTransGroupId.
        Set<String> allInvolvedDevs = role2DevMap.values()
                .stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());

        // The method reference is bound here. Without a BORDER entry an empty set is used, so no
        // device ends a path. Paths end at BORDER devices.
        return new TopoPathSearcher(ifIgnoreInvalidLink, false, TopoManagerServiceConstants.MAX_TOPO_DEPTH_WITH_TRANS)
                .searchPathByUserDefined(searchDevs, allInvolvedDevs,
                        role2DevMap.getOrDefault(DeviceRoleEnum.BORDER, Collections.emptySet())::contains);
    }

    /**
     * get valid links by device id.
     *
     * @param accDevId the accDev Id to be queried.
     * @return link info list.
     */
    @Override
    public List<TopoLinkInfo> getLinksByDevId(String accDevId) {
        // A single-device form of the batch valid-link query.
        return LinkPortBatchQuerier.getValidLinks(Collections.singletonList(accDevId));
    }

    /**
     * register link ref of fabric linkport submit from service module.
     *
     * @param gid gid.
     * @param linkRefInfo linkref info.
     */
    @Override
    public void registerLinkRefFromSvc(String gid, LinkReferenceInfo linkRefInfo) throws BaseException {
        // A null info or a blank fabric or service id is ignored silently, and nothing is
        // registered.
        if (null == linkRefInfo
                || StringUtil.isTrimStrEmpty(linkRefInfo.getFabricId())
                || StringUtil.isTrimStrEmpty(linkRefInfo.getServiceId())) {
            return;
        }
        SvcLinkRefManger.registerLinkRefFromSvc(gid, linkRefInfo);
    }

    /**
     * query link info that used by service module.
     *
     * @param accId acc dev id.
     * @param serviceId service id.
     * @return upstream link info.
     */
    @Override
    public Map<String, List<LinkPortInfo>> queryUpstreamLinkByAcc(List<String> accId, String serviceId)
            throws BaseException {
        // A blank service id or an empty access list gives a new mutable empty map instead of an
        // error.
        if (StringUtil.isTrimStrEmpty(serviceId) || CollectionUtil.isCollectionEmpty(accId)) {
            return new HashMap<>();
        }
        return SvcLinkRefManger.queryUpstreamLinkByAccessDev(accId, serviceId);
    }
}
