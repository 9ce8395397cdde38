// Stand-in for the config resource service of switch board speed modes; the rows are kept in memory.
package com.huawei.campus.acm.configresource.service.initapi;

import com.huawei.campus.acm.configresource.service.model.dynamicdevice.BoardSpeedModeDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class IBoardSpeedModeService {
    private final List<BoardSpeedModeDto> modes = new CopyOnWriteArrayList<>();

    public void addBoardSpeedMode(BoardSpeedModeDto mode) {
        modes.add(mode);
    }

    public List<BoardSpeedModeDto> getAllBoardSpeedMode() throws BaseException {
        return new ArrayList<>(modes);
    }
}
