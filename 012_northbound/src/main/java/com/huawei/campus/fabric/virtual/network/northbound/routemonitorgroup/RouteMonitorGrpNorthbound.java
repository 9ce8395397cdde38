/*
 * Exposes route monitor groups over JAX-RS under /route-monitor-grp, with create, update,
 * batch-delete, filtered query and query-by-id endpoints. Each handler follows the same order: log
 * the encoded input, check authority, read the tenant id from the request, validate, then call the
 * IRouteMonitorGrpService bean fetched from Spring. The create, update and delete handlers also
 * write an operation log, carrying tenant info, on both success and failure. The query handlers
 * write none. A BaseException from any step is turned into the HTTP response by
 * CommonInfoCodeUtil.
 */
package com.huawei.campus.fabric.virtual.network.northbound.routemonitorgroup;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.api.IRouteMonitorGrpService;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMinitorGrpDeleteRespDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpQueryDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpResponseDto;
import com.huawei.campus.fabric.virtual.network.northbound.util.RoutMonitGrpValidator;
import com.huawei.campus.fabric.virtual.network.northbound.util.RouteMonitorGroupOperationLog;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/route-monitor-grp")
public class RouteMonitorGrpNorthbound {
    /**
     * Class-wide logger shared by every endpoint, used for input tracing and for failures.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RouteMonitorGrpNorthbound.class);
    /**
     * The action strings do two jobs: they select the validator's rule set and they tag the
     * operation log entry, so both must use the same value.
     */
    private static final String CREATE = "create";
    private static final String UPDATE = "update";
    private static final String DELETE = "delete";

    /**
     * create routemonitorgrp
     *
     * @param request     http request
     * @param routeMonitorGrpDto routemonitorgrp dto
     * @return Response
     */
    @Path("/create")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public Response createRouteMonitorGrp(@Context HttpServletRequest request, RouteMonitorGrpDto routeMonitorGrpDto) {
        // The DTO goes through CommonEncodeForLog before it is logged, so request content is never
        // written to the log raw.
        LOGGER.info("create route monitor group input is {}", CommonEncodeForLog.commonEncodeForLog(routeMonitorGrpDto));
        try {
            // Authority is checked first, so an unauthorized caller fails before any tenant
            // lookup, validation or service call, and still gets a failure operation log from the
            // catch block.
            RoutMonitGrpValidator.checkAuthority(request);
            String tenantId = DomainUtil.getTenantId(request);
            // The tenant id and the CREATE mode are passed in, so validation runs against the
            // caller's tenant before anything is persisted.
            RoutMonitGrpValidator.INSTANCE.validateRouteMonitGrp(tenantId, routeMonitorGrpDto, CREATE);
            // The service bean is looked up from the Spring context on every call rather than held
            // in a field.
            RouteMonitorGrpDto routeMonitorGrp =
                    SpringBeanFactory.getBean(IRouteMonitorGrpService.class).createRouteMonitorGrp(routeMonitorGrpDto);
            // The success log is built from the service's returned DTO, not from the request, with
            // the error and delete-result slots null and the success flag true.
            WriteOperationLogInput logInfo =
                    RouteMonitorGroupOperationLog.buildRoutMonitorLog(CREATE, routeMonitorGrp, null, null, true);
            // Tenant details are copied from the request into the log entry before it is written.
            CommonLogInfoUtil.fillTenantInfo(logInfo, request);
            LogUtil.writeOperationLog(logInfo);
            return CommonResponseUtil.buildCreateResponse(routeMonitorGrp);
        } catch (BaseException baseException) {
            // Only BaseException is caught here; any other exception type leaves the method
            // without an operation log or a converted response.
            LOGGER.error("failed to create route monitor group ", baseException);
            // On failure there is no service result, so the request DTO and the exception are
            // logged with the success flag false.
            WriteOperationLogInput logInfo =
                    RouteMonitorGroupOperationLog.buildRoutMonitorLog(CREATE, routeMonitorGrpDto, baseException, null,
                            false);
            CommonLogInfoUtil.fillTenantInfo(logInfo, request);
            LogUtil.writeOperationLog(logInfo);
            // The exception's info code becomes the error response returned to the client.
            return CommonInfoCodeUtil.exceptionToResponse(baseException);
        }
    }

