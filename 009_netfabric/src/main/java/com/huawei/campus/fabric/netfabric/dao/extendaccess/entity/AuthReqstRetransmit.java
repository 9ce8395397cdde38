/*
 * Serializable holder for three retransmission settings of authentication requests, read and
 * written only through plain getters and setters.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

/**
 * 服务映射的对象
 * 认证请求超时重传属性
 *
 */
public class AuthReqstRetransmit implements Serializable {
    private static final long serialVersionUID = 6453956216371094569L;

    /**
     * These are Integer wrappers rather than ints, so each setting is null until its setter is
     * called; no range or unit is checked here.
     */
    private Integer serverDownDuration;

    private Integer timeoutInterval;

    private Integer timeoutRetransmissionTimes;

    public Integer getServerDownDuration() {
        return this.serverDownDuration;
    }

    public Integer getTimeoutInterval() {
        return this.timeoutInterval;
    }

    public Integer getTimeoutRetransmissionTimes() {
        return this.timeoutRetransmissionTimes;
    }

    public void setServerDownDuration(Integer serverDownDuration) {
        this.serverDownDuration = serverDownDuration;
    }

    public void setTimeoutInterval(Integer timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }

    public void setTimeoutRetransmissionTimes(Integer timeoutRetransmissionTimes) {
        this.timeoutRetransmissionTimes = timeoutRetransmissionTimes;
    }

    /**
     * 重写toString
     *
     * @return 包含serverDownDuration、timeoutInterval、timeoutRetransmissionTimes的字符串
     */
    @Override
    public String toString() {
        // Unset values appear as null in the returned text.
        return "AuthReqstRetransmit(serverDownDuration=" + this.getServerDownDuration() + ", timeoutInterval=" + this.getTimeoutInterval() + ", timeoutRetransmissionTimes=" + this.getTimeoutRetransmissionTimes() + ")";
    }
}
