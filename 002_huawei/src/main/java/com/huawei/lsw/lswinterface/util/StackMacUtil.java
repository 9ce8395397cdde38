/*
 * Rolls a switch interface's pending sticky-MAC list back against the list already deployed on the
 * device. backStickyMac is the single public entry point. It takes one of three paths: restore the
 * deployed list as-is, mark every deployed entry for removal, or merge the pending entries with
 * the deployed ones. Entries are matched by a string key made of the MAC address followed by the
 * VLAN's text. The result is written back into the builder through setStickyMac.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMacBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless static helpers; the private constructor prevents instances.
 */
public final class StackMacUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(StackMacUtil.class);

    private StackMacUtil() {

    }

    /**
     * 回退sticky-mac配置
     *
     * @param cifb cifb
     * @param deployedIf deployedIf
     */
    public static void backStickyMac(LswInterfaceBuilder cifb, LswInterface deployedIf) {
        LOGGER.info("[LswInterfaceUtil] backOldConfig deployedIf={}", deployedIf);
        // The restore and remove-all paths only apply when the builder holds no sticky MACs;
        // otherwise the merge path runs.
        if(CollectionUtil.isCollectionEmpty(cifb.getStickyMac())) {
            List<StickyMac> toDeployStickyConfigMac = new ArrayList<StickyMac>();
            Set<String> toDeploySet = new HashSet<String>();
            // Only Boolean.FALSE is tested, so a null sticky-enable or sticky-by-UI flag counts as
            // on. Both flags must be non-false for the deployed list to be copied back unchanged.
            if(!Boolean.FALSE.equals(cifb.isStickyEnable()) && !Boolean.FALSE.equals(cifb.isStickyByUi())) {
                cifb.setStickyMac(deployedIf.getStickyMac());
            } else {
                // The fresh, empty set means duplicates are filtered only among the deployed
                // entries themselves.
                buildAllStickyMacRemove(cifb, deployedIf, toDeployStickyConfigMac, toDeploySet);
                return;
            }
        } else {
            // Both the builder and the device hold entries here, so they must be reconciled rather
            // than replaced.
            buildStickyMacByExistedOldData(cifb, deployedIf);
        }
    }

    private static void buildStickyMacByExistedOldData(LswInterfaceBuilder cifb, LswInterface deployedIf) {
        //此处需要分析下deployedIf里面的stickyMac配置和cifb的哪些一样，哪些不一样，然后下发
        if(!CollectionUtil.isCollectionEmpty(deployedIf.getStickyMac())) {
            List<StickyMac> toDeployStickyConfigMac = new ArrayList<StickyMac>();
            Set<String> toDeploySet = new HashSet<String>();
            Set<String> toRemoveSet = new HashSet<String>();
            for(StickyMac stickyConfigMac : cifb.getStickyMac()) {
                if(!OperationBase.Remove.equals(stickyConfigMac.getOperation())) {
                    // The key is the MAC followed by the VLAN text, so MAC "m1" with VLAN 10 gives
                    // "m110". Pending Remove entries are still forwarded but do not claim their
                    // key.
                    toDeploySet.add(stickyConfigMac.getMacAddress() + stickyConfigMac.getStickyVlan().toString());
                }
                toDeployStickyConfigMac.add(stickyConfigMac);
            }
            // For example, pending m1/10 (add) against deployed m1/10 and m2/20 yields m1/10
            // unchanged plus a new Remove entry for m2/20.
            doRepeatStickyMac(deployedIf, toDeployStickyConfigMac, toDeploySet, toRemoveSet);
            cifb.setStickyMac(toDeployStickyConfigMac);
        }
    }

    private static void buildAllStickyMacRemove(LswInterfaceBuilder cifb, LswInterface deployedIf, List<StickyMac> toDeployStickyConfigMac, Set<String> toDeploySet) {
        if(!CollectionUtil.isCollectionEmpty(deployedIf.getStickyMac())) {
            StickyMacBuilder builder = null;
            for(StickyMac stickyConfigMac : deployedIf.getStickyMac()) {
                // Each key is emitted once, so a duplicate deployed pair produces only one
                // removal.
                if(!(toDeploySet.contains(stickyConfigMac.getMacAddress() + stickyConfigMac.getStickyVlan().toString()))) {
                    toDeploySet.add(stickyConfigMac.getMacAddress() + stickyConfigMac.getStickyVlan().toString());
                    // Copying the deployed entry keeps all of its other fields; only the operation
                    // is switched to Remove.
                    builder = new StickyMacBuilder(stickyConfigMac);
                    builder.setOperation(OperationBase.Remove);
                    toDeployStickyConfigMac.add(builder.build());
                }
            }
            cifb.setStickyMac(toDeployStickyConfigMac);
        }
    }

    private static void doRepeatStickyMac(LswInterface deployedIf, List<StickyMac> toDeployStickyConfigMac, Set<String> toDeploySet,
            Set<String> toRemoveSet) {
        // Every deployed entry must have a non-null VLAN, since toString is called on it to build
        // the key.
        for(StickyMac oldMac : deployedIf.getStickyMac()) {
            if(OperationBase.Remove.equals(oldMac.getOperation())) {
                // A deployed removal is forwarded unchanged unless the pending list still wants
                // that key.
                if(!(toDeploySet.contains(oldMac.getMacAddress() + oldMac.getStickyVlan().toString()))) {
                    toDeployStickyConfigMac.add(oldMac);
                    toRemoveSet.add(oldMac.getMacAddress() + oldMac.getStickyVlan().toString());
                }
            } else {
                doRepeatStickyMacOfNotRemove(toDeployStickyConfigMac, toDeploySet, toRemoveSet, oldMac);
            }
        }
    }

    private static void doRepeatStickyMacOfNotRemove(List<StickyMac> toDeployStickyConfigMac, Set<String> toDeploySet, Set<String> toRemoveSet,
            StickyMac oldMac) {
        // The toRemoveSet check stops a second removal when a key was already queued by an earlier
        // deployed entry.
        if(!toDeploySet.contains(oldMac.getMacAddress() + oldMac.getStickyVlan().toString()) && !toRemoveSet.contains(oldMac.getMacAddress() + oldMac.getStickyVlan().toString())) {
            // Unlike the remove-all path, this removal carries only the MAC and VLAN.
            StickyMacBuilder builder = new StickyMacBuilder();
            builder.setOperation(OperationBase.Remove);
            builder.setStickyVlan(oldMac.getStickyVlan());
            builder.setMacAddress(oldMac.getMacAddress());
            toDeployStickyConfigMac.add(builder.build());
            toRemoveSet.add(oldMac.getMacAddress() + oldMac.getStickyVlan().toString());
        }
    }

}
