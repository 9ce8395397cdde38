/*
 * A Spring BGP service that hands every call unchanged to one of three singletons and adds no
 * logic or state of its own. BgpConfigProcess handles creating, updating, deleting and querying
 * BGP settings for external gateways. BgpSouthUtil deploys and removes dynamic routing and holds
 * callbacks. BgpValidator performs checks.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpCallback;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpService;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.bgp.BgpConfigProcess;
import com.huawei.campus.fabric.virtual.network.service.process.bgp.BgpSouthUtil;
import com.huawei.campus.fabric.virtual.network.service.process.bgp.BgpValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.springframework.stereotype.Service;

/**
 * 提供通用BGP的相关接口配置处理（包括外接网关上配置BGP 设备上配置BGP的标准格式处理）
 */
@Service
public class BgpServiceImpl implements IBgpService {
    @Override
    public DataObject createBgpConfig(String tenantId, ExternalGatewayDto externalGatewayDto) throws BaseException {
        return BgpConfigProcess.INSTANCE.createBgpConfig(tenantId, externalGatewayDto);
    }

    /**
     * Update also needs the service id and VRF name, while create and delete take only the tenant
     * and the gateway.
     */
    @Override
    public DataObject updateBgpConfig(String tenantId, String serviceId, String vrfName,
        ExternalGatewayDto externalGatewayDto) throws BaseException {
        return BgpConfigProcess.INSTANCE.updateBgpConfig(tenantId, serviceId, vrfName, externalGatewayDto);
    }

    @Override
    public DataObject deleteBgpConfig(String tenantId, ExternalGatewayDto externalGatewayDto) throws BaseException {
        return BgpConfigProcess.INSTANCE.deleteBgpConfig(tenantId, externalGatewayDto);
    }

    /**
     * Deploy maps to dynamic routing: all gateways of the service and VRF plus the vNAggregates
     * list are passed through together.
     */
    @Override
    public DataObject deployBgpConfig(String tenantId, String serviceId, String vrfName,
        List<ExternalGatewayDto> externalGatewayDtos, List<String> vNAggregates) throws BaseException {
        return BgpSouthUtil.INSTANCE.deployDynamicRouting(tenantId, serviceId, vrfName, externalGatewayDtos,
            vNAggregates);
    }

    /**
     * Undeploy is keyed by tenant and service id alone, with no gateway or VRF.
     */
    @Override
    public DataObject undeployBgpConfig(String tenantId, String serviceId) throws BaseException {
        return BgpSouthUtil.INSTANCE.undeployDynamicRouting(tenantId, serviceId);
    }

    /**
     * isInner is passed through unchanged; its effect is decided by BgpConfigProcess.
     */
    @Override
    public Map<String, BgpDto> queryBgpConfigsMap(String tenantId, List<String> extGatewayIds, boolean isInner)
        throws BaseException {
        return BgpConfigProcess.INSTANCE.queryBgpConfigsMap(tenantId, extGatewayIds, isInner);
    }

    /**
     * Returns nothing on success; any rejection comes as a BaseException from the validator.
     */
    @Override
    public void validateExclusiveBgpOfVN(List<ExternalGatewayDto> externalGatewayDtos) throws BaseException {
        BgpValidator.INSTANCE.validateExclusiveBgpOfVN(externalGatewayDtos);
    }

    /**
     * The callback is registered on the shared BgpSouthUtil singleton, so it is held process-wide
     * rather than by this bean.
     */
    @Override
    public void addCallback(IBgpCallback callback) {
        BgpSouthUtil.INSTANCE.callBack(callback);
    }

}
