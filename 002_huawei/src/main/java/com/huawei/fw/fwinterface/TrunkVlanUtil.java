/*
 * Turns one pending firewall interface into a deploy entry and updates two caller-owned VLAN sets:
 * IDs the interface still needs, and trunk IDs dropped from its deployed copy. Callers reuse both
 * sets across calls, and each call ends by removing every needed ID from the delete set, so after
 * each call the two sets are disjoint.
 */
package com.huawei.fw.fwinterface;

import com.huawei.fw.fwinterface.constants.FwInterfaceConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;

/**
 * 防火墙接口trunk vlan计算工具类
 */
public final class TrunkVlanUtil {
    private TrunkVlanUtil() {

    }

    /**
     * 生成接口下发配置，并计算需要新增和删除的vlan
     * @param newVlans 需要新增的vlan集合
     * @param delVlans 需要删除的vlan集合
     * @param deployedInterfaceMap 已下发的接口，按接口名索引
     * @param deployInterfaceList 待下发的接口列表
     * @param entry 当前处理的接口
     */
    public static void calulateUnDeployIf(Set<String> newVlans,Set<String> delVlans, Map<String, FwInterface> deployedInterfaceMap,
                                          List<FwInterface> deployInterfaceList, Map.Entry<String,FwInterface> entry) {
        // A "wan" scene entry is queued with Remove and any other entry with Replace; the builder
        // starts from the input, so the queued copy keeps its other fields.
        if (StringUtil.equal(entry.getValue().getSence(), "wan")) {
            deployInterfaceList.add(
                    new FwInterfaceBuilder(entry.getValue()).setOperation(OperationBase.Remove).build());
        } else {
            deployInterfaceList.add(
                    new FwInterfaceBuilder(entry.getValue()).setOperation(OperationBase.Replace).build());
        }

        //收集需要删除的vlan
        if (StringUtil.equal(entry.getValue().getLinkType(), FwInterfaceConstants.FW_INTERFACE_LINKTYPE_TRUNK)) {
            List<String> toNewVlans = getTrunkVlanStrList(entry.getValue().getTrunkVlan());
            List<String> oldVlans = new ArrayList<>();
            // If no deployed interface has this name, or it has no trunk VLANs, oldVlans stays
            // empty and nothing is marked for deletion.
            if (null != deployedInterfaceMap.get(entry.getValue().getName())
                    && null != deployedInterfaceMap.get(entry.getValue().getName()).getTrunkVlan()) {
                oldVlans = getTrunkVlanStrList(deployedInterfaceMap.get(entry.getValue().getName()).getTrunkVlan());
            }

            oldVlans.removeAll(toNewVlans);
            delVlans.addAll(oldVlans);
        }

       if (StringUtil.equal(entry.getValue().getLinkType(), FwInterfaceConstants.FW_INTERFACE_LINKTYPE_ACCESS)) {
            newVlans.add(entry.getValue().getDefalutVlan().toString());
       } else if (StringUtil.equal(entry.getValue().getLinkType(), FwInterfaceConstants.FW_INTERFACE_LINKTYPE_TRUNK)){
           if(null != entry.getValue().getDefalutVlan()) {
               newVlans.add(entry.getValue().getDefalutVlan().toString());
           }
           newVlans.addAll(getTrunkVlanStrList(entry.getValue().getTrunkVlan()));
       }
       delVlans.removeAll(newVlans);
    }

    /**
     * Expands comma-separated single IDs and inclusive ranges into ID strings, keeping order and
     * duplicates; for example, "5,7-9" becomes [5,7,8,9], and empty input gives an empty list.
     */
    private static List<String> getTrunkVlanStrList(String trunkVlan) {
        List<String> vlanIdList = new ArrayList<>();
        if (StringUtil.isStringEmpty(trunkVlan)) {
            return vlanIdList;
        }

        String[] trunkVlanArr = trunkVlan.split(",");
        String[] trunkVlans = null;
        for (String vlanSegment : trunkVlanArr) {
            trunkVlans = vlanSegment.split("-");
            // Single values are added as written, without parsing or trimming, and a segment with
            // three or more parts, such as "1-2-3", is skipped.
            if (1 == trunkVlans.length) {
                vlanIdList.add(trunkVlans[0]);
            } else if (2 == trunkVlans.length) {
                int start = Integer.parseInt(trunkVlans[0]);
                int end = Integer.parseInt(trunkVlans[1]);
                // A reversed range such as "9-7" adds nothing, while "-5" splits into an empty
                // start and throws NumberFormatException.
                for (int i = start; i <= end; i++) {
                    vlanIdList.add(String.valueOf(i));
                }
            }
        }
        return vlanIdList;
    }
}
