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

    /** The controller's business domain name (system property campus.deploy.businessDomain, else its business IP). */
    public String getBusinessDomainName() {
        return System.getProperty("campus.deploy.businessDomain", getBusinessIP());
    }

    /** Whether the RADIUS ports are open (system property campus.deploy.radiusPort, default true). */
    public boolean isEnableRadiusPort() {
        return Boolean.parseBoolean(System.getProperty("campus.deploy.radiusPort", "true"));
    }

    /** Whether the plain-HTTP portal port 8445 is open (system property campus.deploy.enable8445, default false). */
    public boolean isEnable8445() {
        return Boolean.parseBoolean(System.getProperty("campus.deploy.enable8445", "false"));
    }
}
