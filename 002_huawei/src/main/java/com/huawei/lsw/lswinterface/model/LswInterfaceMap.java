/*
 * Carries two string-keyed lookup maps: one whose values are lists of default interface configs,
 * and one whose values are lists of board info. The setters store the given map references without
 * copying them, and the getters return the same references. A change made through either reference
 * is therefore visible to every holder, and either map may be null if never set.
 */
package com.huawei.lsw.lswinterface.model;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.common.board.model.BoardInfoDto;

import java.util.List;
import java.util.Map;

/**
 *  lswInterface map
 *   LswInterfaceMap
 * 
 */
public class LswInterfaceMap {
    private Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap;
    private Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap;

    public Map<String, List<DefaultInterfaceConfigsDto>> getBoardAndIntfConfigsMap() {
        return boardAndIntfConfigsMap;
    }

    public Map<String, List<BoardInfoDto>> getDeviceIdAndSlotsMap() {
        return deviceIdAndSlotsMap;
    }

    public void setBoardAndIntfConfigsMap(Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap) {
        this.boardAndIntfConfigsMap = boardAndIntfConfigsMap;
    }

    public void setDeviceIdAndSlotsMap(Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap) {
        this.deviceIdAndSlotsMap = deviceIdAndSlotsMap;
    }
}
