/*
 * Builds the ordered list of interface settings for one AR device panel by merging up to three
 * sources, and can turn that list back into YANG interface builders. Each constructor first parses
 * the device's configured interfaces into a map looked up by interface name. It then walks a
 * reference list (default DTOs or the panel's InterfaceInfo entries) in order, taking each
 * interface from the first source that has it. convertToIfBusinessList is the reverse step,
 * producing one ArInterfaceBuilder per stored ArInterfaceConfig in list order.
 */
package com.huawei.ar.commoninterface.model;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;

/**
 * 设备接口包
 *
 */
public class ArInterfaceBox {

    /**
     * Taken from PanelInfo.getName() in the two panel-based constructors; the
     * DefaultInterfaceConfigsDto constructor leaves it null.
     */
    private String panelName;
    /**
     * Only read and written through its accessors; no constructor sets it.
     */
    private Boolean updateSingleIf;
    /**
     * Entries follow the order of the reference list that built them, minus any the panel
     * constructor drops at its empty-interface check.
     */
    private List<ArInterfaceConfig> interfaceConfigs;


    public ArInterfaceBox() {
        
    }
    /**
     * 设备默认配置构造函数
     */
    public ArInterfaceBox(ArInterfaces configData,List<DefaultInterfaceConfigsDto> defaultData) {
        super();
        this.interfaceConfigs = new ArrayList<>();
        // A configured device entry wins over the default one, and configfrom is left unset here.
        // For example, if defaultData lists GE0/0/1 and GE0/0/2 but configData holds only GE0/0/1,
        // the first is built from the device's ArInterface and the second from its DTO, giving one
        // entry per defaultData item.
        Map<String, ArInterfaceBuilder> ifMap = InterfaceUtil.parseBusiness4ArIf(configData);
        for(DefaultInterfaceConfigsDto ifcfg:defaultData)
        {
            ArInterfaceConfig ArInterfaceConfig;
            if(ifMap.containsKey(ifcfg.getIfName()))
            {
                ArInterfaceConfig = new ArInterfaceConfig(ifMap.get(ifcfg.getIfName()).build());
            }else {
                ArInterfaceConfig = new ArInterfaceConfig(ifcfg);
            }
            
            this.interfaceConfigs.add(ArInterfaceConfig);
        }
    }
    
    
    /**
     * 设备个性化、上报默认配置
     */
    public ArInterfaceBox(ArInterfaces configData, PanelInfo panelInfo,Map<String, ArInterfaceBuilder> groupIfConfigMap) {
        super();
        this.panelName = panelInfo.getName();
        this.interfaceConfigs = new ArrayList<>();
        Map<String, ArInterfaceBuilder> ifMap = InterfaceUtil.parseBusiness4ArIf(configData);
        for(InterfaceInfo ifcfg:panelInfo.getInterfaceInfos())
        {
            
            // A device entry is used when it exists and its singleConfigEnable is null or true. A
            // device entry with singleConfigEnable false is passed over, so the group map and then
            // the panel default decide. The configfrom tag records which of the three won.
            ArInterfaceBuilder oldIfCfgBuilder = ifMap.get(ifcfg.getName());
            ArInterfaceConfig ArInterfaceConfig;
            if(null != oldIfCfgBuilder
                    && (null == oldIfCfgBuilder.isSingleConfigEnable() || oldIfCfgBuilder.isSingleConfigEnable()))
            {
                ArInterfaceConfig = new ArInterfaceConfig(oldIfCfgBuilder.build());
                ArInterfaceConfig.setConfigfrom("device");
            }
            else if(groupIfConfigMap.containsKey(ifcfg.getName()))
            {
                ArInterfaceConfig = new ArInterfaceConfig(groupIfConfigMap.get(ifcfg.getName()).build());
                ArInterfaceConfig.setConfigfrom("group");

            }

            else
            {

                ArInterfaceConfig = new ArInterfaceConfig(ifcfg);
                ArInterfaceConfig.setConfigfrom("default");
            }
            // These three always come from the panel's InterfaceInfo and overwrite whatever the
            // chosen source carried, so order and ability follow the panel layout.
            ArInterfaceConfig.setPhysicalNature(ifcfg.getPhysicalNature());
            ArInterfaceConfig.setSort(ifcfg.getSort());
            ArInterfaceConfig.setInterfaceAbility(ifcfg.getInterfaceAbility());


            //数据库中接口为空时不返回接口
            if(null == ArInterfaceConfig.getIfName() && null == ArInterfaceConfig.getInterfaceAbility())
            {
                // The test runs after interfaceAbility was overwritten from the panel, so an entry
                // is dropped only when the chosen source gave no name and the panel gives no
                // ability.
                continue;
            }

           
            
            this.interfaceConfigs.add(ArInterfaceConfig);
        }
    }

    /**
     * 添加设备到组
     */
    public ArInterfaceBox(List<ArInterface> arInterface, PanelInfo panelInfo) {
        super();
        this.panelName = panelInfo.getName();
        this.interfaceConfigs = new ArrayList<>();
        // Unlike the other panel constructor, there is no device-versus-group choice and no
        // skipping. Any interface found in the given list is tagged "group", the rest fall back to
        // panel defaults, and the result has one item per panel interface.
        Map<String, ArInterfaceBuilder> ifMap = InterfaceUtil.parseBusiness4ArIf(arInterface);
        ArInterfaceConfig ArInterfaceConfig = null;
        for (InterfaceInfo ifcfg : panelInfo.getInterfaceInfos()) {
            if (ifMap.containsKey(ifcfg.getName())) {
                ArInterfaceConfig = new ArInterfaceConfig(ifMap.get(ifcfg.getName()).build());
                ArInterfaceConfig.setConfigfrom("group");
            }
            else
            {
                ArInterfaceConfig = new ArInterfaceConfig(ifcfg);
                ArInterfaceConfig.setConfigfrom("default");
            }
            
            ArInterfaceConfig.setPhysicalNature(ifcfg.getPhysicalNature());
            ArInterfaceConfig.setSort(ifcfg.getSort());
            ArInterfaceConfig.setInterfaceAbility(ifcfg.getInterfaceAbility());
            this.interfaceConfigs.add(ArInterfaceConfig);
            

        }
    }

    public List<ArInterfaceBuilder> convertToIfBusinessList(){
       // Always returns a new list, empty when CollectionUtil reports interfaceConfigs as empty.
       // Each element is a new builder from converToIfBuilder, so editing the builders does not
       // change the stored configs.
       List<ArInterfaceBuilder> arIfList = new ArrayList<ArInterfaceBuilder> ();
        if (!CollectionUtil.isCollectionEmpty(interfaceConfigs)) {
            for (ArInterfaceConfig ifConfig : interfaceConfigs) {
                arIfList.add(ifConfig.converToIfBuilder());
            }
        }
        return arIfList;
    }
      
    public String getPanelName() {
        return panelName;
    }

    public Boolean getUpdateSingleIf() {
        return updateSingleIf;
    }

    public List<ArInterfaceConfig> getInterfaceConfigs() {
        return interfaceConfigs;
    }

    
    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }


    public void setUpdateSingleIf(Boolean updateSingleIf) {
        this.updateSingleIf = updateSingleIf;
    }


    /**
     * Keeps the caller's list itself, so later changes to it show through getInterfaceConfigs and
     * convertToIfBusinessList.
     */
    public void setInterfaceConfigs(List<ArInterfaceConfig> interfaceConfigs) {
        this.interfaceConfigs = interfaceConfigs;
    }

    

    

    
}
