/*
 * Validates an update request for the LDAP filter DN setting. The request must be non-null, its
 * filter type must pass a range check with bounds 0 and 1, and every source DN must be non-blank
 * and at most 400 characters. The first failure throws ValidatorException, and a bad DN is also
 * logged at error level.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.UpdateLdapFilterDNInDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap过滤DN参数校验类
 */
public final class LdapFilterDNCheckerUtil {
    /**
     * 设置日志
     */
    private static final Logger log = LoggerFactory.getLogger(LdapFilterDNCheckerUtil.class);

    /**
     * Field label reported when the whole request is null.
     */
    private static final String LDAP_FILTER_DN_INFO = "UpdateLdapFilterDNInDto";

    private static final String LDAP_FILTER_DN_TYPE = "validator.accountservice.thirdauth.ldap.filter.type";

    private static final String LDAP_FILTER_DN_SOURCE = "validator.accountservice.thirdauth.ldap.source.dn";

    /**
     * Lower and upper bounds passed to checkIntegerRange for the filter type.
     */
    private static final int ZERO_INT = 0;

    private static final int ONE_INT = 1;

    /**
     * Longest allowed source DN in characters: 400 passes and 401 fails.
     */
    private static final int MAX_LENGHT_PRAM_FILTER_DN = 400;

    private LdapFilterDNCheckerUtil() {
    }

    /**
     * 校验ldap过滤DN参数合法性
     *
     * @param para 参数
     * @throws ValidatorException 校验异常
     */
    public static void checkValidUpdateLdapFilterDNInDto(UpdateLdapFilterDNInDto para) throws ValidatorException {
        ValidatorUtil.checkObjNotNull(para, LDAP_FILTER_DN_INFO);
        ValidatorUtil.checkIntegerRange(para.getFilterType(), LDAP_FILTER_DN_TYPE, ZERO_INT, ONE_INT);
        // DNs are checked in list order, and the first bad one ends the loop with an exception.
        for (String item : para.getSourceDN()) {
            checkSourceDNLength(item, LDAP_FILTER_DN_SOURCE);
        }
    }

    /**
     * 校验单个DN是否为空或超长
     *
     * @param name DN
     * @param paraName 参数名
     * @throws ValidatorException 校验异常
     */
    private static void checkSourceDNLength(String name, String paraName) throws ValidatorException {
        // A DN that is empty after trimming, such as three spaces, and one over 400 characters
        // both raise the same invalid-input error, carrying the field key.
        if (StringUtil.isTrimStrEmpty(name) || name.length() > MAX_LENGHT_PRAM_FILTER_DN) {
            log.error("source dn is null or exceed max length");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{(paraName)});
        }
    }

}
