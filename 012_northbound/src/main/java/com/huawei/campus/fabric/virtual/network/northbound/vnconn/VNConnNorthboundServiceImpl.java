/*
 * Exposes REST endpoints under /vnconnection to create, read, list, update and delete a connection
 * between two virtual networks for the tenant taken from the request headers. Every endpoint first
 * requires the caller to be authorised for all sites, then validates ids, then checks the caller's
 * VN assignment before it calls the IVNConnectionService bean, which is looked up from Spring on
 * each call. VNConnectionNorthboundUtil converts wire DTOs to service entities and back. Create,
 * update and delete write an operation log both on success and on a BaseException. Any
 * BaseException raised inside a try block becomes the HTTP response through CommonInfoCodeUtil
 * instead of propagating.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vnconn;

import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.spi.aaa.AssignedProjects;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNConnectionService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnectionWrapper;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryVNConnectionParam;
import com.huawei.campus.fabric.virtual.network.northbound.util.VNConnectionNorthboundUtil;
import com.huawei.campus.fabric.virtual.network.northbound.util.VNConnectionOperLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto.VNConnectionDto;
import com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto.VNConnectionQueryOutputDto;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class holds no instance state beyond the logger, and the service bean is fetched per
 * request, so nothing is carried between calls.
 */
@Path("/vnconnection")
public class VNConnNorthboundServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(VNConnNorthboundServiceImpl.class);

    /**
     * Add Vn Connection
     *
     * @param input The input body dto
     * @param securityContext SecurityContext
     * @param headers HttpHeaders
     * @return Response dto
     */
    @Path("/")
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public Response addVNConnection(@NotNull @Valid VNConnectionDto input, @Context SecurityContext securityContext,
                                    @Context HttpHeaders headers) {
        // The body is passed through CommonEncodeForLog before it is logged, while the later
        // success log prints the converted result through VNConnectionDto.toString without that
        // encoding.
        log.info("Create vn connection begin : {}", CommonEncodeForLog.commonEncodeForLog(input));
        // The tenant lookup runs outside the try block, so a BaseException from it is not
        // converted here and no operation log is written for it. The header tenant overwrites any
        // tenantId sent in the body.
        final String tenantId = DomainUtil.getTenantId(headers);
        input.setTenantId(tenantId);
        try {
            // check the rights: only users authorised for all sites may proceed
            if (!TokenHelperWrapper.ifAuthorizeAllSites(headers)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            // The first check that fails decides the returned error: the connection id is checked
            // first, then the local VN id, then the peer VN id, and only after that the assignment
            // of both VNs.
            CommonValidator.checkVNConnectionUUID(input);
            CommonValidator.checkUUID4NotNULL(input.getLocalVnId());
            CommonValidator.checkUUID4NotNULL(input.getPeerVnId());

            // check if assign
            if (!VNAssignedUtil.isVNAssigned(headers,
                Arrays.asList(input.getLocalVnId(), input.getPeerVnId()))) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            // invoke service layer
            IVNConnectionService service =
                SpringBeanFactory.getBean(IVNConnectionService.class);
            // The DTO becomes an entity for the service, and the entity the service returns, not
            // the input, is converted back, so the response and logs show what the service
            // returned.
            VNConnection vnc = service.createVNConnection(VNConnectionNorthboundUtil.toVNConnection(input));

            // generate output
            VNConnectionDto result = VNConnectionNorthboundUtil.toVNConnectionDto(vnc);
            // The success log records the returned DTO, while the failure branch below records the
            // request input, because no result exists at that point.
            VNConnectionOperLogUtil.writeVnConnOperationLog(headers, result, "create",
                null);
            log.info("Create vn connection success : {}", result);

            return CommonResponseUtil.buildCreateResponse(result);
        } catch (BaseException exception) {
            log.error("Create vn connection fail.", exception);
            VNConnectionOperLogUtil.writeVnConnOperationLog(headers, input,
                "create", exception);
            // The exception is turned into the HTTP response and is not rethrown to the container.
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }

    /**
     * delete Vn Connection
     *
     * @param id The input id
     * @param securityContext SecurityContext
     * @param headers HttpHeaders
     * @return Response
     */
    @DELETE
    @Path("/{id}")
    @Consumes("application/json")
    @Produces("application/json")
    public Response deleteVNConnection(@PathParam("id") @Valid String id, @Context SecurityContext securityContext,
                                       @Context HttpHeaders headers) {
        log.info("Delete vn connection begin : {}", CommonEncodeForLog.commonEncodeForLog(id));
        // The DTO is created before the try so the catch block can log it even when the permission
        // check fails early; in that case it carries no id yet.
        VNConnectionDto input = new VNConnectionDto();
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(headers)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            CommonValidator.checkUUID4NotNULL(id);
            input.setId(id);
            // The id is copied into the DTO first because checkVNConnectionUUID receives the DTO,
            // not the path parameter.
            CommonValidator.checkVNConnectionUUID(input);
            // invoke service layer
            final String tenantId = DomainUtil.getTenantId(headers);
            input.setTenantId(tenantId);
            IVNConnectionService service =
                SpringBeanFactory.getBean(IVNConnectionService.class);

            // check if vn connection exists
            VNConnection vnc = service.getVNConnection(id, tenantId);
            // For delete, a missing connection is an error, unlike the single get, which lets a
            // null lookup result through.
            if (null == vnc) {
                log.error("Check vn connection fail. Id is not exist");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", Locale.US,
                    "vn connection id");
            }

            // check if vn are assigned to the user
            if (!VNAssignedUtil.isVNAssigned(headers,
                Arrays.asList(vnc.getLocalVnId(), vnc.getPeerVnId()))) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            // Assignment was checked against the VN ids of the stored connection, since the delete
            // request carries none. The entity passed to delete is built from the minimal DTO that
            // holds only id and tenantId.
            service.deleteVNConnection(VNConnectionNorthboundUtil.toVNConnection(input));
            // write to audit log
            input.setName(vnc.getName());
            // The name is copied from the stored connection just before this so the audit entry
            // names what was removed; failures earlier than this log the DTO without a name.
            VNConnectionOperLogUtil.writeVnConnOperationLog(headers, input, "delete",
                null);

            return CommonResponseUtil.buildDeleteResponse(null);
        } catch (BaseException exception) {
            log.error("Delete vn connection fail.", exception);
            VNConnectionOperLogUtil.writeVnConnOperationLog(headers, input, "delete",
                exception);
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }

    /**
     * Query Vn Connection
     *
     * @param id The input id
     * @param securityContext SecurityContext
     * @param headers HttpHeaders
     * @return Response dto
     */
    @GET
    @Path("/{id}")
    @Consumes("application/json")
    @Produces("application/json")
    public Response getVNConnection(@PathParam("id") @Valid String id, @Context SecurityContext securityContext,
                                    @Context HttpHeaders headers) {
        log.info("Query vn connection begin, vn id is  : {}", CommonEncodeForLog.commonEncodeForLog(id));
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(headers)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            CommonValidator.checkUUID4NotNULL(id);
            final String tenantId = DomainUtil.getTenantId(headers);
            IVNConnectionService service =
                SpringBeanFactory.getBean(IVNConnectionService.class);
            VNConnection vnc = service.getVNConnection(id, tenantId);

            // Only a connection that was found is checked for assignment. When the lookup returns
            // null the check is skipped and the null goes straight to the converter, so the reply
            // for an unknown id depends on toVNConnectionDto and buildQueryResponse.
            if (null != vnc && !VNAssignedUtil.isVNAssigned(headers,
                Arrays.asList(vnc.getLocalVnId(), vnc.getPeerVnId()))) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            VNConnectionDto result = VNConnectionNorthboundUtil.toVNConnectionDto(vnc);
            return CommonResponseUtil.buildQueryResponse(result);
        } catch (BaseException e) {
            // Reads write no operation log; failures are only logged and converted into a
            // response.
            log.error("query vn connection fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * List Vn Connection.
     *
     * @param pageNum String.
     * @param limit String.
     * @param fabricId String.
     * @param queryValue String.
     * @param headers HttpHeaders.
     * @return Response dto
     */
    @Path("/")
    @GET
    @Consumes("application/json")
    @Produces("application/json")
    public Response listVNConnection(@QueryParam("pageNum") @Valid String pageNum,
                                     @QueryParam("limit") @Valid String limit,
                                     @QueryParam("fabricId") @Valid String fabricId,
                                     @QueryParam("queryValue") @Valid String queryValue,
                                     @Context HttpHeaders headers) {
        log.info("Query vn connection list begin");
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(headers)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            final String tenantId = DomainUtil.getTenantId(headers);

            // Paging and filter values arrive as raw strings and go unparsed into the param
            // builder; this method does no range checks of its own.
            QueryVNConnectionParam param = VNConnectionNorthboundUtil.toQueryVNConnectionParam(pageNum,
                limit, fabricId, queryValue);

            // check if vn are assigned to the user
            List<String> vnIds = new ArrayList<>();
            // The caller's scope for the virtual network resource type becomes the VN id filter.
            // Full access sends the single marker "All Resources"; otherwise the assigned project
            // id list replaces the empty list.
            AssignedProjects assignedProjects = VNAssignedUtil.getAssignedProjects(headers,
                "virtualnetwork");
            if (assignedProjects.isAll()) {
                vnIds.add("All Resources");
            } else {
                vnIds = assignedProjects.getProjectIdList();
            }
            // invoke service layer
            IVNConnectionService service =
                SpringBeanFactory.getBean(IVNConnectionService.class);
            // The service gets the tenant, the query params and the VN id filter together, and the
            // wrapper it returns is converted whole into the output DTO.
            VNConnectionWrapper vncWrapper = service.queryVNConnections(param, tenantId, vnIds);

            VNConnectionQueryOutputDto result =
                VNConnectionNorthboundUtil.toVNConnectionQueryOutputDto(vncWrapper);

            return CommonResponseUtil.buildQueryResponse(result);
        } catch (BaseException e) {
            log.error("query vn connection list fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Update Vn Connection
     *
     * @param id The input id
     * @param input The input body dto
     * @param securityContext SecurityContext
     * @param headers HttpHeaders
     * @return Response dto
     */
    @PUT
    @Path("/{id}")
    @Consumes("application/json")
    @Produces("application/json")
    public Response updateVNConnection(@PathParam("id") @Valid String id, @NotNull @Valid VNConnectionDto input,
                                       @Context SecurityContext securityContext, @Context HttpHeaders headers) {
        log.info("Update vn connection begin : {}", CommonEncodeForLog.commonEncodeForLog(input));
        // As in create, the tenant lookup runs before the try block and overwrites any tenantId
        // from the body.
        final String tenantId = DomainUtil.getTenantId(headers);
        input.setTenantId(tenantId);
        try {
            // check the rights: only users authorised for all sites may proceed
            if (!TokenHelperWrapper.ifAuthorizeAllSites(headers)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            CommonValidator.checkUUID4NotNULL(id);
            // The path id overwrites any id in the body, so the URL decides which connection is
            // updated.
            input.setId(id);

            CommonValidator.checkVNConnectionUUID(input);

            // check if vn are assigned to the user
            if (!VNAssignedUtil.isVNAssigned(headers,
                Arrays.asList(input.getLocalVnId(), input.getPeerVnId()))) {
                // Assignment is checked against the local and peer VN ids in the request body; the
                // stored connection is not read before the update.
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            // invoke service layer
            IVNConnectionService vNConnectioniService =
                SpringBeanFactory.getBean(IVNConnectionService.class);
            // The response and the success log use the entity returned by the update, converted
            // back to a DTO.
            VNConnection vncUpdate =
                vNConnectioniService.updateVNConnection(VNConnectionNorthboundUtil.toVNConnection(input));

            // generate output
            VNConnectionDto result = VNConnectionNorthboundUtil.toVNConnectionDto(vncUpdate);
            VNConnectionOperLogUtil.writeVnConnOperationLog(headers, result, "update",
                null);
            log.info("Update vn connection success : {}", result);

            return CommonResponseUtil.buildUpdateResponse(result);
        } catch (BaseException exception) {
            log.error("Update vn connection fail.", exception);
            VNConnectionOperLogUtil.writeVnConnOperationLog(headers, input, "update",
                exception);
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }

}
