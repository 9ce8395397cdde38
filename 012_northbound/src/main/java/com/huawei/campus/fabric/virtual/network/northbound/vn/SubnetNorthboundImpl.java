/*
 * Handles subnet resource REST requests that need site permission rather than rights on a single
 * virtual network. They allocate a subnet, read the allocated IPv4 or IPv6 subnet, and list access
 * VLAN information for the virtual networks the caller holds rights on. Each method checks site
 * permission from the headers, takes the tenant id from them and looks up an
 * ISubnetAllocateService bean on every call. BaseException failures become error responses, and
 * other exceptions propagate.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vn;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.api.ISubnetAllocateService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.northbound.convert.VNSubnetUtil;
import com.huawei.campus.fabric.virtual.network.northbound.util.VnRightTUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.SubnetNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessVlan;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessVlanInfo;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetResDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

/**
 * 子网北向
 */
@Controller
public class SubnetNorthboundImpl implements SubnetNorthboundService {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(SubnetNorthboundImpl.class);

    @Override
    public Response allocate(SubnetResDto subnetResDto, SecurityContext securityContext, HttpHeaders httpHeaders)
            throws ServiceException {
        try {
            // Logging sits inside the try here, but it still comes before the permission check, so
            // rejected requests are logged as well.
            LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(subnetResDto));
            CommonValidator.sitePermissionValidate(httpHeaders);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            ISubnetAllocateService service = SpringBeanFactory.getBean(ISubnetAllocateService.class);
            // The request DTO is converted to a Subnet entity carrying the tenant id and then
            // allocated. The resulting entity is converted back through buildFormSubnet for the
            // create response.
            Subnet allocateSubnet = service.allocateSubnet(VNSubnetUtil.convertSubnet(subnetResDto, tenantId));
            return CommonResponseUtil.buildCreateResponse(VNSubnetUtil.buildFormSubnet(allocateSubnet));
        } catch (BaseException e) {
            LOGGER.error("Allocate subnet resource. {}", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response getSubnetIPv4Res(SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        try {
            CommonValidator.sitePermissionValidate(httpHeaders);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            ISubnetAllocateService service = SpringBeanFactory.getBean(ISubnetAllocateService.class);
            // The queried Subnet entity goes into the response as is, without the buildFormSubnet
            // conversion that allocate applies.
            Subnet allocateSubnet = service.queryAllocatedSubnet(tenantId, IPType.IPV4);
            return CommonResponseUtil.buildQueryResponse(allocateSubnet);
        } catch (BaseException e) {
            LOGGER.error("query virtual network fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Identical to getSubnetIPv4Res except that it asks the service for IPType.IPV6.
     */
    @Override
    public Response getSubnetIPv6Res(SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        try {
            CommonValidator.sitePermissionValidate(httpHeaders);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            ISubnetAllocateService service = SpringBeanFactory.getBean(ISubnetAllocateService.class);
            Subnet allocateSubnet = service.queryAllocatedSubnet(tenantId, IPType.IPV6);
            return CommonResponseUtil.buildQueryResponse(allocateSubnet);
        } catch (BaseException e) {
            LOGGER.error("query virtual network fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response queryAccessVlanInfo(SecurityContext securityContext, HttpHeaders httpHeaders)
            throws ServiceException {
        try {
            CommonValidator.sitePermissionValidate(httpHeaders);
            // Builds, from the headers, the list of virtual network ids the caller holds rights
            // on. The list is passed to the service together with the tenant id.
            List<String> withRightIds = VnRightTUtil.buildVnAssignment(httpHeaders);
            List<AccessVlan> accessVlanDtos = SpringBeanFactory.getBean(ISubnetAllocateService.class)
                    .queryAccessVlanInfo(DomainUtil.getTenantId(httpHeaders), withRightIds);
            AccessVlanInfo accessVlanInfo = VNSubnetUtil.convertAccessVlanToOutputDto(accessVlanDtos);
            LOGGER.info("accessVlans {}.", accessVlanInfo);
            // The 200 response is built directly here instead of through CommonResponseUtil. The
            // catch below uses ExceptionUtil instead of CommonInfoCodeUtil to produce the error
            // response.
            return Response.status(Response.Status.OK).entity(accessVlanInfo).build();
        } catch (BaseException ex) {
            LOGGER.error("Query access vlans error.{}", ex);
            return ExceptionUtil.exceptionToResponse(ex);
        }
    }

}
