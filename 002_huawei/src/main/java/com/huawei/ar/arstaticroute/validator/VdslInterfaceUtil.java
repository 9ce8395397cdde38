/*
 * Static, stateless helpers that map a user-facing next-hop interface name to the logical
 * interface name used when deploying. getDeployLogicInterface reads it from a stored route,
 * getCurLogicName reads it from uplink-port config, and isVdslInterface decides by name prefix
 * whether an interface needs this mapping.
 */
package com.huawei.ar.arstaticroute.validator;

import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes._static.route.NextHop;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Vdsl口辅助工具类
 */
public final class VdslInterfaceUtil {

    private VdslInterfaceUtil() {
    }

    /**
     * 获取旧前台接口对应的逻辑接口
     *
     * @param oldStaticRoute 旧配置
     * @param nextInterface  下发前台接口
     * @return 逻辑接口，未发生变化时为null
     */
    public static String getDeployLogicInterface(StaticRoute oldStaticRoute, String nextInterface) {
        // A logical name is returned only when all of these hold: the stored route exists, is not
        // being removed, and has a next hop; the first next hop's interface equals the requested
        // interface; and its logical name differs from that interface. For example, a stored
        // interface equal to the requested one with a different logical name yields that logical
        // name. Every other case yields null, and only the first next hop is examined.
        if (oldStaticRoute == null || OperationBase.Remove.equals(oldStaticRoute.getOperation())
                || CollectionUtil.isCollectionEmpty(oldStaticRoute.getNextHop())) {
            return null;
        }
        NextHop oldNextHop = oldStaticRoute.getNextHop().get(0);
        if (oldNextHop.getNextHopInterface().equals(nextInterface)
                && !oldNextHop.getNextHopInterface().equals(oldNextHop.getNextHopLogicinterface())) {
            return oldNextHop.getNextHopLogicinterface();
        }
        return null;
    }

    /**
     * 判断是否Vdsl接口，以下发vdsl接口作为接口的话，则需要处理
     *
     * @param interfaceName 接口名
     * @return 是Vdsl接口返回true，否则返回false
     */
    public static boolean isVdslInterface(String interfaceName) {
        if (interfaceName == null) {
            return false;
        }
        // The prefix test is case-sensitive, so "ethernet0" does not match.
        return interfaceName.startsWith("Ethernet") || interfaceName.startsWith("Atm");
    }

    /**
     * 通过前台接口获取上联口配置下发的逻辑接口名字
     *
     * @param uplinkPort 上联口配置
     * @param vdslName   前台接口
     * @return 后台逻辑接口
     */
    public static String getCurLogicName(UplinkPort uplinkPort, String vdslName) {
        // Returns the logical name of the first uplink entry whose interface name equals vdslName
        // and whose logical name differs from it. Matching entries whose logical name equals their
        // interface name are skipped. Null means there is no mapping, including when the list is
        // empty.
        if (CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
            return null;
        }
        for (UplinkPortInfo uplinkport : uplinkPort.getUplinkPortInfoList()) {
            if (uplinkport.getIfName().equals(vdslName)) {
                if (!uplinkport.getIfName().equals(uplinkport.getLogicIfname())) {
                    return uplinkport.getLogicIfname();
                }
            }
        }
        return null;
    }
}
