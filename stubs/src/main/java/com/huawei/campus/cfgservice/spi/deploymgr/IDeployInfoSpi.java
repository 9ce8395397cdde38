// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.deploymgr;

/**
 * The controller's own addresses: its business IP and its file server IP, from the system properties
 * campus.deploy.businessIp and campus.deploy.fileServerIp (this machine when unset).
 */
public class IDeployInfoSpi {
    private static final IDeployInfoSpi INSTANCE = new IDeployInfoSpi();

    public static IDeployInfoSpi getInstance() {
        return INSTANCE;
    }

    public String getBusinessIP() {
        return System.getProperty("campus.deploy.businessIp", "127.0.0.1");
    }

    public String getFileServerIp() {
        return System.getProperty("campus.deploy.fileServerIp", "127.0.0.1");
    }
}
