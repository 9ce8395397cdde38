/*
 * Validates device and site query inputs and source-interface numbers. checkQuery dispatches on
 * the input's runtime type to one private check of fabric id, keyword length and paging.
 * checkDeviceLoopback is a separate static range test that callers can use without an instance.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.device;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.fabricmanager.model.constant.FabricManagerBaseQureyParam;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.validator.AbstractValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;

/**
 * 设备和站点查询的校验
 */
public class DeviceValidator extends AbstractValidator {
    private static final String LOOPBACK = "LoopBack";

    private static final String VLANIF = "Vlanif";

    private static final int MAX_LOOPBACK_NUM = 1023;

    private static final int MAX_VLANIF_NUM = 4094;

    private static final int MAX_KEYWORD_LEN = 64;

    private static final String INVALID_PARA = "publicinfocode.input.para.invalid.validator.0x00c80035";

    /**
     * 校验源接口编号: LoopBack 0-1023, Vlanif 1-4094
     *
     * @param number 接口编号
     * @param type 接口类型
     * @return 是否有效
     */
    public static boolean checkDeviceLoopback(Integer number, String type) {
        // A null number is invalid whatever the type.
        if (null == number) {
            return false;
        }
        // Type names match case-sensitively, so "loopback" falls through to false. LoopBack 1023
        // passes and 1024 fails.
        if (LOOPBACK.equals(type)) {
            return number >= 0 && number <= MAX_LOOPBACK_NUM;
        }
        if (VLANIF.equals(type)) {
            // Vlanif starts at 1, so Vlanif 0 is rejected while LoopBack 0 passes; e.g. Vlanif
            // 4094 passes and 4095 fails.
            return number >= 1 && number <= MAX_VLANIF_NUM;
        }
        return false;
    }

    @Override
    public void checkQuery(Serializable dto) throws BaseException {
        if (dto instanceof FabricDeviceQueryDto) {
            FabricDeviceQueryDto input = (FabricDeviceQueryDto) dto;
            checkQuery(input.getFabricId(), input.getKeyWord(), input);
        } else if (dto instanceof FabricSiteQueryDto) {
            FabricSiteQueryDto input = (FabricSiteQueryDto) dto;
            checkQuery(input.getFabricId(), input.getKeyWord(), input);
        } else {
            // Any other input type, and a null input, get the parameter-is-null error naming
            // "input".
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"input"});
        }
    }

    private void checkQuery(String fabricId, String keyWord, FabricManagerBaseQureyParam page) throws BaseException {
        // An empty fabric id is let through; only a non-empty id has to pass the UUID check.
        if (!StringUtil.isStringEmpty(fabricId) && !CommonUuidUtil.isUuid(fabricId)) {
            throw new ValidatorException(INVALID_PARA, new String[] {"fabricId"});
        }
        // The keyword is optional: 64 characters pass, 65 are rejected with the invalid-parameter
        // key naming "keyword".
        if (!StringUtil.isStringEmpty(keyWord) && keyWord.length() > MAX_KEYWORD_LEN) {
            throw new ValidatorException(INVALID_PARA, new String[] {"keyword"});
        }
        // Paging is checked only after both field checks have passed, so a bad fabric id is
        // reported before a bad page.
        page.validatePage4Query();
    }
}
