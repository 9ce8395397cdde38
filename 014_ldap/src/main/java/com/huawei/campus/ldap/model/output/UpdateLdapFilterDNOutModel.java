/*
 * Holds the result of updating LDAP filter DNs: an error code and message, a filter type and a
 * list of source DNs, all in plain fields with matching accessors.
 */
package com.huawei.campus.ldap.model.output;

import java.util.List;

/**
 * UpdateLdapFilterDNOutModel
 */
public class UpdateLdapFilterDNOutModel {
    private String errCode;
    private String errMsg;
    /**
     * A primitive int, so an unset filterType reads 0, while sourceDn stays null until set and is
     * stored and returned by reference.
     */
    private int filterType;
    private List<String> sourceDn;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getFilterType() {
        return filterType;
    }

    public List<String> getSourceDn() {
        return sourceDn;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setSourceDn(List<String> sourceDn) {
        this.sourceDn = sourceDn;
    }
}
