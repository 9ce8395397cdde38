/*
 * Describes one relay target: IP and port as strings, an int type, a priority, and a shared key
 * held both as bytes and as a string.
 */
package com.huawei.campus.radius.proxy;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 转发服务器
 */
public class RadiusRelayServer implements Serializable {
    /**
     * The int values defined for type. setType accepts any int and does not check it against them.
     */
    public static final int AUTH_TYPE = 1;
    public static final int ACC_TYPE = 2;

    private static final long serialVersionUID = -1537351392181129061L;

    private String ip;

    private String port;

    private int type;

    private byte[] sharedKey;

    private String shareKeyStr;

    private int priority;

    public byte[] getSharedKey() {
        // Copies on the way out, just as setSharedKey copies on the way in, so the stored key
        // array is not shared with callers.
        return ArrayUtils.clone(sharedKey);
    }

    public void setSharedKey(byte[] sharedKey) {
        this.sharedKey = ArrayUtils.clone(sharedKey);
    }

    public String getIp() {
        return this.ip;
    }

    public String getPort() {
        return this.port;
    }

    public int getType() {
        return this.type;
    }

    /**
     * shareKeyStr is a separate field from sharedKey, and setting one does not update the other.
     */
    public String getShareKeyStr() {
        return this.shareKeyStr;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShareKeyStr(String shareKeyStr) {
        this.shareKeyStr = shareKeyStr;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
