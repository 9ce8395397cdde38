/*
 * Holds a batch of switch interface settings plus device identity fields, and turns its list of
 * LswInterfaceInfoConfig entries into LswInterfaceBuilder objects for configuration. Each
 * conversion walks the list in order and creates one new builder per entry, carrying that entry's
 * interface name and member list. When the entry has an attached interface config, the conversion
 * passes that same builder to it through setLswInterfaceBuilder before storing it. The variants
 * differ in how results are collected: a flat list, maps keyed by each entry's own interface
 * device id, or a map with every builder under one key given by the caller. Only the delete
 * variant also sets an operation on each builder.
 */
package com.huawei.lsw.lswinterface.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;

public class LswInterfacesConfig {
    /**
     * Stored and returned only; none of the conversion methods below read it, and as a Boolean it
     * stays null until set, as does isDisplayMode.
     */
    private Boolean normalizing;

    private Boolean isDisplayMode;

    /**
     * Source for every conversion; when CollectionUtil reports it empty, each conversion returns
     * an empty list or map, and any element whose getInterfaceInfo() is null makes the loops throw
     * NullPointerException.
     */
    private List<LswInterfaceInfoConfig> lswInterfaceInfoConfigList;

    /**
     * These device identity fields travel with the list but are not used for grouping; the maps
     * group by each entry's interface device id instead.
     */
    private String deviceId;

    private String deviceEsn;

    private String deviceName;


    /**
     * 转化为lswInterface，只处理了接口名称和物理接口
     *
     * @return 转化的lswInterface
     */
    public List<LswInterfaceBuilder> convertToLswInterfaceBuilderList() {
        // The result keeps input order with one builder per entry; duplicate interface names are
        // not merged, so two entries with the same name give two builders.
        List<LswInterfaceBuilder> lswInterfaceBuilderList = new ArrayList<>();

        if (!CollectionUtil.isCollectionEmpty(lswInterfaceInfoConfigList)) {
            // Reassigned on each pass, so every entry gets its own fresh builder and no settings
            // carry over from the previous entry.
            LswInterfaceBuilder lswInterfaceBuilder = null;
            for (LswInterfaceInfoConfig interfaceInfoConfig : lswInterfaceInfoConfigList) {
                lswInterfaceBuilder = new LswInterfaceBuilder();
                // 设置接口名称
                lswInterfaceBuilder.setInterfaceName(interfaceInfoConfig.getInterfaceInfo().getInterfaceName());
                //设置链路聚合物理成员
                lswInterfaceBuilder.setInterfaceMembers(interfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList());
                // 添加物理接口属性
                if (null != interfaceInfoConfig.getLswInterfaceConfig()) {
                    // The attached config receives the very builder instance that is added to the
                    // result, so anything it sets on the builder appears in the returned list.
                    interfaceInfoConfig.getLswInterfaceConfig().setLswInterfaceBuilder(lswInterfaceBuilder);
                }
                lswInterfaceBuilderList.add(lswInterfaceBuilder);
            }
        }

        return lswInterfaceBuilderList;

    }

    /**
     * 转化为lswInterface，用来删除接口
     * EthTrunk接口置为删除，其他接口只需要修改属性，恢复默认配置
     *
     * @return 转化的lswInterface
     */
    public Map<String, List<LswInterfaceBuilder>> convertToLswDeleteInterfacesBuilder() {
        // Groups by each entry's interface device id; entries on devices A, B, A give A ->
        // [builder1, builder3] and B -> [builder2]. HashMap keeps no key order, and a null device
        // id becomes a null key.
        Map<String, List<LswInterfaceBuilder>> deviceConfigMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(lswInterfaceInfoConfigList)) {
            LswInterfaceBuilder lswInterfaceBuilder = null;
            for (LswInterfaceInfoConfig interfaceInfoConfig : lswInterfaceInfoConfigList) {
                // Creates the device's list the first time its id is seen, so the get() at the end
                // of the loop always finds a list to add to.
                if (!deviceConfigMap.containsKey(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId())) {
                    deviceConfigMap.put(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId(), new ArrayList<>());

                }
                lswInterfaceBuilder = new LswInterfaceBuilder();
                // 设置接口名称
                lswInterfaceBuilder.setInterfaceName(interfaceInfoConfig.getInterfaceInfo().getInterfaceName());
                //设置interfaceMember
                lswInterfaceBuilder.setInterfaceMembers(interfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList());

                //Eth-Trunk接口操作类型置为删除，其他接口置为替换
                if (interfaceInfoConfig.getInterfaceInfo().getInterfaceName().startsWith("Eth-Trunk")) {
                    lswInterfaceBuilder.setOperation(OperationBase.Remove);
                } else {
                    lswInterfaceBuilder.setOperation(OperationBase.Replace);
                }
                // 添加物理接口属性
                if (null != interfaceInfoConfig.getLswInterfaceConfig()) {
                    // Runs after the operation is set, so the attached config is handed a builder
                    // that already carries Remove or Replace.
                    interfaceInfoConfig.getLswInterfaceConfig().setLswInterfaceBuilder(lswInterfaceBuilder);
                }

                deviceConfigMap.get(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId()).add(lswInterfaceBuilder);
            }
        }

