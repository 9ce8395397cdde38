/*
 * Collects the default interface configurations for a device's boards into a list the caller
 * supplies. Each board is handled by its support board type. Types not registered with
 * LswDefaultInterfaceConfigProxy take their interfaces from the supplied type-to-interfaces map,
 * and each such interface name is recorded against the board type. Registered types instead get
 * dynamic defaults looked up from the matching slot information. Both paths pass the interfaces
 * through BoardUtil.convertIntfConfigs together with the slot, and the caller reads back the
 * mutated list and map.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.common.board.BoardUtil;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board;

public final class FetchBoardIfConfigUtil {
    private FetchBoardIfConfigUtil() {
    }

    /**
     * 处理有接口的单板，并获取单板对应的默认接口集合
     *
     * @param deviceIdAndSlotsMap       设备ID和slot槽位关系map
     * @param boards                    单板实体列表
     * @param boardIntfConfigs          单板接口列表
     * @param intfBoardMap              接口单板对应关系
     * @param boardAndIntfConfigsMap    单板和接口关系
     */    public static void dealWithBoards(Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap, List<Board> boards, List<DefaultInterfaceConfigsDto> boardIntfConfigs,
                                      Map<String, String> intfBoardMap,
                                      Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap) {
        // Boards are processed in list order, and all of them write into the same boardIntfConfigs
        // list and intfBoardMap.
        for (Board board : boards) {
            dealWithBoard(deviceIdAndSlotsMap, boardIntfConfigs, intfBoardMap, boardAndIntfConfigsMap, board);
        }
    }

    /**
     * Mutates boardIntfConfigs, and intfBoardMap only for non-dynamic boards;
     * boardAndIntfConfigsMap is only read here.
     */
    private static void dealWithBoard(Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap,
                                      List<DefaultInterfaceConfigsDto> boardIntfConfigs,
                                      Map<String, String> intfBoardMap,
                                      Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap,
                                      Board board) {
        // 判断单板code是否为动态配置板卡
        if (!LswDefaultInterfaceConfigProxy.getInstance().containsBoard(board.getSupportBoardtype())) {
            // Non-dynamic board: the default interfaces are fetched by board type, then converted
            // with this board's slot name.
            List<DefaultInterfaceConfigsDto> boardintfs =
                    BoardUtil.convertIntfConfigs(boardAndIntfConfigsMap.get(board.getSupportBoardtype()),
                            board.getSlotName());
            if (!CollectionUtil.isCollectionEmpty(boardintfs)) {
                boardIntfConfigs.addAll(boardintfs);
                for (DefaultInterfaceConfigsDto intf : boardintfs) {
                    // A later board overwrites an earlier mapping for the same interface name, and
                    // these interfaces are appended without a duplicate check.
                    intfBoardMap.put(intf.getIfName(), board.getSupportBoardtype());
                }
            }
        } else {
            // Dynamic board: every slot entry of every device is scanned, and addDynamicBoardIfs
            // keeps only entries whose slot equals this board's slot name.
            for (Map.Entry<String, List<BoardInfoDto>> stringListEntry : deviceIdAndSlotsMap.entrySet()) {
                List<BoardInfoDto> boardInfoDtos = stringListEntry.getValue();
                for (BoardInfoDto boardInfoDto : boardInfoDtos) {
                    addDynamicBoardIfs(boardIntfConfigs, board, boardInfoDto);
                }
            }
        }
    }

    private static void addDynamicBoardIfs(List<DefaultInterfaceConfigsDto> boardIntfConfigs, Board board,
                                           BoardInfoDto boardInfoDto) {
        // Slots are compared with equals on the board's slot name, so that name must be non-null.
        if (board.getSlotName().equals(boardInfoDto.getSlot())) {
            List<DefaultInterfaceConfigsDto> dynamicIfConfigs = LswDefaultInterfaceConfigProxy.getInstance()
                    .getDefaultDynamicIfConfigs(boardInfoDto.getName(), boardInfoDto.getAcConfigMode());
            List<DefaultInterfaceConfigsDto> boardintfs =
                    BoardUtil.convertIntfConfigs(dynamicIfConfigs, boardInfoDto.getSlot());
            for (DefaultInterfaceConfigsDto dto : boardintfs) {
                // Skips configurations already present by equals, so a slot matched through
                // several devices adds each interface only once.
                if (!boardIntfConfigs.contains(dto)) {
                    boardIntfConfigs.add(dto);
                }
            }
        }
    }
}
