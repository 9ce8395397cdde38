/*
 * Serializable bean for a CAPWAP tunnel interface: name, description, IP address and subnet mask
 * as separate strings, and the IDs of the links it belongs to, with Lombok accessors.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchCapwapControllerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // CAPWAP隧道接口
    private String mgrCapwapCtrInterface;

    // CAPWAP隧道接口描述
    private String mgrCapwapCtrInterfaceDescription;

    // CAPWAP隧道接口IP地址
    private String mgrCapwapCtrIp;

    // CAPWAP隧道接口IP地址的子网掩码
    private String mgrCapwapCtrIpMask;

    // 所属的链路ID
    private List<String> belong2LinkIds;
}
