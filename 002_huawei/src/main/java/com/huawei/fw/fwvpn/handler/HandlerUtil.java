/*
 * Helpers used by the VPN handler. They parse a northbound body into a class chosen by function
 * name, redeploy a device's stored IPsec VPN config, turn a VPNConfig body into an Fwvpn record in
 * the CALCING state, and map a changed object's operation to a numeric feature-state code. The
 * instance is created eagerly when the class loads.
 */
package com.huawei.fw.fwvpn.handler;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.commonvpn.model.VpnReconfig;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.util.FwVpnConfigStateUtil;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HandlerUtil.class);
    /**
     * Function name that selects VpnReconfig for parsing.
     */
    private static final String RE_DEPLOY_METHOD = "reDeploy";
    /**
     * Function name that selects VPNConfig for parsing.
     */
    private static final String RE_CALC_METHOD = "reCalcIpsecVpn";
    private static final HandlerUtil INSTANCE = new HandlerUtil();

    private HandlerUtil() { }

    static HandlerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 获取北向下发配置对象
     *
     * @param functionName 功能名称
     * @param body         body
     * @return Object
     * @throws ValidatorException 入參校驗異常
     */
    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        Class<?> northboundClass = null;
        // Any other name, null included, is logged in encoded form and rejected with
        // ValidatorException before the body is parsed.
        if (RE_DEPLOY_METHOD.equals(functionName)) {
            northboundClass = VpnReconfig.class;
        } else if (RE_CALC_METHOD.equals(functionName)) {
            northboundClass = VPNConfig.class;
        } else {
            LOGGER.error("Invalid function name. functionName:{}",
                CommonEncodeForLog.commonEncodeForLog(functionName));
            throw new ValidatorException("SPECIFIED_OBJECT_NOT_EXIST");
        }
        return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(northboundClass, body);
    }

    /**
     * reconfig
     *
     * @param deviceId  deviceId
     * @param devConfig devConfig
     * @param fwVpnHandler fwVpnHandler
     */
    public void reconfig(String deviceId, ConfigTemplate devConfig, FwVpnHandler fwVpnHandler) {
        LOGGER.info("Begin to reconfig IPSec VPN. deviceId: {}", deviceId);
        try {
            // A null template or content of any other type ends the reconfig without error.
            if (null == devConfig || !(devConfig.getConfigContent() instanceof FwipsecVpn)) {
                LOGGER.warn("No IPSec VPN need to reconfig. deviceId: {}", deviceId);
                return;
            }
            // 获取设备信息
            DeviceEntity device =
                fwVpnHandler.getDevicesInConfigObject(Collections.singleton(deviceId)).get(0);
            FwipsecVpn ipsecVpn = (FwipsecVpn) devConfig.getConfigContent();
            Map<String, DataObject> deviceIdIpsecVpnMap = new HashMap<>();
            deviceIdIpsecVpnMap.put(deviceId, ipsecVpn);
            FwvpnBuilder vpnBuilder = new FwvpnBuilder();
            // The Fwvpn given to deployConfig carries only the VPN id and the device's tenant.
            vpnBuilder.setId(ipsecVpn.getVpnId()).setTenantId(device.getTenantId());
            // 重新下发
            FwVpnConfigStateUtil.INSTANCE.deployConfig(vpnBuilder.build(), deviceIdIpsecVpnMap);
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    /**
     * body转化为数据库对象
     *
     * @param body        VPNConfig
     * @param oldConfig   oldFwvpnBusiness
     * @param fwVpnHandler fwVpnHandler
     * @return newFwvpnBusiness
     * @throws BaseException base
     */
    public DataObject convertToChangeConfig(VPNConfig body, DataObject oldConfig, FwVpnHandler fwVpnHandler)
        throws BaseException {
        LOGGER.info("FwVpnHandler: enter into function convertToChangeConfig.");
        FwvpnBuilder builder = body.convertToFwvpnBuilder(fwVpnHandler.getConfigObject());
        // Merge is the default for a VPN not yet stored; it stays Merge if oldConfig is not an
        // FwvpnBusiness, null included.
        builder.setOperation(OperationBase.Merge);
        builder.setVpnState(Fwvpn.VpnState.CALCING);
        // Operation time in epoch milliseconds.
        builder.setOperationTime(new Date().getTime());
        if (oldConfig instanceof FwvpnBusiness) {
            FwvpnBusiness fwvpnBuss = (FwvpnBusiness) oldConfig;
            // Example: the old config holds id X as Remove and id Y as Merge. A body with id X
            // stays Merge, while a body with id Y becomes Replace.
            for (Fwvpn vpn : fwvpnBuss.getFwvpn()) {
                // 如果vpn操作是Remove或者不是修改的vpn，则跳过
                if (OperationBase.Remove.equals(vpn.getOperation()) || !vpn.getId().equals(builder.getId())) {
                    continue;
                }
                // 已存在的vpn按Replace处理
                builder.setOperation(OperationBase.Replace);
            }
        }
        // Device types are updated on the builder before build, so the returned object includes
        // them.
        FwVpnUtil.updateDevType4Vpn(builder);
        return builder.build();
    }

    /**
     * 获取变更特征对象信息
     *
     * @param changeConfig changeConfig
     * @return ConfigFeatureItemStateModel
     * @throws BaseException base
     */
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Only Fwvpn and FwipsecVpn objects produce an item; any other object, null included,
        // gives an empty list.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        OperationBase oper = null;
        if (changeConfig instanceof Fwvpn) {
            Fwvpn fwVpn = (Fwvpn) changeConfig;
            oper = fwVpn.getOperation();
        } else if (changeConfig instanceof FwipsecVpn) {
            FwipsecVpn ipsecVpn = (FwipsecVpn) changeConfig;
            oper = ipsecVpn.getOperation();
        } else {
            return result;
        }
        ConfigFeatureItemStateModel vpnItem = new ConfigFeatureItemStateModel();
        // Codes: Merge is 0, Replace is 2, and any other operation, such as Remove or null, is 1.
        // The list always holds exactly one item for the two accepted types.
        if (OperationBase.Merge.equals(oper)) {
            vpnItem.setOperation(0);
        } else if (OperationBase.Replace.equals(oper)) {
            vpnItem.setOperation(2);
        } else {
            vpnItem.setOperation(1);
        }
        result.add(vpnItem);
        return result;
    }
}
