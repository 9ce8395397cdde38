/*
 * Exposes JAX-RS endpoints under /nqa to create, batch-delete, update, change the status of, read
 * and list NQA entries, with the list keyed by device. Every endpoint first requires all-site
 * authorization. Each one takes the tenant from the request and resolves INqaService from the
 * Spring context per call. Create, delete, update and status change write success or failure
 * operation logs through NqaOperLogUtil; the reads do not. Batch delete runs checkNqaDeleteDto
 * before the service call and setErrMsg after it, and only BaseException is caught and mapped to
 * an error response.
 */
package com.huawei.campus.fabric.virtual.network.northbound.nqa;

import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.virtual.network.model.common.VirtualNetworkBaseQureyParam;
import com.huawei.campus.fabric.virtual.network.model.nqa.api.INqaService;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.DeleteResultDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaQueryDto;
import com.huawei.campus.fabric.virtual.network.northbound.util.NqaOperLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabric.virtual.network.service.util.vn.CommonPageParameterUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/nqa")
public class NqaNorthbound {
    private static final Logger LOGGER = LoggerFactory.getLogger(NqaNorthbound.class);

    /**
     * 创建互联nqa
     *
     * @param request 请求
     * @param input 输入
     * @return Response Response
     */
    @Path("/create")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createNqa(@Context HttpServletRequest request, NqaDto input) {
        LOGGER.info("Begin to create nqa : {}", CommonEncodeForLog.commonEncodeForLog(input));
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            if (null == input) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }

            // The tenant from the request and a fresh random UUID overwrite whatever tenantId and
            // id the body carries.
            String tenantId = DomainUtil.getTenantId(request);
            input.setTenantId(tenantId);
            input.setId(UUID.randomUUID().toString());

            INqaService nqaService = SpringBeanFactory.getBean(INqaService.class);

            NqaDto output = nqaService.createNqa(input);

