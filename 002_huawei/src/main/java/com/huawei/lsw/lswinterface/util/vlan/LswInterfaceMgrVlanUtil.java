/*
 * Reads a device's management-VLAN configuration and applies it to interfaces marked as manual
 * upstream ports. getDeviceMgrvlanCfg loads the device-scoped template through the config handler
 * registered for MgrvlanBusiness, and getMngVlanId reads the VLAN id from it.
 * addMgrVlanForManualUpStream acts only when that config enables automatic upstream ports; it then
 * rebuilds every interface in the list. For manual upstream ports it calls dealWithManualUpStream,
 * which sets the management VLAN according to the port's link type.
 */
package com.huawei.lsw.lswinterface.util.vlan;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.common.mgrvlan.MgrvlanCommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理vlan工具类.
 *
 */
public final class LswInterfaceMgrVlanUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceMgrVlanUtil.class);

    /**
     * Size and slot indexes of the three-element array passed to MgrvlanCommonUtil.getVlanStr:
     * management VLAN id, PnP VLAN id, then the action text.
     */
    private static final int ARRAY_LENGTH = 3;
    private static final int ARRAY_ZERO_ELEMENT = 0;
    private static final int ARRAY_ONE_ELEMENT = 1;
    private static final int ARRAY_TWO_ELEMENT = 2;

    /**
     * Mode names passed to MgrvlanCommonUtil.getVlanStr to select how the VLAN array is combined
     * with an existing VLAN string.
     */
    private static final String VLAN_MERGE = "Merge";
    private static final String VLAN_REMOVE = "Remove";

    private LswInterfaceMgrVlanUtil() {

    }

    /**
     * get mgr vlanid.<br>
     *
     * @param deviceId
     * @param tenantId
     * @return
     */
    public static Integer getMngVlanId(String deviceId, String tenantId) {
        // Returns null both when no usable config exists and when the config carries no management
        // VLAN id, so callers cannot tell these apart.
        MgrvlanBusiness devicemgrvlanCfg = getDeviceMgrvlanCfg(deviceId, tenantId);
        if (null == devicemgrvlanCfg) {
            return null;
        }
        return devicemgrvlanCfg.getManagementVlanId();
    }

    /**
     * 获取mgrvlan配置.<br>
     *
     * @param deviceId
     * @param tenantId
     * @return
     */
    public static MgrvlanBusiness getDeviceMgrvlanCfg(String deviceId, String tenantId) {
        try {
            AbstractConfigHandler<?> configHandler =
                    ConfigHandlerFactory.getConfigHandler(MgrvlanBusiness.class.getName());
            ConfigTemplate cfgTmpt = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    MgrvlanBusiness.class.getName(), tenantId);
            DataObject obj = cfgTmpt.getConfigContent();
            // A null content object or content of another type fails this check and yields null,
            // as does a config whose operation is Remove.
            if (!(obj instanceof MgrvlanBusiness)) {
                return null;
            }
            MgrvlanBusiness business = (MgrvlanBusiness) obj;
            return OperationBase.Remove.equals(business.getOperation()) ? null : business;
        } catch (BaseException e) {
            LOGGER.error("[LswInterfaceHandler] getDeviceMgrvlanCfg caught exception", e);
            return null;
        }
    }

    /**
     * 对需要自动下挂上行口的接口，添加管理vlan.<br>
     *
     * @param unDeployIfList
     * @param devicemgrvlanCfg
     */
    public static List<LswInterface> addMgrVlanForManualUpStream(List<LswInterface> unDeployIfList,
            MgrvlanBusiness devicemgrvlanCfg) {
        // Defaults apply when the config or its fields are absent: management VLAN 1 and no PnP
        // VLAN; a null auto-add flag counts as false.
        Integer mgrVlanId = 1;
        Integer pnpVlanId = null;
        boolean autoAddUpstream = false;
        if (null != devicemgrvlanCfg) {
            if (null != devicemgrvlanCfg.getManagementVlanId()) {
                mgrVlanId = devicemgrvlanCfg.getManagementVlanId();
            }
            pnpVlanId = devicemgrvlanCfg.getPnpVlanId();
            if (null != devicemgrvlanCfg.isAutoAddUpstreamPort() && devicemgrvlanCfg.isAutoAddUpstreamPort()) {
                autoAddUpstream = true;
            }
        }

        if (!autoAddUpstream) {
            LOGGER.info("autoAddUpstream is false.");
            // The input list itself is returned unchanged here, whereas the path below always
            // returns a new list.
            return unDeployIfList;
        }

        // Example: management VLAN 10 and PnP VLAN 20 give the array {"10", "20", "Update"}, which
        // every interface in the loop shares.
        String[] vlanStrs = new String[ARRAY_LENGTH];
        vlanStrs[ARRAY_ZERO_ELEMENT] = String.valueOf(mgrVlanId);
        vlanStrs[ARRAY_ONE_ELEMENT] = String.valueOf(pnpVlanId);
        vlanStrs[ARRAY_TWO_ELEMENT] = "Update";

        List<LswInterface> reLswInterfaceList = new ArrayList<>();
        for (LswInterface lswInterface : unDeployIfList) {
            // 对带有指定管理VLAN的上行口，并且下挂上行口为true时，自动下挂上行接口
            if (null != lswInterface.isManualUpStream() && lswInterface.isManualUpStream()
                    && !OperationBase.Remove.equals(lswInterface.getOperation())) {
                dealWithManualUpStream(mgrVlanId, vlanStrs, reLswInterfaceList, lswInterface);
            } else {
                LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
                reLswInterfaceList.add(lswInterfaceBuilder.build());
            }
        }
        return reLswInterfaceList;
    }

    private static void dealWithManualUpStream(Integer mgrVlanId, String[] vlanStrs,
            List<LswInterface> reLswInterfaceList, LswInterface lswInterface) {
        LOGGER.info("add mgrvlna for manual upstream: {}", lswInterface.getInterfaceName());
        // Link types are matched exactly and case-sensitively; an access port has its VLAN id
        // replaced by the management VLAN, while trunk and hybrid ports combine the VLAN array
        // with their existing VLAN strings.
        if ("access".equals(lswInterface.getLinkType())) {
            LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
            lswInterfaceBuilder.setVlanId(mgrVlanId);
            reLswInterfaceList.add(lswInterfaceBuilder.build());
        } else if ("trunk".equals(lswInterface.getLinkType())) {
            // 处理allow-throug Vlan
            LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
            String allowThroughVlan = MgrvlanCommonUtil
                    .getVlanStr(lswInterface.getAllowThroughVlan(), vlanStrs, VLAN_MERGE);
            lswInterfaceBuilder.setAllowThroughVlan(allowThroughVlan);
            reLswInterfaceList.add(lswInterfaceBuilder.build());
        } else if ("hybrid".equals(lswInterface.getLinkType())) {
            // 对于上行口Hybrid口下挂为untag/tag模式时，更新物理接口上的VLAN信息
            LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
            // Hybrid ports pass the array with Remove for the untagged list and Merge for the
            // tagged list, so the two VLAN strings are updated in opposite modes.
            String untagged = MgrvlanCommonUtil.getVlanStr(lswInterface.getHybridUntaggedVlan(), vlanStrs, VLAN_REMOVE);
            String tagged = MgrvlanCommonUtil.getVlanStr(lswInterface.getHybridTaggedVlan(), vlanStrs, VLAN_MERGE);
            lswInterfaceBuilder.setHybridUntaggedVlan(untagged);
            lswInterfaceBuilder.setHybridTaggedVlan(tagged);
            reLswInterfaceList.add(lswInterfaceBuilder.build());
        } else {
            // 其他链路类型不作处理
            LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
            reLswInterfaceList.add(lswInterfaceBuilder.build());
        }
    }
}
