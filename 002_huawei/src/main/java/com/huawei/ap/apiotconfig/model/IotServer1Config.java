/*
 * One server entry in a card's server list, with its host, port and server number.
 */
package com.huawei.ap.apiotconfig.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 功能描述 : IotCardConfig内部IOT Server1 配置项
 *
 */
@Getter
@Setter
public class IotServer1Config {
    private String iotServer;
    private Integer port;
    private Integer serverNum;
}
