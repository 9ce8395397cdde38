package com.huawei.secospace.radius.common;

public class RadiusClientSession {
    

    private String remoteIp;

    private byte identifier;

    /**
     * Lock guarding the identifier.
     */
    private final Object object = new Object();

    /**
     * @return the remoteIp
     */
    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * @param remoteIp the remoteIp to set
     */
    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    /**
     * @return the identifier increment
     */
    public byte nextIdentifier() {
        // Locked so concurrent callers get distinct values. The first call returns 1; after 127 it
        // wraps to -128, and values repeat every 256 calls.
        synchronized (object) {
            ++identifier;
            return identifier; 
        }
    }

}