            LOGGER.info("End to create nqa : {}", output);
            // Success is logged with the request DTO, which by now holds the generated id and the
            // tenant.
            NqaOperLogUtil.writerSuccessOperationLog(request, input, "create");
            return CommonResponseUtil.buildCreateResponse(output);
        } catch (BaseException base) {
            LOGGER.error("Failed to create nqa.", base);
            NqaOperLogUtil.writeFailedOperaion(request, input, "create", base);
            return CommonInfoCodeUtil.exceptionToResponse(base);
        }
    }

    /**
     * 删除互联nqa
     *
     * @param request 请求
     * @param input 输入
     * @return Response Response
     */
    @Path("/batch-delete")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteNqa(@Context HttpServletRequest request, NqaDeleteDto input) {
        LOGGER.info("Begin to delete nqa : {}", CommonEncodeForLog.commonEncodeForLog(input));

        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            // Validation runs before the tenant is set, so a null or empty request is rejected
            // before setTenantId is called on it.
            checkNqaDeleteDto(input);
            String tenantId = DomainUtil.getTenantId(request);
            input.setTenantId(tenantId);

            INqaService nqaService = SpringBeanFactory.getBean(INqaService.class);

            // The service's return value, if any, is not kept; what is reported back is the
            // request DTO itself.
            nqaService.deleteNqa(input);
            // 根据errcode填充errmsg
            setErrMsg(input);

            // By this point setErrMsg has filled errMsg on each failed entry. The same DTO is then
            // logged and returned as the delete response body.
            LOGGER.info("End to delete nqa : {}", input);
            NqaOperLogUtil.writerDeleteSuccessOperationLog(request, input);
            return CommonResponseUtil.buildDeleteResponse(input);
        } catch (BaseException e) {
            LOGGER.error("Failed to delete nqa.", e);
            NqaOperLogUtil.writerDeleteFailedOperationLog(request, input, e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * 修改互联nqa
     *
     * @param request 请求
     * @param input 输入
     * @return Response Response
     */
    @Path("/update")
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateNqa(@Context HttpServletRequest request, NqaDto input) {
        LOGGER.info("Begin to update nqa : {}", CommonEncodeForLog.commonEncodeForLog(input));
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            if (null == input) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }

            String tenantId = DomainUtil.getTenantId(request);
            input.setTenantId(tenantId);

            INqaService nqaService = SpringBeanFactory.getBean(INqaService.class);

            // No ID format check is made before this call, unlike in changeNqaStatus; the service
            // receives whatever id the body holds.
            NqaDto output = nqaService.updateNqa(input);

            LOGGER.info("End to update nqa : {}", output);
            NqaOperLogUtil.writerSuccessOperationLog(request, input, "update");
            // The update response is built with buildCreateResponse from the service output.
            return CommonResponseUtil.buildCreateResponse(output);
        } catch (BaseException e) {
            LOGGER.error("Failed to update nqa.", e);
            NqaOperLogUtil.writeFailedOperaion(request, input, "update", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * 修改nqa状态
     *
     * @param request 请求
     * @param input 输入
     * @return Response Response
     */
    @Path("/status")
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response changeNqaStatus(@Context HttpServletRequest request, NqaDto input) {
        LOGGER.info("Begin to change nqa status : {}", CommonEncodeForLog.commonEncodeForLog(input));
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            if (null == input) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
            // A well-formed UUID id is required before the status change is attempted.
            CommonValidator.checkUUID4NotNULL(input.getId());
            String tenantId = DomainUtil.getTenantId(request);
            input.setTenantId(tenantId);

            INqaService nqaService = SpringBeanFactory.getBean(INqaService.class);
            // Nothing from this call is kept; the request DTO, with its tenant filled in, becomes
            // the response body.
            nqaService.changeNqaStatus(input);

            // The operation is logged under the name updatestatus, separate from the plain update
            // log name.
            NqaOperLogUtil.writerSuccessOperationLog(request, input, "updatestatus");
            return CommonResponseUtil.buildUpdateResponse(input);
        } catch (BaseException e) {
            LOGGER.error("Failed to change nqa status.", e);
            NqaOperLogUtil.writeFailedOperaion(request, input, "updatestatus", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * 根据id查询nqa
     *
     * @param request 请求
     * @param id nqaid
     * @return Response Response
     */
    @Path("/{id}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response queryNqa(@Context HttpServletRequest request, @PathParam("id") String id) {
        LOGGER.info("Begin to query nqa : {}", CommonEncodeForLog.commonEncodeForLog(id));
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            String tenantId = DomainUtil.getTenantId(request);
            INqaService nqaService = SpringBeanFactory.getBean(INqaService.class);
            // The path id goes to the service without a format check.
            NqaDto output = nqaService.queryNqa(id, tenantId);
            return CommonResponseUtil.buildQueryResponse(output);
        } catch (BaseException e) {
            LOGGER.error("Failed to query nqa.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * 根据设备id查询Nqa列表
     *
     * @param request  请求request
     * @param deviceId 设备id
     * @param iptype   ip类型
     * @param info     url后参数
     * @return Response Response
     */
    @Path("/device/{deviceId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response queryNqas(@Context HttpServletRequest request, @PathParam("deviceId") String deviceId,
                              @QueryParam("iptype") String iptype, @Context UriInfo info) {
        LOGGER.info("Begin to query nqas.");
        try {
            if (!TokenHelperWrapper.ifAuthorizeAllSites(request)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }

            String tenantId = DomainUtil.getTenantId(request);
            VirtualNetworkBaseQureyParam param = CommonPageParameterUtil.wrapperToQueryPageParam(info);
            // deviceId and iptype go into the query as received. iptype is null when the query
            // string has no iptype parameter.
            NqaQueryDto queryParam = new NqaQueryDto(param, deviceId, tenantId, iptype);

            INqaService nqaService = SpringBeanFactory.getBean(INqaService.class);
            // The service returns a query DTO, which is sent back whole as the response body.
            NqaQueryDto queryRes = nqaService.queryNqas(queryParam);

            return CommonResponseUtil.buildQueryResponse(queryRes);
        } catch (BaseException e) {
            LOGGER.error("Failed to query nqas.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * 删除参数校验
     *
     * @param dto dto
     * @throws ValidatorException 参数校验异常
     */
    private void checkNqaDeleteDto(NqaDeleteDto dto) throws ValidatorException {
        // A null DTO, or a deleteIds collection that CollectionUtil judges empty, fails with the
        // is-null code and the argument deleteIds. Otherwise each ID must be a UUID, and the first
        // bad one stops validation with its own exception.
        if (dto == null || CollectionUtil.isCollectionEmpty(dto.getDeleteIds())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"deleteIds"});
        }
        for (String deleteId : dto.getDeleteIds()) {
            CommonValidator.checkUUID4NotNULL(deleteId);
        }
    }

    /**
     * errmsg 从国际化资源中获取
     *
     * @param deleteDto dto
     */
    private void setErrMsg(NqaDeleteDto deleteDto) {
        // getFailResult must not be null, since isEmpty is called on it directly. An empty list
        // leaves the DTO unchanged.
        if (deleteDto.getFailResult().isEmpty()) {
            return;
        }
        for (DeleteResultDto failResult : deleteDto.getFailResult()) {
            // An entry with no error codes keeps its current errMsg.
            if (failResult.getErrCode().isEmpty()) {
                continue;
            }
            StringBuilder errMsg = new StringBuilder();
            // Messages are joined in list order with no separator. For example, codes A then B
            // give the message for A immediately followed by the message for B.
            for (String errCode : failResult.getErrCode()) {
                errMsg.append(MessageUtil.getMessage(errCode));
            }
            // Any errMsg already on the entry is overwritten.
            failResult.setErrMsg(errMsg.toString());
        }
    }
}
