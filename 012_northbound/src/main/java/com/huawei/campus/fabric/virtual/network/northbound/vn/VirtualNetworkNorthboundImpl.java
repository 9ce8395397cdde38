/*
 * Exposes virtual network REST operations: create, delete, update, reissue, single and filtered
 * queries, manageable-network lookup, multicast info and per-network device lists. Each method
 * logs its encoded input, checks site-level or per-network permission from the request headers,
 * and resolves the tenant id from the same headers. It then fetches IVNService or IVNQueryService
 * from the Spring bean factory and wraps the outcome with CommonResponseUtil. Any BaseException
 * raised along the way is logged and turned into an error response by CommonInfoCodeUtil. The
 * create, delete, reissue and update paths also write an operation log on both success and
 * failure, and pass the caught exception in the failure case.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vn;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.spi.aaa.AssignedProjects;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNQueryService;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.northbound.convert.VNUtil;
import com.huawei.campus.fabric.virtual.network.northbound.util.VNOperLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VirtualNetworkNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.MulticastInfoOutputDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryMulticastInfoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceRequestDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkOutputDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collections;
import java.util.List;

import javafx.util.Pair;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

/**
 * Holds no state besides the logger. Service beans are looked up from SpringBeanFactory on every
 * call instead of being kept in fields.
 */
