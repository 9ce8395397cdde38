/*
 * Handles segment REST requests: each one checks the caller's rights on the owning virtual
 * network, reads the tenant from the request headers and hands off to an ISegmentService bean that
 * is looked up on every call. Writes rewrite MAC addresses in the request with ':' before the
 * service sees them. Reads rewrite MAC addresses in the returned data with '-'. Create, delete and
 * update write an operation log whether they succeed or fail. Only BaseException is turned into an
 * error Response; any other exception leaves the method.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vn;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.api.ISegmentService;
import com.huawei.campus.fabric.virtual.network.northbound.convert.VNSubnetUtil;
import com.huawei.campus.fabric.virtual.network.northbound.util.SegmentOperLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.SegmentNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindOutputDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

/**
 * 网段北向
 */
@Controller
public class SegmentNorthboundImpl implements SegmentNorthboundService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SegmentNorthboundImpl.class);

    @Override
    public Response createSegment(SubnetDto subnetDto, SecurityContext securityContext, HttpHeaders headers)
            throws ServiceException {
        // The request is logged through CommonEncodeForLog before any validation runs, so rejected
        // requests also leave a log entry.
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(subnetDto));
        try {
            // The virtual network is checked first, so getId() on the next line runs only after
            // this check returns. A null subnetDto raises a NullPointerException, which the
            // BaseException catch below does not handle.
            CommonValidator.checkUUID4NotNULL(subnetDto.getVirtualNetwork());
            CommonValidator.vnPermissionValidate(subnetDto.getVirtualNetwork().getId(), headers);
            // Rewrites MAC addresses in the incoming DTO with ':' as the separator before the
            // service call. The read methods below use '-' for what they return.
            VNSubnetUtil.formatMacAddress(subnetDto, ":");
            String tenantId = DomainUtil.getTenantId(headers);
            ISegmentService service = SpringBeanFactory.getBean(ISegmentService.class);
            SubnetDto response = service.createSegment(subnetDto, tenantId);
            // The operation log is written only after the service call returns, with a null
            // exception to mark success. The catch block writes the same "create" entry with the
            // failure cause.
            SegmentOperLogUtil.writerSegmentOperationLog(headers, subnetDto, "create", null);
            return CommonResponseUtil.buildCreateResponse(response);
        } catch (BaseException e) {
            LOGGER.error("Create Segment fail.", e);
            SegmentOperLogUtil.writerSegmentOperationLog(headers, subnetDto, "create", e);
            // Turns the caught BaseException into the HTTP error Response, so the client gets an
            // error body instead of a thrown exception.
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Follows the same steps as createSegment, but the service returns nothing, so the delete
     * response is built with a null body.
     */
    @Override
    public Response deleteSegment(SubnetDto subnetDto, SecurityContext securityContext, HttpHeaders headers)
            throws ServiceException {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(subnetDto));
        try {
            CommonValidator.checkUUID4NotNULL(subnetDto.getVirtualNetwork());
            CommonValidator.vnPermissionValidate(subnetDto.getVirtualNetwork().getId(), headers);
            VNSubnetUtil.formatMacAddress(subnetDto, ":");
            String tenantId = DomainUtil.getTenantId(headers);
            ISegmentService service = SpringBeanFactory.getBean(ISegmentService.class);
            service.deleteSegment(subnetDto, tenantId);
            SegmentOperLogUtil.writerSegmentOperationLog(headers, subnetDto, "delete", null);
            return CommonResponseUtil.buildDeleteResponse(null);
        } catch (BaseException e) {
            LOGGER.error("delete Segment fail.", e);
            SegmentOperLogUtil.writerSegmentOperationLog(headers, subnetDto, "delete", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Here the virtual network id arrives as a plain string. It is used only for the UUID and
     * permission checks, and the segment itself is fetched by segmentId and tenant.
     */
    @Override
    public Response getSegmentById(String segmentId, String vnId, SecurityContext securityContext, HttpHeaders headers)
            throws ServiceException {
        LOGGER.info("{} {}", CommonEncodeForLog.commonEncodeForLog(segmentId),
                CommonEncodeForLog.commonEncodeForLog(vnId));
        try {
            CommonValidator.checkUUID4NotNULL(vnId);
            CommonValidator.vnPermissionValidate(vnId, headers);
            String tenantId = DomainUtil.getTenantId(headers);
            ISegmentService service = SpringBeanFactory.getBean(ISegmentService.class);
            SegmentDto segmentDto = service.getSegmentById(segmentId, tenantId);
            // Output side: MAC addresses in the fetched segment are rewritten with '-' before the
            // query response is built.
            VNSubnetUtil.formatMacAddress(segmentDto, "-");
            return CommonResponseUtil.buildQueryResponse(segmentDto);
        } catch (BaseException e) {
            LOGGER.error("get Segment fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * The query DTO goes to the service without MAC formatting. Only the MAC addresses in the
     * result are rewritten, with '-'.
     */
    @Override
    public Response getSegments(SubnetDto querySubnetDto, SecurityContext securityContext, HttpHeaders headers)
            throws ServiceException {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(querySubnetDto));
        try {
            CommonValidator.checkUUID4NotNULL(querySubnetDto.getVirtualNetwork());
            CommonValidator.vnPermissionValidate(querySubnetDto.getVirtualNetwork().getId(), headers);
            String tenantId = DomainUtil.getTenantId(headers);
            ISegmentService service = SpringBeanFactory.getBean(ISegmentService.class);
            SubnetDto result = service.getSegments(querySubnetDto, tenantId);
            VNSubnetUtil.formatMacAddress(result, "-");
            return CommonResponseUtil.buildQueryResponse(result);
        } catch (BaseException e) {
            LOGGER.error("get Segments fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Unlike the other methods, this one does not log the request and does not run the UUID check
     * on vnId. It fetches the service bean before the permission check. It passes segmentId before
     * vnId to the service, the reverse of its own parameter order.
     */
    @Override
    public Response getStaticUserBind(String vnId, String segmentId, SecurityContext securityContext,
                                      HttpHeaders httpHeaders) throws ServiceException {
        try {
            ISegmentService service = SpringBeanFactory.getBean(ISegmentService.class);
            CommonValidator.vnPermissionValidate(vnId, httpHeaders);
            StaticUserBindOutputDto result = service.getStaticUserBind(segmentId, vnId,
                    DomainUtil.getTenantId(httpHeaders));
            VNSubnetUtil.formatMacAddress(result, "-");
            return CommonResponseUtil.buildQueryResponse(result);
        } catch (BaseException ex) {
            // Failures here are converted without an error log or an operation log.
            return CommonInfoCodeUtil.exceptionToResponse(ex);
        }
    }

    /**
     * Same order as createSegment: validate the virtual network, rewrite MAC addresses with ':',
     * call the service, then write an "update" operation log and wrap the returned DTO in an
     * update response.
     */
    @Override
    public Response updateSegment(SubnetDto subnetDto, SecurityContext securityContext, HttpHeaders headers)
            throws ServiceException {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(subnetDto));
        try {
            CommonValidator.checkUUID4NotNULL(subnetDto.getVirtualNetwork());
            CommonValidator.vnPermissionValidate(subnetDto.getVirtualNetwork().getId(), headers);
            VNSubnetUtil.formatMacAddress(subnetDto, ":");
            String tenantId = DomainUtil.getTenantId(headers);
            ISegmentService service = SpringBeanFactory.getBean(ISegmentService.class);
            SubnetDto response = service.updateSegment(subnetDto, tenantId);
            SegmentOperLogUtil.writerSegmentOperationLog(headers, subnetDto, "update", null);
            return CommonResponseUtil.buildUpdateResponse(response);
        } catch (BaseException e) {
            LOGGER.error("update Segment fail.", e);
            SegmentOperLogUtil.writerSegmentOperationLog(headers, subnetDto, "update", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

}
