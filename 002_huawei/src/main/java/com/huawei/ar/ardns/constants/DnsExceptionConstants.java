/*
 * String keys for DNS configuration validation errors. ArDnsValidator passes several of them to
 * ValidatorException to say which rule failed: body, mode, server IP format, count or conflict,
 * and local domain IP, URL, count or conflict. Each value is a dotted key ending in a numeric
 * suffix. The keys are only text here; how they are resolved into messages is decided elsewhere.
 */
package com.huawei.ar.ardns.constants;

public final class DnsExceptionConstants {
    public static final String DNS_SERVERIP_FORMAT = "core.validator.network.dns.config.serverip.format.0304020002";

    public static final String DNS_SERVERIP_MAX_NUM = "core.validator.network.dns.config.serverip.max.num.0304020003";

    public static final String DNS_SERVERIP_CONFLICT = "core.validator.network.dns.config.serverip.conflict"
        + ".0304020005";

    public static final String DNS_LOCALDOMAIN_MAX_NUM = "core.validator.network.dns.config.localdomain.max.num"
        + ".0304020006";

    public static final String DNS_LOCALDOMAIN_IP_FORMAT = "core.validator.network.dns.config.localdomain.ip.format"
        + ".0304020007";

    public static final String DNS_LOCALDOMAIN_URL_FORMAT = "core.validator.network.dns.config.localdomain.url.format"
        + ".0304020009";

    public static final String DNS_LOCALDOMAIN_URL_CONFLICT = "core.validator.network.dns.config.localdomain.url"
        + ".conflict.0304020010";

    public static final String DNS_BODY_NULL = "core.validator.network.dns.config.body.null.0304020011";

    public static final String NCV_DNS_MODE_WRONG = "core.validator.network.dns.config.mode.wrong.0304020012";

    /**
     * This and the next four keys share the same "config.mode.error" prefix. They are told apart
     * only by the numeric suffix, so any change must keep every suffix unique.
     */
    public static final String CONFIG_VALIDATOR_DNS_MODE_WRONG = "core.validator.network.dns.config.mode.error"
        + ".0304020014";

    public static final String DNS_SERVER_IP_OR_IF_IS_NULL = "core.validator.network.dns.config.mode.error"
        + ".0304020015";

    public static final String DNS_SERVER_IF_FORMAT_ERROR = "core.validator.network.dns.config.mode.error"
        + ".0304020016";

    public static final String DNS_SERVER_IF_REPEAT = "core.validator.network.dns.config.mode.error"
        + ".0304020017";

    public static final String DNS_SERVER_MODE_ERROR = "core.validator.network.dns.config.mode.error"
        + ".0304020018";

    private DnsExceptionConstants() {

    }
}
