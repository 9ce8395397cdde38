/*
 * Maps LDAP authentication service data between the northbound DTOs and the LdapAuthServerObj used
 * below them. One method turns a request dto plus a tenant id into a new object; the other turns a
 * saved object into a result dto that carries the request dto as its data.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAuthServerResultDto;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * 用于对象属性转换
 */
public final class LdapAuthParaConvertUtil {
    private LdapAuthParaConvertUtil() {
    }

    /**
     * 转化ldapAuthDto对象
     *
     * @param ldapAuthServerDto 添加认证参数入参
     * @param tenantId 租户号
     * @return LdapAuthServerObj 转化后的入参
     */
    public static LdapAuthServerObj convertCreateLdapAuthServerInput(LdapAuthServerDto ldapAuthServerDto,
        String tenantId) {
        // The tenant id comes from the caller, not the dto; the id is copied only when non-empty,
        // so a create request leaves it unset on the new object.
        LdapAuthServerObj ldapAuthServerObj = new LdapAuthServerObj();
        if (!StringUtil.isStringEmpty(ldapAuthServerDto.getId())) {
            ldapAuthServerObj.setId(ldapAuthServerDto.getId());
        }
        ldapAuthServerObj.setTenantId(tenantId);
        ldapAuthServerObj.setLdapServerId(ldapAuthServerDto.getLdapServerId());
        ldapAuthServerObj.setCompServerId(ldapAuthServerDto.getCompServerId());
        ldapAuthServerObj.setCompServerIp(ldapAuthServerDto.getCompServerIp());
        ldapAuthServerObj.setLdapAuthServerIp(ldapAuthServerDto.getLdapAuthServerIp());
        ldapAuthServerObj.setLdapAuthSecondaryIp(ldapAuthServerDto.getLdapAuthSecondaryIp());
        return ldapAuthServerObj;
    }

    /**
     * 转化LdapAuthServerResultDto对象
     *
     * @param ldapAuthServerDto 接收转换结果的认证参数对象
     * @param ldapAuthServerOutput 保存后的认证服务配置
     * @return LdapAuthServerResultDto 转化后的参数
     */
    public static LdapAuthServerResultDto convertCreateLdapAuthServerOutput(LdapAuthServerDto ldapAuthServerDto,
        LdapAuthServerObj ldapAuthServerOutput) {
        LdapAuthServerResultDto ldapAuthServerResultDto = new LdapAuthServerResultDto();
        // A null saved object gives a result dto with no error code, message or data set.
        if (null != ldapAuthServerOutput) {
            // The saved object's properties go into the caller's dto, which receives the result
            // and then becomes the data, so the dto passed in is changed in place.
            BeanUtil.deepCopyProperties(ldapAuthServerOutput, ldapAuthServerDto);
            // Error code "0" with an empty message marks the success response.
            ldapAuthServerResultDto.setErrcode("0");
            ldapAuthServerResultDto.setErrmsg("");
            ldapAuthServerResultDto.setData(ldapAuthServerDto);
        }
        return ldapAuthServerResultDto;
    }


}
