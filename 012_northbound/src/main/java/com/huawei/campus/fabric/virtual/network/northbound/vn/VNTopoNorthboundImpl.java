/*
 * Serves read-only queries for a virtual network's topology and for a single element within it,
 * handing them to an IVNTopoService bean fetched from Spring on each call. Each handler validates
 * ids as UUID4 and checks the caller's permission on the virtual network from the request headers.
 * It then reads the tenant id and wraps the service result in a query Response. A BaseException is
 * logged and converted into an error Response.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vn;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNTopoService;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VNTopoNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVNTopoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVNTopoElementDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

@Controller
public class VNTopoNorthboundImpl implements VNTopoNorthboundService {

    private static final Logger LOGGER = LoggerFactory.getLogger(VNTopoNorthboundImpl.class);

    @Override
    public Response getVNTopoById(String vnId, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws  ServiceException {
        LOGGER.info("{}", CommonEncodeForLog.commonEncodeForLog(vnId));
        try {
            CommonValidator.checkUUID4NotNULL(vnId);
            CommonValidator.vnPermissionValidate(vnId, httpHeaders);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            final IVNTopoService vnTopoService = SpringBeanFactory.getBean(IVNTopoService.class);
            // The tenant id taken from the headers is passed to the service along with vnId.
            QueryVNTopoDto virtualNetworkTopo = vnTopoService.getVNTopo(vnId, tenantId);
            return CommonResponseUtil.buildQueryResponse(virtualNetworkTopo);
        } catch (BaseException e) {
            LOGGER.error("query virtual network topo fail.", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response getVNTopoElementById(String vnId, String elementId,
            String type, SecurityContext securityContext, HttpHeaders httpHeaders) throws  ServiceException {
        LOGGER.info("{} {} {}", CommonEncodeForLog.commonEncodeForLog(vnId), CommonEncodeForLog.commonEncodeForLog(elementId), CommonEncodeForLog.commonEncodeForLog(type));
        try {
          // In this handler the permission check runs before the UUID4 format checks on vnId and
          // elementId.
          CommonValidator.vnPermissionValidate(vnId, httpHeaders);
          CommonValidator.checkUUID4NotNULL(vnId);
          // elementId must also be a UUID4. The type parameter gets no check and reaches the
          // service as given.
          CommonValidator.checkUUID4NotNULL(elementId);
          String tenantId = DomainUtil.getTenantId(httpHeaders);
          final IVNTopoService vnTopoService = SpringBeanFactory.getBean(IVNTopoService.class);
          // The element query passes vnId, elementId, type and the tenant id to the service in
          // that order.
          QueryVNTopoElementDto virtualNetworkTopoElement = vnTopoService.getVNTopoElementById(vnId, elementId, type, tenantId);
          return CommonResponseUtil.buildQueryResponse(virtualNetworkTopoElement);
      } catch (BaseException e) {
          // The error message is the same as in getVNTopoById, so the log alone does not show
          // which query failed.
          LOGGER.error("query virtual network topo fail.", e);
          return CommonInfoCodeUtil.exceptionToResponse(e);
      }
    }
}
