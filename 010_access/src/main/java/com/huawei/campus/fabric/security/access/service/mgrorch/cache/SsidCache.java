package com.huawei.campus.fabric.security.access.service.mgrorch.cache;

/**
 * SSID缓存
 */
public class SsidCache extends AuthDeviceCache {

    /**
     * ssid 名字
     */
    private String ssidName;

    /**
     * 操作
     */
    private String operation;

    /**
     * 获取SSID名称
     *
     * @return SSID名称
     */
    public String getSsidName() {
        return ssidName;
    }

    /**
     * 获取OPERATION
     *
     * @return OPERATION
     */
    public String getOperation() {
        // buildSSidConfigCache acts only on "UPDATE" and "DELETE". Any other value leaves the
        // entry out of both request lists.
        return operation;
    }

    /**
     * 设置SSID名称
     *
     * @param ssidName SSID名称
     */
    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    /**
     * 设置OPERATION
     *
     * @param operation OPERATION
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }
}
