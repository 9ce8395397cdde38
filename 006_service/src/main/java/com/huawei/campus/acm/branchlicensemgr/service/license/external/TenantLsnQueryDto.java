package com.huawei.campus.acm.branchlicensemgr.service.license.external;

/**
 * License云服务返回结果实体类
 *
 */
public class TenantLsnQueryDto {
    /**
     * Both fields stay 0 until their setters run, so a zero can also mean the value was never set.
     */
    private int status;

    private long lastQueryTime;

    /**
     * get query status
     *
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * get last query time
     *
     * @return time
     */
    public long getLastQueryTime() {
        return lastQueryTime;
    }

    /**
     * set query status
     *
     * @param status status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * set last query time
     *
     * @param lastQueryTime time
     */
    public void setLastQueryTime(long lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }
}
