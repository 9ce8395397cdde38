// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.deploymgr;

public class IDeployInfoSpi {
}
