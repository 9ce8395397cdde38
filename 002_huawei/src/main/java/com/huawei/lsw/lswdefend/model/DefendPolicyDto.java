package com.huawei.lsw.lswdefend.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * lsw 防护策略
 *
 */
@Getter
@Setter
@ToString
public class DefendPolicyDto {
    /**
     * 防护策略的ID
     */
    private String id;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 设备名
     */
    private String deviceName;

    /**
     * 设备esn
     */
    private String deviceEsn;

    /**
     * 单次下发的设备列表
     */
    private List<String> deviceIdList;

    /**
     * 白名单列表
     */
    private List<WhiteListDto> whiteListDtoList;
}
