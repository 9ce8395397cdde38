/*
 * Returns the text between the first two double quotes of a formula, which for
 * SUBSTRING("mail",",",1,"START") is the attribute name "mail".
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * LDAP公式工具类
 *
 */
public interface LdapFormulaUtil {
    /**
     * 从公式函数中取第一个双引号内的参数
     *
     * @param formula LDAPdn截取公式
     * @return LDAP属性名
     */
    static String getOrganizationPrefixFromFormula(String formula) {
        if (StringUtil.isStringEmpty(formula)) {
            return null;
        }
        int start = formula.indexOf('\"');
        int end = formula.indexOf('\"', start + 1);
        // Fewer than two quotes give null, and two adjacent quotes give an empty string.
        if (start != -1 && end != -1 && end > start) {
            return formula.substring(start + 1, end);
        } else {
            return null;
        }
    }
}
