/*
 * Range-checks the intelligent-routing parameters of a VPN configuration and throws a
 * ValidatorException naming the first field that fails. A null parameter object is refused.
 * Detection interval, packet count, loss rate and delay are checked against inclusive bounds. Then
 * the switch link mode and the one field that mode needs are checked, and finally the master hub
 * nodes must have distinct indexes.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.common.commonvpn.model.HubVpnNodeDto;
import com.huawei.common.commonvpn.model.IntelligentRoutingDto;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验vpn智能选路参数
 */
public final class ValidateIntellRoutingParamUtil {
    private ValidateIntellRoutingParamUtil() {
    }

    /**
     * validateIntellRoutingParams
     *
     * @param vpnConfig vpnConfig入参
     * @throws BaseException 异常
     */
    public static void validateIntellRoutingParams(VPNConfig vpnConfig) throws BaseException {
        if (null != vpnConfig.getIntellRoutingParams()) {
            IntelligentRoutingDto intellRoutingDto = vpnConfig.getIntellRoutingParams();

            // Bounds are inclusive: detectInterval 3 passes, while 0 or 4 fails. The same pattern
            // applies to packetNumber 1–30, lossRate 1–100 and delay 1–3000.
            if (3 < intellRoutingDto.getDetectInterval()
                || 1 > intellRoutingDto.getDetectInterval()) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"detectInterval"});
            }

            if (30 < intellRoutingDto.getPacketNumber()
                || 1 > intellRoutingDto.getPacketNumber()) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"packetNumber"});
            }

            if (100 < intellRoutingDto.getLossRate()
                || 1 > intellRoutingDto.getLossRate()) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"lossRate"});
            }

            if (3000 < intellRoutingDto.getDelay()
                || 1 > intellRoutingDto.getDelay()) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"delay"});
            }

            // Switch-link checks run before the hub index check, so a bad mode is reported even if
            // the hub indexes also collide.
            validateSwitchLink(intellRoutingDto);

            validateHubIndex(vpnConfig);
        } else {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"intellRoutingParams"});
        }
    }

    private static void validateHubIndex(VPNConfig vpnConfig) throws ValidatorException {
        List<Integer> indexLst = new ArrayList<>();
        // Indexes seen so far are kept in a list. For example, indexes 1, 2, 1 fail on the third
        // hub.
        for (HubVpnNodeDto hubDto : vpnConfig.getHubVpnConfig().getMasterHubVpnNodes()) {
            if (indexLst.contains(hubDto.getIndex())) {
                throw new ValidatorException("core.validator.vpn.hub.intell.routing.index.duplicate.0x00f30055");
            }
            indexLst.add(hubDto.getIndex());
        }

    }

    /**
     * Only modes 0 and 1 are accepted. Mode 0 requires switchDelay between 60 and 1800, and mode 1
     * requires maxSwitchCycles between 0 and 5. The field of the other mode is not checked, so
     * mode 1 with a null switchDelay passes.
     */
    private static void validateSwitchLink(IntelligentRoutingDto intellRoutingDto) throws ValidatorException {
        if (0 != intellRoutingDto.getSwitchLinkMode()
            && 1 != intellRoutingDto.getSwitchLinkMode()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"switchLinkMode"});
        }

        if (0 == intellRoutingDto.getSwitchLinkMode() && (null == intellRoutingDto
            .getSwitchDelay() || 60 > intellRoutingDto.getSwitchDelay().intValue()
            || 1800 < intellRoutingDto.getSwitchDelay().intValue())) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"switchDelay"});
        }
        if (1 == intellRoutingDto.getSwitchLinkMode() && (null == intellRoutingDto
            .getMaxSwitchCycles() || 0 > intellRoutingDto.getMaxSwitchCycles().intValue()
            || 5 < intellRoutingDto.getMaxSwitchCycles().intValue())) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"maxSwitchCycles"});
        }
    }

}
