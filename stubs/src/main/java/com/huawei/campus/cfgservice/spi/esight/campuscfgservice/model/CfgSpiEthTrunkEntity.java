// Stand-in for the legacy element manager's model: an Eth-Trunk of a device and one member port.
package com.huawei.campus.cfgservice.spi.esight.campuscfgservice.model;

public class CfgSpiEthTrunkEntity {
    private String id;
    private String ethTrunkName;
    private String ethTrunkMemberName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEthTrunkName() {
        return ethTrunkName;
    }

    public void setEthTrunkName(String ethTrunkName) {
        this.ethTrunkName = ethTrunkName;
    }

    public String getEthTrunkMemberName() {
        return ethTrunkMemberName;
    }

    public void setEthTrunkMemberName(String ethTrunkMemberName) {
        this.ethTrunkMemberName = ethTrunkMemberName;
    }
}
