/*
 * Static helpers for secure-access orchestration on switches. The port-auth handlers compare
 * requested port authentication profiles with the port map stored in a per-device
 * MgrSecuAccNetConfigEntity. They change that map in place and append PortAuthnode entries that
 * describe the create or delete work for the device. mgrOrchGetExistConfig returns stored entities
 * keyed by device id, and mgrOrchDataBaseUpdate takes such a map and persists it, choosing save,
 * update or delete per device. getMgrAnyrpcInput wraps a YANG data object into an AnyrpcInput and
 * takes the RPC method name from the object's runtime class name.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPort;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchNetElementConfModel;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchPortAuthProfileModel;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.portal.access.profile.grp.PortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaPortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcPortalAccessProfileTempBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.port.auth.PortAuthnode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.port.auth.PortAuthnodeBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static methods and a logger, with no other state, so callers share nothing beyond the
 * entities, maps and lists they pass in.
 */
public final class MgrOrchHandlerTool {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchHandlerTool.class);

    /**
     * Private so the helper can't be instantiated.
     */
    private MgrOrchHandlerTool() {
    }

    /**
     * 查询某一个list是否包含另一个list
     *
     * @param alist 字符串列表
     * @param blist 字符串列表
     * @return true 包含
     */
    public static boolean listAContainsListB(List<String> alist, List<String> blist) {
        // True when every element of blist occurs somewhere in alist; duplicates in blist are
        // matched by the same element, an empty blist gives true, and a null argument makes
        // containsAll throw NullPointerException.
        return alist.containsAll(blist);
    }

    /**
     * 合并两个list并去重
     *
     * @param aList 字符串列表
     * @param bList 字符串列表
     * @return 合并去重后的a和b两个list
     */
    public static List<String> listAPluslistB(List<String> aList, List<String> bList) {
        // Concatenates a then b into a new list, then passes it through a LinkedHashSet that keeps
        // only the first occurrence of each string in its original order. For example, [x, y, x]
        // plus [y, z] gives [x, y, z]. Neither argument is modified.
        List<String> result = new ArrayList<>();
        result.addAll(aList);
        result.addAll(bList);
        // 保证有序
        result = new ArrayList<String>(new LinkedHashSet<String>(result));
        return result;
    }

    /**
     * Takes the runtime class name, keeps the text after the last '$', cuts it before the last
     * "InputImpl" and lower-cases the first character. For example, a name ending
     * "$CreatePortInputImpl" gives "createPort". A name without "InputImpl" makes substring throw
     * StringIndexOutOfBoundsException. A name with no '$' starts from the full qualified name.
     */
    public static String getMethodName(DataObject input) {
        String className = input.getClass().getName();
        String tempStr = className.substring(className.lastIndexOf('$') + 1);
        tempStr = tempStr.substring(0, tempStr.lastIndexOf("InputImpl"));
        tempStr = tempStr.substring(0, 1).toLowerCase(Locale.ENGLISH) + tempStr.substring(1);
        return tempStr;
    }

    /**
     * 获取config用来更新和发送的entity map
     *
     * @param dao
     * @param config
     * @return Map<deviceId, updatedEntity> 存在的config
     * @throws BaseException 找不到实体
     */
    public static Map<String, MgrSecuAccNetConfigEntity> mgrOrchGetExistConfig(
        MgrSecuAccNetConfigDao dao, Map<String, Map<String, MgrOrchNetElementConfModel>> config,
        String serviceId) throws BaseException {
        // Only the keys of config are read; they become the device ids for the query. Devices with
        // no stored row are absent from the result, and two rows with the same device id would
        // make Collectors.toMap throw IllegalStateException.
        Map<String, MgrSecuAccNetConfigEntity> existConfig = dao.queryByIds(config.keySet()).stream()
            .collect(Collectors.toMap(MgrSecuAccNetConfigEntity::getDeviceId, entity -> entity));

        // 把config中存在的entity返回
        return existConfig;
    }

    /**
     * 批量更新数据
     * @param dao
     * @param existConfig    数据库创建
     * @throws DataAccessException 数据库访问异常
     */
    public static void mgrOrchDataBaseUpdate(
        MgrSecuAccNetConfigDao dao, Map<String, MgrSecuAccNetConfigEntity> existConfig)
        throws DataAccessException {
        LOGGER.info("begin to UPDATE entity.");
        List<MgrSecuAccNetConfigEntity> newEntitylist = new ArrayList<MgrSecuAccNetConfigEntity>();
        newEntitylist.addAll(existConfig.values());
        List<String> newDeviceIds = new ArrayList<String>();
        newDeviceIds.addAll(existConfig.keySet());
        // Re-reads the database for the same device ids so each entity can be classified by
        // whether a row already exists, however existConfig was built.
        List<MgrSecuAccNetConfigEntity> existEntitylist = dao.queryByIds(newDeviceIds);
        List<String> eixstDeviceIds = new ArrayList<String>();
        for (MgrSecuAccNetConfigEntity entity : existEntitylist) {
            eixstDeviceIds.add(entity.getDeviceId());
        }
        List<MgrSecuAccNetConfigEntity> updateEntitylist = new ArrayList<MgrSecuAccNetConfigEntity>();
        List<MgrSecuAccNetConfigEntity> saveEntitylist = new ArrayList<MgrSecuAccNetConfigEntity>();
        List<String> deleteEntity = new ArrayList<String>();
        // An entity counts as empty only when its port-auth map is empty and both auth profile and
        // manage VLAN are null. Example: A stored and empty, B stored with a manage VLAN, C new
        // with an auth profile, D new and empty gives delete A, update B, save C, and nothing for
        // D.
        for (MgrSecuAccNetConfigEntity entityNode : newEntitylist) {
            // 所有配置删除，在数据库中删除这条entity
            if (CollectionUtil.isMapEmpty(entityNode.getPortAuth()) && null == entityNode.getAuthProfile() && null == entityNode.getManageVlan()) {
                //查询数据库中实体,不存在则直接返回，不做处理，存在删除数据库数据
                if (eixstDeviceIds.contains(entityNode.getDeviceId())) {
                    deleteEntity.add(entityNode.getDeviceId());
                }
            } else {
                //查询数据库中实体,存在则更新entity,否者就新增
                if (eixstDeviceIds.contains(entityNode.getDeviceId())) {
                    updateEntitylist.add(entityNode);
                } else {
                    saveEntitylist.add(entityNode);
                }
            }
        }
        // 触发持久化
        dao.save(saveEntitylist);
        // The three DAO calls run as save, then update, then delete, and any of the lists may be
        // empty.
        dao.update(updateEntitylist);
        dao.deleteByIds(deleteEntity);
    }

    /**
     * Serializes data to an XML string with ModelTransformer and names the method through
     * getMethodName(data). Node id, service name, service id and group id come from anyRpcInput.
     * Two extent attributes are attached: QName with anyRpcInput's qName, and RegisterDTP fixed to
     * "false".
     */
    public static AnyrpcInput getMgrAnyrpcInput(MgrOrchNetSecurityAccessAnyRpcInput anyRpcInput, DataObject data) {
        String methodName = getMethodName(data);

        // 组装rpc输入
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(data));
        inputBuilder.setNodeId(anyRpcInput.getDeviceId());
        inputBuilder.setServiceName(anyRpcInput.getService());
        inputBuilder.setMethodName(methodName);
        inputBuilder.setServiceid(anyRpcInput.getServiceId());
        inputBuilder.setGid(anyRpcInput.getRpcGId());

        ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
        extAttrBuilder1.setAttrName("QName");
        extAttrBuilder1.setAttrValue(anyRpcInput.getqName());

        ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
        extAttrBuilder2.setAttrName("RegisterDTP");
        extAttrBuilder2.setAttrValue("false");
        inputBuilder.setExtentAttr(Arrays.<ExtentAttr>asList(extAttrBuilder1.build(),
                                                 extAttrBuilder2.build()));
        return inputBuilder.build();
    }

    /**
     * 旧拓扑下针对每一个待清理端口进行清理其上的配置
     *
     * @param entity             待更新deviceIds的实体
     * @param portAuthnodeTemp   待清理的认证策略
     * @param portsForOldTopo 旧拓扑下的待清理端口组
     */
    public static void deletePortProfile4OldTopo(MgrSecuAccNetConfigEntity entity,
                                                 List<PortAuthnode> portAuthnodeTemp, List<String> portsForOldTopo) {
        // For each listed port whose stored entry has a profile name, appends a node that deletes
        // that profile with the stored open flag, and removes the port from the entity's map.
        // Ports missing from the map or stored without a profile are skipped. entity.getPortAuth()
        // must be non-null and modifiable, because it is read and changed in place.
        portsForOldTopo.stream().forEach(portNode -> {
            MgrOrchPort port = entity.getPortAuth().get(portNode);
            if (null != port && null != port.getMgrPortauthProfileName()) {
                PortAuthnodeBuilder portAuthnodeBuilder = new PortAuthnodeBuilder();
                portAuthnodeBuilder.setPortName(portNode);
                portAuthnodeBuilder.setDeleteAuthprofileName(port.getMgrPortauthProfileName());
                portAuthnodeBuilder.setOpenFlag(port.isMgrPortOpenFlag());
                entity.getPortAuth().remove(portNode);
                portAuthnodeTemp.add(portAuthnodeBuilder.build());
            }
        });
    }

    /**
     * 更新请求端口认证更新entity，如果原来端口不存在新建端口，如果原来端口存在则更新认证策略
     * 正常逻辑。清理逻辑由其他函数清理
     *
     * @param entity           待更新实体信息
     * @param newConfig        认证策略配置
     * @param portAuthnodeTemp 将认证策略下发到设备所需要的NC封装模板
     */
    public static void portAuthHandlerWithEntity(
            MgrSecuAccNetConfigEntity entity, MgrOrchPortAuthProfileModel newConfig,
            List<PortAuthnode> portAuthnodeTemp) {
        // Each requested port is compared with the stored one, and the entity's map is moved to
        // the requested state. If only the stored side has a profile, it is deleted. If only the
        // requested side has one, it is created. If both have one, builde4PortAuthBuilder decides,
        // and if neither does, the port is skipped. A port absent from the map is always created,
        // even when the requested profile name is null.
        for (Map.Entry<String, MgrPortProfileAndOpenFlag> newEntry : newConfig.getMgrAuthPorts().entrySet()) {
            // A new builder for each port; its node is appended at the end of the loop for every
            // port that does not reach the continue.
            PortAuthnodeBuilder portAuthnodeBuilder = new PortAuthnodeBuilder();
            //原entity存在对应的端口，包括删除/更新/空操作
            if (entity.getPortAuth().containsKey(newEntry.getKey())) {
                //在entity中存在但是新配置里不存在 则删除
                if (entity.getPortAuth().get(newEntry.getKey())
                        .getMgrPortauthProfileName() != null && newEntry
                        .getValue().getPortAuthProfileName() == null) {
                    LOGGER.info("DELETE profile.");
                    portAuthnodeBuilder.setPortName(newEntry.getKey());
                    portAuthnodeBuilder.setDeleteAuthprofileName(entity.getPortAuth()
                                                                       .get(newEntry.getKey()).getMgrPortauthProfileName());
                    portAuthnodeBuilder.setOpenFlag(entity.getPortAuth().get(newEntry.getKey()).isMgrPortOpenFlag());
                    // The stored values are read into the node before the port is removed, so the
                    // delete carries the old profile name and open flag.
                    entity.getPortAuth().remove(newEntry.getKey());
                } else if (entity.getPortAuth().get(newEntry.getKey())
                               .getMgrPortauthProfileName() == null && newEntry
                               .getValue().getPortAuthProfileName() != null) {
                    //在entity中不存在但是新配置里存在 则新增
                    LOGGER.info("CREATE profile.");
                    portAuthnodeBuilder.setPortName(newEntry.getKey());
                    portAuthnodeBuilder.setCreateAuthprofileName(newEntry.getValue().getPortAuthProfileName());
                    portAuthnodeBuilder.setOpenFlag(newEntry.getValue().isOplenFlag());
                    MgrOrchPort mgrOrchPort = new MgrOrchPort();
                    mgrOrchPort.setMgrPortauthProfileName(newEntry.getValue().getPortAuthProfileName());
                    mgrOrchPort.setMgrPortOpenFlag(newEntry.getValue().isOplenFlag());
                    entity.getPortAuth().put(newEntry.getKey(), mgrOrchPort);
                } else if (entity.getPortAuth().get(newEntry.getKey())
                               .getMgrPortauthProfileName() != null && newEntry
                               .getValue().getPortAuthProfileName() != null) {
                    // 两者端口都存在profile，比较是否需要更新
                    builde4PortAuthBuilder(entity, newEntry, portAuthnodeBuilder);
                } else {
                    // 两者都没有profile，不做处理
                    continue;
                }
            } else {
                //新增
                LOGGER.info("port does not exist in entity.");
                portAuthnodeBuilder.setPortName(newEntry.getKey());
                portAuthnodeBuilder.setCreateAuthprofileName(newEntry.getValue().getPortAuthProfileName());
                portAuthnodeBuilder.setOpenFlag(newEntry.getValue().isOplenFlag());
                MgrOrchPort mgrOrchPort = new MgrOrchPort();
                mgrOrchPort.setMgrPortauthProfileName(newEntry.getValue().getPortAuthProfileName());
                mgrOrchPort.setMgrPortOpenFlag(newEntry.getValue().isOplenFlag());
                entity.getPortAuth().put(newEntry.getKey(), mgrOrchPort);
            }
            portAuthnodeTemp.add(portAuthnodeBuilder.build());
        }
    }

    /**
     * Only called when both the stored and the requested profile names are non-null, so equals on
     * the stored name can't throw NullPointerException. A changed name or open flag is sent as a
     * delete of the old profile plus a create of the new one. Example: stored p1/true and
     * requested p1/false gives delete p1, create p1, flag false. Equal name and flag leave both
     * the builder and the entity untouched.
     */
    private static void builde4PortAuthBuilder(
            MgrSecuAccNetConfigEntity entity, Map.Entry<String, MgrPortProfileAndOpenFlag> newEntry,
            PortAuthnodeBuilder portAuthnodeBuilder) {
        //需要更新的情况简单分为两种，第一种是原来的不同现在的，第二种是原来的与现在的相同，但是状态不同
        LOGGER.info("UPDATE profile.");
        if (!entity.getPortAuth().get(newEntry.getKey())
                .getMgrPortauthProfileName().equals(newEntry.getValue().getPortAuthProfileName())
                || entity.getPortAuth().get(newEntry.getKey()).isMgrPortOpenFlag()
                != newEntry.getValue().isOplenFlag()) {
            LOGGER.info("the profile needs to be updated.");
            portAuthnodeBuilder.setPortName(newEntry.getKey());
            portAuthnodeBuilder.setDeleteAuthprofileName(entity.getPortAuth().get(newEntry.getKey())
                                                               .getMgrPortauthProfileName());
            portAuthnodeBuilder.setCreateAuthprofileName(newEntry.getValue().getPortAuthProfileName());
            portAuthnodeBuilder.setOpenFlag(newEntry.getValue().isOplenFlag());
            // The stored entry is replaced with a new MgrOrchPort, not edited, so it holds only
            // the requested name and flag.
            entity.getPortAuth().remove(newEntry.getKey());
            MgrOrchPort mgrOrchPort = new MgrOrchPort();
            mgrOrchPort.setMgrPortOpenFlag(newEntry.getValue().isOplenFlag());
            mgrOrchPort.setMgrPortauthProfileName(newEntry.getValue().getPortAuthProfileName());
            entity.getPortAuth().put(newEntry.getKey(), mgrOrchPort);
        }
    }

    /**
     * 构建一个全新的mgrPortAuth并更新
     *
     * @param entity          实体
     * @param newConfig       最新配置
     * @param portAuthnodeTemp 设备mdf模板参数
     */
    public static void portAuthHandlerWithoutEntity(
            MgrSecuAccNetConfigEntity entity, MgrOrchPortAuthProfileModel newConfig,
            List<PortAuthnode> portAuthnodeTemp) {
        //entity端口认证为空
        Map<String, MgrOrchPort> portAuth = new HashMap<>();
        // Every requested port gets a create node and a stored MgrOrchPort carrying the requested
        // name and open flag unchanged. A null profile name is stored as it is, and no delete
        // names are set.
        for (Map.Entry<String, MgrPortProfileAndOpenFlag> newEntry : newConfig.getMgrAuthPorts().entrySet()) {
            PortAuthnodeBuilder portAuthnodeBuilder = new PortAuthnodeBuilder();
            portAuthnodeBuilder.setPortName(newEntry.getKey());
            portAuthnodeBuilder.setCreateAuthprofileName(newEntry.getValue().getPortAuthProfileName());
            portAuthnodeBuilder.setOpenFlag(newEntry.getValue().isOplenFlag());
            MgrOrchPort mgrOrchPort = new MgrOrchPort();
            mgrOrchPort.setMgrPortOpenFlag(newEntry.getValue().isOplenFlag());
            mgrOrchPort.setMgrPortauthProfileName(newEntry.getValue().getPortAuthProfileName());
            portAuth.put(newEntry.getKey(), mgrOrchPort);
            portAuthnodeTemp.add(portAuthnodeBuilder.build());
        }
        // The new map replaces the entity's previous port map as a whole, so any earlier entries
        // are dropped, not merged.
        entity.setPortAuth(portAuth);
    }

    /**
     * 获取存在认证模板配置的entity map
     *
     * @param dao                            sql实体
     * @param mgrSecuAccNetConfigEntities 请求删除的list
     * @return <deviceId, MgrSecuAccNetConfigEntity> 存在认证模板配置的entity
     */
    public static Map<String, MgrSecuAccNetConfigEntity> mgrOrchGetExistAuthenProfile(
            MgrSecuAccNetConfigDao dao, List<MgrSecuAccNetConfigEntity> mgrSecuAccNetConfigEntities) {
        // 把存在认证模板的entity返回
        return mgrSecuAccNetConfigEntities.stream()
                .filter(entity -> null != entity.getAuthProfile())
                .collect(Collectors.toMap(MgrSecuAccNetConfigEntity::getDeviceId, entity -> entity));
    }

    /**
     * Each portal server template becomes a portal access profile with the server's name and
     * operation, pointing at that server by name; for example, a server S with operation X gives
     * profile S, operation X, portal server S. The list built here replaces any access profiles
     * the builder already held.
     */
    public static void buildPortalAccessProfile(AcAaaPortalServerBuilder acAaaPortalServerBuilder,
                                                AcPortalAccessProfileTempBuilder accessProfileTempBuilder) {
        // 根据portal服务器模板构建同名的portal接入模板
        List<PortalAccessProfiles> portalAccessProfiles = new ArrayList<>();
        for (AaaPortalServers portalServerTemplate : acAaaPortalServerBuilder.getAaaPortalServers()) {
            PortalAccessProfilesBuilder portalAccessProfilesBuilder = new PortalAccessProfilesBuilder();
            portalAccessProfilesBuilder.setName(portalServerTemplate.getServerName());
            portalAccessProfilesBuilder.setOperation(portalServerTemplate.getOperation());
            PortalServerBuilder portalServerBuilder = new PortalServerBuilder();
            portalServerBuilder.setPortalServer(portalServerTemplate.getServerName());
            portalAccessProfilesBuilder.setPortalServer(portalServerBuilder.build());
            portalAccessProfiles.add(portalAccessProfilesBuilder.build());
        }
        accessProfileTempBuilder.setPortalAccessProfiles(portalAccessProfiles);
    }
}
