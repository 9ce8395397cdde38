/*
 * Turns a link change, in which ports on devices are replaced by other ports, into per-device
 * configuration payloads and the transaction inputs that carry them. updateLinkPortConfig maps
 * each old port to a Delete model and each new port to a Merge model, grouped by device. It loads
 * the matching security-access and access-manager records, passes them with the port maps and
 * models through the VLAN, NAC and snooping handler chain, and writes the records back.
 * buildAnyRpcInput turns a deployment model grouped by device into one AnyrpcInput per device,
 * with the payload serialized to XML. buildPreCommit, buildCommit and buildRollback each build one
 * input per node, all with the same gid and the service name "link_change".
 */
package com.huawei.campus.fabric.netfabric.service.topolink.process;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DhcpSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.NdSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanExtendConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.impl.DeviceConfigDaoImpl;
import com.huawei.campus.fabric.netfabric.service.topolink.handler.InterfaceCfgHandler;
import com.huawei.campus.fabric.netfabric.service.topolink.handler.InterfaceNacCfgHandler;
import com.huawei.campus.fabric.netfabric.service.topolink.handler.InterfaceSnoopingCfgHandler;
import com.huawei.campus.fabric.netfabric.service.topolink.handler.InterfaceVlanCfgHandler;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkChgDeployModel;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkPortModel;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.LinkChangeParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.param.ChangingLinks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.InterfaceNacConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.InterfaceNacConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.InterfaceVlanConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.InterfaceVlanConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.SnoopingConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.SnoopingConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327.link.change.config.LinkPortConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DhcpSnoopingParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.NdSnoopingParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.link.change.action.rev200327.DeployLinkChangeConfigInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 链路变更配置的下发数据构造与处理
 */
public class LinkChgProcessor {
    /**
     * Used to log each device's DeployLinkChangeConfigInput before it is serialized.
     */
    private static final Logger log = LoggerFactory.getLogger(LinkChgProcessor.class);

