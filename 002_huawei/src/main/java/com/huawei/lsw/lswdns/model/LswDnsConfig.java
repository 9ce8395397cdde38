/*
 * User-facing switch DNS settings: whether resolution is on and the server address list, which the
 * handler validates and converts to and from the device object.
 */
package com.huawei.lsw.lswdns.model;

import java.util.List;

/**
 * Service Layer Model
 *
 */
public class LswDnsConfig {
    private boolean enable;

    private List<String> dnsServerList;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<String> getDnsServerList() {
        return dnsServerList;
    }

    public void setDnsServerList(List<String> dnsServerList) {
        this.dnsServerList = dnsServerList;
    }
}
