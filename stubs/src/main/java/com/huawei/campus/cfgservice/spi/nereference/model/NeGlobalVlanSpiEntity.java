// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

/** A query of the VLANs that businesses hold on an NE (its NE id and optional source). */
public class NeGlobalVlanSpiEntity extends NeSpiEntity {
}
