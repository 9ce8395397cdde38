/*
 * Checks that a group radio config and the fields that later range checks rely on are present,
 * before any value is bounded. The body itself is checked first. Country code and RTS/CTS mode
 * must then be non-empty and free of full-width characters. Beacon cycle, the scan fields, the
 * conditional 5G A-MSDU frame count and five further fields follow.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.first;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * GroupRadioInputNullValidator
 */
public final class GroupRadioInputNullValidator {
    private GroupRadioInputNullValidator() {
    }

    static void validateInputNull(GroupRadioConfig groupRadio) throws ValidatorException {
        // This null check must stay first because every following line dereferences groupRadio.
        CheckUtil.checkNull(groupRadio, "core.validator.network.radio.config.body.null.error.0304050016");
        CheckUtil.checkStrEmpty(groupRadio.getCountryCode(),
            "core.validator.network.groupradio.config.country.code.null.error.0304050001");
        CheckUtil.checkStrEmpty(groupRadio.getRtsCtsMode(),
            "core.validator.network.radio.rts.cts.mode.null.error.0304050023");
        // 国家码是否为全角
        CheckUtil.check(ConfigPackgeUtil.containsFullWidthCharacter(groupRadio.getCountryCode())
                        || ConfigPackgeUtil.containsFullWidthCharacter(groupRadio.getRtsCtsMode()),
            "core.validator.network.groupradio.config.country.code.character.error.0304050002");
        // Beacon cycle is only checked for presence here; its 60 to 1000 bounds are checked
        // afterwards by the first-stage validator.
        CheckUtil.checkNull(groupRadio.getBeaconCycle(),
            "core.validator.network.radio.beacon.cycle.null.error.0304050050");
        // Scan channel, duration and interval must be non-null so the later scan range checks
        // receive values.
        checkScanInfo(groupRadio);
        check5gVhtAMsdu(groupRadio);

        validateInputNull2(groupRadio);
    }

    private static void checkScanInfo(GroupRadioConfig groupRadio) throws ValidatorException {
        CheckUtil.checkNull(groupRadio.getScanChannel(),
            "core.validator.network.radio.scan.channel.null.error.0304050024");
        CheckUtil.checkNull(groupRadio.getScanDuration(),
            "core.validator.network.radio.scan.duration.null.error.0304050051");
        CheckUtil.checkNull(groupRadio.getScanInterval(),
            "core.validator.network.radio.scan.interval.null.error.0304050052");
    }

    private static void check5gVhtAMsdu(GroupRadioConfig groupRadio) throws ValidatorException {
        // The null test before unboxing avoids a NullPointerException. A null or false flag leaves
        // the frame count unchecked, while true with 16 fails the 2 to 15 bound.
        if (null != groupRadio.getRadio5gVhtAMsduEnable() && groupRadio.getRadio5gVhtAMsduEnable()) {
            CheckUtil.checkNull(groupRadio.getRadio5gMaxFrameNum(),
                "core.validator.network.radio.5g.msdu.max.fram.num.null.error.0304050095");
            CheckUtil.checkIntRange(groupRadio.getRadio5gMaxFrameNum(), 2, 15,
                "core.validator.network.radio.5g.msdu.max.fram.num.range.error.0304050096");
        }
    }

    /**
     * These five fields are only required to be non-null; their values are not bounded here.
     */
    private static void validateInputNull2(GroupRadioConfig groupRadio) throws ValidatorException {
        CheckUtil.checkNull(groupRadio.getBeamforming(),
            "core.validator.network.radio.ap.beam.forming.null.error.0304050034");
        CheckUtil.checkNull(groupRadio.getAirTimeFairSchedule(),
            "core.validator.network.radio.ap.airtime.fair.schedule.null.error.0304050035");
        CheckUtil.checkNull(groupRadio.getPowerAutoAdjust(),
            "core.validator.network.radio.ap.power.auto.adjust.null.error.0304050036");
        CheckUtil.checkNull(groupRadio.getPolicyNonWifi(),
            "core.validator.network.radio.policy.non.wifi.null.error.0304050063");
        CheckUtil.checkNull(groupRadio.getDynamicSwitch(),
                "core.validator.network.radio.dynamic.load.blance.null.error.0304050074");
    }
}
