// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

/** A reference of an NE to a business (an SSID) for one resource. */
public class NeHacaEnableSpiEntity extends NeSpiEntity {
}