    /**
     * update routemonitorgrp
     *
     * @param request     http request
     * @param routeMonitorGrpId routemonitorgrpid
     * @param updaterouteMonitorGrpDto updaterouteMonitorGrpdto
     * @return Response
     */
    @Path("/update/{routeMonitorGrpId}")
    @PUT
    @Produces("application/json")
    @Consumes("application/json")
    public Response updateRouteMonitorGrp(@Context HttpServletRequest request,
                                          @PathParam("routeMonitorGrpId") String routeMonitorGrpId,
                                          RouteMonitorGrpDto updaterouteMonitorGrpDto) {
        LOGGER.info("update route monitor group input is {}",
                CommonEncodeForLog.commonEncodeForLog(updaterouteMonitorGrpDto));
        try {
            // Same guard order as create: authority, then tenant, then validation in UPDATE mode.
            RoutMonitGrpValidator.checkAuthority(request);
            String tenantId = DomainUtil.getTenantId(request);
            RoutMonitGrpValidator.INSTANCE.validateRouteMonitGrp(tenantId, updaterouteMonitorGrpDto, UPDATE);
            // The service receives only the body DTO validated above.
            RouteMonitorGrpDto routeMonitorGrp =
                    SpringBeanFactory.getBean(IRouteMonitorGrpService.class)
                            .udpateRouteMonitorGrp(updaterouteMonitorGrpDto);
            // As with create, the success log records the DTO returned by the service.
            WriteOperationLogInput logInfo =
                    RouteMonitorGroupOperationLog.buildRoutMonitorLog(UPDATE, routeMonitorGrp, null, null, true);
            CommonLogInfoUtil.fillTenantInfo(logInfo, request);
            LogUtil.writeOperationLog(logInfo);
            return CommonResponseUtil.buildUpdateResponse(routeMonitorGrp);
        } catch (BaseException baseException) {
            LOGGER.error("failed to update route monitor group", baseException);
            // The failure log records the DTO as the client submitted it.
            WriteOperationLogInput logInfo =
                    RouteMonitorGroupOperationLog
                            .buildRoutMonitorLog(UPDATE, updaterouteMonitorGrpDto, baseException, null, false);
            CommonLogInfoUtil.fillTenantInfo(logInfo, request);
            LogUtil.writeOperationLog(logInfo);
            return CommonInfoCodeUtil.exceptionToResponse(baseException);
        }
    }

    /**
     * routemonitorgrp batch-delete
     *
     * @param httpRequest              http request
     * @param routeMonitorGrpDeleteDto batch-delete dto
     * @return Response
     */
    @Path("/batch-delete")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public Response deleteRouteMonitorGrp(@Context HttpServletRequest httpRequest,
                                          RouteMonitorGrpDeleteDto routeMonitorGrpDeleteDto) {
        LOGGER.info("delete route monitor group input is {}",
                CommonEncodeForLog.commonEncodeForLog(routeMonitorGrpDeleteDto));
        try {
            // Batch delete follows the same authority, tenant and validation order, using the
            // delete-specific validator.
            RoutMonitGrpValidator.checkAuthority(httpRequest);
            String tenantId = DomainUtil.getTenantId(httpRequest);
            RoutMonitGrpValidator.INSTANCE.validateRouteMonitGrp4Delete(tenantId, routeMonitorGrpDeleteDto);
            // The service returns a per-request delete result rather than throwing for every
            // failed item, so that result is what gets logged and returned.
            RouteMinitorGrpDeleteRespDto deleteResult =
                    SpringBeanFactory.getBean(IRouteMonitorGrpService.class)
                            .deleteRouteMonitorGrp(routeMonitorGrpDeleteDto);
            // buildErrMsg runs on the delete result before it is logged and returned, so both the
            // log and the response see the result as it stands after that call.
            RoutMonitGrpValidator.INSTANCE.buildErrMsg(deleteResult);
            WriteOperationLogInput logInfo =
                    RouteMonitorGroupOperationLog.buildRoutMonitorLog(DELETE, null, null, deleteResult, true);
            CommonLogInfoUtil.fillTenantInfo(logInfo, httpRequest);
            LogUtil.writeOperationLog(logInfo);
            return CommonResponseUtil.buildDeleteResponse(deleteResult);
        } catch (BaseException baseException) {
            LOGGER.error("failed to delete route monitor group , and exception is {}", baseException);
            // A failed batch delete logs only the exception; neither the request DTO nor a result
            // is attached.
            WriteOperationLogInput logInfo = RouteMonitorGroupOperationLog
                    .buildRoutMonitorLog(DELETE, null, baseException, null, false);
            CommonLogInfoUtil.fillTenantInfo(logInfo, httpRequest);
            LogUtil.writeOperationLog(logInfo);
            return CommonInfoCodeUtil.exceptionToResponse(baseException);
        }
    }

