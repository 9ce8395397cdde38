/*
 * Carries out fabric device and BGP changes by running each change as a distributed transaction
 * under the fabric-manager name, with a rule class chosen for each operation. Each method turns
 * the transaction's future into a FabricDto with RpcUtil.validateRpcResult before any follow-up
 * runs. When the result carries BGP deploy info, it is pushed through BgpConfigProcess. Adding and
 * removing devices also refresh or evict the fabric device cache. Add, remove, capacity and
 * redeploy then trigger terminal identity and policy domain configuration for the fabric.
 */
package com.huawei.campus.fabric.fabricmanager.service.impl;

import com.huawei.campus.fabric.common.util.RpcUtil;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IDeviceBgpService;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricAddDeviceRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricRedeployDeviceConfigRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricRemoveDeviceRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricSetCapacityRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricSetLoopbackRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricSetNearestBorderRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricSetRouterReflectorRule;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricSiteUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Device BGP service implementation.
 *
 */
@Service
public class DeviceBgpServiceImpl implements IDeviceBgpService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceBgpServiceImpl.class);

    /**
     * OSPF DTOs are built from the request, not the result, and attached to the result. Only ids
     * in getSuccessDevices are refreshed in the cache. For example, if three devices are requested
     * and two succeed, two ids are refreshed.
     */
    @Override
    public FabricDto addDeviceToFabric(FabricDto fabricDto) throws BaseException {
        LOGGER.info("Add device to Fabric begin, fabricDto = {}", fabricDto);
        Future<RpcResult<FabricDto>> addDeviceToFabric =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null,
                FabricAddDeviceRule.class, fabricDto);
        // If validateRpcResult throws, the exception leaves the method before any cache, OSPF or
        // deploy step, so none of the follow-ups run.
        FabricDto result = RpcUtil.validateRpcResult(addDeviceToFabric);
        result.setSiteOspfDtos(FabricSiteUtil.ospfDtoBuild(fabricDto));
        FabricDeviceCacheManager.refreshFabricDevCache(
            result.getSuccessDevices().stream().map(FabricDeviceDto::getId).collect(Collectors.toList()));

        // 执行下发
        if (result.getBgpDeployInfo() != null) {
            // The fabric id comes from the request, while the BGP configuration comes from the
            // transaction result.
            BgpConfigProcess.INSTANCE.bgpConfigDeploy(fabricDto.getId(), result.getBgpDeployInfo());
        }
        // Started only after the BGP deploy call returns, and keyed by the whole fabric id rather
        // than by individual devices.
        FabricDeviceStateProcess.INSTANCE.asyncConfigTerminalIdentity(fabricDto.getId());
        FabricPolicyDomainProcess.INSTANCE.asyncConfigPolicyDomain(fabricDto.getId());
        return result;
    }

    /**
     * Follows the add flow, except that the successfully removed device ids are evicted from the
     * cache instead of refreshed, and no OSPF data is attached to the result.
     */
    @Override
    public FabricDto removeDeviceFromFabric(FabricDto fabricDto) throws BaseException {
        LOGGER.info("Remove device from Fabric begin, fabricDto = {}", fabricDto);

        // 调用DT
        Future<RpcResult<FabricDto>> dtRpcInstance =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null,
                FabricRemoveDeviceRule.class, fabricDto);
        FabricDto result = RpcUtil.validateRpcResult(dtRpcInstance);
        FabricDeviceCacheManager.removeFabricDevCache(
            result.getSuccessDevices().stream().map(FabricDeviceDto::getId).collect(Collectors.toList()));

        // 后置操作，下发bgp配置
        if (result.getBgpDeployInfo() != null) {
            BgpConfigProcess.INSTANCE.bgpConfigDeploy(fabricDto.getId(), result.getBgpDeployInfo());
        }
        FabricDeviceStateProcess.INSTANCE.asyncConfigTerminalIdentity(fabricDto.getId());
        FabricPolicyDomainProcess.INSTANCE.asyncConfigPolicyDomain(fabricDto.getId());
        return result;
    }

    /**
     * Same follow-up steps as removal but with no cache step: BGP deploy when present, then
     * terminal identity and policy domain configuration.
     */
    @Override
    public FabricDto setCapacityInFabric(FabricDto fabricDto) throws BaseException {
        LOGGER.info("enter capacity.fabricDto={}", fabricDto);
        Future<RpcResult<FabricDto>> setCapacity =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null, FabricSetCapacityRule.class,
                fabricDto);
        FabricDto result = RpcUtil.validateRpcResult(setCapacity);

        // 后置操作，下发bgp配置
        if (result.getBgpDeployInfo() != null) {
            BgpConfigProcess.INSTANCE.bgpConfigDeploy(fabricDto.getId(), result.getBgpDeployInfo());
        }
        FabricDeviceStateProcess.INSTANCE.asyncConfigTerminalIdentity(fabricDto.getId());
        FabricPolicyDomainProcess.INSTANCE.asyncConfigPolicyDomain(fabricDto.getId());
        return result;
    }

    /**
     * Only the BGP deploy follows the transaction here; unlike add, remove, capacity and redeploy,
     * no terminal identity or policy domain configuration is triggered.
     */
    @Override
    public FabricDto setLoopbackInFabric(FabricDto input) throws BaseException {
        LOGGER.info("enter setDeviceLoopback.fabricDto={}", input);
        Future<RpcResult<FabricDto>> setLoopback =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null, FabricSetLoopbackRule.class,
                input);
        FabricDto result = RpcUtil.validateRpcResult(setLoopback);

        // 后置，下发bgp配置
        if (result.getBgpDeployInfo() != null) {
            BgpConfigProcess.INSTANCE.bgpConfigDeploy(input.getId(), result.getBgpDeployInfo());
        }
        return result;
    }

    /**
     * The BGP step has two routes. If checkOnlyLicenseConfig judges the returned configurations to
     * be license-only, they go to asyncRedeployLicense instead of a full BGP deploy. Otherwise the
     * normal bgpConfigDeploy runs. Terminal identity and policy domain configuration follow on
     * both routes, and also when there is no BGP deploy info.
     */
    @Override
    public FabricDto redeployDeviceConfig(FabricDto input) throws BaseException {
        LOGGER.info("enter redeployDeviceConfig.fabricDto={}", input);
        Future<RpcResult<FabricDto>> redeployDeviceConfig =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null,
                FabricRedeployDeviceConfigRule.class, input);
        FabricDto result = RpcUtil.validateRpcResult(redeployDeviceConfig);

        // 后置，下发bgp配置
        if (result.getBgpDeployInfo() != null) {
            LOGGER.info("deploy only license bgpconfig {}", result.getBgpDeployInfo().getBgpConfigrations());
            if (LicenseStateProcess.checkOnlyLicenseConfig(result.getBgpDeployInfo().getBgpConfigrations())) {
                LicenseStateProcess.asyncRedeployLicense(result.getBgpDeployInfo().getBgpConfigrations());
            } else {
                BgpConfigProcess.INSTANCE.bgpConfigDeploy(input.getId(), result.getBgpDeployInfo());
            }
        }
        FabricDeviceStateProcess.INSTANCE.asyncConfigTerminalIdentity(input.getId());
        FabricPolicyDomainProcess.INSTANCE.asyncConfigPolicyDomain(input.getId());
        return result;
    }

    /**
     * Like loopback: BGP deploy only, with no cache step and no terminal identity or policy domain
     * follow-up.
     */
    @Override
    public FabricDto setRouterReflectorInFabric(FabricDto input) throws BaseException {
        LOGGER.info("enter setRouterReflectorInFabric.input={}", input);
        Future<RpcResult<FabricDto>> setRouterReflector =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null,
                FabricSetRouterReflectorRule.class, input);
        FabricDto result = RpcUtil.validateRpcResult(setRouterReflector);

        // 后置，下发bgp配置
        if (result.getBgpDeployInfo() != null) {
            BgpConfigProcess.INSTANCE.bgpConfigDeploy(input.getId(), result.getBgpDeployInfo());
        }
        return result;
    }

    /**
     * Same shape as the router reflector and loopback methods: the validated result is returned
     * after an optional BGP deploy and nothing else.
     */
    @Override
    public FabricDto setNearestBorderInFabric(FabricDto fabricDto) throws BaseException {
        LOGGER.info("enter nearestborder. fabricDto={}", fabricDto);
        Future<RpcResult<FabricDto>> setNearestBorder =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null,
                FabricSetNearestBorderRule.class, fabricDto);
        FabricDto result = RpcUtil.validateRpcResult(setNearestBorder);

        // 后置，下发bgp配置
        if (result.getBgpDeployInfo() != null) {
            BgpConfigProcess.INSTANCE.bgpConfigDeploy(fabricDto.getId(), result.getBgpDeployInfo());
        }
        return result;
    }
}
