/*
 * Holds the destination IP, port and protocol of a link member's health check, and converts them
 * to and from the generated HealthCheck type. The protocol is stored as the nested ProtocolType.
 * It crosses to the generated side as its lowercase text, which parseType reads back when building
 * from generated data.
 */
package com.huawei.common.uplinkmng.model;

import java.util.Locale;
import java.util.stream.Stream;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list.HealthCheck;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list.HealthCheckBuilder;

public class HealthCheckConfig {
    private String destinationIp;
    private int destinationPort;
    private ProtocolType protocol;

    public HealthCheckConfig() {
    }

    public HealthCheckConfig(HealthCheck interfaceMemberList) {
        this.destinationIp = interfaceMemberList.getDestinationIp();
        this.destinationPort = interfaceMemberList.getDestinationPort();
        // Fails with IllegalArgumentException when the text matches no protocol, so an unknown
        // value stops the whole conversion.
        this.protocol = ProtocolType.parseType(interfaceMemberList.getProtocol());
    }

    public HealthCheckBuilder convertToBuilder() {
        HealthCheckBuilder healthCheckBuilder = new HealthCheckBuilder();
        healthCheckBuilder.setDestinationIp(destinationIp);
        healthCheckBuilder.setDestinationPort(destinationPort);
        // A protocol must be set first. With none, getValue() is called on null and throws
        // NullPointerException.
        healthCheckBuilder.setProtocol(this.protocol.getValue());
        return healthCheckBuilder;
    }

    public String getDestinationIp() {
        return destinationIp;
    }

    public int getDestinationPort() {
        return destinationPort;
    }

    public ProtocolType getProtocol() {
        return protocol;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    public void setDestinationPort(int destinationPort) {
        this.destinationPort = destinationPort;
    }

    public void setProtocol(ProtocolType protocol) {
        this.protocol = protocol;
    }

    public String toString() {
        return "HealthCheckConfig(destinationIp=" + getDestinationIp() + ", destinationPort=" + getDestinationPort() + ", protocol=" + getProtocol() + ")";
    }

    /**
     * Each protocol carries a numeric key and a lowercase text. toString returns the text, so
     * logged configs show "tcp" rather than "TCP".
     */
    public enum ProtocolType {
        ICMP(0, "icmp"),
        TCP(1, "tcp"),
        DNS(2, "dns");

        private String value;
        private Integer key;

        private ProtocolType(Integer key, String value) {
            this.value = value;
            this.key = key;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a lookup by key, so 1 gives TCP. A
         * null or unknown key gives IllegalArgumentException with no message.
         */
        public static ProtocolType valueOf(Integer key) {
            return Stream.of(ProtocolType.values())
                    .filter(tf -> tf.key.equals(key))
                    .findFirst().orElseThrow(IllegalArgumentException::new);
        }

        /**
         * Lowercases the input with the English locale before matching, so "TCP" and "tcp" both
         * give TCP. A null input throws NullPointerException, and any other unmatched text throws
         * IllegalArgumentException.
         */
        public static ProtocolType parseType(String value) {
            return Stream.of(ProtocolType.values())
                    .filter(tf -> tf.value.equals(value.toLowerCase(Locale.ENGLISH)))
                    .findFirst().orElseThrow(IllegalArgumentException::new);
        }

        public String toString() {
            return value;
        }

        public String getValue() {
            return value;
        }

        public Integer getKey() {
            return key;
        }
    }
}
