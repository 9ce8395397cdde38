/*
 * Exposes JAX-RS endpoints under /netserviceres to create, delete, update, re-issue, read and list
 * net service resources, and to list their source IPs. Every endpoint first requires the caller to
 * be authorized for all sites. Each one takes the tenant ID from the request, not the body, and
 * looks up INetServiceResService from the Spring context on every call. The create, delete, update
 * and reissue endpoints write an operation log through NetResOperLogUtil on success and on
 * failure; the read endpoints write none. Only BaseException is caught, and CommonInfoCodeUtil
 * turns it into the error response, so other exceptions leave the method.
 */
package com.huawei.campus.fabric.virtual.network.northbound.netserviceres;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.virtual.network.model.common.VirtualNetworkBaseQureyParam;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResService;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResQueryDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.SourceIpQueryDto;
import com.huawei.campus.fabric.virtual.network.northbound.util.NetResOperLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabric.virtual.network.service.util.vn.CommonPageParameterUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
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

@Path("/netserviceres")
public class NetServiceResNorthbound {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetServiceResNorthbound.class);

    /**
     * 创建网络服务源
     *
     * @param request 请求request
     * @param input 网络服务源dto
     * @return Response
     */
    @Path("/create")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createNetServiceRes(@Context HttpServletRequest request, NetServiceResDto input) {
        // The request body is encoded with CommonEncodeForLog before it is logged, while the
        // service output at the end of the method is logged as it is.
        LOGGER.info("Begin to create netServiceRes : {}", CommonEncodeForLog.commonEncodeForLog(input));
        try {
            // The permission check runs before the null check, so a caller without all-site
            // authorization gets the permission error even when the body is empty.
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            if (null == input) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }

            // The tenant comes from the request and overwrites any tenantId in the body; the id is
            // likewise replaced with a fresh random UUID on every create.
            String tenantId = DomainUtil.getTenantId(request);
            input.setTenantId(tenantId);
            input.setId(UUID.randomUUID().toString());

            // The service bean is resolved per request rather than held in a field.
            INetServiceResService netServiceResService = SpringBeanFactory.getBean(INetServiceResService.class);

            NetServiceResDto output = netServiceResService.createNetServiceRes(input);

            LOGGER.info("End to create netServiceRes : {}", output);

            // 记录操作日志
            NetResOperLogUtil.writerSuccessOperationLog(request, input, "create");
            // The service result, not the request DTO, becomes the response body.
            return CommonResponseUtil.buildCreateResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Failed to create netServiceRes.", ex);
            // A null body reaches this catch through the ValidatorException above. The failure log
            // is skipped then because there is no DTO to record.
            if (input != null) {
                NetResOperLogUtil.writeFailedOperaion(request, input, "create", ex);
            }
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * 删除网络服务源
     *
     * @param request 请求request
     * @param id 网络服务源ID
     * @return Response
     */
    @Path("/{id}")
    @DELETE
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteNetServiceRes(@Context HttpServletRequest request, @PathParam("id") String id) {
        LOGGER.info("Begin to delete netServiceRes : {}", CommonEncodeForLog.commonEncodeForLog(id));

        // The DTO is created before the try so the catch block can still pass it to the failure
        // log. If ID validation throws, the DTO is logged with neither id nor tenantId set.
        NetServiceResDto input = new NetServiceResDto();
        try {
            // Here the ID format is checked before permission, so a malformed ID returns a
            // validation error to any caller; create and update check permission first.
            CommonValidator.checkUUID4NotNULL(id);

            String tenantId = DomainUtil.getTenantId(request);
            input.setId(id);
            input.setTenantId(tenantId);

            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            INetServiceResService netServiceResService = SpringBeanFactory.getBean(INetServiceResService.class);
            NetServiceResDto output = netServiceResService.deleteNetServiceRes(input);
            LOGGER.info("End to delete netServiceRes : {}", output);

            // 记录操作日志
            NetResOperLogUtil.writerDeleteSuccessOperationLog(request, input);

            // Success is logged through the delete-specific writer, which takes no operation name,
            // and the response is built from the service result.
            return CommonResponseUtil.buildDeleteResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Failed to delete netServiceRes.", ex);
            NetResOperLogUtil.writerDeleteFailedOperationLog(request, input, ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * 修改网络服务源
     *
     * @param request 请求request
     * @param input 网络服务源dto
     * @return Response
     */
    @Path("/update")
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateNetServiceRes(@Context HttpServletRequest request, NetServiceResDto input) {
        LOGGER.info("Begin to update netServiceRes : {}", CommonEncodeForLog.commonEncodeForLog(input));
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            if (null == input) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }

            // Unlike create, update keeps the client's id and requires it to be a well-formed
            // UUID. Any tenantId in the body is still replaced by the request's tenant.
            CommonValidator.checkUUID4NotNULL(input.getId());

            String tenantId = DomainUtil.getTenantId(request);
            input.setTenantId(tenantId);

            INetServiceResService netServiceResService = SpringBeanFactory.getBean(INetServiceResService.class);

            NetServiceResDto output = netServiceResService.updateNetServiceRes(input);

            // 记录操作日志
            NetResOperLogUtil.writerSuccessOperationLog(request, input, "update");
            // The success log is written only after the service call returns without an exception.
            return CommonResponseUtil.buildUpdateResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Failed to update netServiceRes.", ex);
            if (input != null) {
                NetResOperLogUtil.writeFailedOperaion(request, input, "update", ex);
            }
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * 重新下发配置
     *
     * @param request 请求request
     * @param id 网络服务源ID
     * @return Response
     */
    @Path("/reconfig/{id}")
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response reissueNetServiceRes(@Context HttpServletRequest request, @PathParam("id") String id) {
        LOGGER.info("Begin to reissue netServiceRes : {}", CommonEncodeForLog.commonEncodeForLog(id));

        // This follows the delete pattern: the DTO exists before validation, so a bad ID is still
        // logged as a failed reconfig operation, with empty fields.
        NetServiceResDto input = new NetServiceResDto();
        try {
            CommonValidator.checkUUID4NotNULL(id);

            String tenantId = DomainUtil.getTenantId(request);
            input.setId(id);
            input.setTenantId(tenantId);

            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            INetServiceResService netServiceResService = SpringBeanFactory.getBean(INetServiceResService.class);

            // Only id and tenantId are set on the DTO handed to the service.
            NetServiceResDto output = netServiceResService.reissueNetServiceRes(input);

            // 记录操作日志
            NetResOperLogUtil.writerSuccessOperationLog(request, input, "reconfig");
            // The response is built with buildCommonResponse rather than the create, update or
            // delete builders.
            return CommonResponseUtil.buildCommonResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Failed to reissue netServiceRes.", ex);
            NetResOperLogUtil.writeFailedOperaion(request, input, "reconfig", ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * 查询某个网络服务源
     *
     * @param request 请求request
     * @param id 网络服务源ID
     * @return Response
     */
    @Path("/{id}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response queryNetServiceRes(@Context HttpServletRequest request, @PathParam("id") String id) {
        LOGGER.info("Begin to query netServiceRes by id: {}", CommonEncodeForLog.commonEncodeForLog(id));
        try {
            // In this read the ID is validated before permission, and no operation log is written
            // on either path.
            CommonValidator.checkUUID4NotNULL(id);
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            String tenantId = DomainUtil.getTenantId(request);

            INetServiceResService netServiceResService = SpringBeanFactory.getBean(INetServiceResService.class);
            // The first argument is passed as null, so the lookup is driven by the ID and tenant
            // alone.
            NetServiceResDto output = netServiceResService.queryNetServiceRes(null, id, tenantId);
            return CommonResponseUtil.buildQueryResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Failed to query netServiceRes.", ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * 查询网络服务源列表
     *
     * @param request 请求request
     * @param info 网络服务源uriinfo
     * @return Response
     */
    @Path("/")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response queryNetServiceResList(@Context HttpServletRequest request, @Context UriInfo info) {
        LOGGER.info("Begin to query netServiceRes.");
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            // Paging parameters are parsed from the query string of the request URI.
            VirtualNetworkBaseQureyParam param = CommonPageParameterUtil.wrapperToQueryPageParam(info);
            String tenantId = DomainUtil.getTenantId(request);
            NetServiceResQueryDto queryParam = new NetServiceResQueryDto(param, tenantId);

            INetServiceResService netServiceResService = SpringBeanFactory.getBean(INetServiceResService.class);
            DataTableEntity<NetServiceResDto> dataTableEntity = netServiceResService.queryNetServiceRes(queryParam);

            DataListDto<NetServiceResDto> retDto;
            // If there is no result or no data list, the caller gets an empty page rather than an
            // error: page index 1, page size 0 and a null list, with no total set.
            if (null == dataTableEntity || null == dataTableEntity.getDataList()) {
                retDto = new DataListDto<NetServiceResDto>();
                retDto.setPageIndex(1);
                retDto.setPageSize(0);
                retDto.setDataList(null);
            } else {
                // Otherwise the page number and limit echo the request and the total comes from
                // the query. For example, page 2 with limit 10 against 35 matching records returns
                // pageNum 2, limit 10, total 35 and whatever list the service returned.
                retDto = new DataListDto<NetServiceResDto>(param.getPageNum(), param.getLimit(),
                        dataTableEntity.getTotalRecords(), dataTableEntity.getDataList());
            }
            // The error fields are cleared on both paths, so a successful listing carries no
            // errcode or errmsg.
            retDto.setErrcode(null);
            retDto.setErrmsg(null);
            return CommonResponseUtil.buildQueryResponse(retDto);
        } catch (BaseException ex) {
            LOGGER.error("Failed to query netServiceRes.", ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * 查询SourceIPs列表
     *
     * @param request 请求request
     * @param id id
     * @param info 网络服务源uriinfo
     * @return Response
     */
    @Path("/sourceip/{id}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response queryNetServiceResList(@Context HttpServletRequest request, @PathParam("id") String id,@Context UriInfo info) {
        // This overload shares its Java name with the list endpoint; JAX-RS tells them apart by
        // the /sourceip/{id} path. It returns the SourceIpQueryDto the service hands back.
        LOGGER.info("Begin to query sourceIps of netServiceRes.");
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            // Permission is checked before the ID here, so a caller without all-site authorization
            // never sees an ID validation error.
            CommonValidator.checkUUID4NotNULL(id);

            String tenantId = DomainUtil.getTenantId(request);
            VirtualNetworkBaseQureyParam param = CommonPageParameterUtil.wrapperToQueryPageParam(info);
            // The paging parameters, the resource id and the tenant are bundled into one query DTO
            // for the service.
            SourceIpQueryDto queryParam = new SourceIpQueryDto(param, id, tenantId);

            INetServiceResService netServiceResService = SpringBeanFactory.getBean(INetServiceResService.class);
            SourceIpQueryDto output = netServiceResService.querySourceIps(queryParam);
            return CommonResponseUtil.buildQueryResponse(output);
        } catch (BaseException ex) {
            LOGGER.error("Failed to query sourceIps.", ex);
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

}
