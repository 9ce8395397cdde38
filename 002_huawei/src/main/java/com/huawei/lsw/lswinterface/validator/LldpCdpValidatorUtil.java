/*
 * Checks each interface's LLDP setting against the device-wide LLDP switch from GlobalParam. When
 * global LLDP counts as enabled, an interface with CDP compliance on may not set LLDP explicitly
 * off. When it is disabled, no interface may set LLDP explicitly on. A null interface LLDP status
 * passes both rules.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;

/**
 * <功能描述> LldpCdpValidatorUtil
 */
public final class LldpCdpValidatorUtil {
    private LldpCdpValidatorUtil() {
    }

    /**
     * validator lldp cdp
     *
     * @param interfaceInfoConfigList the interface info config list
     * @param globalParam the global param
     * @throws BaseException the base exception
     */
    public static void validatorLldpCdp(List<LswInterfaceInfoConfig> interfaceInfoConfigList, GlobalParam globalParam
    ) throws BaseException {
        // The global status is computed once before the loop because it does not depend on the
        // interface.
        boolean lldpStatus = getCommonLldpStatus(globalParam);
        for (LswInterfaceInfoConfig interfaceConfig : interfaceInfoConfigList) {
            LswInterfaceConfig newConfig = interfaceConfig.getLswInterfaceConfig();
            if (lldpStatus) {
                // 全局支持lldp, 开启CDP兼容时接口不能关闭lldp
                if (newConfig.getComplianceCdpStatus() != null && newConfig.getComplianceCdpStatus()
                    && Boolean.FALSE.equals(newConfig.getLldpStatus())) {
                    throw new ValidatorException("core.validator.network.interface.lldpcdp.error.0x00f3010b");
                }
            } else {
                // 全局不支持lldp, 不支持设置单接口支持lldp
                if (Boolean.TRUE.equals(newConfig.getLldpStatus())) {
                    throw new ValidatorException("core.validator.network.lswinterface.lldp.error.0x00f30109");
                }
            }
        }
    }

    // 获取下发设备的lldp配置的最终状态
    private static Boolean getCommonLldpStatus(GlobalParam globalParam) {
        // With no LLDP config in the global parameters, LLDP counts as enabled, so only the
        // CDP-compliance rule applies.
        Boolean lldpStartEnable = true;
        LldpBusiness lldpSwitchInfoBusiness = globalParam.getLldpConfig();
        if (lldpSwitchInfoBusiness != null) {
            lldpStartEnable = lldpSwitchInfoBusiness.isLldpEnable();
        }
        return lldpStartEnable;
    }
}
