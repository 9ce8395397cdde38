/*
 * Checks, before an external gateway is deployed, each device SN in the given set. It first
 * refuses a second shared-VRF "_public_" gateway on that device by asking the DAO for a count. It
 * then confirms the device is a BORDER device in the gateway's fabric. The first device that fails
 * either check stops the loop with a ValidatorException.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 指定VRF互通检查
 *
 */
public final class ExternalGatewayVrfValidator {
    private static final Logger log = LoggerFactory.getLogger(ExternalGatewayVrfValidator.class);

    private ExternalGatewayVrfValidator() {
    }

    /**
     * 共享VRF互通时，不能创建多个名称为"_public_"的外部网关
     *
     * @param deviceSet 下发设备SN集合
     * @param input dto
     * @param dao externalGatewayDao
     * @throws BaseException 校验失败异常
     */
    public static void checkDeviceVrf(String gid, ExternalGatewayDto input, Set<String> deviceSet,
            ExternalGatewayDao dao) throws BaseException {
        // An empty set passes with no checks. For each device, the "_public_" duplicate check runs
        // before the fabric membership query, so a device can fail on the duplicate even when it
        // is not in the fabric.
        for (String deviceId : deviceSet) {
            // 检查共享VRF环境下是否共存多个默认VRF
            checkPublicVrf(deviceId, input, dao);
            // 检查设备是否在网络中
            if (CollectionUtil.isCollectionEmpty(VNCommonUtil.queryDevInFabricByIdAndRole(
                    input.getFabric().getFabricId(), Arrays.asList(deviceId),
                    Arrays.asList(DeviceRoleEnum.BORDER)))) {
                log.error("Create external gateway failed for fabric not exist, deviceId = {}", deviceId);
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"Device"});
            }
        }
    }

    /**
     * 共享VRF环境下只允许存在一条_public_的外部网关
     *
     * @param deviceKey 设备key
     * @param input dto
     * @param dao externalGatewayDao
     * @throws BaseException 异常信息
     */
    private static void checkPublicVrf(String deviceKey, ExternalGatewayDto input, ExternalGatewayDao dao)
            throws BaseException {
        // Rejects only when the VRF type is SHARED, the name equals "_public_" ignoring case, and
        // the DAO already counts at least one such gateway on the device. For example, "_PUBLIC_"
        // shared with one existing gateway throws, while the same name with EXCLUSIVE passes
        // regardless of the count.
        if (VrfType.SHARED.equals(input.getVrfType()) && "_public_"
                .equalsIgnoreCase(input.getVrfName()) && dao.countPublicVrfGateway(deviceKey) > 0) {
            log.error("Create external gateway failed for exist, name = {}", input.getName());
            throw new ValidatorException("virtualnetwork.validator.same.vrf.external.gateway.already.exist.0x014d0111",
                    new String[]{"_public_"});
        }
    }
}