    /**
     * routemonitorgrp query
     *
     * @param httpRequest       http request
     * @param routeMonitorGrpQueryDto query dto
     * @return Response
     */
    @Path("/query")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public Response queryRouteMonitorGrp(@Context HttpServletRequest httpRequest,
                                         RouteMonitorGrpQueryDto routeMonitorGrpQueryDto) {
        LOGGER.info("query route monitor group input is {}",
                CommonEncodeForLog.commonEncodeForLog(routeMonitorGrpQueryDto));
        try {
            // Queries are read-only, so they skip the operation log on both paths and only
            // validate and call the service.
            RoutMonitGrpValidator.checkAuthority(httpRequest);
            String tenantId = DomainUtil.getTenantId(httpRequest);
            RoutMonitGrpValidator.INSTANCE.validateRouteMonitGrp4Query(tenantId, routeMonitorGrpQueryDto);
            RouteMonitorGrpResponseDto routeMonitorGrpResponseDto =
                    SpringBeanFactory.getBean(IRouteMonitorGrpService.class)
                            .queryRouteMonitorGrp(routeMonitorGrpQueryDto);
            // The query result is wrapped by the same response builder that the create endpoint
            // uses.
            return CommonResponseUtil.buildCreateResponse(routeMonitorGrpResponseDto);
        } catch (BaseException baseException) {
            LOGGER.error("failed to query route monitor group , and exception is {}", baseException);
            return CommonInfoCodeUtil.exceptionToResponse(baseException);
        }
    }

    /**
     * routemonitorgrp query by id
     *
     * @param request           http request
     * @param routeMonitorGrpId routemonitorgrpid
     * @return Response
     */
    @Path("/query/{routeMonitorGrpId}")
    @GET
    @Produces("application/json")
    @Consumes("application/json")
    public Response queryRouteMonitorGrp(@Context HttpServletRequest request,
                                         @PathParam("routeMonitorGrpId") String routeMonitorGrpId) {
        LOGGER.info("query route monitor group id is {}", CommonEncodeForLog.commonEncodeForLog(routeMonitorGrpId));
        try {
            RoutMonitGrpValidator.checkAuthority(request);
            // The path id must be a non-null UUID before the tenant is read or the service is
            // called.
            CommonValidator.checkUUID4NotNULL(routeMonitorGrpId);
            String tenantId = DomainUtil.getTenantId(request);
            // The tenant id is passed along with the id, so the lookup is scoped to the caller's
            // tenant.
            RouteMonitorGrpDto routeMonitorGrpDto = SpringBeanFactory.getBean(IRouteMonitorGrpService.class)
                    .queryRouteMonitorGrpById(routeMonitorGrpId, tenantId);
            return CommonResponseUtil.buildCreateResponse(routeMonitorGrpDto);
        } catch (BaseException baseException) {
            LOGGER.error("failed to query by id , and exception is {}", baseException);
            return CommonInfoCodeUtil.exceptionToResponse(baseException);
        }
    }
}
