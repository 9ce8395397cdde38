/*
 * Exposes REST handlers that create, query, update and delete wired and wireless user-access
 * records inside a virtual network, handing the work to an IUserAccessService bean fetched from
 * Spring on each call. Each handler first validates the virtual-network id as a UUID4 and checks
 * the caller's permission on it from the request headers. It then reads the tenant id from the
 * same headers before calling the service. Write handlers record an operation log on both success
 * and failure through the wired or wireless log utility, while read handlers only log errors. A
 * BaseException inside a handler's try block is logged and converted into an error Response
 * instead of propagating.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vn;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IUserAccessService;
import com.huawei.campus.fabric.virtual.network.northbound.util.WiedAccessOperLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.util.WielessAccessOperLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.UserAccessNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.OptType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryUserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SecuAccType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessOutputDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.UUID;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

/**
 * A Spring controller whose only field is the static logger, so no state is shared between
 * requests.
 */
@Controller
public class UserAccessNorthboundImpl implements UserAccessNorthboundService {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserAccessNorthboundImpl.class);

    /**
     * 创建有线用户接入
     */
    @Override
    public Response createWiredUserAccess(UserAccessDto useraccessdto, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        // The request DTO is run through CommonEncodeForLog before logging because it comes
        // straight from the request body.
        LOGGER.info("createWiredUserAccess {}", CommonEncodeForLog.commonEncodeForLog(useraccessdto));

        try {
            // 检查虚拟网络是否为空，以及里面的Id是否为UUID4
            CommonValidator.checkUUID4NotNULL(useraccessdto.getVirtualNetwork());
            // This must follow the UUID4 check, because getVirtualNetwork().getId() would fail if
            // the virtual network were null.
            CommonValidator.vnPermissionValidate(useraccessdto.getVirtualNetwork().getId(), httpHeaders);

            // 获取租户ID
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            // The service is looked up from the Spring context on every request rather than
            // injected, so the controller has nothing to wire.
            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);

            // 入参转换为Merge，并生成新的ID
            useraccessdto.setOptType(OptType.MERGE);
            // A fresh random UUID replaces any id the client sent, so each wired create targets a
            // new record id.
            useraccessdto.setId(UUID.randomUUID().toString());
            // The DTO returned by the service, not the request DTO, becomes the body of the create
            // response.
            UserAccessDto dto = userAccessService.createWiredUserAccess(useraccessdto, tenantId);
            // 写操作日志
            WiedAccessOperLogUtil.writerWiredAccessOperationLog(httpHeaders, useraccessdto, "create", null);
            return CommonResponseUtil.buildCreateResponse(dto);
        }
        catch (final BaseException e) {
            LOGGER.error("Create wired user access fail.", e);
            // The failed attempt is logged with its exception, so the operation log records the
            // outcome either way.
            WiedAccessOperLogUtil.writerWiredAccessOperationLog(httpHeaders, useraccessdto, "create", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }

    }

    /**
     * 创建无线用户接入
     */
    @Override
    public Response createWirelessUserAccess(final UserAccessDto useraccessdto, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        // Follows the same validate, resolve-tenant, call-service, log sequence as
        // createWiredUserAccess.
        LOGGER.info("createWirelessUserAccess {}", CommonEncodeForLog.commonEncodeForLog(useraccessdto));

        try {
            // 检查虚拟网络是否为空，以及里面的Id是否为UUID4
            CommonValidator.checkUUID4NotNULL(useraccessdto.getVirtualNetwork());
            CommonValidator.vnPermissionValidate(useraccessdto.getVirtualNetwork().getId(), httpHeaders);

            // 获取租户ID
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);

            // 入参转换为Merge
            useraccessdto.setOptType(OptType.MERGE);
            // Unlike the wired create, no UUID is generated here, so the id on the request DTO is
            // passed to the service as sent.
            UserAccessDto dto = userAccessService.createWirelessUserAccess(useraccessdto, tenantId);
            // 写操作日志
            WielessAccessOperLogUtil.writerWirelessAccessOperationLog(httpHeaders, useraccessdto, "create",
                    null);
            return CommonResponseUtil.buildCreateResponse(dto);
        }
        catch (final BaseException e) {
            LOGGER.error("Create wireless user access fail.", e);
            WielessAccessOperLogUtil.writerWirelessAccessOperationLog(httpHeaders, useraccessdto, "create",
                    e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * 查询有线用户接入
     */
    @Override
    public Response getWiredUserAccessById(String id, String vnId, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        // Both the record id and vnId come from the request path or query and are encoded before
        // logging.
        LOGGER.info("getWiredUserAccessById {} {}", CommonEncodeForLog.commonEncodeForLog(id),
                CommonEncodeForLog.commonEncodeForLog(vnId));

        try {
            // 检查vnId是否为UUID4
            CommonValidator.checkUUID4NotNULL(vnId);
            CommonValidator.vnPermissionValidate(vnId, httpHeaders);

            String tenantId = DomainUtil.getTenantId(httpHeaders);
            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);

            // The service takes the virtual network id first and the record id second, the reverse
            // of this method's parameter order.
            UserAccessDto dto = userAccessService.getWiredUserAccessById(vnId, id, tenantId);
            // Builds a query Response from the single record returned by the service.
            return CommonResponseUtil.buildQueryResponse(dto);
        }
        catch (final BaseException e) {
            LOGGER.error("get wired user access fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Pages through wired user-access records. The query DTO carries the virtual network id, page
     * number and filters.
     */
    @Override
    public Response getWiredUserAccesss(QueryUserAccessDto queryuseraccessdto, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("getWiredUserAccesss {}", CommonEncodeForLog.commonEncodeForLog(queryuseraccessdto));

        try {
            // 检查查询条件中的VnId是否为UUID4
            CommonValidator.checkUUID4NotNULL(queryuseraccessdto.getVnId());
            CommonValidator.vnPermissionValidate(queryuseraccessdto.getVnId(), httpHeaders);
            // The page number is checked only after access to the virtual network has been
            // confirmed.
            CommonValidator.checkQueryObject(queryuseraccessdto.getPageNum());

            String tenantId = DomainUtil.getTenantId(httpHeaders);
            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);

            // The whole query DTO goes to the service together with the tenant id, and the service
            // returns a paged output DTO rather than a single record.
            UserAccessOutputDto dto = userAccessService.getWiredUserAccesss(queryuseraccessdto, tenantId);
            return CommonResponseUtil.buildQueryResponse(dto);
        }
        catch (final BaseException e) {
            LOGGER.error("get wired user access fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * 查询无线用户接入
     */
    @Override
    public Response getWirelessUserAccessById(String id, String vnId, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("getWirelessUserAccessById {} {}", CommonEncodeForLog.commonEncodeForLog(id),
                CommonEncodeForLog.commonEncodeForLog(vnId));

        try {
            // 检查vnId是否为UUID4
            CommonValidator.checkUUID4NotNULL(vnId);
            CommonValidator.vnPermissionValidate(vnId, httpHeaders);

            String tenantId = DomainUtil.getTenantId(httpHeaders);
            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);

            // The wireless lookup is made with vnId and the tenant id.
            UserAccessDto dto = userAccessService.getWirelessUserAccessById(vnId, tenantId);
            return CommonResponseUtil.buildQueryResponse(dto);
        }
        catch (final BaseException e) {
            LOGGER.error("get wireless user access fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Mirrors getWiredUserAccesss for wireless records, with the same three validations in the
     * same order.
     */
    @Override
    public Response getWirelessUserAccesss(QueryUserAccessDto queryuseraccessdto, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("getWirelessUserAccesss {}", CommonEncodeForLog.commonEncodeForLog(queryuseraccessdto));

        try {
            // 检查查询条件中的VnId是否为UUID4
            CommonValidator.checkUUID4NotNULL(queryuseraccessdto.getVnId());
            CommonValidator.vnPermissionValidate(queryuseraccessdto.getVnId(), httpHeaders);
            CommonValidator.checkQueryObject(queryuseraccessdto.getPageNum());

            String tenantId = DomainUtil.getTenantId(httpHeaders);
            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);

            // Returns the paged UserAccessOutputDto from the wireless service call.
            UserAccessOutputDto dto = userAccessService.getWirelessUserAccesss(queryuseraccessdto, tenantId);
            return CommonResponseUtil.buildQueryResponse(dto);
        }
        catch (final BaseException e) {
            LOGGER.error("get wireless user access fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Updates a wired user access using the body DTO as sent.
     */
    @Override
    public Response updateWiredUserAccess(UserAccessDto useraccessdto, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("updateWiredUserAccess {}", CommonEncodeForLog.commonEncodeForLog(useraccessdto));
        try {
            // 检查虚拟网络是否为空，以及里面的Id是否为UUID4
            CommonValidator.checkUUID4NotNULL(useraccessdto.getVirtualNetwork());

            CommonValidator.vnPermissionValidate(useraccessdto.getVirtualNetwork().getId(), httpHeaders);
            // 获取租户ID
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);
            // The update goes through the same service call as create. Unlike
            // createWiredUserAccess, it leaves the caller's id and optType untouched instead of
            // forcing MERGE and a new UUID.
            UserAccessDto dto = userAccessService.createWiredUserAccess(useraccessdto, tenantId);
            // 写操作日志
            WiedAccessOperLogUtil.writerWiredAccessOperationLog(httpHeaders, useraccessdto, "update", null);
            // The update-style response is built from the DTO the service returned.
            return CommonResponseUtil.buildUpdateResponse(dto);
        }
        catch (final BaseException e) {
            LOGGER.error("update wired user access fail.", e);
            WiedAccessOperLogUtil.writerWiredAccessOperationLog(httpHeaders, useraccessdto, "update", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response updateWirelessUserAccess(UserAccessDto useraccessdto, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("updateWirelessUserAccess {}", CommonEncodeForLog.commonEncodeForLog(useraccessdto));
        try {
            // 检查虚拟网络是否为空，以及里面的Id是否为UUID4
            CommonValidator.checkUUID4NotNULL(useraccessdto.getVirtualNetwork());

            CommonValidator.vnPermissionValidate(useraccessdto.getVirtualNetwork().getId(), httpHeaders);
            // 获取租户ID
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);
            // As in the wired update, the wireless create call is reused, and the request DTO
            // keeps its own id and optType.
            UserAccessDto dto = userAccessService.createWirelessUserAccess(useraccessdto, tenantId);
            // 写操作日志
            WielessAccessOperLogUtil.writerWirelessAccessOperationLog(httpHeaders, useraccessdto, "update",
                    null);
            // The log above records the action as "update", and the response is built with
            // buildUpdateResponse.
            return CommonResponseUtil.buildUpdateResponse(dto);
        }
        catch (final BaseException e) {
            LOGGER.error("update wireless user access fail.", e);
            WielessAccessOperLogUtil.writerWirelessAccessOperationLog(httpHeaders, useraccessdto, "update",
                    e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Deletes a wired user access. The record id comes from the path, and the body supplies the
     * virtual network used for validation.
     */
    @Override
    public Response deleteWiredUserAccess(String id, UserAccessDto useraccessdto, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("deleteWiredUserAccess {} {}", CommonEncodeForLog.commonEncodeForLog(id),
                CommonEncodeForLog.commonEncodeForLog(useraccessdto));
        try {
            // 检查虚拟网络是否为空，以及里面的Id是否为UUID4
            CommonValidator.checkUUID4NotNULL(useraccessdto.getVirtualNetwork());

            CommonValidator.vnPermissionValidate(useraccessdto.getVirtualNetwork().getId(), httpHeaders);
            // The path id overwrites any id in the body, so the DTO sent to the service always
            // names the record from the URL.
            useraccessdto.setId(id);
            useraccessdto.setOptType(OptType.DELETE);
            // The service type is forced to SecuAccType.CUSTOM, whereas the wireless delete sets
            // SecuAccType.WIRELESS.
            useraccessdto.setSvcType(SecuAccType.CUSTOM);

            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            // The service call returns nothing that is used, so the response is built from the
            // request DTO.
            userAccessService.deleteWiredUserAccess(useraccessdto, tenantId);
            // 写操作日志
            WiedAccessOperLogUtil.writerWiredAccessOperationLog(httpHeaders, useraccessdto, "delete", null);
            // The response echoes the request DTO as modified above: the path id, the DELETE opt
            // type and the forced service type.
            return CommonResponseUtil.buildDeleteResponse(useraccessdto);
        }
        catch (final BaseException e) {
            LOGGER.error("delete wired user access fail.", e);
            WiedAccessOperLogUtil.writerWiredAccessOperationLog(httpHeaders, useraccessdto, "delete", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Same flow as deleteWiredUserAccess, but it calls the wireless service and writes to the
     * wireless operation log.
     */
    @Override
    public Response deleteWirelessUserAccess(String id, UserAccessDto useraccessdto, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("deleteWirelessUserAccess {} {}", CommonEncodeForLog.commonEncodeForLog(id),
                CommonEncodeForLog.commonEncodeForLog(useraccessdto));
        try {
            // 检查虚拟网络是否为空，以及里面的Id是否为UUID4
            CommonValidator.checkUUID4NotNULL(useraccessdto.getVirtualNetwork());

            CommonValidator.vnPermissionValidate(useraccessdto.getVirtualNetwork().getId(), httpHeaders);
            useraccessdto.setId(id);
            useraccessdto.setOptType(OptType.DELETE);
            // WIRELESS here sets this delete apart from the wired one, which forces CUSTOM.
            useraccessdto.setSvcType(SecuAccType.WIRELESS);

            final IUserAccessService userAccessService = SpringBeanFactory.getBean(IUserAccessService.class);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            userAccessService.deleteWirelessUserAccess(useraccessdto, tenantId);
            // 写操作日志
            WielessAccessOperLogUtil.writerWirelessAccessOperationLog(httpHeaders, useraccessdto, "delete",
                    null);
            // As in the wired delete, the modified request DTO is echoed back because the service
            // returns no result.
            return CommonResponseUtil.buildDeleteResponse(useraccessdto);
        }
        catch (final BaseException e) {
            LOGGER.error("delete wireless user access fail.", e);
            WielessAccessOperLogUtil.writerWirelessAccessOperationLog(httpHeaders, useraccessdto, "delete",
                    e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

}
