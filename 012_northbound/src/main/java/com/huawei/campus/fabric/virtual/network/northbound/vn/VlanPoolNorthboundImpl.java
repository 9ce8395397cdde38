/*
 * Handles VLAN pool REST operations: batch delete, create, single query, update and list. Each
 * method checks site or per-network permission from the headers and resolves the tenant.
 * Operations that name existing pools first call checkVnRight, which looks those pools up and asks
 * VNAssignedUtil whether the caller is assigned to the networks they are bound to. The work is
 * then delegated to an IVlanPoolService bean fetched from the Spring bean factory. Delete, create
 * and update write a VLAN pool operation log on success and failure, and any BaseException is
 * logged and converted to an error response.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vn;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonResponseUtil;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVlanPoolService;
import com.huawei.campus.fabric.virtual.network.northbound.util.VlanPoolLogUtil;
import com.huawei.campus.fabric.virtual.network.northbound.util.VnRightTUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VlanPoolNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.BatchQueryDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDeleteRespDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDtos;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolIdsDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.AuthenticationException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

/**
 * Holds no state besides the logger, and looks up the service bean on each call.
 */
@Controller
public class VlanPoolNorthboundImpl implements VlanPoolNorthboundService {
    private static final Logger log = LoggerFactory.getLogger(VlanPoolNorthboundImpl.class);

