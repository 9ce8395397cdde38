package com.huawei.common.board.model;

import java.util.List;

import lombok.Data;

@Data
public class BoardDto {
    // 框号
    private String slot;
    // 框名称, 也是框类型
    private String name;

    // board型 业务上的类型 0,1,2
    private Short type;

    // 框状态 0 未知，1 不存在，2 存在，3 正常，4 异常，5 移除，6 冲突
    private Integer status;

    // 框下接口名称
    private List<String> interfaceNames;
}
