/*
 * Implements the multicast UI service, handling multicast entries that belong to a virtual network
 * (VN). Each handler reads the caller's identity from the HTTP headers. It checks all-site
 * authorisation, then VN assignment through VNAssignedUtil wherever the request carries a VN id,
 * then resolves the tenant id and fetches VirtualMulticastService from the Spring bean factory on
 * each call. MulticastModelUtil converts between the UI DTOs and the service model in both
 * directions. A BaseException becomes an error response, and create, update and delete write a
 * layer-2 multicast operation log entry on both success and failure.
 */
package com.huawei.campus.fabric.virtual.network.northbound.multicast;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;
import com.huawei.campus.fabric.virtual.network.model.multicast.api.VirtualMulticastService;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.northbound.util.Layer2MultiCastOperationLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.util.MulticastCommonValidator;
import com.huawei.campus.fabric.virtual.network.northbound.util.MulticastModelUtil;
import com.huawei.campus.virtual.multicast.yaml.api.VirtualMulticastUiService;
import com.huawei.campus.virtual.multicast.yaml.model.BatchDeleteDto;
import com.huawei.campus.virtual.multicast.yaml.model.BatchQueryDto;
import com.huawei.campus.virtual.multicast.yaml.model.BatchQueryResult;
import com.huawei.campus.virtual.multicast.yaml.model.MulticastDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

/**
 * Multicast Service Provider
 *
 */
