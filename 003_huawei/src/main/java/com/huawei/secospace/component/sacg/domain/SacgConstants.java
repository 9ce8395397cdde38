/*
 * Holds shared constants for access-control rules: action codes (0 permit, 1 deny), IP protocol
 * numbers (0 for all, ICMP 1, IGMP 2, TCP 6, UDP 17), permit and deny mode words, connection state
 * words, and the keys and keywords used in ACL rule text, such as source and destination addresses
 * and masks, TCP and UDP destination port bounds, and the "eq", "range" and "any" terms. The only
 * instance state is a cached toString text.
 */
package com.huawei.secospace.component.sacg.domain;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * SACG常量
 *
 */
public class SacgConstants {

    /** ACTION_PERMIT action为允许 */
    public static final int ACTION_PERMIT = 0;

    /** ACTION_DENY */
    public static final int ACTION_DENY = 1;

    /** PROTOCOL_ALL 所有协议 */
    public static final int PROTOCOL_ALL = 0;

    /** PROTOCOL_ICMP ICMP协议 */
    public static final int PROTOCOL_ICMP = 1;

    /** PROTOCOL_IGMP IGMP协议 */
    public static final int PROTOCOL_IGMP = 2;

    /** PROTOCOL_TCP tcp协议 */
    public static final int PROTOCOL_TCP = 6;

    /** PROTOCOL_UDP udp协议 */
    public static final int PROTOCOL_UDP = 17;

    /** MODE_PERMIT 允许上网 */
    public static final String MODE_PERMIT = "permit";

    /** MODE_DENY 禁止上网 */
    public static final String MODE_DENY = "deny";

    /** "sacg connected" */
    public static final String SACG_CONNECTED = "connected";

    /** Sacg disconnected */
    public static final String SACG_DISCONNECTED = "disconnected";

    /** ACL_KEY_ACTIVE */
    public static final String ACL_KEY_ACTIVE = "acl";

    /** RULE_KEY_ACTIVE */
    public static final String RULE_KEY_ACTIVE = "rule";

    /** ACL_KEY_DEST_IP */
    public static final String ACL_KEY_DEST_IP = "dest-ip";

    /** ACL_KEY_DEST_IP_MASK */
    public static final String ACL_KEY_DEST_IP_MASK = "dest-ipmask";

    /** ACL_KEY_SOURCE_IP */
    public static final String ACL_KEY_SOURCE_IP = "src-ip";

    /** ACL_KEY_SOURCE_IP_MASK */
    public static final String ACL_KEY_SOURCE_IP_MASK = "src-ipmask";

    /** ACL_KEY_PERMIT */
    public static final String ACL_KEY_PERMIT = "permit";

    /** ACL_KEY_DENY */
    public static final String ACL_KEY_DENY = "deny";

    /** ACL_KEY_DEST_TCP_PORT */
    public static final String ACL_KEY_DEST_TCP_PORT = "tcp-dstport";

    /** ACL_KEY_DEST_TCP_PORT_END */
    public static final String ACL_KEY_DEST_TCP_PORT_END = "tcp-dstport-end";

    /** ACL_KEY_DEST_UDP_PORT */
    public static final String ACL_KEY_DEST_UDP_PORT = "udp-dstport";

    /** ACL_KEY_DEST_UDP_PORT_END */
    public static final String ACL_KEY_DEST_UDP_PORT_END = "udp-dstport-end";

    /** ACL_KEY_ADD_RULE*/
    public static final String ACL_KEY_ADD_RULE = "add";

    /** ACL_CISCO_KEY  add ip name*/
    public static final String ACL_CISCO_KEY = "ip:inacl#";

    /** ACL_CISCO_PORT_EQ port eq*/
    public static final String ACL_CISCO_PORT_EQ = "eq";

    /** ACL_CISCO_PORT_RANGE port range */
    public static final String ACL_CISCO_PORT_RANGE = "range";

    /** ACL_CISCO_ANY ip any */
    public static final String ACL_CISCO_ANY = "any";

    /** ACL_CISCO_IP ip */
    public static final String ACL_CISCO_IP = "ip";

    /** ACL_CISCO_TCP tcp */
    public static final String ACL_CISCO_TCP = "tcp";

    /** ACL_CISCO_UDP udp */
    public static final String ACL_CISCO_UDP = "udp";

    /** toStringStr */
    private transient String toStringStr;

    /**
     * Builds the text once per object and returns that same string on every later call; nothing is
     * appended to the builder, so the text carries only the class name and identity hash.
     */
    @Override
    public String toString() {

        // Null means the text has not been built yet; because the field is transient, a
        // deserialized copy starts at null and builds its own text.
        if (toStringStr == null) {
            // Unsynchronized, so two threads may both build it, but both get the same text because
            // the identity hash of one object does not change.
            toStringStr = new ToStringBuilder(this).toString();
        }

        // Later calls return the cached string without building it again.
        return toStringStr;
    }
}
