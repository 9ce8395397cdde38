/*
 * Collects the constants for querying and revising device configuration: result strings, operation
 * names, default VLAN values, XML node names and NETCONF get requests. Each request template
 * carries one %s for the rpc message-id, so a caller must fill it, for example with String.format,
 * before the text is a complete request. RPCHEADER alone is only the opening of a request and
 * needs a filter body and closing tags appended.
 */
package com.huawei.lsw.lswinterface.constants;

public final class LswConfigReviseConstants {

    public static final String SUCCESS = "SUCCESS";

    public static final String FAILED = "Device config revise fail";

    public static final String CONFIG_CONFLICT = "configConflict";

    public static final String QUERY_FAILED = "queryFailed";

    public static final String MGR_VLAN_FAILED = "mgrVLANFailed";

    public static final String CONFIG_OPERATION_UPDATE = "update";

    public static final String CONFIG_OPERATION_CREATE = "create";

    /**
     * String form of DEFAULT_VLAN_ID; the two must stay equal ("1" and 1), or text and numeric
     * checks of the default VLAN would disagree.
     */
    public static final String DEFAULT_VLAN_STRING = "1";

    //默认VLAN
    public static final int DEFAULT_VLAN_ID = 1;

    //配置优先级
    public static final int ETH_TRUNK_REVICE_PRIORITY = 10;

    //消息超时时间
    public static final int MSG_TIME_OUT = 30 * 1000;

    //锁超时时间
    public static final int LOCK_TIMEOUT = 30*1000;

    public static final String CONFIG_NODE = "config";

    public static final String INTERFACES_NODE = "interfaces";

    public static final String PNP_STATE_NODE = "pnp-state";

    public static final String ETHTRUNK = "Eth-Trunk";

    /**
     * Built from ETHTRUNK, so it reads "Eth-Trunk0", the same interface named in the Eth-Trunk0
     * conflict messages of LswConfigDeviceTemplateConstants.
     */
    public static final String ETHTRUNK0 = ETHTRUNK + "0";

    public static final String SAVI_NODE = "savi";

    /**
     * NETCONF base 1.0 namespace; RPCHEADER embeds it by reference, but the full templates below
     * repeat the same text literally, so editing this value does not reach them.
     */
    public static final String URI_VALUE = "urn:ietf:params:xml:ns:netconf:base:1.0";

    public static final String FIRST_PARAM = "1";

    public static final String SECOND_PARAM = "2";

    /**
     * After formatting the %s message-id, the caller must append the filter content and the
     * closing </filter></get></rpc> tags itself.
     */
    public static final String RPCHEADER =
            "<rpc xmlns=\"" + URI_VALUE + "\" message-id=\"%s\"><get><filter type=\"subtree\">";

    /**
     * Complete request for the pnp-state subtree; String.format(PNP_MSG, "7") yields
     * message-id="7" and leaves the rest unchanged.
     */
    public static final String PNP_MSG =
            "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\">"
                    + "<pnpm:pnp-state xmlns:pnpm=\"urn:huawei:yang:huawei-pnp-management\"/>" + "</filter></get></rpc>";

    /**
     * Selects only the listed leaves of each interface: name, description, enabled, VLAN link
     * type, default and trunk VLANs, and the isolate setting.
     */
    public static final String INTERFACES_MSG =
            "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\">"
                    + "<interfaces xmlns=\"urn:ietf:params:xml:ns:yang:ietf-interfaces\"><interface><name/><description/><enabled/>"
                    + "<vlan xmlns=\"urn:huawei:params:xml:ns:yang:huawei-vlan\"><port-link-type/><default-vlan/><trunk><trunk-vlan/></trunk></vlan>"
                    + "<security xmlns=\"urn:huawei:params:xml:ns:yang:huawei-traffic-security\"><isolate/></security></interface></interfaces>"
                    + "</filter></get></rpc>";

    public static final String SAVI_MSG =
            "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\">"
                    + "<savi xmlns=\"urn:huawei:params:xml:ns:yang:huawei-savi\"><dhcp-snooping><snooping>"
                    + "<interface/></snooping></dhcp-snooping></savi></filter></get></rpc>";

    /**
     * STACK_MSG and STACK_MSG_NEW query stacking ports through different YANG paths: this one
     * under each board of huawei-board, the new one as stack-ports under huawei-stack stack-state.
     */
    public static final String STACK_MSG =
            "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\">"
                    + "<board:boards-state xmlns:board=\"urn:huawei:params:xml:ns:yang:huawei-board\"><board:board><board:name/>"
                    + "<hw-stack:stacking-ports xmlns:hw-stack=\"urn:huawei:params:xml:ns:yang:huawei-stack\"/></board:board></board:boards-state>"
                    + "</filter></get></rpc>";

    public static final String STACK_MSG_NEW =
            "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\">"
                    + "<hw-stack:stack-state xmlns:hw-stack=\"urn:huawei:params:xml:ns:yang:huawei-stack\">"
                    + "<hw-stack:stack-ports/></hw-stack:stack-state></filter></get></rpc>";

    private LswConfigReviseConstants() {
    }
}
