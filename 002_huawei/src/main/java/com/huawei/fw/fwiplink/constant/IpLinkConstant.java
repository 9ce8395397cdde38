/*
 * Holds the shared constants for the firewall IP-link feature: query parameter names read by the
 * handler's paged view, data node names, operation codes, the registration name and business class
 * name, operation-log ids and message keys, and a NETCONF request template.
 */
package com.huawei.fw.fwiplink.constant;

public final class IpLinkConstant {
    /**
     * Keys read from the query map in the paged view; the page number there counts from 1.
     */
    public static final String PAGE_SIZE = "pageSize";

    public static final String PAGE_NUM = "pageNum";

    public static final String QUERY_VALUE = "queryValue";

    public static final String GET_RESULT = "getResult";

    public static final String NODE_DATA = "data";

    public static final String NODE_IPLINK = "iplink";

    public static final String NODE_IPLINK_INSTANCE = "iplink-instance";

    public static final String NODE_NAME = "name";

    public static final String NODE_STATUS = "status";

    /**
     * Insert, delete and update codes are distinct small integers; keep them unique if another is
     * added.
     */
    public static final int CONFIG_OPERATION_INSERT = 0;

    public static final int CONFIG_OPERATION_DELETE = 1;

    public static final int CONFIG_OPERATION_UPDATE = 2;

    public static final String FW_IPLINK_IDENTIFY = "fwiplink";

    /**
     * Must name the same generated business class the handler builds, since the handler passes it
     * as the policy identify when loading stored configuration.
     */
    public static final String FW_IPLINK_BUSINESSNAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
            + ".fwiplink.rev180725.FwIplinksBusiness";

    public static final int MAX_TIMEOUT = 30000;

    public static final String CONFIG_OPERATION_FWIPLINK_CREATE_ID = "66:77:24:01";

    public static final String CONFIG_OPERATION_FWIPLINK_UPDATE_ID = "66:77:24:02";

    public static final String CONFIG_OPERATION_FWIPLINK_DELETE_ID = "66:77:24:03";

    public static final String DEVICE_TYPE_FW = "FW";

    public static final String CONFIG_OPERATION_FWIPLINK_OBJECT_KEY = "log.operation.configframework.fwiplink.object";

    public static final String CONFIG_OPERATION_FWIPLINK_CREATE_KEY = "log.operation.configframework.fwiplink.create";

    public static final String CONFIG_OPERATION_FWIPLINK_UPDATE_KEY = "log.operation.configframework.fwiplink.update";

    public static final String CONFIG_OPERATION_FWIPLINK_DELETE_KEY = "log.operation.configframework.fwiplink.delete";

    /**
     * NETCONF get with a subtree filter on the iplink container; the single %s takes the RPC
     * message-id, so it must be formatted with exactly one argument before sending.
     */
    public static final String FWIPLINKSTATE_MSG = "<rpc message-id=\"%s\" xmlns=\"urn:ietf:params:xml:ns:netconf:"
            + "base:1.0\"><get><filter type=\"subtree\"><iplink "
            + "xmlns=\"urn:huawei:params:xml:ns:yang:huawei-iplink\" "
            + "xmlns:nc=\"urn:ietf:params:xml:ns:netconf:base:1.0\"></iplink>"
            + "</filter></get></rpc>";

    private IpLinkConstant() {

    }
}
