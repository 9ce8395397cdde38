/*
 * Writes into config only what changed between an old and a new VLAN extension setting. For each
 * of six features (DHCP snooping, mDNS snooping, ND snooping, DAI, IPSG and VLAN reauth), a helper
 * compares the enable flags. When a feature turns on, the new sub-config is copied across; when it
 * turns off, a disabled one is built. Static user bindings are diffed by id into add and remove
 * lists. Features whose flag did not change leave config's field as it was.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.util;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DaiConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DhcpSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.IpsgConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.MdnsSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.NdSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.StaticUserBindConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanExtendConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanReauthConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * VLAN扩展属性配置中转实体
 */
 public final class VlanExtenConfigUtil {
     private VlanExtenConfigUtil() {}

     /**
      * 构造VLAN扩展属性配置实体
      *
      * @param config 更新/新增实体
      * @param oldData 旧配置
      * @param newData 新配置
      */
     public static void buildWithOldConfig(VlanExtendConfig config, VlanExtendConfig oldData, VlanExtendConfig newData) {
         // Each helper calls a different setter on config, so the order of these calls does not
         // change the result.
         solveDhcpConfigWithOldConfig(config, oldData, newData);
         solveMdnsConfigWithOldConfig(config, oldData, newData);
         solveNdSnoopingConfigWithOldConfig(config, oldData, newData);
         solveDaiConfigWithOldConfig(config, oldData, newData);
         solveIpsgConfigWithOldConfig(config, oldData, newData);
         solveReauthConfigWithOldConfig(config, oldData, newData);
         buildStaticUserBindInfo(config, oldData.getUserBindConfigs(), newData.getUserBindConfigs());
     }

     private static void solveDhcpConfigWithOldConfig(VlanExtendConfig config,
                                                      VlanExtendConfig oldData, VlanExtendConfig newData) {
         // XOR is true only when the flag flipped. For example, old enabled and new disabled
         // stores a DhcpSnoopingConfig built from the old one with false; if both are enabled,
         // nothing is set even when the new parameters differ.
         if(newData.checkDhcpSnoopingEnable() ^ oldData.checkDhcpSnoopingEnable()){
             config.setDhcpSnoopingConfig(newData.checkDhcpSnoopingEnable() ?
                     newData.getDhcpSnoopingConfig() : new DhcpSnoopingConfig(oldData.getDhcpSnoopingConfig(), false));
         }
     }

     private static void solveNdSnoopingConfigWithOldConfig(VlanExtendConfig config,
                                                            VlanExtendConfig oldData, VlanExtendConfig newData) {
         // This is the same flip rule as DHCP: disabling builds the disabled ND config from the
         // old one.
         if(newData.checkNdSnoopingEnable() ^ oldData.checkNdSnoopingEnable()){
             config.setNdSnoopingConfig(newData.checkNdSnoopingEnable() ?
                     newData.getNdSnoopingConfig() : new NdSnoopingConfig(oldData.getNdSnoopingConfig(), false));
         }
     }

     private static void solveMdnsConfigWithOldConfig(VlanExtendConfig config,
                                                      VlanExtendConfig oldData, VlanExtendConfig newData) {
         if(newData.checkMdnsSnoopingEnable() ^ oldData.checkMdnsSnoopingEnable()){
             // Unlike DHCP, disabling mDNS builds a fresh MdnsSnoopingConfig from false alone,
             // without reading the old config.
             config.setMdnsSnoopingConfig(newData.checkMdnsSnoopingEnable() ?
                     newData.getMdnsSnoopingConfig() : new MdnsSnoopingConfig(false));
         }
     }

     private static void solveDaiConfigWithOldConfig(VlanExtendConfig config,
                                                     VlanExtendConfig oldData, VlanExtendConfig newData) {
         if(newData.checkDaiEnable() ^ oldData.checkDaiEnable()){
             // Disabling builds a DaiConfig from the old DAI config with false; enabling takes the
             // new config as is.
             config.setDaiConfig(newData.checkDaiEnable() ?
                     newData.getDaiConfig() : new DaiConfig(oldData.getDaiConfig(), false));
         }
     }

     private static void solveIpsgConfigWithOldConfig(VlanExtendConfig config,
                                                      VlanExtendConfig oldData, VlanExtendConfig newData) {
         if(newData.checkIpsgEnable() ^ oldData.checkIpsgEnable()){
             // As with mDNS, disabling IPSG needs no old data and only passes false.
             config.setIpsgConfig(newData.checkIpsgEnable() ?
                     newData.getIpsgConfig() : new IpsgConfig(false));
         }
     }

     private static void solveReauthConfigWithOldConfig(VlanExtendConfig config,
                                                        VlanExtendConfig oldData, VlanExtendConfig newData) {
         if(newData.checkVlanReauthEnable() ^ oldData.checkVlanReauthEnable()){
             // Disabling reauth carries the old reauth config into a disabled copy; enabling takes
             // the new config.
             config.setVlanReauthConfig(newData.checkVlanReauthEnable() ?
                     newData.getVlanReauthConfig() : new VlanReauthConfig(oldData.getVlanReauthConfig(), false));
         }
     }

     private static void buildStaticUserBindInfo(VlanExtendConfig extendConfig,
                                                 List<StaticUserBindConfig> oldData, List<StaticUserBindConfig> newData) {
         // If the new list is empty, every old binding is removed. For example, old [A, B] with an
         // empty new list sets remove to [A, B] and leaves add unset, unless old is also empty.
         if (CollectionUtil.isCollectionEmpty(newData)) {
             extendConfig.setRemoveUserBindConfigs(oldData);
         }
         // If the old list is empty, every new binding is added. When both lists are empty, both
         // setters run, each with its own empty input.
         if (CollectionUtil.isCollectionEmpty(oldData)) {
             extendConfig.setAddUserBindConfigs(newData);
         }
         // Once either side is empty, the whole-list assignments above are final, so the id diff
         // is skipped.
         if (CollectionUtil.isCollectionEmpty(newData) || CollectionUtil.isCollectionEmpty(oldData)) {
             return;
         }
         // Collectors.toMap without a merge function throws IllegalStateException if two bindings
         // in one list share an id.
         Map<String, StaticUserBindConfig> newDataMap =
                 newData.stream().collect(Collectors.toMap(StaticUserBindConfig::getId, config -> config));
         Map<String, StaticUserBindConfig> oldDataMap =
                 oldData.stream().collect(Collectors.toMap(StaticUserBindConfig::getId, config -> config));
         List<StaticUserBindConfig> addList = new ArrayList<>();
         List<StaticUserBindConfig> removeList = new ArrayList<>();
         // Only ids are compared. For example, old ids {a, b} and new ids {b, c} give add [c] and
         // remove [a]; b lands in neither list, even if its other fields changed.
         newDataMap.forEach((key, config) -> {
             if (!oldDataMap.containsKey(key)) {
                 addList.add(config);
             }
         });
         oldDataMap.forEach((key, config) -> {
             if (!newDataMap.containsKey(key)) {
                 removeList.add(config);
             }
         });
         // Both lists are built by iterating HashMaps, so their order does not follow the input
         // lists.
         extendConfig.setRemoveUserBindConfigs(removeList);
         extendConfig.setAddUserBindConfigs(addList);
     }
 }
