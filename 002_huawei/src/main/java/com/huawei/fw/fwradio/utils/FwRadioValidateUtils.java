/*
 * Validates a pass-through radio configuration before it is applied. The body must be non-null
 * with a non-blank country code, and that code must match an entry in the country channel list
 * fetched from the system configuration API. The checks run in that order, so a missing body or
 * code fails before any remote lookup. Each failure surfaces as a ValidatorException carrying a
 * message key and the name of the offending field.
 */
package com.huawei.fw.fwradio.utils;

import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.fw.fwradio.model.FwRadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 放通设备-射频配置参数验证工具类
 *
 */
public final class FwRadioValidateUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwRadioValidateUtils.class);

    /**
     * Created eagerly. The class holds no state besides the logger, so one shared instance serves
     * all callers.
     */
    private static final FwRadioValidateUtils INSTANCE = new FwRadioValidateUtils();

    /**
     * 构造方法私有化，以工具方法提供
     */
    private FwRadioValidateUtils() {

    }

    /**
     * 获取单例
     * @return 工具类实例
     */
    public static FwRadioValidateUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 修改设备-射频配置参数校验
     * @param body 下发参数
     * @throws ValidatorException 参数校验异常
     * @throws BusinessException 业务异常
     */
    public void validateFwRadio(FwRadioConfig body) throws ValidatorException, BusinessException {
        // 下发参数空值校验
        validatorInputNull(body);

        // 国家码校验
        validateCountryCode(body.getCountryCode());
    }

    /**
     * 下发参数为空校验
     * @param config 下发参数
     * @throws ValidatorException 参数校验异常
     */
    private void validatorInputNull(FwRadioConfig config) throws ValidatorException {
        if (null == config) {
            LOGGER.error("[validatorInputNull]config is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"Input"});
        }

        // A code made only of whitespace counts as empty and is rejected here, before the country
        // list is fetched.
        if (StringUtil.isTrimStrEmpty(config.getCountryCode())) {
            LOGGER.error("[validatorInputNull]country code is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"Country Code"});
        }
    }

    /**
     * 国家码有效性校验
     * @param countryCode 国家码
     * @return 国家码信道对象
     * @throws ValidatorException 参数校验异常
     * @throws BusinessException 业务异常
     */
    private WlanCountryChannels validateCountryCode(String countryCode) throws ValidatorException, BusinessException {
        List<WlanCountryChannels> countryChannelList;
        WlanCountryChannels countryChannel = null;

        // The full country list is fetched on every validation and searched with
        // FwRadioUtils.selectAppointCountryChannel. An empty list and an unknown code both end in
        // the same not-exist error for "Country Code".
        countryChannelList = ISystemConfigApi.getInstance().getCountryChannel();
        countryChannel = FwRadioUtils.selectAppointCountryChannel(countryChannelList, countryCode);
        if (null == countryChannel) {
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                new String[] {"Country Code"});
        }
        return countryChannel;
    }
}
