/*
 * Shared constants for the OSPF code: scene codes, size and value limits, resource keys, log ids,
 * operation names, route type codes, page parameter names and numeric values. The private
 * constructor means the class is never instantiated, and all members are static finals.
 */
package com.huawei.lsw.ospf.model;

/**
 * .
 * OspfConstans
 */
public final class OspfConstans {

    /**
     * DO_NOT is 6, one past the six scene codes 0 to 5 declared below, so it equals none of them.
     */
    public static final int DO_NOT = 6;

    //create_process_scence
    public static final int CREATE_PROCESS_SCENCE = 0;

    //create_area_scence
    public static final int CREATE_AREA_SCENCE = 1;

    //update_process_scence
    public static final int UPDATE_PROCESS_SCENCE = 2;

    //update_area_scence
    public static final int UPDATE_AREA_SCENCE = 3;

    public static final int IMPORT_ROUTES_MAX_LEN = 3;

    //remove_process_scence
    public static final int REMOVE_PROCESS_SCENCE = 4;

    //remove_area_scence
    public static final int REMOVE_AREA_SCENCE = 5;

    /**
     * PROCESS_MAX and the COSTVALUE range stop at 65535 and fit in an int.
     */
    public static final int PROCESS_MAX = 65535;

    public static final int PROCESS_SIZE_MAX = 10;

    public static final int DELETE_EVE_SIZE = 2;

    /**
     * AREA_MAX must be a long because 4294967295 is above Integer.MAX_VALUE, 2147483647. An int
     * comparison would overflow.
     */
    public static final long AREA_MAX = 4294967295L;

    public static final int NETWORK_SIZE_MAX = 50;

    public static final int AREA_SIZE_MAX = 50;

    /**
     * The plain and Del names pair with the two fully qualified type names below.
     */
    public static final String LSW_OSPF_NAME = "lswospf";

    public static final String LSW_OSPF_DEL_NAME = "lswospfDel";

    /**
     * Comma separator for joining or splitting lists held in one string.
     */
    public static final String SP = ",";

    /**
     * The first string matches the fully qualified name of the LswospfBusiness type imported in
     * DoConfigSaveEntity, revision package included. If that generated package changes, this
     * string must change with it.
     */
    public static final String LSW_OSPF_BUSINESS =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
                    + "deviceconfig.lswospf.rev190308.LswospfBusiness";

    public static final String LSW_OSPF_DEL_BUSINESS =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
                    + "deviceconfig.lswospf.rev190308.LswospfDelBusiness";

    public static final String PROCESS_RESOURE_KEY = "netresource/common/OspfProcessId";

    public static final String AREA_RESOURE_KEY = "netresource/common/OspfArea";

    public static final String CREATE_PROCESS_LOG_ID = "41:cf:15:37";

    public static final String UPDATE_PROCESS_LOG_ID = "41:cf:15:38";

    public static final String DELETE_PROCESS_LOG_ID = "41:cf:15:39";

    public static final String CREATE_AREA_LOG_ID = "41:cf:15:40";

    public static final String UPDATE_AREA_LOG_ID = "41:cf:15:41";

    public static final String DELETE_AREA_LOG_ID = "41:cf:15:42";

    public static final String CREATE_PROCESS_OP = "CREATE_PROCESS_OP";

    public static final String UPDATE_PROCESS_OP = "UPDATE_PROCESS_OP";

    public static final String DELTEL_PROCESS_OP = "DELTEL_PROCESS_OP";

    public static final String CREATE_AREA_OP = "CREATE_AREA_OP";

    public static final String UPDATE_AREA_OP = "UPDATE_AREA_OP";

    public static final String DELETE_AREA_OP = "DELETE_AREA_OP";

    //static route
    public static final String STATIC_ROUTE = "0";

    public static final String DIRECT_ROUTE = "1";

    public static final String BGP_PORTOCOL = "2";

    /**
     * String forms of the booleans, for text values instead of boolean ones.
     */
    public static final String TRUE = "true";

    public static final String FALSE = "false";

    public static final String AUTO = "auto";

    public static final String PAGE_INDEX = "pageIndex";

    public static final String PAGE_SIZE = "pageSize";

    public static final long IP_1 = 4278190080L;

    public static final long IP_2 = 16777216L;

    public static final long IP_3 = 16711680L;

    public static final long IP_4 = 65536L;

    public static final long IP_5 = 65280L;

    public static final long IP_6 = 256L;

    public static final long IP_7 = 255L;

    /**
     * NUM_F1 is -1. The other NUM_ constants carry the value their name spells out.
     */
    public static final int NUM_F1 = -1;

    public static final int NUM_32 = 32;

    public static final int NUM_24 = 24;

    public static final int NUM_16 = 16;

    public static final int NUM_2 = 2;

    public static final int NUM_3 = 3;

    public static final int NUM_8 = 8;

    public static final int COSTVALUE_MIN = 1;

    public static final int COSTVALUE_MAX = 65535;

    /**
     * Route cost defaults to 1 and is capped at 16777214. Both are long to match the Long cost in
     * RouteProtocol.
     */
    public static final long ROUTE_COST_DEFAULT = 1;

    public static final long ROUTE_COST_MAX = 16777214;

    /**
     * The private constructor blocks instantiation, since the class holds only static members.
     */
    private OspfConstans() {

    }

}
