/*
 * Static helpers used around device removal for IPsec VPN configs. They collect device ids from a
 * fwvpn's device nodes or from template object ids, decide whether a fwipsec VPN counts as a hub,
 * and accept only templates that carry live fwipsec VPN content. None of them keeps state.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;

/**
 * 设备移除相关操作工具类
 */
public final class DeviceRemoveCommonUtil {
    private DeviceRemoveCommonUtil() {
    }

    /**
     * 获取移除设备关联的spoke设备列表
     *
     * @param fwvpnBusiness fwvpnBusiness
     * @return 移除设备关联的spoke设备deviceID列表
     */
    public static List<String> getSpokeDevIdList(Fwvpn fwvpnBusiness) {
        // getDeviceNodes() must be non-null. A null or empty node list gives an empty result;
        // otherwise every node's device id is added in list order, with duplicates kept.
        List<String> spokeDeviceList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(fwvpnBusiness.getDeviceNodes().getDeviceNode())) {
            for (DeviceNode deviceNode : fwvpnBusiness.getDeviceNodes().getDeviceNode()) {
                spokeDeviceList.add(deviceNode.getDeviceId());
            }
        }
        return spokeDeviceList;
    }

    /**
     * 获取ipsecvpn配置中指定移除ObjectId的Set集合
     *
     * @param templates 配置模板列表
     * @return 获取ipsecvpn配置中指定删除的deviceID集合
     */
    public static Set<String> getDelDevIdList(List<ConfigTemplate> templates) {
        // Collects each template's object id, and duplicates collapse, so two templates for the
        // same object give one entry. The list must be non-null.
        Set<String> idSet = new HashSet<>();
        for (ConfigTemplate template : templates) {
            idSet.add(template.getObjectId());
        }
        return idSet;
    }

    /**
     * 判断对端是否为hub
     *
     * @param fwipsecVpn IPsecvpn配置
     * @return 是否fwvpn为hub类型
     */
    public static boolean isHubDevice(FwipsecVpn fwipsecVpn) {
        // 无vpnId时视为hub
        if (null == fwipsecVpn.getVpnId()) {
            return true;
        }

        // Only the first IPsec connection's scenario is checked, with an exact, case-sensitive
        // match. A missing ipsecVpn, an empty connection list or a null scenario all fall through
        // to false.
        if (null != fwipsecVpn.getIpsecVpn() && !CollectionUtil.isCollectionEmpty(
                fwipsecVpn.getIpsecVpn().getIpsecConnection())
                && null != fwipsecVpn.getIpsecVpn().getIpsecConnection().get(0).getSecnario()) {
            String deviceMode = fwipsecVpn.getIpsecVpn().getIpsecConnection().get(0).getSecnario();
            if ("p2mp-protection".equals(deviceMode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为有效的ipsecvpn
     *
     * @param configTemplate ipsecvpn配置
     * @return 是否为有效的ipsecvpn
     */
    public static boolean isValidIpsecVpn(ConfigTemplate configTemplate) {
        //模板内容为空的无效信息直接跳过
        if (null == configTemplate.getTenantId() || null == configTemplate.getConfigContent()) {
            return false;
        }
        //模板不属于ipsecvpn则跳过
        if (!(configTemplate.getConfigContent() instanceof FwipsecVpn)) {
            return false;
        }
        // Reaching here means the tenant id and content are set and the content is a FwipsecVpn.
        // Only the Remove operation makes it invalid, so a null operation counts as valid.
        FwipsecVpn fwipsecVpn = (FwipsecVpn) configTemplate.getConfigContent();
        // remove操作的配置视为无效
        return !OperationBase.Remove.equals(fwipsecVpn.getOperation());
    }
}
