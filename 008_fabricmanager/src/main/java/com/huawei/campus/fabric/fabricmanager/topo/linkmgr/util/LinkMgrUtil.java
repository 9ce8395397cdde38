/*
 * Resolves device ids, or the two end nodes taken from a link id, to names from the FabricDevice
 * table and joins them into one display string for audit output.
 */
package com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 链接变更复用的工具方法
 *
 */
public final class LinkMgrUtil {
    private LinkMgrUtil() {

    }

    /**
     * 链接变更对外审计方法
     *
     * @param devIds 变更链接的链接Id
     * @return 链接两端设备名拼接的展示字符串
     * @throws BaseException BaseException
     */
    public static String buildDevInfo(String devIds) throws BaseException {
        // 从链接Id中取出两端设备Id，再转换为设备名
        List<String> ids = LinkPortInfo.getNodesFromLinkId(devIds);
        // Ids with no FabricDevice row are dropped, and names come out in HashMap order, so the
        // order of the two ends in the string is not fixed.
        Map<String, String> devNameLst = getFabricDevName(ids);
        return CommonStringUtil.fromListToString(new ArrayList<>(devNameLst.values()));
    }

    /**
     * 通过设备ua获取拼接的设备名
     *
     * @param devIds 所有设备ua集合
     * @return 设备名拼接的展示字符串，只包含 FabricDevice 表中查询到的设备
     * @throws BaseException BaseException
     */
    public static String buildDevInfo(Collection<String> devIds) throws BaseException {
        Map<String, String> devNameLst = getFabricDevName(devIds);
        return CommonStringUtil.fromListToString(new ArrayList<>(devNameLst.values()));
    }

    /**
     * 获取拓扑对应的布放设备名
     *
     * @param devIds 设备ua
     * @return Key：设备Id，Value：设备名
     * @throws BaseException bussinessException
     */
    public static Map<String, String> getFabricDevName(Collection<String> devIds) throws BaseException {
        List<FabricDeviceEntity> fabricDev = new FabricDeviceDao().queryByIds(devIds);
        // toMap is given no merge function, so two entities with the same id would throw
        // IllegalStateException.
        return fabricDev.stream().collect(Collectors.toMap(FabricBaseEntity::getId, FabricBaseEntity::getName));
    }
}
