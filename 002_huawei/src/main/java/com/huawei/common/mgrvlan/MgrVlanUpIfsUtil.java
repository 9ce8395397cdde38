/*
 * Maintains the list of upstream interface names (upIfs) for a management VLAN, using the switch
 * interface definitions. addManualUpStream appends non-removed interfaces that are flagged as
 * manual upstream. reviseUpIfs replaces member ports with their aggregate interface and expands
 * the "Eth-Trunk0" placeholder into the upstream Eth-Trunks, leaving upIfs sorted and without
 * duplicates. buildDefaultUpLswInf adds a default trunk definition for the first name when none
 * exists. Every method changes the caller's lists in place, so those lists must be mutable.
 */
package com.huawei.common.mgrvlan;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理VLAN upIfs值的工具类
 */
public final class MgrVlanUpIfsUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanUIUtil.class);

    private MgrVlanUpIfsUtil() {

    }

    /**
     * 添加upIfs值，来自手动设置的上联口
     *
     * @param upIfs - 出参，upIfs值
     * @param lswInterfaceList - 接口变量
     */
    public static void addManualUpStream(List<String> upIfs, List<LswInterface> lswInterfaceList) {
        for (LswInterface lswInterface : lswInterfaceList) {
            if (OperationBase.Remove.equals(lswInterface.getOperation())) {
                continue;
            }
            // isManualUpStream returns a Boolean that may be null, so it is checked before
            // unboxing. The contains check keeps each name once, both against names already in
            // upIfs and against repeats in the interface list.
            if (null != lswInterface.isManualUpStream() && lswInterface.isManualUpStream()
                && !upIfs.contains(lswInterface.getInterfaceName())) {
                upIfs.add(lswInterface.getInterfaceName());
            }
        }
        LOGGER.info("upIfs: {}", upIfs);
    }

    /**
     * 根据上联口接口变量修订upIfs
     *
     * @param lswInterfaceList 接口变量
     * @param upIfs upIfs上联口集合
     */
    public static void reviseUpIfs(List<LswInterface> lswInterfaceList, List<String> upIfs) {
        // With no upstream names there is nothing to revise, and upIfs is left as it is.
        if (CollectionUtil.isCollectionEmpty(upIfs)) {
            return;
        }
        // isEthtrunk0 records that the placeholder was found and expanded, and ethUps gathers the
        // upstream Eth-Trunk names that replace it.
        boolean isEthtrunk0 = false;
        List<String> ethUps = new ArrayList<>();
        for (String upInf : upIfs) {
            // "Eth-Trunk0" is a placeholder and is not matched against members. If
            // lswInterfaceList is empty it is kept in upIfs unchanged.
            if ("Eth-Trunk0".equals(upInf)) {
                if (CollectionUtil.isCollectionEmpty(lswInterfaceList)) {
                    continue;
                }
                addEthName(lswInterfaceList, ethUps);
                isEthtrunk0 = true;
                continue;
            }
            // A port that belongs to a non-removed aggregate is rewritten to that aggregate. For
            // example, upIfs ["GE0/0/1"] with Eth-Trunk1 having members ["GE0/0/1"] becomes
            // ["Eth-Trunk1"]. replaceAll only sets elements in place, so the enclosing loop over
            // upIfs keeps running without a structural change.
            for (LswInterface lswInterface : lswInterfaceList) {
                List<String> lswInterfaceMemList = lswInterface.getInterfaceMembers();
                if (OperationBase.Remove.equals(lswInterface.getOperation())) {
                    continue;
                }
                if (!CollectionUtil.isCollectionEmpty(lswInterfaceMemList)) {
                    if (lswInterfaceMemList.contains(upInf) && !upInf.equals(lswInterface.getInterfaceName())) {
                        Collections.replaceAll(upIfs, upInf, lswInterface.getInterfaceName());
                    }
                }
            }
        }
        // The placeholder is dropped only when at least one upstream Eth-Trunk was found.
        // Otherwise "Eth-Trunk0" remains in the result.
        if (isEthtrunk0 && !ethUps.isEmpty()) {
            upIfs.remove("Eth-Trunk0");
            upIfs.addAll(ethUps);
        }
        // The TreeSet sorts the names in natural string order and removes the duplicates that
        // replacement can produce. For example, ["GE0/0/2","Eth-Trunk1","Eth-Trunk1"] becomes
        // ["Eth-Trunk1","GE0/0/2"].
        Set<String> set = new TreeSet<>(upIfs);
        upIfs.clear();
        upIfs.addAll(set);
        LOGGER.info("[MgrVlanConfigUtil] reviseUpIfs :{}", upIfs);
    }

    /**
     * Collects every non-removed interface whose name starts with "Eth-Trunk" and whose upstream
     * flag is TRUE. A null flag counts as false. Duplicates are not filtered here; the sorting
     * step in reviseUpIfs removes them.
     */
    private static void addEthName(List<LswInterface> lswInterfaceList, List<String> ethUps) {
        for (LswInterface inf : lswInterfaceList) {
            if (OperationBase.Remove.equals(inf.getOperation())
                    || !inf.getInterfaceName().startsWith("Eth-Trunk")) {
                continue;
            }
            if (Boolean.TRUE.equals(inf.isUpstream())) {
                ethUps.add(inf.getInterfaceName());
            }
        }
    }

    /**
     * 生成上联口变量
     *
     * @param upIfs - upIfs
     * @param lswInterfaceList - 接口变量
     */
    public static void buildDefaultUpLswInf(List<String> upIfs, List<LswInterface> lswInterfaceList) {
        LOGGER.info("buildDefaultUpLswInf start !!!");
        // Only the first name in upIfs is considered. Nothing is built when upIfs is empty, when
        // that name already has a definition, or when the name is an Eth-Trunk.
        if (CollectionUtil.isCollectionEmpty(upIfs)) {
            return;
        }
        // 取upIfs第一个数值作为上联口
        String upStreamIntfName = upIfs.get(0);

        // 判断上联口是否存在于接口变量中
        boolean upStreamIntfExis = lswInterfaceList.stream().map(LswInterface::getInterfaceName).
            anyMatch(upStreamIntfName::equals);
        LOGGER.info("upStreamIntfExis is {}", upStreamIntfExis);

        // 上联口已存在或为Eth-Trunk时不生成
        if (upStreamIntfExis || upStreamIntfName.startsWith("Eth-Trunk")) {
            return;
        }

        // The default upstream port is a trunk that allows only VLAN 1 and has all snooping and
        // message checks turned off. It is marked as upstream and uses the Replace operation.
        LswInterfaceBuilder upStreamIntf = new LswInterfaceBuilder();
        upStreamIntf.setInterfaceName(upStreamIntfName);
        upStreamIntf.setAdministrativeStatus(true);
        upStreamIntf.setLinkType("trunk");
        upStreamIntf.setVlanId(1); // 管理VLAN 默认VLAN1
        upStreamIntf.setAllowThroughVlan("1");
        upStreamIntf.setVoiceVlanEnable(false);
        upStreamIntf.setDhcpSnooping(false);
        upStreamIntf.setDhcpSnoopingTrusted(false);
        upStreamIntf.setNdSnooping(false);
        upStreamIntf.setNdSnoopingTrusted(false);
        upStreamIntf.setNaMsgCheck(false);
        upStreamIntf.setNaMsgCheck(false);
        upStreamIntf.setUpstream(true);
        upStreamIntf.setRsMsgCheck(false); // rs报文抑制
        upStreamIntf.setInterfaceIsolation(false); // 端口隔离
        upStreamIntf.setStpEdgedPort("normal"); // 边缘端口
        upStreamIntf.setStormControl(false);
        upStreamIntf.setOperation(OperationBase.Replace);

        // The new definition is appended to the caller's list. A repeated call with the same first
        // name then finds it and returns early.
        lswInterfaceList.add(upStreamIntf.build());
    }
}