@Controller
public class VirtualMulticastUiImpl implements VirtualMulticastUiService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VirtualMulticastUiImpl.class);

    @Override
    public Response createVirtualMulticast(MulticastDto dto, SecurityContext securityContext, HttpHeaders header)
        throws ServiceException {
        try {
            LOGGER.info("begin to create multicast:{}", CommonEncodeForLog.commonEncodeForLog(dto));

            if (!TokenHelperWrapper.ifAuthorizeAllSites(header)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            // dto.getVnId() is read without a null check on dto, and the single VN id is wrapped
            // in a one-element list because the check takes a list.
            if (!VNAssignedUtil.isVNAssigned(header, Collections.singletonList(dto.getVnId()))) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            String tenantId = DomainUtil.getTenantId(header);
            VirtualMulticastService service = SpringBeanFactory.getBean(VirtualMulticastService.class);
            // The service call returns nothing that is used, so the response at the end of the try
            // block echoes the request DTO.
            service.createVirtualMulticast(MulticastModelUtil.convertUiToModel(dto, tenantId));
            // A null exception argument marks the log entry as successful; the catch block passes
            // the caught exception instead.
            Layer2MultiCastOperationLogUtil.writeUpdateOperationLog(header, dto, "create",
                null);

            return CommonResponseUtil.buildCreateResponse(dto);
        } catch (BaseException exception) {
            LOGGER.error("Create virtual multicast fail.", exception);
            Layer2MultiCastOperationLogUtil.writeUpdateOperationLog(header, dto,
                "create", exception);
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }

    @Override
    public Response deleteVirtualMulticast(BatchDeleteDto dto, SecurityContext securityContext, HttpHeaders header) {
        try {
            LOGGER.info("begin to delete multicast:{}", CommonEncodeForLog.commonEncodeForLog(dto));
            if (!TokenHelperWrapper.ifAuthorizeAllSites(header)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            // The VN assignment check runs before checkDeleteDto, so a caller without rights to
            // the VN gets the rights error before any validation error.
            if (!VNAssignedUtil.isVNAssigned(header, Collections.singletonList(dto.getVnId()))) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            MulticastCommonValidator.checkDeleteDto(dto);
            String tenantId = DomainUtil.getTenantId(header);
            VirtualMulticastService service = SpringBeanFactory.getBean(VirtualMulticastService.class);
            // The service returns a list of ids; the success log records these returned ids, while
            // the failure log records the ids that were requested.
            List<String> result = service.batchDeleteVirtualMulticast(tenantId, dto.getVnId(), dto.getIds());
            Layer2MultiCastOperationLogUtil.writeDeleteLog(header, result,
                null);

            // The response body echoes the delete request DTO, not the list of ids the service
            // returned.
            return CommonResponseUtil.buildDeleteResponse(dto);
        } catch (BaseException e) {
            LOGGER.error("Delete virtual multicast fail.", e);
            Layer2MultiCastOperationLogUtil.writeDeleteLog(header, dto.getIds(),
                e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response getVirtualMulticast(String id, SecurityContext securityContext, HttpHeaders header) {
        try {
            LOGGER.info("begin to query multicast:{}", CommonEncodeForLog.commonEncodeForLog(id));
            // The id format is checked before authorisation, so a malformed id gets a validation
            // error whatever the caller's permissions are.
            MulticastCommonValidator.checkUUID4NotNULL(id);
            if (!TokenHelperWrapper.ifAuthorizeAllSites(header)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            String tenantId = DomainUtil.getTenantId(header);
            VirtualMulticastService service = SpringBeanFactory.getBean(VirtualMulticastService.class);
            // This handler has no VN assignment check, and the headers are passed on to the
            // service.
            VirtualMulticastModel result = service.queryVirtualMulticast(id, tenantId, header);

            return CommonResponseUtil.buildQueryResponse(MulticastModelUtil.convertModelToUi(result));
        } catch (BaseException e) {
            LOGGER.error("query virtual multicast fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response queryVirtualMulticastList(BatchQueryDto dto, SecurityContext securityContext, HttpHeaders header)
        throws ServiceException {
        try {
            LOGGER.info("begin to query multicast:{}", CommonEncodeForLog.commonEncodeForLog(dto));

            if (!TokenHelperWrapper.ifAuthorizeAllSites(header)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            // When the caller is not assigned to the VN, the query returns an empty result instead
            // of an error, so the response looks the same as a VN with no entries.
            if (!VNAssignedUtil.isVNAssigned(header, Collections.singletonList(dto.getVnId()))) {
                return CommonResponseUtil.buildQueryResponse(new BatchQueryResult());
            }

            MulticastCommonValidator.checkQueryDto(dto);
            String tenantId = DomainUtil.getTenantId(header);
            VirtualMulticastService service = SpringBeanFactory.getBean(VirtualMulticastService.class);
            List<VirtualMulticastModel> result = service.queryVirtualMulticastList(tenantId,
                MulticastModelUtil.convertQueryUiToModel(dto));

            // convertBatchQuery receives the original query DTO as well as the results, so the
            // response is shaped by the request's parameters.
            return CommonResponseUtil.buildQueryResponse(
                MulticastModelUtil.convertBatchQuery(result, dto));
        } catch (BaseException e) {
            LOGGER.error("query virtual multicast fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response updateVirtualMulticast(String id, MulticastDto dto, SecurityContext securityContext,
        HttpHeaders header) throws ServiceException {
        try {
            LOGGER.info("begin to update multicast id :{} :{}", CommonEncodeForLog.commonEncodeForLog(id),
                CommonEncodeForLog.commonEncodeForLog(dto));

            if (!TokenHelperWrapper.ifAuthorizeAllSites(header)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            // Update checks the id after authorisation, the reverse of the order used in
            // getVirtualMulticast.
            MulticastCommonValidator.checkUUID4NotNULL(id);
            if (!VNAssignedUtil.isVNAssigned(header, Collections.singletonList(dto.getVnId()))) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            String tenantId = DomainUtil.getTenantId(header);
            VirtualMulticastService service = SpringBeanFactory.getBean(VirtualMulticastService.class);
            // The path id overwrites the body id after validation and before conversion, so the
            // URL always decides which entry is updated.
            dto.setId(id);
            service.updateVirtualMulticast(MulticastModelUtil.convertUiToModel(dto, tenantId));
            Layer2MultiCastOperationLogUtil.writeUpdateOperationLog(header, dto, "update",
                null);

            return CommonResponseUtil.buildUpdateResponse(dto);
        } catch (BaseException exception) {
            LOGGER.error("Create virtual multicast fail.", exception);
            // The failure entry logs the DTO, whose id is already set to the path id only if the
            // failure happened after that assignment.
            Layer2MultiCastOperationLogUtil.writeUpdateOperationLog(header, dto,
                "update", exception);

            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }
}
