/*
 * Holds shared constants for board handling: key words for boards, slots and cards, the fully
 * qualified class names of the board and interface business types, three textual board match
 * states, three numeric board types shown to the front end, and an interface-delete event name.
 */
package com.huawei.common.board.constants;

public final class BoardConstants {

    // 框的框号
    public static final String BOARD = "board";

    // 框的业务名称
    public static final String BUSINESSCLS_NAME
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness";

    /**
     * Class name kept as plain text, like BUSINESSCLS_NAME, so renaming the referenced class is
     * not caught at compile time.
     */
    public static final String LSWINTERFACE =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

    // 设备模型类型 board
    public static final String DEVICE_STYLE_BOARD = "board";

    /**
     * Same text as BOARD and DEVICE_STYLE_BOARD, so a comparison against any of the three matches
     * the same input.
     */
    public static final String INTF_NAME_FLAG = "board";

    // 设备模型类型 slot
    public static final String DEVICE_STYLE_SLOT = "slot";

    public static final String SLOT_NAME_SLOT = "slot";

    public static final String SLOT_NAME_CARD = "card";

    // 框状态
    public static final String STATUS_UNKNOWN = "unknown";

    public static final String STATUS_MATCH = "match";

    public static final String STATUS_NOMATCH = "nomatch";

    // 框业务上对前端的标识
    public static final int BOARD_TYPE_0 = 0;

    public static final int BOARD_TYPE_1 = 1;

    public static final int BOARD_TYPE_2 = 2;

    // 框口删除业务事件
    public static final String BOARD_INTERFACE_DELETE = "boardInterfaceDelete";

    /**
     * The private constructor and the final class keep this holder from being created or
     * subclassed.
     */
    private BoardConstants() {
    }
}
