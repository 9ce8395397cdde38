package com.huawei.lsw.lswinterface.model;

import com.huawei.common.board.model.BoardInfoDto;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Device details
 *
 */
@Getter
@Setter
public class LswDevice {

    /**
     * The numeric and Boolean fields are boxed, so unset values read as null rather than 0 or
     * false.
     */
    private String deviceId;

    private String deviceEsn;

    /**
     * Stack member ID
     */
    private Integer stackMemId;

    /**
     * Device status
     */
    private Integer devStatus;

    /**
     * Device deviceMode
     */
    private String deviceMode;

    /**
     * Device supported speed
     */
    private List<String> deviceSupportSpeedModes;

    /**
     * Stack role
     */
    private Integer role;

    /**
     * Whether LLDP proxy is supported
     */
    private Boolean isLldpProxy;

    /**
     * Both lists stay null until set.
     */
    private List<LswInterfaceConfig> ifConfigList;

    private List<BoardInfoDto> boardConfigList;
}
