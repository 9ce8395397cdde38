/*
 * Carries board details between layers: slot, status, names, type codes, configuration modes and
 * interface configurations, held either as a flat list or grouped per port mode. Lombok's @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.huawei.common.board.model;

import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;

import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board;

@Data
public class BoardInfoDto {

    /**
     * Copies the board's name into slot and its supported board type into name, and leaves every
     * other field null; a null board throws NullPointerException.
     */
    public BoardInfoDto(Board board ) {
        this.slot = board.getName();
        this.status = board.getStatus();
        this.name = board.getSupportBoardtype();
    }

    /**
     * Needed because declaring the board constructor removes Java's implicit no-argument
     * constructor, and Lombok adds none here.
     */
    public BoardInfoDto(){}

    // 框号
    private String slot;
    // 框状态
    private Integer status;
    // 接口下接口状态
    private String acConfigMode;
    // 接口下接口状态
    private String portConfigMode;
    private String supportConfigMode;
    private String portConfigModeStatus;

    // 框ID
    private String id;
    // 框类型编号
    private String code;
    // 框型号
    private String name;
    // 框描述
    private String description;
    // 设备机型
    private String deviceSeries;
    // 框业务上的类型
    private Short type;
    // 接口下接口状态
    private List<LswInterfaceConfig> lswInterfaceConfigs;
    // 接口下接口状态
    private List<LswInterfaceDConfig> lswInterfaceDConfigs;
    // 设备型号
    private String deviceType;
    // 框型号
    private String boardName;
    // 框类型
    private String boardType;
    // 框event事件
    private String event;
}
