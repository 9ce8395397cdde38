/*
 * Validates the transmit power control fields of a group radio configuration. validatorTpc first
 * asks the country channel table whether the country code supports 5G, then requires the 2.4G
 * fields to be non-null, and the 5G fields too when 5G is supported. It then range-checks the
 * fields and compares max against min. Because the lookup comes first, a BaseException from it is
 * raised before any field is examined. When 5G is unsupported, the 5G values are neither
 * null-checked nor range-checked, so they may be absent.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.first;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 *
 *  AP射频-发射功率控制（TPC）修改请求参数校验器
 *
 */
public final class GroupRadioTpcValidator {
    /**
     * Static-only class; never instantiated.
     */
    private GroupRadioTpcValidator() {}

    /**
     * Each check throws on failure, so the first failing field stops validation and later fields
     * are not examined.
     */
    static void validatorTpc(GroupRadioConfig groupRadio) throws BaseException {
        boolean isSupport5G = isSupport5G(groupRadio);
        // 检查2G/5G 的TPC参数是否存在
        checkTpcNull(groupRadio, isSupport5G);

        // 2g tpc校验
        CheckUtil.checkIntRange(groupRadio.getTpc2gMaxTxPwr(), 1, 127,
            "core.validator.network.radio.tpc.tx.pwr.range.error.0304050068");
        CheckUtil.checkIntRange(groupRadio.getTpc2gMinTxPwr(), 1, 127,
            "core.validator.network.radio.tpc.tx.pwr.range.error.0304050068");
        CheckUtil.check(groupRadio.getTpc2gMaxTxPwr() <= groupRadio.getTpc2gMinTxPwr(),
            "core.validator.network.radio.tpc.max.min.error.0304050076");
        // Coverage threshold bounds are negative, -85 and -35; a value such as -90 lies outside
        // them.
        CheckUtil.checkIntRange(groupRadio.getTpc2gCoverageThreshold(), -85, -35,
            "core.validator.network.radio.tpc.coverage.threshold.range.error.0304050069");

        // Without 5G support the 5G fields are left entirely unchecked.
        if (!isSupport5G) {
            return;
        }
        check5gTpcRange(groupRadio.getTpc5gMaxTxPwr(), groupRadio.getTpc5gMinTxPwr(),
            groupRadio.getTpc5gCoverageThreshold());
    }

    /**
     * Null checks must run before the range checks because the max/min comparisons use <= on
     * Integer values, which unboxes them and would fail on null.
     */
    private static void checkTpcNull(GroupRadioConfig groupRadio, boolean isSupport5G)
        throws ValidatorException {
        CheckUtil.checkNull(groupRadio.getTpc2gMaxTxPwr(),
            "core.validator.network.radio.tpc.max.tx.pwr.null.error.0304050064");
        CheckUtil.checkNull(groupRadio.getTpc2gMinTxPwr(),
            "core.validator.network.radio.tpc.min.tx.pwr.null.error.0304050065");
        CheckUtil.checkNull(groupRadio.getTpc2gCoverageThreshold(),
            "core.validator.network.radio.tpc.min.tx.pwr.null.error.0304050065");
        if (!isSupport5G) {
            return;
        }
        CheckUtil.checkNull(groupRadio.getTpc5gMaxTxPwr(),
            "core.validator.network.radio.tpc.max.tx.pwr.null.error.0304050064");
        CheckUtil.checkNull(groupRadio.getTpc5gMinTxPwr(),
            "core.validator.network.radio.tpc.min.tx.pwr.null.error.0304050065");
        CheckUtil.checkNull(groupRadio.getTpc5gCoverageThreshold(),
            "core.validator.network.radio.tpc.min.tx.pwr.null.error.0304050065");
    }

    /**
     * Applies the same bounds and message keys as the 2.4G checks to the 5G values; it is reached
     * only after checkTpcNull has confirmed they are non-null.
     */
    private static void check5gTpcRange(Integer tpc5gMaxTxPwr, Integer tpc5gMinTxPwr,
            Integer tpc5gCoverageThreshold) throws ValidatorException {
        // 5g tpc校验
        CheckUtil.checkIntRange(tpc5gMaxTxPwr, 1, 127,
            "core.validator.network.radio.tpc.tx.pwr.range.error.0304050068");
        CheckUtil.checkIntRange(tpc5gMinTxPwr, 1, 127,
            "core.validator.network.radio.tpc.tx.pwr.range.error.0304050068");
        CheckUtil.check(tpc5gMaxTxPwr <= tpc5gMinTxPwr,
            "core.validator.network.radio.tpc.max.min.error.0304050076");
        CheckUtil.checkIntRange(tpc5gCoverageThreshold, -85, -35,
            "core.validator.network.radio.tpc.coverage.threshold.range.error.0304050069");
    }

    /**
     * Looks up the channel table for the configuration's country code through the
     * GroupRadioValidatorAp singleton. Any 5G HT20 indoor value other than the literal
     * "unsupport", including null, counts as 5G support.
     */
    private static boolean isSupport5G(GroupRadioConfig groupRadio) throws BaseException {
        WlanCountryChannels countryChannel = GroupRadioValidatorAp.getInstance()
            .getAppointCountryChannel(groupRadio.getCountryCode());
        // 国家码的5G室内信道不为unsupport时表示支持5G
        return !("unsupport".equals(countryChannel.getChannel5HT20Indoor()));
    }
}
