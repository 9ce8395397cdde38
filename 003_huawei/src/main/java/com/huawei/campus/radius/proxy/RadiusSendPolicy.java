/*
 * Bundles how a relayed request is sent: a load balancing mode plus a resend interval and a resend
 * count.
 */
package com.huawei.campus.radius.proxy;

import java.io.Serializable;

/**
 * 发送策略
 */
public class RadiusSendPolicy implements Serializable {
    private static final long serialVersionUID = -1141057246063174233L;

    private LoadBalanceType loadBalanceType;

    private long reSendInterval;

    private int reSendTimes;

    /**
     * Returns null if no mode has been set. A null can also come from LoadBalanceType.valueOf(int)
     * for an unknown code.
     */
    public LoadBalanceType getLoadBalanceType() {
        return loadBalanceType;
    }

    public void setLoadBalanceType(LoadBalanceType loadBalanceType) {
        this.loadBalanceType = loadBalanceType;
    }

    public long getReSendInterval() {
        return reSendInterval;
    }

    public void setReSendInterval(long reSendInterval) {
        this.reSendInterval = reSendInterval;
    }

    /**
     * Defaults to 0, like reSendInterval, when never set.
     */
    public int getReSendTimes() {
        return reSendTimes;
    }

    public void setReSendTimes(int reSendTimes) {
        this.reSendTimes = reSendTimes;
    }
}
