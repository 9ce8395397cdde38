/*
 * Pairs an integer sync result with a ThirdAuthObj configuration view, using plain getters and
 * setters with no checks.
 */
package com.huawei.campus.ldap.model.dto;

/**
 * ldap前台查询-高级配置视图
 *
 *
 */
public class QueryConfigObj {
    /**
     * Boxed Integer, so it reads as null until set rather than 0.
     */
    private Integer syncResult;

    private ThirdAuthObj thirdAuthObj;

    public Integer getSyncResult() {

        return syncResult;
    }

    public ThirdAuthObj getThirdAuthObj() {
        return thirdAuthObj;
    }

    public void setSyncResult(Integer syncResult) {
        this.syncResult = syncResult;
    }

    public void setThirdAuthObj(ThirdAuthObj thirdAuthObj) {
        this.thirdAuthObj = thirdAuthObj;
    }
}