    /**
     * 构造AnyRpcInput对象, 发送下发请求数据给底层
     *
     * @param deployCfgGrpByDevAndPort deployCfgGrpByDevAndPort
     * @return info
     */
    public static List<AnyrpcInput> buildAnyRpcInput(LinkChgDeployModel deployCfgGrpByDevAndPort) {
        // Sized to the number of devices, because each device entry adds exactly one AnyrpcInput.
        List<AnyrpcInput> inputLst = new ArrayList<>(deployCfgGrpByDevAndPort.getDeployModelGrpByDevPort().size());
        deployCfgGrpByDevAndPort.getDeployModelGrpByDevPort().forEach((dev, devCfg) -> {
            DeployLinkChangeConfigInputBuilder devCfgBuilder = new DeployLinkChangeConfigInputBuilder();
            // The dtId fills both gtId here and gid on the envelope below, so the payload and the
            // RPC wrapper carry the same transaction id.
            devCfgBuilder.setGtId(deployCfgGrpByDevAndPort.getDtId());
            devCfgBuilder.setNeId(dev);
            devCfgBuilder.setOperId(deployCfgGrpByDevAndPort.getOperId());

            // Keyed by port name so that the Delete and Merge passes for one port end up in a
            // single entry rather than two.
            Map<String, InterfaceNacConfig> nacCfgs = new HashMap<>();
            Map<String, InterfaceVlanConfig> vlanCfgs = new HashMap<>();
            // Delete runs before Merge, and the Merge pass starts from the entry Delete left.
            // Example: control-point port X has profile A in Delete and B in Merge. Delete gives
            // controllerPoint=false and authenProfileToDelete=A. Merge then sets
            // controllerPoint=true and authenProfileToCreate=B, and keeps A to delete.
            buildInterfaceNacConfig(ConfigTypes.Delete, devCfg.get(ConfigTypes.Delete),
                    nacCfgs);
            buildInterfaceNacConfig(ConfigTypes.Merge, devCfg.get(ConfigTypes.Merge),
                    nacCfgs);
            // Same Delete-then-Merge order as the NAC calls, so a port in both lists carries both
            // its deleted and its created allowed VLANs.
            buildInterfaceVlanConfig(ConfigTypes.Delete, devCfg.get(ConfigTypes.Delete),
                    vlanCfgs);
            buildInterfaceVlanConfig(ConfigTypes.Merge, devCfg.get(ConfigTypes.Merge),
                    vlanCfgs);
            // Snooping entries are not merged by port; every port model adds one entry per VLAN in
            // its snooping map.
            List<SnoopingConfig> snoopingCfg = new ArrayList<>();
            // Walks every config type present in devCfg, not only Delete and Merge.
            devCfg.forEach((configType, portCfgs) -> buildSnoopingConfig(portCfgs,
                    snoopingCfg));

            LinkPortConfigBuilder linkPortCfg = new LinkPortConfigBuilder();
            // Built from HashMap values, so the list order follows hash iteration, not the order
            // of the input ports.
            linkPortCfg.setInterfaceVlanConfig(new ArrayList<>(vlanCfgs.values()));
            linkPortCfg.setInterfaceNacConfig(new ArrayList<>(nacCfgs.values()));
            linkPortCfg.setSnoopingConfig(snoopingCfg);
            devCfgBuilder.setLinkPortConfig(linkPortCfg.build());
            log.info("DeployLinkChangeConfigInput is {}.", devCfgBuilder);
            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            inputBuilder.setGid(deployCfgGrpByDevAndPort.getDtId());
            inputBuilder.setServiceName("link_change");
            inputBuilder.setNodeId(dev);
            inputBuilder.setMethodName("deployLinkChangeConfig");
            // The device model is sent as an XML string produced by ModelTransformer, not as a
            // typed object.
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(devCfgBuilder.build()));
            // The QName attribute names the YANG RPC that the XML payload is meant for, and
            // RegisterDTP is sent as "false".
            ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
            extAttrBuilder1.setAttrName("QName");
            extAttrBuilder1.setAttrValue("(urn:huawei:yang:huawei-campus-iapi-dal-link-change-action?revision" +
                    "=2020-03-27)deploy-link-change-config");
            ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
            extAttrBuilder2.setAttrName("RegisterDTP");
            extAttrBuilder2.setAttrValue("false");
            inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(),
                    extAttrBuilder2.build()));
            inputLst.add(inputBuilder.build());
        });
        return inputLst;
    }

    /**
     * Adds NAC settings for each port to the shared map and reuses any entry an earlier pass
     * created for that port. A null or empty port list leaves the map unchanged.
     */
    private static void buildInterfaceNacConfig(ConfigTypes configType, List<LinkPortModel> portModels,
                                                Map<String, InterfaceNacConfig> nacCfgs) {
        if (CollectionUtil.isCollectionEmpty(portModels)) {
            return;
        }

        // controllerPoint is false for Delete and true for any other type. It is only set on ports
        // whose model is a control point, so other ports keep whatever an earlier pass set.
        boolean isControllerPoint = !ConfigTypes.Delete.equals(configType);
        portModels.forEach(portModel -> {
            String portName = portModel.getPortName();
            InterfaceNacConfigBuilder builder = new InterfaceNacConfigBuilder();
            builder.setItfName(portName);
            // When the port already has an entry, the fresh builder is dropped and the earlier
            // entry is copied and extended.
            if (nacCfgs.containsKey(portName)) {
                builder = new InterfaceNacConfigBuilder(nacCfgs.get(portName));
            }

            if (portModel.isControlPoint()) {
                builder.setControllerPoint(isControllerPoint);
            }

            // Delete puts the profile in the to-delete field and other types put it in the
            // to-create field, so a second pass adds to the entry instead of overwriting it.
            if (ConfigTypes.Delete.equals(configType)) {
                builder.setAuthenProfileToDelete(portModel.getAuthenProfile());
            } else {
                builder.setAuthenProfileToCreate(portModel.getAuthenProfile());
            }

            nacCfgs.put(portName, builder.build());
        });
    }

    /**
     * Same accumulate-by-port pattern as the NAC builder, but for link type, isolation and allowed
     * VLANs. A null or empty list leaves the map unchanged.
     */
    private static void buildInterfaceVlanConfig(ConfigTypes configType, List<LinkPortModel> portModels,
                                                 Map<String, InterfaceVlanConfig> vlanCfgs) {
        if (CollectionUtil.isCollectionEmpty(portModels)) {
            return;
        }

        // isolate is false for Delete and true otherwise, and is applied only to ports flagged for
        // port isolation.
        boolean isIsolate = !ConfigTypes.Delete.equals(configType);
        portModels.forEach(portModel -> {
            String portName = portModel.getPortName();
            InterfaceVlanConfigBuilder builder = new InterfaceVlanConfigBuilder();
            builder.setName(portName);
            builder.setType(portModel.getLinkType());
            // The builder is replaced before anything else is set, so an existing entry keeps the
            // link type from the first pass. The type set just above only applies to new entries.
            if (vlanCfgs.containsKey(portName)) {
                builder = new InterfaceVlanConfigBuilder(vlanCfgs.get(portName));
            }

            if (portModel.isPortIsolate()) {
                builder.setIsolate(isIsolate);
            }

            if (ConfigTypes.Delete.equals(configType)) {
                // The allowed VLANs are copied into a new list. Delete fills the deleted list and
                // other types fill the created list.
                builder.setDeletedAllowvlan(new ArrayList<>(portModel.getAllowVlans()));
            } else {
                builder.setCreatedAllowvlan(new ArrayList<>(portModel.getAllowVlans()));
            }

            vlanCfgs.put(portName, builder.build());
        });
    }

    /**
     * Skips a null or empty list, otherwise delegates each port model to the single-port overload.
     */
    private static void buildSnoopingConfig(List<LinkPortModel> portModels,
                                            List<SnoopingConfig> snoopingCfg) {
        if (CollectionUtil.isCollectionEmpty(portModels)) {
            return;
        }

        portModels.forEach(portModel -> buildSnoopingConfig(portModel, snoopingCfg));
    }

    /**
     * Adds one SnoopingConfig per VLAN key in the port's snooping map. An empty or null map adds
     * nothing.
     */
    private static void buildSnoopingConfig(LinkPortModel portModel,
                                            List<SnoopingConfig> snoopingCfg) {
        Map<Short, VlanExtendConfig> vlan2PortSnoopingCfg = portModel.getSnoopingCfg();
        if (CollectionUtil.isMapEmpty(vlan2PortSnoopingCfg)) {
            return;
        }

        vlan2PortSnoopingCfg.forEach((key, val) -> {
            SnoopingConfigBuilder builder = new SnoopingConfigBuilder();
            // The Short VLAN key is sent as its decimal string, e.g. 100 becomes "100".
            builder.setVlan(key.toString());
            if (null != val.getDhcpSnoopingConfig()) {
                DhcpSnoopingConfig dhcpSnoopingConfig = val.getDhcpSnoopingConfig();
                DhcpSnoopingParamBuilder dhcpSnoopingParam = new DhcpSnoopingParamBuilder();
                dhcpSnoopingParam.setDhcpSnoopingTrustPort(dhcpSnoopingConfig.getUpPort());
                // Snooping is enabled only when the port model's operation is Merge. A Delete
                // model for an old port therefore sends the same trust port with enable=false.
                dhcpSnoopingParam.setDhcpSnoopingEnable(ConfigTypes.Merge.equals(portModel.getOperType()));
                dhcpSnoopingParam.setDhcpRelay(dhcpSnoopingConfig.isDhcpRelay());
                dhcpSnoopingParam.setVxlanNet(dhcpSnoopingConfig.isVxlanNet());
                builder.setDhcpSnoopingParam(dhcpSnoopingParam.build());
            }

            // The ND block mirrors the DHCP block: it is set only when present, and enabled only
            // for Merge models.
            if (null != val.getNdSnoopingConfig()) {
                NdSnoopingConfig ndSnoopingConfig = val.getNdSnoopingConfig();
                NdSnoopingParamBuilder ndSnoopingParam = new NdSnoopingParamBuilder();
                ndSnoopingParam.setNdSnoopingTrustPort(ndSnoopingConfig.getUpPort());
                ndSnoopingParam.setNdSnoopingEnable(ConfigTypes.Merge.equals(portModel.getOperType()));
                ndSnoopingParam.setDhcpRelay(ndSnoopingConfig.isDhcpRelay());
                ndSnoopingParam.setVxlanNet(ndSnoopingConfig.isVxlanNet());
                builder.setNdSnoopingParam(ndSnoopingParam.build());
            }

            snoopingCfg.add(builder.build());
        });
    }

    /**
     * 构造anyrpc 事务预提交的抽象数据.
     *
     * @param nodeLst nodeLst
     * @param gid     gid
     * @return input
     */
    public static List<PrecommitInput> buildPreCommit(Set<String> nodeLst, String gid) {
        // One input per node id. Because the nodes come in a Set, a device cannot appear twice.
        List<PrecommitInput> inputs = new ArrayList<>(nodeLst.size());
        nodeLst.forEach(nlst -> {
            PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(nlst);
            inputBuilder.setServiceName("link_change");
            // The same service name and module class name are used by the precommit, commit and
            // rollback builders, so all three address the same handler.
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        });
        return inputs;
    }

    /**
     * 构造anyrpc 事务提交的抽象数据.
     *
     * @param nodeLst    nodeLst
     * @param gid        gid
     * @return input
     */
    public static List<CommitInput> buildCommit(Set<String> nodeLst, String gid) {
        List<CommitInput> inputs = new ArrayList<>(nodeLst.size());
        nodeLst.forEach(nlst -> {
            CommitInputBuilder inputBuilder = new CommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(nlst);
            inputBuilder.setServiceName("link_change");
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        });
        return inputs;
    }

    /**
     * 构造anyrpc 事物回滚的抽象数据.
     *
     * @param nodeLst nodeLst
     * @param gid          gid
     * @return 抽象数据
     */
    public static List<RollbackInput> buildRollback(Set<String> nodeLst, String gid) {
        // Same fields as the precommit and commit builders, only without an initial capacity.
        List<RollbackInput> inputs = new ArrayList<>();
        nodeLst.forEach(nlst -> {
            RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(nlst);
            inputBuilder.setServiceName("link_change");
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        });
        return inputs;
    }

    /**
     * 根据REST请求构造接口变化带出的接口基础配置变化的下发模型.
     *
     * @param input input
     * @return info
     * @throws BaseException BaseException
     */
    public Map<String, Map<ConfigTypes, List<LinkPortModel>>> updateLinkPortConfig(
            LinkChangeParam input) throws BaseException {
        //根据设备名称对配置进行分组, 同一个设备上面可以有多个接口的改变
        Map<String, Map<ConfigTypes, List<LinkPortModel>>> device2PortChange =
                new HashMap<>(input.getChangingLinks().size());
        //按照设备名称获取接口映射的变化前和变化后
        Map<String, Map<String, String>> dev2NewPortChgMap =
                new HashMap<>(input.getChangingLinks().size());
        // Reverse of the new-to-old map, so the handlers can look up a port change from either
        // side.
        Map<String, Map<String, String>> dev2OldPortChgMap =
                new HashMap<>(input.getChangingLinks().size());
        // Each ChangingLinks entry replaces the three per-device maps for its nodeId. If two
        // entries share a nodeId, only the later one's ports remain.
        for (ChangingLinks link : input.getChangingLinks()) {
            Map<ConfigTypes, List<LinkPortModel>> port2CfgModel = new HashMap<>();
            port2CfgModel.put(ConfigTypes.Delete, new ArrayList<>());
            port2CfgModel.put(ConfigTypes.Merge, new ArrayList<>());

            Map<String, String> new2OldPortMap = new HashMap<>(link.getLinkPortMap().size());
            dev2NewPortChgMap.put(link.getNodeId(), new2OldPortMap);
            Map<String, String> old2NewPortMap = new HashMap<>(link.getLinkPortMap().size());
            dev2OldPortChgMap.put(link.getNodeId(), old2NewPortMap);
            device2PortChange.put(link.getNodeId(), port2CfgModel);
            // Example: origPort P1 mapped to newPort P2 adds P2→P1 and P1→P2 to the two maps, plus
            // a Delete model for P1 and a Merge model for P2 under that device.
            link.getLinkPortMap().forEach(nlst -> {
                //记录新老接口的双向映射
                new2OldPortMap.put(nlst.getNewPort(), nlst.getOrigPort());
                old2NewPortMap.put(nlst.getOrigPort(),
                        nlst.getNewPort());
                //老接口上面的配置需要进行下发删除
                port2CfgModel.get(ConfigTypes.Delete).add(new LinkPortModel(nlst.getOrigPort(), ConfigTypes.Delete));
                //新接口则下发合并配置
                port2CfgModel.get(ConfigTypes.Merge).add(new LinkPortModel(nlst.getNewPort(), ConfigTypes.Merge));
            });
        }
        // Both DAOs are scoped to the dtId of the request.
        DeviceConfigDaoImpl secuAccDao = new DeviceConfigDaoImpl(input.getDtId());
        MgrSecuAccNetConfigDao accMgrDao = new MgrSecuAccNetConfigDao(input.getDtId());
        // Loads the security-access device records for the referenced service, limited to the
        // devices in this change.
        List<SecurityAccessDeviceConfig> secuAccCfg = secuAccDao.queryByServiceAndDev(input.getRefSecAccSvc(),
                dev2NewPortChgMap.keySet());
        List<MgrSecuAccNetConfigEntity> accMgrCfg = new ArrayList<>();
        // Access-manager records are loaded only when the request names access-manager services.
        // Records with an empty interfaceMember map are dropped, so only devices with port members
        // stay.
        if (!CollectionUtil.isCollectionEmpty(input.getRefAccMgrSvc())) {
            accMgrCfg = accMgrDao.queryByIds(dev2NewPortChgMap.keySet())
                    .stream().filter(acc -> !CollectionUtil.isMapEmpty(acc.getInterfaceMember()))
                    .collect(Collectors.toList());
        }

        //所有设备均未查到相关接入配置时, 清空下发模型
        if (CollectionUtil.isCollectionEmpty(secuAccCfg) && CollectionUtil.isCollectionEmpty(accMgrCfg)) {
            // With no matching record of either kind, the returned map becomes empty, so no device
            // gets a deployment model. The handlers and DAO updates below still run.
            device2PortChange.clear();
        }

        // The handlers share the port maps and the model map built above. The model map is the
        // same object returned at the end.
        InterfaceCfgHandler handler = new InterfaceCfgHandler(dev2NewPortChgMap, dev2OldPortChgMap,
                device2PortChange);
        // The handlers are chained in the order VLAN, NAC, snooping.
        handler.addHandler(new InterfaceVlanCfgHandler())
                .addHandler(new InterfaceNacCfgHandler())
                .addHandler(new InterfaceSnoopingCfgHandler());
        // The handler chain receives the record lists that are written back below, so any change
        // the handlers make to those objects is what gets persisted.
        handler.handle(secuAccCfg, accMgrCfg);

        // The access-manager records are written first, then the security-access records, each
        // through the DAO it was read from.
        accMgrDao.update(accMgrCfg);
        secuAccDao.updateDeviceConfig(secuAccCfg);
        // Device name to config type to port models, in the shape that the Delete and Merge
        // lookups in buildAnyRpcInput read.
        return device2PortChange;
    }
}
