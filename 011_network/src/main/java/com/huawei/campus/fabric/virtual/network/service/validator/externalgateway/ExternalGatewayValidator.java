/*
 * Validates external gateway DTOs on create and update: checkCreate and checkUpdate accept only
 * ExternalGatewayDto, default a missing network type to L3, and check name, description and VRF.
 * They then hand device count, fabric, service IP and connection checks to sibling validators, and
 * finish by validating routes for each connection kind. L2 networks return early and skip the
 * service IP, connection and route checks. A separate static entry asks every callback registered
 * on ExternalGatewayProcess whether the gateway is used by a virtual network, and if so whether
 * its service IPs overlap that network's subnets.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.AbstractValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 外部网关校验类，此类为校验入口和主要逻辑
 *
 */
public class ExternalGatewayValidator extends AbstractValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayValidator.class);

    /**
     * Any input that is not an ExternalGatewayDto, null included, returns without any check and
     * without an exception.
     */
    @Override
    public void checkCreate(Serializable input) throws BaseException {
        if (input instanceof ExternalGatewayDto) {
            ExternalGatewayDto dto = (ExternalGatewayDto) input;
            checkExternalGateway(dto);
        }
    }

    @Override
    public void checkUpdate(Serializable input) throws BaseException {
        if (input instanceof ExternalGatewayDto) {
            ExternalGatewayDto dto = (ExternalGatewayDto) input;
            checkUpdateExternalGateway(dto);
        }
    }

    /**
     * The update path runs no name-pattern or VRF-name check, and it runs the fabric check before
     * the description check and before the L2 early return.
     */
    private void checkUpdateExternalGateway(ExternalGatewayDto input) throws BaseException {
        if (null == input) {
            LOGGER.error("Check update external gateway fail, dto is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"external gateway"});
        }
        // The default is written into the caller's DTO, so every later check, and the caller
        // itself, sees L3.
        if (null == input.getNetworkType()) {
            input.setNetworkType(NetworkType.L3_NETWORK);
        }
        // 外部网关只允许修改Vlanif接入模式的部分字段
        ExternalGatewayFabricValidator.checkFabricInfo(input);
        if (!StringUtil.isTrimStrEmpty(input.getDescription())) {
            checkCommonStr(input.getDescription(), "description", 255, null);
        }
        // L2网络时，不用修改路由相关配置
        if (NetworkTypeUtil.isL2Network(input.getNetworkType())) {
            return;
        }

        ExternalServiceIpValidator.checkServiceIp(input);

        ExternalGatewayConnInfoValidator connInfoValidator = new ExternalGatewayConnInfoValidator();
        connInfoValidator.checkDeviceNum(input);
        // 外部网关接口连接只能二选一，需要不为null再进行检查
        FabricDto fabric = input.getFabric();
        // Connection info is checked only when a fabric is present and at least one of its device
        // list or BDIF connect list is non-empty. An update whose fabric has both lists empty
        // skips this check but still reaches route validation.
        if (null != fabric
                && (!CollectionUtil.isCollectionEmpty(fabric.getDeviceList())
                || !CollectionUtil.isCollectionEmpty(fabric.getBdifConnectList()))) {
            connInfoValidator.checkConnInfo(input.getInterfaceAccessType(), fabric);
        }
        validateRouteIp(input);
    }

    /**
     * 新建，校验参数
     *
     * @param dto 外部网关dto
     * @throws BaseException 异常信息
     */
    private void checkExternalGateway(ExternalGatewayDto dto) throws BaseException {
        if (null == dto) {
            LOGGER.error("Check external gateway fail, dto is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"external gateway"});
        }
        if (null == dto.getNetworkType()) {
            dto.setNetworkType(NetworkType.L3_NETWORK);
        }
        // The name must match the CHINESE pattern; the rejected name is passed as the error
        // argument.
        if (!CommonStringUtil.isPatternValid(dto.getName(), PatternConstants.CHINESE)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{dto.getName()});
        }
        if (!StringUtil.isTrimStrEmpty(dto.getDescription())) {
            checkCommonStr(dto.getDescription(), "description", 255, null);
        }
        // The VRF name is validated before any device or fabric check, so a bad VRF fails first.
        validateVrfName(dto);
        ExternalGatewayConnInfoValidator connInfoValidator = new ExternalGatewayConnInfoValidator();
        connInfoValidator.checkDeviceNum(dto);
        ExternalGatewayFabricValidator.checkFabricInfo(dto);
        // L2场景下，不配置下列的配置项
        if (NetworkTypeUtil.isL2Network(dto.getNetworkType())) {
            // L2 create clears the VRF type on the DTO and checks only each device's local port.
            // It reads the fabric's device list directly, so that list must be present here.
            dto.setVrfType(null);
            for (DeviceDto device : dto.getFabric().getDeviceList()) {
                connInfoValidator.checkVlanifDeviceLocalPort(device);
            }
            return;
        }

        // With internet enabled, this call can append the default IPv4 and IPv6 routes to the
        // DTO's service IP list before the connection and route checks run.
        ExternalServiceIpValidator.checkServiceIp(dto);
        connInfoValidator.checkConnInfo(dto.getInterfaceAccessType(), dto.getFabric());
        validateRouteIp(dto);
    }

    /**
     * Runs the NQA and monitor-group reference checks first, then the route checks. Vlanif routes
     * are checked against the device list and VBDIF routes against the BDIF connect list; both run
     * when both lists are non-empty. The fabric must be non-null.
     */
    private void validateRouteIp(ExternalGatewayDto dto) throws BaseException {
        // NQA如果被引用，则不能做任何修改操作
        ExternalBindExistValidator.checkNqaExist(dto);
        // 跟踪组如果被引用，则不能做任何修改操作
        ExternalBindExistValidator.checkMonitorGrpExist(dto);
        if (!CollectionUtil.isCollectionEmpty(dto.getFabric().getDeviceList())) {
            new ExternalGatewayRouteValidator().checkRoutesVlanif(dto.getRouteDtos(), dto.getFabric().getDeviceList());
        }
        if (!CollectionUtil.isCollectionEmpty(dto.getFabric().getBdifConnectList())) {
            new ExternalGatewayRouteValidator()
                    .checkRoutesVbdif(dto.getRouteDtos(), dto.getFabric().getBdifConnectList());
        }
    }

    /**
     * An empty name or "_public_" skips all VRF checks. Any other name is rejected when the VRF
     * type is EXCLUSIVE or the network is L2. For example, "vrfA" with EXCLUSIVE throws, while
     * "vrfA" with SHARED on L3 goes on to the inherited checkVrfName.
     */
    private void validateVrfName(ExternalGatewayDto input) throws BaseException {
        if (StringUtil.isStringEmpty(input.getVrfName()) || input.getVrfName().equals("_public_")) {
            return;
        }
        if ((StringUtil.isNotEmpty(input.getVrfName())) && (VrfType.EXCLUSIVE.equals(input.getVrfType()))) {
            throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
        } else if (StringUtil.isNotEmpty(input.getVrfName()) && NetworkTypeUtil.isL2Network(input.getNetworkType())) {
            throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
        }
        checkVrfName(input.getVrfName());
    }

    /**
     * 1.判断serviceip是否被vn引用
     * 2.如果引用该如何判断（含网段）是否被vn的网段引用
     *
     * @param gid 全局标识
     * @param input 外部网关dto
     * @throws BaseException 异常信息
     */
    public static void checkServiceIpAndSubnet(String gid, ExternalGatewayDto input) throws BaseException {
        // Throws only when all three hold: a virtual network uses the gateway, its service IP list
        // is non-empty, and some callback reports an overlap.
        if (!isUsedByVn(gid, input.getId())) {
            return;
        }
        if (CollectionUtil.isCollectionEmpty(input.getServiceIp())) {
            return;
        }
        if (isOverlap(gid, input.getId(), input.getServiceIp())) {
            LOGGER.error("check serviceip is subnet subCidr");
            throw new ValidatorException("virtualnetwork.validator.seg.service.overlap.0x014d0337");
        }
    }

    /**
     * Returns true at the first callback that reports use; with no registered callbacks it returns
     * false, so checkServiceIpAndSubnet passes.
     */
    private static boolean isUsedByVn(String gid, String gatewayId) {
        for (IExternalGatewayCallback callback : ExternalGatewayProcess.INSTANCE.getExternalGatewayCallBack()) {
            if (callback.isUsedByVirtualNetwork(gid, gatewayId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first callback that reports an overlap; callbacks are asked in the order the
     * process returns them.
     */
    private static boolean isOverlap(String gid, String gatewayId, List<String> serviceIp) throws BaseException {
        for (IExternalGatewayCallback callback : ExternalGatewayProcess.INSTANCE.getExternalGatewayCallBack()) {
            if (callback.isOverlapCidrVnSubnet(gid, gatewayId, serviceIp)) {
                return true;
            }
        }
        return false;
    }
}
