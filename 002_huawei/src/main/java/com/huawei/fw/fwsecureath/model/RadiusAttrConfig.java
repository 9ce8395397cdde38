package com.huawei.fw.fwsecureath.model;

/**
 * Radius 属性配置: the firewall SSID's radius attribute, the same holder as the AP's.
 */
public class RadiusAttrConfig extends com.huawei.ap.apsecureauth.model.RadiusAttrConfig {
}
