/*
 * Describes one terminal access port: its owning device, port name, peer type, auth template and
 * whether a terminal is attached. Lombok generates the accessors and toString, and for the
 * isUpPort flag it names them isUpPort() and setUpPort().
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serial;
import java.io.Serializable;

/**
 * 终端接入端口信息
 */
@Getter
@Setter
@ToString
public class ClientPortModel implements Serializable {
    /**
     * A fixed stream version; changing it stops earlier serialized ports from being read back.
     */
    @Serial
    private static final long serialVersionUID = -567290068460224093L;

    /**
     * 终端接入端口设备ID
     */
    private String deviceId;

    /**
     * 终端接入端口接口名称
     */
    private String accPortName;

    /**
     * 对端设备类型
     */
    private PeerAccTypeEnum peerType;

    /**
     * 终端接入端口接入模版
     */
    private String accPortAuthMode;

    /**
     * 终端接入端口是否有终端接入
     */
    private boolean isUpPort;
}
