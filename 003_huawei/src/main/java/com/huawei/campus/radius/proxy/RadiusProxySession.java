/*
 * Carries the context of one relayed RADIUS request: the current and first packets, the relay
 * template and server in use, retry and switch counters, the send time and a status flag.
 * setExternState is the only member that changes more than its own field, because storing a state
 * also sets status to WAIT_CLIENT. Apart from the AtomicInteger status, the fields are plain and
 * unsynchronized.
 */
package com.huawei.campus.radius.proxy;

import io.netty.channel.socket.DatagramPacket;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.ArrayUtils;

/**
 * radius命令上下文
 */
public class RadiusProxySession {
    /**
     * 状态常量
     */
    public static final int WAIT_RADIUS = 0;
    /**
     * status starts at WAIT_RADIUS, and WAIT_CLIENT is the value setExternState writes into it.
     */
    public static final int WAIT_CLIENT = 1;
    /**
     * 终端认证规则
     */
    private String authenRuleId;
    /**
     * 终端认证规则名称
     */
    private String authenRuleName;
    /**
     * 当前请求报文
     */
    private DatagramPacket packet;
    /**
     * 被转换的请求报文(如重发请求无需转换)
     */
    private DatagramPacket firstPacket;
    /**
     * 请求报文对应的转发模板
     */
    private RadiusRelayTemplate radiusRelayTemplate;
    /**
     * 请求报文附带的state
     */
    private byte[] externState;
    /**
     * 请求报文发送的时间
     */
    private long sessionTime;
    /**
     * 会话状态(WAIT_RADIUS,WAIT_CLIENT)
     */
    protected final AtomicInteger status = new AtomicInteger(WAIT_RADIUS);
    /**
     * 当前请求切换服务器的个数
     */
    private int switchCount;
    /**
     * 当前请求radius 重发次数
     */
    private int currentRetryTimes;
    /**
     * 当前的转发服务器
     */
    private RadiusRelayServer currentServer;

    public byte[] getExternState() {
        // Returns a copy, so callers cannot change the stored state bytes through it; null stays
        // null.
        return ArrayUtils.clone(externState);
    }

    public void setExternState(byte[] externState) {
        // The bytes are copied before being stored, and status then becomes WAIT_CLIENT even when
        // the array is null. Nothing in this class sets it back to WAIT_RADIUS.
        this.externState = ArrayUtils.clone(externState);
        status.set(WAIT_CLIENT);
    }

    public String getAuthenRuleId() {
        return authenRuleId;
    }

    public String getAuthenRuleName() {
        return authenRuleName;
    }

    public DatagramPacket getPacket() {
        return packet;
    }

    public DatagramPacket getFirstPacket() {
        return firstPacket;
    }

    public RadiusRelayTemplate getRadiusRelayTemplate() {
        return radiusRelayTemplate;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public AtomicInteger getStatus() {
        // Returns the live AtomicInteger, not a snapshot, so a set or compareAndSet through it
        // changes this session's status directly.
        return status;
    }

    public int getSwitchCount() {
        return switchCount;
    }

    public int getCurrentRetryTimes() {
        return currentRetryTimes;
    }

    public RadiusRelayServer getCurrentServer() {
        return currentServer;
    }

    public void setAuthenRuleId(String authenRuleId) {
        this.authenRuleId = authenRuleId;
    }

    public void setAuthenRuleName(String authenRuleName) {
        this.authenRuleName = authenRuleName;
    }

    public void setPacket(DatagramPacket packet) {
        this.packet = packet;
    }

    public void setFirstPacket(DatagramPacket firstPacket) {
        this.firstPacket = firstPacket;
    }

    public void setRadiusRelayTemplate(RadiusRelayTemplate radiusRelayTemplate) {
        this.radiusRelayTemplate = radiusRelayTemplate;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setSwitchCount(int switchCount) {
        this.switchCount = switchCount;
    }

    public void setCurrentRetryTimes(int currentRetryTimes) {
        this.currentRetryTimes = currentRetryTimes;
    }

    public void setCurrentServer(RadiusRelayServer currentServer) {
        this.currentServer = currentServer;
    }
}
