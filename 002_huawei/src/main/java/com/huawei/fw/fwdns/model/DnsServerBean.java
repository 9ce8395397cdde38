package com.huawei.fw.fwdns.model;

/**
 * One DNS server of the firewall: type 0 is an IP address, 1 an interface name, held in content.
 */
public class DnsServerBean {
    private Integer type;

    private String content;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
