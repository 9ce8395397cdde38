/*
 * Holds the shared constants of the AP Mesh feature. They cover member and whitelist size limits,
 * the identifiers of the mesh and radio policy classes, and mesh role and mode strings. They also
 * cover radio and operation indexes, device state codes, and length and character bounds for the
 * mesh name and connect key. Two immutable Guava lists hold the device models treated as
 * mesh-capable and the special characters accepted in a connect key. Every field is static final,
 * and any attempt to modify either list throws UnsupportedOperationException.
 */
package com.huawei.ap.apmesh.constants;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * QUERY_PRE and QUERY_POSTFIX are meant to wrap a search term into a regex that matches any string
 * containing it. For example, "AP" becomes "^.*AP.*$", which holds only if the term has no regex
 * metacharacters. RADIO_5G_SECOND_INDEX and OPERATION_UPDATE_INDEX both equal 2 but index
 * different things. The size limits are boxed Integer: comparing two Integer objects of 512 with
 * == compares references, because 512 lies outside the -128..127 cache, so use equals or unbox.
 * SUPPORT_DEVICE_MODEL contains checks are exact and case-sensitive.
 */
public final class ApMeshConstans {

    /**
     * 无线配置中的参数名称.
     */
    public static final String PARAM_MEMBERLIST = "memberList";

    /**
     * Maximum number of mesh members.
     */
    public static final Integer MESHMEMBERMAXSIZE = 7;

    /**
     * Maximum number of multi scene mesh members.
     */
    public static final Integer MULTISCENEMEMBERMAXSIZE = 512;

    /**
     * Maximum number of mesh whiteLists.
     */
    public static final Integer WHITELISTMAXSIZE = 512;

    /**
     * Mesh policy identify.
     */
    public static final String MESHPOLICYIDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
            + ".apmesh.rev190508.ApmeshBussiness";

    /**
     * Radio policy identify.
     */
    public static final String RADIOPOLICYIDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
            + ".radio.rev151008.RadiosBussiness";

    /**
     * broadcast oui address.
     */
    public static final String BROADCAST_OUI_ADDRESS = "FF:FF:FF";

    /**
     * query preffix.
     */
    public static final String QUERY_PRE = "^.*";

    /**
     * query postfix.
     */
    public static final String QUERY_POSTFIX = ".*$";

    /**
     * message id.
     */
    public static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    /**
     * cloud ap.
     */
    public static final String CLOUD_AP = "cloud AP";

    /**
     * mpp : root AP.
     */
    public static final String MESH_ROLE_MPP = "mpp";

    /**
     * mp : non-root AP.
     */
    public static final String MESH_ROLE_MP = "mp";

    /**
     * single mpp.
     */
    public static final String MESH_SINGLE_MPP = "single";

    /**
     * multi mpp.
     */
    public static final String MESH_MULTI_MPP = "multi";

    /**
     * radioId.
     */
    public static final Integer RADIO_2POINT4G_INDEX = 0;

    /**
     * radioId.
     */
    public static final Integer RADIO_5G_INDEX = 1;

    /**
     * radioId.
     */
    public static final Integer RADIO_5G_SECOND_INDEX = 2;
    
    /**
     * operation update index.
     */
    public static final Integer OPERATION_UPDATE_INDEX = 2;

    /**
     * apmesh .
     */
    public static final String APMESH = "apmesh";

    /**
     * 设备不删除.
     */
    public static final int NO_DELETE = 0;

    /**
     * 设备未不在站点内.
     */
    public static final int NO_OUTSITE = 1;

    /**
     * 设备状态离线.
     */
    public static final int DEVICE_STATUS_OFFLINE = 3;

    /**
     * 设备状态未注册.
     */
    public static final int DEVICE_STATUS_UNREGISTER = 4;

    /**
     * Mesh名字最小长度.
     */
    public static final int MESH_NAME_MIN_LEN = 1;

    /**
     * Mesh名字最大长度.
     */
    public static final int MESH_NAME_MAX_LEN = 30;

    /**
     * Mesh密码最小长度.
     */
    public static final int MESH_CONNECTKEY_MIN_LEN = 8;

    /**
     * Mesh密码最大长度.
     */
    public static final int MESH_CONNECTKEY_MAX_LEN = 63;

    /**
     * Mesh密码开始检查的字符范围(Ascii码):"!".
     */
    public static final int MESH_CONNECTKEY_START_INDEX = 33;

    /**
     * Mesh密码结束检查的字符范围(Ascii码):"~".
     */
    public static final int MESH_CONNECTKEY_END_INDEX = 126;

    /**
     * 支持Mesh功能的设备.
     */
    public static final List<String> SUPPORT_DEVICE_MODEL =
            ImmutableList.of("AP8050DN", "AP8150DN", "AP7060DN", "AP2051DN", "AP4050DN", "AirEngine8760R-X1",
                    "AirEngine8760R-X1E", "AirEngine6760R-51", "AirEngine6760R-51E", "AirEngine6760-X1",
                    "AirEngine6760-X1E", "AirEngine5760-51", "AirEngine8760-X1-PRO", "AirEngine5760-22W",
                    "AirEngine6760-51EI", "AirEngine5761R-11", "AirEngine5761R-11E", "AirEngine5761RS-11",
                    "AirEngine6761-21", "AirEngine6761-21E", "AP5761S-10", "AP5761S-10W", "AirEngine5761-10W",
                    "AirEngine5761S-10W", "AirEngine6761S-21", "AirEngine5761S-13", "AirEngine5761S-12",
                    "AirEngine6761S-21T", "AirEngine6761-21T", "AirEngine5761-11", "AirEngine5761S-11",
                    "AirEngine5761-11W", "AirEngine5761S-11W", "AirEngine5761S-21",
                    "AirEngine5761-21", "AirEngine5761-12W", "AirEngine5762-12", "AirEngine5762-15HW",
                    "AirEngine5762-12SW", "AirEngine5762S-12SW", "AirEngine5762S-12", "AirEngine5762S-11SW",
                    "AirEngine5762S-11", "AirEngine5762-13W", "AirEngine5762S-13W", "AP365", "AP363", "AP263", "AP165",
                    "AP163", "AR-WF6-IT", "AR-WF6-OT");

    /**
     * Mesh密码支持的特殊字符.
     */
    public static final List<Character> SPECIALCHAR =
            ImmutableList.of('/', '\\', ':', '*', '?', '\"', '>', '<', '|', '@', '\'', ' ', '%');

    /**
     * Vlan Size.
     */
    public static final int VLAN_SIZE = 64;

    /**
     * Private so this holder of static constants cannot be instantiated.
     */
    private ApMeshConstans() {
    }
}
