/*
 * Validates incoming request DTOs for LDAP authentication service create/update, query, delete and
 * connection settings, throwing ValidatorException at the first bad field. checkValidCreatePara
 * checks the optional id, then passes the linked-server and IP fields to checkValidConnectPara,
 * which callers can also use directly. Every check goes through ValidatorUtil or a direct throw,
 * tagged with a message key that names the offending field.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryLdapAuthServerDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * ldap认证服务配置参数校验类
 */
public final class LdapAuthParaCheckerUtil {
    /**
     * Field label reported when the whole create/update dto is null.
     */
    private static final String CREATE_INPUT_PARA = "LdapAuthServerDto";

    /**
     * Validator message keys that name each field in error messages.
     */
    private static final String LDAP_AUTHSERv_ID = "validator.accountservice.thirdauth.ldap.id";

    private static final String LDAP_AUTHSERv_LDAPSERVERID = "validator.accountservice.thirdauth.ldap.ldapserverid";

    private static final String LDAP_AUTHSERv_KEYWORD = "validator.accountservice.thirdauth.ldap.keyword";

    private static final String LDAP_AUTHSERv_SORTED = "validator.accountservice.thirdauth.ldap.sorted";

    private static final String LDAP_AUTHSERv_IAEID = "validator.accountservice.thirdauth.ldap.iaeId";

    private static final String LDAP_AUTHSERv_IAEIP = "validator.accountservice.thirdauth.ldap.iaeIp";

    private static final String LDAP_AUTHSERv_IP = "validator.accountservice.thirdauth.ldap.ip";

    private static final String LDAP_AUTHSERv_SECONDARY_IP = "validator.accountservice.thirdauth.ldap.secondary.ip";

    /**
     * Labels that checkValidDeletePara uses for the dto and its id list.
     */
    private static final String DELETE_INPUT_PARA = "DELETE_INPUT_PARA";

    private static final String DELETE_IDS = "DELETE_IDS";

    private LdapAuthParaCheckerUtil() {
    }

    /**
     * 校验增加&更新入参合法性
     *
     * @param para ldap认证服务配置信息
     * @throws ValidatorException 校验异常
     */
    public static void checkValidCreatePara(LdapAuthServerDto para) throws ValidatorException {
        // A null dto fails here, before any getter runs; the id is optional, with empty meaning a
        // new record, and otherwise it must be a UUID.
        ValidatorUtil.checkObjNotNull(para, CREATE_INPUT_PARA);
        if (!StringUtil.isStringEmpty(para.getId())) {
            ValidatorUtil.checkUuid(para.getId(), LDAP_AUTHSERv_ID);
        }
        checkValidConnectPara(para.getLdapServerId(), para.getCompServerId(), para.getCompServerIp(), para.getLdapAuthServerIp(), para.getLdapAuthSecondaryIp());
    }

    /**
     * 校验查询入参合法性
     *
     * @param para 查询条件
     * @throws ValidatorException 校验异常
     */
    public static void checkValidQueryPara(QueryLdapAuthServerDto para) throws ValidatorException {
        // Every query filter is optional; only the values present are checked.
        if (!StringUtil.isStringEmpty(para.getId())) {
            ValidatorUtil.checkUuid(para.getId(), LDAP_AUTHSERv_ID);
        }
        if (!StringUtil.isStringEmpty(para.getLdapServerId())) {
            ValidatorUtil.checkUuid(para.getLdapServerId(),LDAP_AUTHSERv_LDAPSERVERID);
        }
        if (null != para.getPageIndex()) {
            ValidatorUtil.checkPageIndex(para.getPageIndex());
        }
        if (null != para.getPageSize()) {
            ValidatorUtil.checkPageSize(para.getPageSize());
        }
        // Keywords longer than 128 characters are rejected, so exactly 128 passes.
        if (null != para.getKeyWord() && para.getKeyWord().length() > 128) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[]{LDAP_AUTHSERv_KEYWORD});
        }
        if (!StringUtil.isStringEmpty(para.getSort())) {
            // A '+' or '-' anywhere in the text makes the first character count as a direction
            // prefix and be dropped, so "+id" and "-id" both check "id"; the rest goes to
            // checkStringRange with "id".
            if (para.getSort().contains("+") || para.getSort().contains("-")) {
                ValidatorUtil.checkStringRange(para.getSort().substring(1), LDAP_AUTHSERv_SORTED, "id");
            } else {
                ValidatorUtil.checkStringRange(para.getSort(),LDAP_AUTHSERv_SORTED, "id");
            }
        }
    }
    
    /**
     * 校验关联的ldap服务器id，存储节点id，存储节点ip，认证服务ip，备认证服务ip是否合法
     *
     * @param ldapServerId ldap服务器id
     * @param compServerId 存储节点id
     * @param compServerIp 存储节点ip
     * @param ldapAuthServerIp 认证服务ip
     * @param ldapAuthSecondaryIp 备认证服务ip
     * @throws ValidatorException 校验异常
     */
    public static void checkValidConnectPara(String ldapServerId, String compServerId, String compServerIp, String ldapAuthServerIp, String ldapAuthSecondaryIp)
        throws ValidatorException {
        // The ids and the two required IPs each follow one pattern: an empty value goes to
        // checkNotNull with the field's key, and a non-empty one is checked for UUID or IP form.
        if (StringUtil.isStringEmpty(ldapServerId)) {
            ValidatorUtil.checkNotNull(ldapServerId, LDAP_AUTHSERv_LDAPSERVERID);
        } else {
            ValidatorUtil.checkUuid(ldapServerId, LDAP_AUTHSERv_LDAPSERVERID);
        }
        if (StringUtil.isStringEmpty(compServerId)) {
            ValidatorUtil.checkNotNull(compServerId, LDAP_AUTHSERv_IAEID);
        } else {
            ValidatorUtil.checkUuid(compServerId, LDAP_AUTHSERv_IAEID);
        }
        if (StringUtil.isStringEmpty(compServerIp)) {
            ValidatorUtil.checkNotNull(compServerIp, LDAP_AUTHSERv_IAEIP);
        } else {
            ValidatorUtil.checkIp(compServerIp, LDAP_AUTHSERv_IAEIP);
        }
        if (StringUtil.isStringEmpty(ldapAuthServerIp)) {
            ValidatorUtil.checkNotNull(ldapAuthServerIp, LDAP_AUTHSERv_IP);
        } else {
            ValidatorUtil.checkIp(ldapAuthServerIp, LDAP_AUTHSERv_IP);
        }

        // The secondary IP is optional; it is checked for IP form only when given.
        if (!StringUtil.isStringEmpty(ldapAuthSecondaryIp)) {
            ValidatorUtil.checkIp(ldapAuthSecondaryIp, LDAP_AUTHSERv_SECONDARY_IP);
        }
    }
    
    /**
     * 校验删除参数合法性
     *
     * @param para 删除数据
     * @throws ValidatorException 校验异常
     */
    public static void checkValidDeletePara(DeleteLdapAuthServerIdListDto para) throws ValidatorException {
        // Only the dto and its id list are checked, through checkObjNotNull; the ids themselves
        // are not inspected here.
        ValidatorUtil.checkObjNotNull(para, DELETE_INPUT_PARA);
        ValidatorUtil.checkObjNotNull(para.getIds(), DELETE_IDS);
    }
    
}