    /**
     * 批量删除 VlanPool
     *
     * @param batchDeleteDto 批量删除的vlanPool id
     * @param securityContext securityContext
     * @param headers headers
     * @return 批量删除结果
     * @throws ServiceException 服务异常
     */
    @Override
    public Response batchDeleteVlanPool(VlanPoolIdsDto batchDeleteDto, SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException {
        log.info("delete vlan pool resource {}", CommonEncodeForLog.commonEncodeForLog(batchDeleteDto));
        try {
            CommonValidator.sitePermissionValidate(headers);
            String tenantId = DomainUtil.getTenantId(headers);
            // The pool ids must pass the network-rights check before the service is asked to
            // delete anything. A denial lands in the catch branch and is logged as a failed
            // delete.
            checkVnRight(batchDeleteDto.getIds(), headers, tenantId);
            IVlanPoolService service = SpringBeanFactory.getBean(IVlanPoolService.class);
            VlanPoolDeleteRespDto result = service.batchDeleteVlanPool(batchDeleteDto, tenantId);
            VlanPoolLogUtil.writeVlanPoolDeleteLog(headers, batchDeleteDto.getFabricId(), result, null);
            return CommonResponseUtil.buildDeleteResponse(result);
        } catch (BaseException exception) {
            log.error("batch delete occur error", exception);
            // On failure, no service result exists, so the log receives a freshly created, empty
            // VlanPoolDeleteRespDto together with the exception.
            VlanPoolLogUtil.writeVlanPoolDeleteLog(headers, batchDeleteDto.getFabricId(), new VlanPoolDeleteRespDto(),
                exception);
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }

    /**
     * 新建 VlanPool
     *
     * @param vlanPoolDto vlanPool的入参
     * @param securityContext securityContext
     * @param headers headers
     * @return 新建VlanPool成功的属性
     * @throws ServiceException 服务异常
     */
    @Override
    public Response createVlanPool(VlanPoolDto vlanPoolDto, SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        log.info("create vlan pool {}", CommonEncodeForLog.commonEncodeForLog(vlanPoolDto));
        try {
            // Creation checks site permission only, and no network-rights check runs. The log
            // records the request DTO rather than the result returned by the service.
            CommonValidator.sitePermissionValidate(headers);
            String tenantId = DomainUtil.getTenantId(headers);
            IVlanPoolService service = SpringBeanFactory.getBean(IVlanPoolService.class);
            VlanPoolDto result = service.createVlanPool(vlanPoolDto, tenantId);
            VlanPoolLogUtil.writeVlanPoolCreateLog(headers, vlanPoolDto, "create", null);
            return CommonResponseUtil.buildCreateResponse(result);
        } catch (BaseException exception) {
            log.error("create vlan pool error", exception);
            VlanPoolLogUtil.writeVlanPoolCreateLog(headers, vlanPoolDto, "create", exception);
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }

    /**
     * 获取单个 VlanPool 信息
     *
     * @param id vlanPool的id
     * @param securityContext securityContext
     * @param headers headers
     * @return 获取VlanPool信息
     * @throws ServiceException 服务异常
     */
    @Override
    public Response queryVlanPool(String id, SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        log.info("query vlan pool {}", CommonEncodeForLog.commonEncodeForLog(id));
        try {
            CommonValidator.sitePermissionValidate(headers);
            String tenantId = DomainUtil.getTenantId(headers);
            // Wrapping the id in a single-element list lets the shared rights check cover one
            // pool.
            checkVnRight(Arrays.asList(id), headers, tenantId);
            IVlanPoolService service = SpringBeanFactory.getBean(IVlanPoolService.class);
            VlanPoolDto result = service.getVlanPool(id, tenantId);
            return CommonResponseUtil.buildQueryResponse(result);
        } catch (BaseException exception) {
            log.error("get vlan pool error", exception);
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }

    /**
     * 更新单个 VlanPool 数据
     *
     * @param id vlanPool的id
     * @param vlanPoolDto vlanPool对象
     * @param securityContext securityContext
     * @param headers headers
     * @return  更新的VlanPool的数据对象
     * @throws ServiceException 服务异常
     */
    @Override
    public Response updateVlanPool(String id, VlanPoolDto vlanPoolDto,
                                   SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        log.info("update vlan pool {}", CommonEncodeForLog.commonEncodeForLog(vlanPoolDto));
        try {
            CommonValidator.sitePermissionValidate(headers);
            String tenantId = DomainUtil.getTenantId(headers);
            // The rights check uses the path id. The update receives both the body and that id,
            // and the log reuses the create-log writer with the "update" operation name.
            checkVnRight(Arrays.asList(id), headers, tenantId);
            IVlanPoolService service = SpringBeanFactory.getBean(IVlanPoolService.class);
            VlanPoolDto result = service.updateVlanPool(vlanPoolDto, id, tenantId);
            VlanPoolLogUtil.writeVlanPoolCreateLog(headers, vlanPoolDto, "update", null);
            return CommonResponseUtil.buildUpdateResponse(result);
        } catch (BaseException exception) {
            log.error("update vlan pool error", exception);
            VlanPoolLogUtil.writeVlanPoolCreateLog(headers, vlanPoolDto, "update", exception);
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }

    /**
     * Resolves the pools named by ids for the tenant and collects their non-null vnId values. An
     * empty id list, or pools bound to no network, return without any check. Otherwise
     * VNAssignedUtil.isVNAssigned decides, and a false answer raises AuthenticationException.
     * Example: ids [p1, p2], where p1 has vnId v1 and p2 has none, gives vnIds [v1], so only v1 is
     * checked.
     */
    private void checkVnRight(List<String> ids, HttpHeaders headers, String tenantId) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        IVlanPoolService service = SpringBeanFactory.getBean(IVlanPoolService.class);
        List<VlanPoolDto> vlanPoolDto = service.getVlanPools(ids, tenantId);
        List<String> vnIds = vlanPoolDto.stream().filter(vlanPool -> null != vlanPool.getVnId())
            .map(VlanPoolDto::getVnId).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(vnIds)) {
            return;
        }
        if (!VNAssignedUtil.isVNAssigned(headers, vnIds)) {
            throw new AuthenticationException("publicinfocode.no.rights.0x00c8005a");
        }
    }

    /**
     * 查询 VlanPool 列表
     *
     * @param queryDto 查询字段
     * @param securityContext securityContext
     * @param headers  headers
     * @return 查询列表结果
     * @throws ServiceException 服务异常
     */
    @Override
    public Response vlanPoolList(BatchQueryDto queryDto, SecurityContext securityContext,
                                 HttpHeaders headers) throws ServiceException {
        log.info("get vlan pool list {}", CommonEncodeForLog.commonEncodeForLog(queryDto));
        try {
            // A non-empty vnId filter replaces the site permission check with a per-network check
            // on that id.
            if (StringUtil.isNotEmpty(queryDto.getVnId())) {
                CommonValidator.vnPermissionValidate(queryDto.getVnId(), headers);
            } else {
                CommonValidator.sitePermissionValidate(headers);
            }
            String tenantId = DomainUtil.getTenantId(headers);
            // The ids the caller has rights to, built from the headers, are passed to
            // getVlanPoolList together with the query and the tenant.
            List<String> withRightIds = VnRightTUtil.buildVnAssignment(headers);
            IVlanPoolService service = SpringBeanFactory.getBean(IVlanPoolService.class);
            VlanPoolDtos result = service.getVlanPoolList(queryDto, tenantId, withRightIds);
            return CommonResponseUtil.buildQueryResponse(result);
        } catch (BaseException exception) {
            log.error("get vlan pool list error", exception);
            return CommonInfoCodeUtil.exceptionToResponse(exception);
        }
    }
}
