package com.huawei.campus.fabric.fabricmanager.service.validator;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * 校验器基类, 不需要的校验不做处理
 */
public abstract class AbstractValidator {
    /**
     * 创建校验
     *
     * @param dto 输入
     * @throws BaseException 校验失败
     */
    public void checkCreate(Serializable dto) throws BaseException {
    }

    /**
     * 修改校验
     *
     * @param dto 输入
     * @throws BaseException 校验失败
     */
    public void checkUpdate(Serializable dto) throws BaseException {
    }

    /**
     * 查询校验
     *
     * @param dto 输入
     * @throws BaseException 校验失败
     */
    public void checkQuery(Serializable dto) throws BaseException {
    }

    /**
     * 校验必填字符串: 非空, 不超过最大长度, 符合格式(未给格式时用通用名称格式)
     *
     * @param value 值
     * @param name 参数名
     * @param maxLength 最大长度
     * @param pattern 格式, 可为null
     * @throws ValidatorException 校验失败
     */
    protected static void checkCommonStr(String value, String name, int maxLength, Pattern pattern)
        throws ValidatorException {
        if (StringUtil.isStringEmpty(value)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {name});
        }
        boolean isValid = null == pattern ? CommonStringUtil.isPatternValid(value)
            : CommonStringUtil.isPatternValid(value, pattern);
        if (value.length() > maxLength || !isValid) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {name});
        }
    }
}
