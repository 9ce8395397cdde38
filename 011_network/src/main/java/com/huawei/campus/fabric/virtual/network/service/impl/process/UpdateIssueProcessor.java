package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Holds the fixed tag strings of the update flow and exposes each one through a static getter, so
 * callers can read a tag without a processor instance.
 */
public class UpdateIssueProcessor extends AbstractDeployProcessor {

    /**
     * 要新增的网段转换网关，
     */
    private static final String ADDING_SEG_TAG = "ADDING_SEG_TAG";

    /**
     * 要更新的网段转换网关，
     */
    private static final String UPDATING_SEG_TAG = "UPDATING_SEG_TAG";

    /**
     * 未修改的网段转换网关，
     */
    private static final String UNCHANGE_SEG_TAG = "UNCHANGE_SEG_TAG";

    /**
     * 网段与对应设备本地ID和SegmentId的Map
     */
    private static final String SEG_DEVICE_MAP_TAG = "SEG_DEVICE_MAP_TAG";

    /**
     * 不存在独占的转换网关
     */
    private static final String EXT_GATEWAY_NOEXCLUSIVE_TAG = "EXT_GATEWAY_NOEXCLUSIVE_TAG";

    /**
     * 已存在独占的转换网关
     */
    private static final String EXT_GATEWAY_EXCLUSIVE_TAG = "EXT_GATEWAY_EXCLUSIVE_TAG";

    /**
     * 要删除的网段转换网关，
     */
    private static final String DELETING_SEG_TAG = "DELETING_SEG_TAG";

    /**
     * extnet update tag
     */
    private static final String UPDATE_EXTNET_TAG = "UPDATE_EXTNET_TAG";

    /**
     * extnet delete tag
     */
    private static final String DELETE_EXTNET_TAG = "DELETE_EXTNET_TAG";

    /**
     * delete netserres tag
     */
    private static final String DELETE_NETSERRES_TAG = "DELETE_NET_SER_RES_TAG";

    /**
     * add connect interface tag
     */
    private static final String ADD_CONNECT_INTERFACE_TAG = "ADD_CONNECT_INTERFACE_TAG";

    /**
     * delete connect interface tag
     */
    private static final String DEL_CONNECT_INTERFACE_TAG = "DEL_CONNECT_INTERFACE_TAG";

    /**
     * update connect interface tag
     */
    private static final String UPT_CONNECT_INTERFACE_TAG = "UPT_CONNECT_INTERFACE_TAG";

    /**
     * 需新增独占拓扑中老扩展网关接口上下发L3 VNI local
     */
    private static final String ADD_OLD_ECLUSIVE_EXT_TAG = "ADD_OLD_ECLUSIVE_EXT_TAG";

    /**
     * 每个设备下发L3VNI需要查询BD
     */
    private static final String NEED_QUERY_BD_TAG = "NEED_QUERY_BD_TAG";

    /**
     * 构造方法
     *
     * @param gid 任务ID
     * @param collector 元数据收集器
     */
    public UpdateIssueProcessor(String gid, AbstractIssueCollector collector) {
        // Passes the job id and collector to the base processor; this class keeps no state of its
        // own beyond the constants.
        super(gid, collector);
    }

    /**
     * 获取更新extnet tag
     *
     * @return tag string
     */
    public static String getUpdateExtnetTag() {
        return UPDATE_EXTNET_TAG;
    }

    /**
     * 获取删除extnet tag
     *
     * @return tag string
     */
    public static String getDeleteExtnetTag() {
        return DELETE_EXTNET_TAG;
    }

    /**
     * 获取删除tag
     *
     * @return string
     */
    public static String getDeletingSegTag() {
        return DELETING_SEG_TAG;
    }

    /**
     * 获取新增tag
     *
     * @return 字符串
     */
    public static String getAddingSegTag() {
        return ADDING_SEG_TAG;
    }

    /**
     * 获取更新tag
     *
     * @return string
     */
    public static String getUpdatingSegTag() {
        return UPDATING_SEG_TAG;
    }

    /**
     * 获取未修改的tag
     *
     * @return string
     */
    public static String getUnchangeSegTag() {
        return UNCHANGE_SEG_TAG;
    }

    /**
     * 获取SEG_DEVICE_MAP_TAG
     *
     * @return string
     */
    public static String getSegDeviceMapTag() {
        return SEG_DEVICE_MAP_TAG;
    }

    /**
     * 获取标签
     *
     * @return 标签
     */
    public static String getNoExclusiveExtGatewayTag() {
        return EXT_GATEWAY_NOEXCLUSIVE_TAG;
    }

    /**
     * 获取标签
     *
     * @return 标签
     */
    public static String getExclusiveExtGatewayTag() {
        return EXT_GATEWAY_EXCLUSIVE_TAG;
    }

    /**
     * 获取删除netserres tag
     *
     * @return string
     */
    public static String getDeleteNetserresTag() {
        return DELETE_NETSERRES_TAG;
    }

    /**
     * 获取添加接口信息的tag
     *
     * @return tag
     */
    public static String getAddConnectInterfaceTag() {
        return ADD_CONNECT_INTERFACE_TAG;
    }

    /**
     * 获取更新接口信息的tag
     *
     * @return tag
     */
    public static String getUptConnectInterfaceTag() {
        return UPT_CONNECT_INTERFACE_TAG;
    }

    /**
     * 获取删除接口信息的tag
     *
     * @return tag
     */
    public static String getDelConnectInterfaceTag() {
        return DEL_CONNECT_INTERFACE_TAG;
    }

    /**
     * 需要新增独占拓扑中老扩展的网关L3VNI LOCAL下发的TAG
     *
     * @return 结果
     */
    public static String getAddOldEclusiveExtTag() {
        // Returns the tag for the old extension gateway interfaces in an exclusive topology that
        // still need L3 VNI local.
        return ADD_OLD_ECLUSIVE_EXT_TAG;
    }

    /**
     * 下发L3VNI需要查询BD的TAG
     *
     * @return 结果
     */
    public static String getNeedQueryBdTag() {
        // Returns the tag meaning that each device needs a BD query before L3 VNI is issued.
        return NEED_QUERY_BD_TAG;
    }

    /**
     * @throws BaseException 基础异常类
     */
    @Override
    public void deploy() throws BaseException {
    }
}