        return deviceConfigMap;

    }



    /**
     * 转化为lswInterface，用来删除成员端口，按设备id分组
     *
     * @return 转化的lswInterface
     */
    public Map<String, List<LswInterfaceBuilder>> convertToLswDeleteEthMembersBuilder() {
        // Builds the same per-device grouping as the delete conversion, but this method sets no
        // operation on the builders itself.
        Map<String, List<LswInterfaceBuilder>> deviceConfigMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(lswInterfaceInfoConfigList)) {
            LswInterfaceBuilder lswInterfaceBuilder = null;
            for (LswInterfaceInfoConfig interfaceInfoConfig : lswInterfaceInfoConfigList) {

                if (!deviceConfigMap.containsKey(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId())) {
                    deviceConfigMap.put(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId(), new ArrayList<>());
                }
                lswInterfaceBuilder = new LswInterfaceBuilder();
                // 设置接口名称
                lswInterfaceBuilder.setInterfaceName(interfaceInfoConfig.getInterfaceInfo().getInterfaceName());
                //设置interfaceMember
                lswInterfaceBuilder.setInterfaceMembers(interfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList());


                // 添加物理接口属性
                if (null != interfaceInfoConfig.getLswInterfaceConfig()) {
                    interfaceInfoConfig.getLswInterfaceConfig().setLswInterfaceBuilder(lswInterfaceBuilder);
                }
                deviceConfigMap.get(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId()).add(lswInterfaceBuilder);
            }
        }

        return deviceConfigMap;

    }

    /**
     * 转化为lswInterface，按设备id分组
     *
     * @return 转化的lswInterface
     */
    public Map<String, List<LswInterfaceBuilder>> convertToLswInterfacesBuilder() {
        // Produces the same per-device map as convertToLswDeleteEthMembersBuilder, entry by entry,
        // again with no operation set here.
        Map<String, List<LswInterfaceBuilder>> deviceConfigMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(lswInterfaceInfoConfigList)) {
            LswInterfaceBuilder lswInterfaceBuilder = null;
            for (LswInterfaceInfoConfig interfaceInfoConfig : lswInterfaceInfoConfigList) {

                if (!deviceConfigMap.containsKey(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId())) {
                    deviceConfigMap.put(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId(), new ArrayList<>());
                }
                lswInterfaceBuilder = new LswInterfaceBuilder();
                // 设置接口名称
                lswInterfaceBuilder.setInterfaceName(interfaceInfoConfig.getInterfaceInfo().getInterfaceName());
                //设置interfaceMember
                lswInterfaceBuilder.setInterfaceMembers(interfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList());

                // 添加物理接口属性
                if (null != interfaceInfoConfig.getLswInterfaceConfig()) {
                    interfaceInfoConfig.getLswInterfaceConfig().setLswInterfaceBuilder(lswInterfaceBuilder);
                }

                deviceConfigMap.get(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId()).add(lswInterfaceBuilder);
            }
        }

        return deviceConfigMap;
    }

    /**
     * 转化为lswInterface，用来下发，全部归到objectId下
     *
     * @param objectId 设备id
     * @return 转化的lswInterface
     */
    public Map<String, List<LswInterfaceBuilder>> convertToDeployConfig(String objectId) {
        // Ignores each entry's device id and puts every builder under objectId in input order;
        // with an empty list the map has no objectId key at all, so get(objectId) on the result
        // returns null.
        Map<String, List<LswInterfaceBuilder>> deviceConfigMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(lswInterfaceInfoConfigList)) {
            LswInterfaceBuilder lswInterfaceBuilder = null;
            for (LswInterfaceInfoConfig interfaceInfoConfig : lswInterfaceInfoConfigList) {

                // True only on the first entry; after that the key already exists and the same
                // list keeps growing.
                if (!deviceConfigMap.containsKey(objectId)) {
                    deviceConfigMap.put(objectId, new ArrayList<>());
                }
                lswInterfaceBuilder = new LswInterfaceBuilder();
                // 设置接口名称
                lswInterfaceBuilder.setInterfaceName(interfaceInfoConfig.getInterfaceInfo().getInterfaceName());
                //设置interfaceMember
                lswInterfaceBuilder.setInterfaceMembers(interfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList());

                // 添加物理接口属性
                if (null != interfaceInfoConfig.getLswInterfaceConfig()) {
                    interfaceInfoConfig.getLswInterfaceConfig().setLswInterfaceBuilder(lswInterfaceBuilder);
                }

                deviceConfigMap.get(objectId).add(lswInterfaceBuilder);
            }
        }

        return deviceConfigMap;

    }

    public Boolean getNormalizing() {
        return this.normalizing;
    }

    public Boolean getIsDisplayMode() {
        return this.isDisplayMode;
    }

    public List<LswInterfaceInfoConfig> getLswInterfaceInfoConfigList() {
        return this.lswInterfaceInfoConfigList;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceEsn() {
        return this.deviceEsn;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setNormalizing(Boolean normalizing) {
        this.normalizing = normalizing;
    }

    public void setIsDisplayMode(Boolean isDisplayMode) {
        this.isDisplayMode = isDisplayMode;
    }

    public void setLswInterfaceInfoConfigList(List<LswInterfaceInfoConfig> lswInterfaceInfoConfigList) {
        this.lswInterfaceInfoConfigList = lswInterfaceInfoConfigList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so the element text depends on
        // LswInterfaceInfoConfig.
        return "LswInterfacesConfig(normalizing=" + this.getNormalizing() + ", isDisplayMode=" + this.getIsDisplayMode() + ", lswInterfaceInfoConfigList=" + this.getLswInterfaceInfoConfigList() + ", deviceId=" + this.getDeviceId() + ", deviceEsn=" + this.getDeviceEsn() + ", deviceName=" + this.getDeviceName() + ")";
    }
}
