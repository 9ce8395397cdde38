/*
 * Plain record of one uplink port: its interface names, access type, port attribute, next hop, IP
 * and connectToAcSign flag.
 */
package com.huawei.common.uplinkmng.model;

import com.huawei.ar.commoninterface.model.EnumPortAttribute;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 上联口管理信息
 *
 */
@Getter
@Setter
@ToString
public class UplinkPortInfo {
    private String ifName;
    private String logicIfname;
    private EnumUplinkAccessType accessType;
    private EnumPortAttribute portAttribute;
    private String nextHop;
    private boolean connectToAcSign;
    private String ip;
}
