/*
 * Bundles a panel name, a tri-state update flag, a list of interface names and one shared
 * interface config, and expands them into one interface builder per name. The setters must be
 * called first: iterating a null configIfNames throws a NullPointerException.
 */
package com.huawei.ap.commoninterface.central.model;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceKey;

public class CentralInterfaceConfigBox {

    private String panelName;

    private Boolean updateSingleIf;

    private List<String> configIfNames;

    private CentralApInterfaceConfig interfaceConfig;

    /**
     * Each name in configIfNames gives one builder, in list order, keyed by that name and carrying
     * it as the interface name. For example, names "if1" and "if2" give two builders with keys
     * "if1" and "if2".
     */
    public List<CentralApInterfaceBuilder> convertToIfBusinessList(){
        List<CentralApInterfaceBuilder> apIfList = new ArrayList<CentralApInterfaceBuilder>();
        CentralApInterfaceBuilder ifBuilder = null;
        // Only a null flag copies interfaceConfig's settings into every builder, and then
        // interfaceConfig must be set. True and false both take the else branch and give builders
        // holding nothing but key and name.
        if(null == updateSingleIf){
            for(String ifName : configIfNames){
            	ifBuilder = interfaceConfig.converToIfBuilder();
            	ifBuilder.withKey(new CentralApInterfaceKey(ifName));
            	ifBuilder.setInterfaceName(ifName);
            	apIfList.add(ifBuilder);
            }
        }else{
            for(String ifName : configIfNames){
            	ifBuilder = new CentralApInterfaceBuilder();
            	ifBuilder.withKey(new CentralApInterfaceKey(ifName));
            	ifBuilder.setInterfaceName(ifName);
            	apIfList.add(ifBuilder);
            }
        }
        return apIfList;
    }

	public String getPanelName() {
		return panelName;
	}

	public Boolean getUpdateSingleIf() {
		return updateSingleIf;
	}

	public List<String> getConfigIfNames() {
		return configIfNames;
	}

	public CentralApInterfaceConfig getInterfaceConfig() {
		return interfaceConfig;
	}

	public void setPanelName(String panelName) {
		this.panelName = panelName;
	}

	public void setUpdateSingleIf(Boolean updateSingleIf) {
		this.updateSingleIf = updateSingleIf;
	}

	public void setConfigIfNames(List<String> configIfNames) {
		this.configIfNames = configIfNames;
	}

	public void setInterfaceConfig(CentralApInterfaceConfig interfaceConfig) {
		this.interfaceConfig = interfaceConfig;
	}
    

    
}
