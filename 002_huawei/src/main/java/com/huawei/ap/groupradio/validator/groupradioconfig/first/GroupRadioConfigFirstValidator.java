/*
 * Runs the first validation stage for a group radio config: presence checks, numeric and enum
 * ranges, a country code lookup, a time template lookup with a tenant ownership check, and then
 * DCA channel, calibration and TPC checks. Every step throws on its first fault, so the order
 * decides which error the caller sees. The presence checks come first because the range checks
 * read the same fields and would otherwise receive nulls.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.first;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * group radio config first validator
 */
public final class GroupRadioConfigFirstValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadioConfigFirstValidator.class);

    /**
     * Tenant id of shared time templates: a template owned by this id passes the ownership check
     * for any caller tenant.
     */
    private static final String DEFAULT_TIME_TEMPLATE_TENANT_ID = "00000000-0000-0000-0000-000000000000";

    private GroupRadioConfigFirstValidator() {
    }

    /**
     * validate group radio config first data
     *
     * @param groupRadio body
     * @param tenantId   the tenant id
     * @throws BaseException baseException
     */
    public static void validateGroupRadioConfigFirst(GroupRadioConfig groupRadio, String tenantId)
        throws BaseException {
        // Runs before everything else because every later step dereferences groupRadio.
        GroupRadioInputNullValidator.validateInputNull(groupRadio);

        validateInputRange(groupRadio);
        validateGroupCountryCode(groupRadio);
        validateTimeTemplate(groupRadio, tenantId);

        GroupRadioDcaChannelValidator.validateDcaChannel(groupRadio);

        GroupRadioCalibrateValidator.validatorCalibrate(groupRadio);

        GroupRadioTpcValidator.validatorTpc(groupRadio);
    }

    private static void validateInputRange(GroupRadioConfig groupRadio) throws ValidatorException {
        // Beacon cycle and RTS/CTS mode were checked for presence earlier, so here only their
        // values are bounded.
        CheckUtil.checkIntRange(groupRadio.getBeaconCycle(), 60, 1000,
                "core.validator.network.radio.beacon.cycle.range.error.0304050019");
        CheckUtil.check(!StringUtil.equal(groupRadio.getRtsCtsMode(), "cts-to-self")
                && !StringUtil.equal(groupRadio.getRtsCtsMode(), "rts-cts")
                && !StringUtil.equal(groupRadio.getRtsCtsMode(), "disable"),
                "core.validator.network.radio.rts.cts.mode.range.error.0304050020");
        // The RTS/CTS threshold is optional: a null skips the check, while a value such as 50
        // fails the 64 to 2347 bound.
        if (groupRadio.getRtsctsThreshold() != null) {
            CheckUtil.checkIntRange(groupRadio.getRtsctsThreshold(), 64, 2347,
                    "core.validator.network.radio.rts.cts.threshold.range.error.0304050113");
        }
        validatorScan(groupRadio);
    }

    private static void validatorScan(GroupRadioConfig groupRadio) throws ValidatorException {
        // Scan fields were checked for null by the input null validator. An unknown scan channel
        // throws directly rather than through CheckUtil, and the effect is the same.
        CheckUtil.checkIntRange(groupRadio.getScanDuration(), 60, 100,
                "core.validator.network.radio.scan.duration.range.error.0304050021");
        CheckUtil.checkIntRange(groupRadio.getScanInterval(), 300, 600000,
                "core.validator.network.radio.scan.interval.range.error.0304050022");
        if (!StringUtil.equal(groupRadio.getScanChannel(), "country-channel")
                && !StringUtil.equal(groupRadio.getScanChannel(), "work-channel")
                && !StringUtil.equal(groupRadio.getScanChannel(), "dca-channel")) {
            throw new ValidatorException("core.validator.network.radio.scan.cllection.error.0304050029");
        }
    }

    /**
     * validate group country code
     *
     * @param body body
     * @throws BaseException baseException
     */
    private static void validateGroupCountryCode(GroupRadioConfig body) throws BaseException {
        // 是否存在
        WlanCountryChannels countryChannel = ISystemConfigApi.getInstance().getCountryChannel(body.getCountryCode());
        // A null result means the country code is unknown to the system configuration; the DCA
        // channel validator later repeats this lookup through another API.
        CheckUtil.checkNull(countryChannel,
                "core.validator.network.groupradio.config.country.code.not.exist.error.0304050003");
    }

    private static void validateTimeTemplate(GroupRadioConfig groupRadio, String tenantId)
        throws ValidatorException {
        // A missing template id is allowed and skips the lookup entirely.
        if (null != groupRadio.getTimeTemplateId()) {
            Boolean flag = false;
            // flag is set only after the template exists and validateTenantRights returns. A null
            // entity and a caught BusinessException from the lookup both end in the same template
            // error below.
            try {
                TimeRangeEntity entity = ITimeRangeApi.getInstance()
                        .getSingleTimeTemplate(groupRadio.getTimeTemplateId());
                if (entity != null) {
                    // Both ids are trimmed before comparison, so surrounding spaces do not cause a
                    // mismatch.
                    validateTenantRights(StringUtil.trimString(entity.getTenantId()), StringUtil.trimString(tenantId));
                    flag = true;
                }
            } catch (BusinessException e) {
                flag = false;
                LOGGER.error("get single time template has an InterruptedException.", e);
            }
            if (!flag) {
                throw new ValidatorException("core.validator.network.radio.time.template.error.0304050030");
            }
        }
    }

    private static void validateTenantRights(String templateTenantId, String tenantId) throws ValidatorException {
        // Ownership is compared only when both ids are non-empty and the template is not shared.
        // For example, template tenant A with caller B fails with the no-rights error, while
        // caller A passes.
        if (StringUtil.isTrimStrEmpty(templateTenantId) || StringUtil.isTrimStrEmpty(tenantId)) {
            LOGGER.info("The tenant id is empty.");
            return;
        }
        if (StringUtil.trimString(templateTenantId).equals(DEFAULT_TIME_TEMPLATE_TENANT_ID)) {
            LOGGER.info("The template tenant id is default id.");
            return;
        }
        CheckUtil.check(!templateTenantId.equals(tenantId), "publicinfocode.no.rights.0x00c8005a");
    }
}
