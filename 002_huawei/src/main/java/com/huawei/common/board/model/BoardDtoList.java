/*
 * Holds a device's board list as one view object for the caller.
 */
package com.huawei.common.board.model;

import java.util.List;

import lombok.Data;

/**
 * 设备的单板列表视图
 */
@Data
public class BoardDtoList {
    private List<BoardDto> boardDtos;
}
