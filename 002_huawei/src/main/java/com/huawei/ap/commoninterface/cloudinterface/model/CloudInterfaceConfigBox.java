/*
 * Expands one interface configuration into model builders for a list of interface names on a
 * panel. convertToIfBusinessList either copies the shared CloudApInterfaceConfig into a builder
 * for each name, or, when updateSingleIf is set, builds entries that carry only the key and name.
 */
package com.huawei.ap.commoninterface.cloudinterface.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceKey;

@Data
public class CloudInterfaceConfigBox {

    /**
     * panel name
     */
    private String panelName;

    /**
     * if null, the interface configuration is applied to every named interface;
     * otherwise only key entries are built
     */
    private Boolean updateSingleIf;

    /**
     * interface name list
     */
    private List<String> configIfNames;

    /**
     * interface configuration info
     */
    private CloudApInterfaceConfig interfaceConfig;

    /**
     * Returns one builder per entry of configIfNames, in order; for example, names A and B give
     * two builders keyed A and B. configIfNames must be non-null, and interfaceConfig must be
     * non-null too when updateSingleIf is null.
     */
    public List<CloudApInterfaceBuilder> convertToIfBusinessList() {
        List<CloudApInterfaceBuilder> apIfList = new ArrayList<>();
        CloudApInterfaceBuilder ifBuilder = null;
        if (null == this.updateSingleIf) {
            for (String ifName : this.configIfNames) {
                // converToIfBuilder returns a new builder on each call, so rekeying one entry
                // leaves the others unchanged.
                ifBuilder = this.interfaceConfig.converToIfBuilder();
                ifBuilder.withKey(new CloudApInterfaceKey(ifName));
                // setName is needed here because converToIfBuilder sets only the key.
                ifBuilder.setName(ifName);
                apIfList.add(ifBuilder);
            }
        } else {
            for (String ifName : this.configIfNames) {
                ifBuilder = new CloudApInterfaceBuilder();
                ifBuilder.withKey(new CloudApInterfaceKey(ifName));
                ifBuilder.setName(ifName);
                apIfList.add(ifBuilder);
            }
        }
        return apIfList;
    }
}
