package com.huawei.secospace.component.policycenter.enums;

/**
 * Authentication protocols. The ordinal is the protocol number kept in sessions and logs, and
 * the bit position (from the top) in a rule's protocol mask, so the order must stay.
 */
public enum ProtocolType {
    PAP,
    CHAP,
    MSCHAPV2,
    EAP_MD5,
    EAP_PEAP_MSCHAPV2,
    EAP_TLS,
    EAP_PEAP_TLS,
    EAP_PEAP_GTC,
    EAP_TTLS_PAP,
    EAP,
    EAP_PEAP,
    EAP_TTLS,
    MACBYPASS,
    MOBILETERMINAL;

    /**
     * Name of the protocol with this number, as rules list it.
     *
     * @param protocol protocol number (ordinal)
     * @return name, or "" for an unknown number
     */
    public static String buildProtocolName(int protocol) {
        return protocol >= 0 && protocol < values().length ? values()[protocol].name() : "";
    }
}