@Controller
public class VirtualNetworkNorthboundImpl implements VirtualNetworkNorthboundService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VirtualNetworkNorthboundImpl.class);

    @Override
    public Response createVirtualNetwork(VirtualNetworkDto virtualNetworkDto,
                                         SecurityContext securityContext, HttpHeaders request) {
        // Inputs pass through CommonEncodeForLog before reaching the log, here and in every other
        // method of this class.
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(virtualNetworkDto));
        try {
            // Creation is gated by site-level permission only, because no network id exists yet to
            // check per-network rights against.
            CommonValidator.sitePermissionValidate(request);
            String tenantId = DomainUtil.getTenantId(request);
            VirtualNetWork vn = VNUtil.convertVirtualNetWork(virtualNetworkDto, tenantId);
            // The key of the pair becomes the entity's user id and the value becomes its user
            // type, so both are set on the entity before it reaches createVN.
            Pair<String, String> userInfo = VNAssignedUtil.getUserInfo(request);
            vn.setUserId(userInfo.getKey());
            vn.setUserType(userInfo.getValue());
            IVNService service = SpringBeanFactory.getBean(IVNService.class);
            service.createVN(vn);

            // The reply carries only the id and name read from the entity after createVN returns,
            // plus a fixed DEPLOYING status. It does not echo the rest of the request.
            VirtualNetworkDto result = new VirtualNetworkDto();
            result.setVnId(vn.getVnId());
            result.setVnName(vn.getVirtualNetworkName());
            result.setStatus(StatusType.DEPLOYING);
            // The operation log is written only after the service call succeeds, with a null
            // exception marking success. The catch branch passes the caught exception instead.
            VNOperLogUtil.writerVNOperationLog(request, virtualNetworkDto, "create", null);
            return CommonResponseUtil.buildCreateResponse(result);
        } catch (BaseException e) {
            LOGGER.error("Create virtual network fail.", e);
            VNOperLogUtil.writerVNOperationLog(request, virtualNetworkDto, "create", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response deleteVirtualNetwork(String id, SecurityContext securityContext, HttpHeaders request) {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(id));
        // Built before the try so that the catch branch can still log the requested id when
        // validation or deletion fails.
        VirtualNetworkDto input = new VirtualNetworkDto();
        input.setVnId(id);
        try {
            // The format and null check on the id comes first, then the per-network permission
            // check. Both run before any conversion or service call.
            CommonValidator.checkUUID4NotNULL(id);
            CommonValidator.vnPermissionValidate(id, request);
            String tenantId = DomainUtil.getTenantId(request);
            VirtualNetWork vn = VNUtil.convertVirtualNetWork(input, tenantId);
            IVNService service = SpringBeanFactory.getBean(IVNService.class);
            service.deleteVN(vn);
            // Name and fabric are copied from the converted entity after deleteVN returns, so the
            // success log and the response carry them. A failure log holds only the id.
            input.setVnName(vn.getVirtualNetworkName());
            input.setFabric(VNUtil.convertToFabric(vn.getFabric()));
            VNOperLogUtil.writerVNOperationLog(request, input, "delete", null);
            return CommonResponseUtil.buildDeleteResponse(input);
        } catch (BaseException e) {
            LOGGER.error("Delete virtual network fail.", e);
            VNOperLogUtil.writerVNOperationLog(request, input, "delete", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response getManageableVirtualNetworks(String id, String type, SecurityContext securityContext,
                                                  HttpHeaders httpHeaders) {
        LOGGER.info("{} {}", CommonEncodeForLog.commonEncodeForLog(id), CommonEncodeForLog.commonEncodeForLog(type));
        try {
            CommonValidator.sitePermissionValidate(httpHeaders);
            // Checks the id and type pair before they are used to look up the caller's project
            // assignment.
            CommonValidator.checkManageableVnParam(id, type);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            // Together with the tenant, the given id and type select the manageable projects. The
            // result either covers all resources or lists specific project ids.
            AssignedProjects assignedProjects = VNAssignedUtil.getAssignedProjectsByUserId(tenantId, id, type);
            VirtualNetworkOutputDto queryVNResponseDto = new VirtualNetworkOutputDto();
            // A query runs when the assignment is "all" or a non-empty project list. When the list
            // is empty, an empty output object is returned.
            if (assignedProjects.isAll() || !CollectionUtil.isCollectionEmpty(assignedProjects.getProjectIdList())) {
                IVNQueryService service = SpringBeanFactory.getBean(IVNQueryService.class);
                // A null query object means the project id list, or "All Resources" for every
                // network of the tenant, is the only filter.
                queryVNResponseDto = service.queryVNs(null, tenantId, assignedProjects.isAll()
                    ? Collections.singletonList("All Resources") : assignedProjects.getProjectIdList());
            }
            return CommonResponseUtil.buildQueryResponse(queryVNResponseDto);
        } catch (BaseException e) {
            LOGGER.error("query manageable virtual network fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response getVirtualNetworkById(String vnId, SecurityContext securityContext, HttpHeaders httpHeaders) {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(vnId));
        try {
            // Unlike the other single-network paths, this one checks per-network permission after
            // the fetch rather than before it.
            CommonValidator.checkUUID4NotNULL(vnId);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            IVNQueryService service = SpringBeanFactory.getBean(IVNQueryService.class);
            VirtualNetworkDto virtualNetwork = service.getVN(vnId, tenantId);
            // Permission is validated only when a network with a non-empty id came back. A null or
            // id-less result skips the check and goes straight to the response builder.
            if (null != virtualNetwork && StringUtil.isNotEmpty(virtualNetwork.getVnId())) {
                CommonValidator.vnPermissionValidate(vnId, httpHeaders);
            }
            return CommonResponseUtil.buildQueryResponse(virtualNetwork);
        } catch (BaseException e) {
            LOGGER.error("query virtual network fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response getVirtualNetworks(QueryVirtualNetworkDto queryVirtualNetworkDto,
            SecurityContext securityContext, HttpHeaders httpHeaders) {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(queryVirtualNetworkDto));
        try {
            // Site permission and query-object validation run before the assignment lookup. The
            // assigned network ids are then handed to queryVNs together with the query and the
            // tenant.
            CommonValidator.sitePermissionValidate(httpHeaders);
            CommonValidator.checkQueryObject(queryVirtualNetworkDto);
            List<String> vnIds = VNAssignedUtil.getVnAssignment(httpHeaders);
            IVNQueryService service = SpringBeanFactory.getBean(IVNQueryService.class);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            VirtualNetworkOutputDto queryVNResponseDto = service.queryVNs(queryVirtualNetworkDto, tenantId, vnIds);
            return CommonResponseUtil.buildQueryResponse(queryVNResponseDto);
        } catch (BaseException e) {
            LOGGER.error("query virtual network fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response reissueVirtualNetwork(String vnId, VirtualNetworkDto virtualNetworkDto,
            SecurityContext securityContext, HttpHeaders request) {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(vnId));
        // The path id overrides any id in the body. It is set before the try so that failure logs
        // also carry it.
        virtualNetworkDto.setVnId(vnId);
        try {
            CommonValidator.checkUUID4NotNULL(vnId);
            CommonValidator.vnPermissionValidate(vnId, request);
            String tenantId = DomainUtil.getTenantId(request);
            VirtualNetWork vn = VNUtil.convertVirtualNetWork(virtualNetworkDto, tenantId);
            IVNService service = SpringBeanFactory.getBean(IVNService.class);
            service.reissueVN(vn);
            virtualNetworkDto.setVnName(vn.getVirtualNetworkName());
            VNOperLogUtil.writerVNOperationLog(request, virtualNetworkDto, "reconfig", null);
            // Success returns a common response with no body. The network name read from the
            // entity is added only to the logged DTO.
            return CommonResponseUtil.buildCommonResponse(null);
        } catch (BaseException e) {
            VNOperLogUtil.writerVNOperationLog(request, virtualNetworkDto, "reconfig", e);
            LOGGER.error("Reconfig virtual network fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response updateVirtualNetwork(VirtualNetworkDto virtualNetworkDto,
                                         SecurityContext securityContext, HttpHeaders request) {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(virtualNetworkDto));
        try {
            // The network id comes from the body here, not from a path parameter. It must pass the
            // UUID check before the permission check uses it.
            CommonValidator.checkUUID4NotNULL(virtualNetworkDto.getVnId());
            CommonValidator.vnPermissionValidate(virtualNetworkDto.getVnId(), request);
            String tenantId = DomainUtil.getTenantId(request);
            VirtualNetWork vn = VNUtil.convertVirtualNetWork(virtualNetworkDto, tenantId);
            IVNService service = SpringBeanFactory.getBean(IVNService.class);
            service.updateVN(vn);
            VNOperLogUtil.writerVNOperationLog(request, virtualNetworkDto, "update", null);
            // The response echoes the request DTO as sent, not a value read back from the service.
            return CommonResponseUtil.buildUpdateResponse(virtualNetworkDto);
        } catch (BaseException e) {
            LOGGER.error("Update virtual network fail.", e);
            VNOperLogUtil.writerVNOperationLog(request, virtualNetworkDto, "update", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response queryMulticastInfo(QueryMulticastInfoDto queryMulticastInfoDto,
        SecurityContext securityContext, HttpHeaders httpHeaders) {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(queryMulticastInfoDto));
        try {
            CommonValidator.sitePermissionValidate(httpHeaders);
            CommonValidator.checkQueryObject(queryMulticastInfoDto);
            List<String> vnIds = VNAssignedUtil.getVnAssignment(httpHeaders);
            IVNService service = SpringBeanFactory.getBean(IVNService.class);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            // The assigned ids and the tenant are written onto the caller's query DTO, which then
            // becomes the only argument to getMulticastInfo.
            queryMulticastInfoDto.setVnIds(vnIds);
            queryMulticastInfoDto.setTenantId(tenantId);
            MulticastInfoOutputDto multicastInfoOutputDto = service.getMulticastInfo(queryMulticastInfoDto);
            return CommonResponseUtil.buildQueryResponse(multicastInfoOutputDto);
        } catch (BaseException e) {
            LOGGER.error("query multicast info fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response queryDeviceListByVnId(VirtualNetworkDeviceRequestDto vnDeviceRequestDto, SecurityContext securityContext, HttpHeaders httpHeaders) {
        LOGGER.info("Start query device by vnId: {}", CommonEncodeForLog.commonEncodeForLog(vnDeviceRequestDto));
        try {
            // A vnId that CommonUuidUtil does not accept as a UUID is rejected. It uses the same
            // info code as the pageIndex check, and only the reported parameter name differs.
            if (!CommonUuidUtil.isUuid(vnDeviceRequestDto.getVnId())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"vnId"});
            }
            // A null pageIndex passes and only negative values fail, so -1 is rejected while 0 is
            // accepted.
            if (vnDeviceRequestDto.getPageIndex() != null && vnDeviceRequestDto.getPageIndex() < 0) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"pageIndex"});
            }

            // pageSize is optional. When present, it is unboxed and validated through the int
            // overload of checkQueryObject.
            if (vnDeviceRequestDto.getPageSize() != null) {
                CommonValidator.checkQueryObject(vnDeviceRequestDto.getPageSize().intValue());
            }
            // Per-network permission is checked only after the parameter checks pass. The tenant
            // is then stored on the request DTO, which is the only argument to
            // getDeviceListByVnId.
            CommonValidator.vnPermissionValidate(vnDeviceRequestDto.getVnId(), httpHeaders);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            vnDeviceRequestDto.setTenantId(tenantId);
            IVNService service = SpringBeanFactory.getBean(IVNService.class);
            VirtualNetworkDeviceDto result = service.getDeviceListByVnId(vnDeviceRequestDto);
            return CommonResponseUtil.buildQueryResponse(result);
        } catch (BaseException e) {
            LOGGER.error("query device by vnId failed!", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }
}
