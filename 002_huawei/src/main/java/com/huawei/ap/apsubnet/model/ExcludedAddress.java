/*
 * Holds one start and end IP address pair and copies it to and from the generated IpSubnetCfg
 * type, without parsing or validating either address. The IpSubnetCfg constructor reads the pair,
 * and convertToIpSubnet writes it back unchanged.
 */
package com.huawei.ap.apsubnet.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.IpSubnetCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.IpSubnetCfgBuilder;

/**
 * Address range excluded from the DHCP pool.
 */
public class ExcludedAddress {
    /**
     * Kept as the raw string from IpSubnetCfg; its order relative to startIpAddress is not checked
     * here.
     */
    private String endIpAddress;

    private String startIpAddress;

    /**
     * Leaves both addresses null; for ranges filled through the setters.
     */
    public ExcludedAddress() {
    }

    /**
     * Constructor
     *
     * @param ipSubnet ipSubnet
     */
    public ExcludedAddress(IpSubnetCfg ipSubnet) {
        // A null IpSubnetCfg leaves both addresses null, and convertToIpSubnet then passes them to
        // the builder as they stand.
        if (null == ipSubnet) {
            return;
        }
        startIpAddress = ipSubnet.getStartIpAddress();
        endIpAddress = ipSubnet.getEndIpAddress();
    }

    /**
     * Convert to IpSubnetCfg
     *
     * @return IpSubnetCfg
     */
    public IpSubnetCfg convertToIpSubnet() {
        // Each call uses a fresh builder that holds only the two addresses, in whatever state the
        // fields are at that moment.
        return new IpSubnetCfgBuilder()
                .setStartIpAddress(startIpAddress)
                .setEndIpAddress(endIpAddress)
                .build();
    }

    public String getEndIpAddress() {
        return endIpAddress;
    }

    public String getStartIpAddress() {
        return startIpAddress;
    }

    public void setEndIpAddress(String endIpAddress) {
        this.endIpAddress = endIpAddress;
    }

    public void setStartIpAddress(String startIpAddress) {
        this.startIpAddress = startIpAddress;
    }

    /**
     * Compares the end address before the start, both null-safely, so two ranges with both ends
     * null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExcludedAddress)) {
            return false;
        }
        final ExcludedAddress other = (ExcludedAddress) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisEndIpAddress = this.getEndIpAddress();
        final Object otherEndIpAddress = other.getEndIpAddress();
        if (thisEndIpAddress == null ? otherEndIpAddress != null : !thisEndIpAddress.equals(otherEndIpAddress)) {
            return false;
        }
        final Object thisStartIpAddress = this.getStartIpAddress();
        final Object otherStartIpAddress = other.getStartIpAddress();
        if (thisStartIpAddress == null ? otherStartIpAddress != null
                : !thisStartIpAddress.equals(otherStartIpAddress)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ExcludedAddress;
    }

    @Override
    public int hashCode() {
        // A range with both addresses null hashes to 1*59+43 = 102, then 102*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object endIpAddress = this.getEndIpAddress();
        result = result * PRIME + (endIpAddress == null ? 43 : endIpAddress.hashCode());
        final Object startIpAddress = this.getStartIpAddress();
        result = result * PRIME + (startIpAddress == null ? 43 : startIpAddress.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the end address before the start address, following field declaration order
        // rather than range order.
        return "ExcludedAddress(endIpAddress=" + this.getEndIpAddress() + ", startIpAddress=" + this.getStartIpAddress() + ")";
    }
}
