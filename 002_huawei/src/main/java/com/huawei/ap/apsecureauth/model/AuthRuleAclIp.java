/*
 * Mutable bean for one IP-based ACL rule, holding an IP string, an ACL id, a port string and a
 * protocol, together with the ProtocolType enum that AuthRuleAclDomain also uses. The enum pairs
 * each protocol with an integer key and an uppercase name and offers a lookup by either one; both
 * lookups throw IllegalArgumentException when nothing matches, and the getters expose the pair for
 * callers.
 */
package com.huawei.ap.apsecureauth.model;

import java.util.Locale;
import java.util.stream.Stream;

/**
 * AuthRuleAclIp
 */
public class AuthRuleAclIp {
    private String ip;

    private Integer aclId;

    private String port;

    private ProtocolType protocolType;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAclId(Integer aclId) {
        this.aclId = aclId;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public String getIp() {
        return ip;
    }

    public Integer getAclId() {
        return aclId;
    }

    public String getPort() {
        return port;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    @Override
    public String toString() {
        return ("AuthRuleAclIp(ip=" + this.getIp() + ", aclId=" + this.getAclId()
            + ", port=" + this.getPort() + ", protocolType=" + this.getProtocolType() + ")");
    }

    /**
     * The keys 17 and 6 are the IP protocol numbers of UDP and TCP, while ANY uses 0.
     */
    public enum ProtocolType {
        /**
         * UDP
         */
        UDP(17, "UDP"),
        /**
         * TCP
         */
        TCP(6, "TCP"),
        /**
         * ANY
         */
        ANY(0, "ANY");

        private String value;

        private Integer key;


        ProtocolType(Integer key, String value) {
            this.value = value;
            this.key = key;
        }


        /**
         * Overloads the generated valueOf(String) with a lookup by integer key; for example
         * valueOf(6) gives TCP, and a key with no match, null included, throws
         * IllegalArgumentException.
         */
        public static ProtocolType valueOf(Integer key) {
            return Stream.of(ProtocolType.values())
                .filter(tf -> tf.key.equals(key))
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
        }

        /**
         * Uppercases the input with an English locale before matching, so "udp" gives UDP; an
         * unknown name throws IllegalArgumentException, and a null value throws
         * NullPointerException from toUpperCase.
         */
        public static ProtocolType parseType(String value) {
            return Stream.of(ProtocolType.values())
                .filter(tf -> tf.value.equals(value.toUpperCase(Locale.ENGLISH)))
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
        }

        public String getValue() {
            return value;
        }

        public Integer getKey() {
            return key;
        }
    }
}
