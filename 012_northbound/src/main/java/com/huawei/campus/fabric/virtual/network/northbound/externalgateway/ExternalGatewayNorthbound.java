/*
 * Serves the REST resource under /externalgateway, which creates, deletes, updates and queries
 * external gateways one at a time or as a list. Each handler first requires the caller to be
 * authorised for all sites. It then puts the tenant id from the request onto a DTO, fetches
 * IExternalGatewayService from the Spring bean factory and turns the service result into a
 * response through CommonResponseUtil. A BaseException from any step, the authorisation check
 * included, becomes an error response through CommonInfoCodeUtil. Create, update and delete also
 * write an operation log entry on success and on failure, while the two queries write none.
 */
package com.huawei.campus.fabric.virtual.network.northbound.externalgateway;

import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.virtual.network.model.common.VirtualNetworkBaseQureyParam;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayQueryDto;
import com.huawei.campus.fabric.virtual.network.northbound.util.ExternalGatewayOperLogUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.CommonPageParameterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/externalgateway")
public class ExternalGatewayNorthbound {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayNorthbound.class);

    /**
     * create External Gateway
     *
     * @param externalGatewayParam ExternalGateway
     * @param request request
     * @return ExternalGateway
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    public Response createExternalGateway(
        @Context HttpServletRequest request,
        ExternalGatewayDto externalGatewayParam) {
        // The body goes through CommonEncodeForLog before it is logged, and it is logged before
        // the null check, so an empty body is logged too.
        LOGGER.info("Enter create external gateway begin : {}", CommonEncodeForLog.commonEncodeForLog(externalGatewayParam));
        try {
            // Authorisation comes before the null check, so an unauthorised caller gets the
            // permission error even with no body; the exception is caught below and also produces
            // a failed-operation log entry.
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            // A null body returns here without reaching the catch block, so no failed-operation
            // log is written in this case.
            if (null == externalGatewayParam) {
                return CommonInfoCodeUtil.exceptionToResponse(new ValidatorException(
                    "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"input"}));
            }
            // The tenant comes from the request, never from the body, and any tenantId in the body
            // is overwritten two lines below.
            String tenantId = DomainUtil.getTenantId(request);
            // Only a missing id gets a random UUID; an id the client supplies is kept as is, so
            // rejecting a duplicate is left to the service.
            if (null == externalGatewayParam.getId()) {
                externalGatewayParam.setId(UUID.randomUUID().toString());
            }
            externalGatewayParam.setTenantId(tenantId);
            // The return value of filterServiceIp is not used, so any effect lands on the DTO
            // itself, which is the same object later passed to the operation log.
            ExternalGatewayUtil.filterServiceIp(externalGatewayParam);
            // The service bean is looked up on every call rather than injected into this resource.
            IExternalGatewayService service = SpringBeanFactory.getBean(IExternalGatewayService.class);
            ExternalGatewayDto output = service.createExternalGateway(externalGatewayParam);
            // The success log is written only after the service call returns without throwing.
            ExternalGatewayOperLogUtil.writerSuccessOperationLog(request, externalGatewayParam, "create");
            // The response is built from the service's output, not from the request DTO.
            return CommonResponseUtil.buildCreateResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Create external gateway fail1.", ex);
            // externalGatewayParam can still be null here when authorisation failed on a request
            // with no body.
            ExternalGatewayOperLogUtil.writeFailedOperaion(request, externalGatewayParam, "create", ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * delete ExternalGateway
     *
     * @param id ExternalGateway id
     * @param request request
     * @return ExternalGateway
     */
    @DELETE
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{id}")
    public Response deleteExternalGateway(
        @Context HttpServletRequest request,
        @PathParam("id") String id) {
        LOGGER.info("Enter delete external gateway begin : {}", CommonEncodeForLog.commonEncodeForLog(id));
        // The DTO is built before the try block so that the catch block can pass it to the failure
        // log; it carries only the id, plus the tenant once that is resolved.
        ExternalGatewayDto externalGatewayParam = new ExternalGatewayDto();
        externalGatewayParam.setId(id);
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            String tenantId = DomainUtil.getTenantId(request);
            externalGatewayParam.setTenantId(tenantId);
            IExternalGatewayService service = SpringBeanFactory.getBean(IExternalGatewayService.class);
            service.deleteExternalGateway(externalGatewayParam);
            ExternalGatewayOperLogUtil.writerSuccessOperationLog(request, externalGatewayParam, "delete");
            // A successful delete returns a response with a null payload.
            return CommonResponseUtil.buildDeleteResponse(null);
        } catch (BaseException ex) {
            LOGGER.error("Delete external gateway fail.", ex);
            ExternalGatewayOperLogUtil.writeFailedOperaion(request, externalGatewayParam, "delete", ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * update ExternalGateway
     *
     * @param externalGatewayParam ExternalGateway
     * @param request request
     * @param id ExternalGatewayid
     * @return ExternalGateway
     */
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{id}")
    public Response updateExternalGateway(
        @Context HttpServletRequest request,
        @PathParam("id") String id,
        ExternalGatewayDto externalGatewayParam) {
        LOGGER.info("Enter update external gateway begin : {}", CommonEncodeForLog.commonEncodeForLog(externalGatewayParam));
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            if (null == externalGatewayParam) {
                return CommonInfoCodeUtil.exceptionToResponse(new ValidatorException(
                    "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"input"}));
            }
            String tenantId = DomainUtil.getTenantId(request);
            externalGatewayParam.setTenantId(tenantId);
            // The path id always replaces any id in the body, so a body id that differs from the
            // URL is ignored.
            externalGatewayParam.setId(id);
            ExternalGatewayUtil.filterServiceIp(externalGatewayParam);
            IExternalGatewayService service = SpringBeanFactory.getBean(IExternalGatewayService.class);
            ExternalGatewayDto output = service.updateExternalGateway(externalGatewayParam);
            ExternalGatewayOperLogUtil.writerSuccessOperationLog(request, externalGatewayParam, "update");
            return CommonResponseUtil.buildUpdateResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Update external gateway fail.", ex);
            ExternalGatewayOperLogUtil.writeFailedOperaion(request, externalGatewayParam, "update", ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * query ExternalGateway
     *
     * @param id ExternalGateway id
     * @param request request
     * @return ExternalGateway
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{id}")
    public Response queryExternalGateway(
        @Context HttpServletRequest request,
        @PathParam("id") String id) {
        LOGGER.info("Enter query external gateway begin : {}", CommonEncodeForLog.commonEncodeForLog(id));
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            String tenantId = DomainUtil.getTenantId(request);
            ExternalGatewayDto externalGatewayParam = new ExternalGatewayDto();
            externalGatewayParam.setId(id);
            externalGatewayParam.setTenantId(tenantId);
            IExternalGatewayService service = SpringBeanFactory.getBean(IExternalGatewayService.class);
            // The first argument is passed as null, and the lookup relies only on the id and
            // tenant set above.
            ExternalGatewayDto output = service.queryExternalGatewayById(null, externalGatewayParam);
            // The client receives the value returned by filterDefaultServiceIp, not the raw
            // service output.
            ExternalGatewayDto outDto = ExternalGatewayUtil.filterDefaultServiceIp(output);
            return CommonResponseUtil.buildQueryResponse(outDto);
        } catch (BaseException ex) {
            LOGGER.error("Query external gateway fail.", ex);
            // Read failures are only logged to the application log, never to the operation log.
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * query ExternalGateway list
     *
     * @param request request
     * @param info UriInfo call by operator
     * @return list ExternalGateway
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/")
    public Response queryExternalGatewayList(@Context HttpServletRequest request, @Context UriInfo info) {
        LOGGER.info("Enter query external gateway list begin");
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            // Paging and filter values are read from the URI query string and wrapped into the
            // query DTO, which the tenant id then scopes.
            VirtualNetworkBaseQureyParam queryParams = CommonPageParameterUtil.wrapperToQueryPageParam(info);
            ExternalGatewayQueryDto param = new ExternalGatewayQueryDto(queryParams);
            String tenantId = DomainUtil.getTenantId(request);
            param.setTenantId(tenantId);
            IExternalGatewayService service = SpringBeanFactory.getBean(IExternalGatewayService.class);
            // The service returns the same DTO type it was given, and that object is sent back
            // unchanged as the query response.
            ExternalGatewayQueryDto output = service.queryExternalGatewayList(param);
            return CommonResponseUtil.buildQueryResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Query external gateway fail.", ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

}
