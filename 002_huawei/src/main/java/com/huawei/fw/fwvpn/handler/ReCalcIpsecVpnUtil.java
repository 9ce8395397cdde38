/*
 * Restarts the calculation of a single IPsec VPN for a tenant. The request body is matched by id
 * against the VPN list in the tenant's first FW_VPN template, and only a VPN whose stored state is
 * CALCFAILED, CALCTIMEOUT or PRECALC qualifies. For a match, the stored name is copied onto the
 * body, the VPN's state in the template is set to CALCING, and an IpsecVpnCalcTask is handed to a
 * managed thread pool with a field-by-field copy of the handler's ConfigObject. The caller gets
 * the body back at once, or null when the tenant has no template content.
 */
package com.huawei.fw.fwvpn.handler;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.task.IpsecVpnCalcTask;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <功能详细描述> 重算ipsecVPN的util
 *
 */
public final class ReCalcIpsecVpnUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReCalcIpsecVpnUtil.class);
    
    private ReCalcIpsecVpnUtil() {
        
    }
    
    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that happen once even under concurrent first calls.
     */
    private static class ReCalcIpsecVpnUtilHolder {
        private static final ReCalcIpsecVpnUtil INSTANCE = new ReCalcIpsecVpnUtil();
    }
    
    /**
     * Package-private; other packages obtain the instance through HandlerUtilFacede.
     */
    static ReCalcIpsecVpnUtil getInstance() {
        return ReCalcIpsecVpnUtilHolder.INSTANCE;
    }
    
    /**
     * <一句话功能简述>VPN重算
     *
     * @param configObject 模板对象
     * @param north VPN对象
     * @param handler VPNhandle
     * @return vpn配置结果
     * @throws BaseException 解析异常
     */
    public VPNConfig reCalcIpsecVpn(FrameworkNorthboundCommonData configObject, Object north, FwVpnHandler handler)
        throws BaseException {
        try {
            LOGGER.info("reCalcIpsecVpn, configObject:{},north:{}", configObject, north);
            String tenantId = configObject.getTenantId();
            // 获取租户对应的模板
            List<ConfigTemplate> templates = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
                EPolicyIdentify.FW_VPN.getValue(), tenantId);
            // Only the first template is used; an empty list or null content ends here with null,
            // before any state is written or any task is scheduled.
            if (CollectionUtil.isCollectionEmpty(templates) || null == templates.get(0).getConfigContent()) {
                LOGGER.warn("No vpn need to recalculate.");
                return null;
            }
            ConfigTemplate configTemplate = templates.get(0);
            // 获取VPN配置对象
            VPNConfig body = (VPNConfig)north;
            // 获取需要重新计算的VPN对象
            Fwvpn newVpn = getReCalcVPn(body, configTemplate);
            // north must be a VPNConfig; any other type fails the cast with ClassCastException,
            // which the catch below does not log. A null newVpn (empty id or no eligible stored
            // VPN) skips scheduling and returns the body as received.
            if (null != newVpn) {
                LOGGER.info("start to reCalcIpsecVpn.");
                body.setName(newVpn.getName());
                // 重算时，状态将被置成正在计算
                Map<String, Fwvpn.VpnState> vpnStateMap = new HashMap<>();
                vpnStateMap.put(body.getId(), Fwvpn.VpnState.CALCING);
                // The state is written before the task is submitted; CALCING is not among the
                // states getReCalcVPn accepts.
                IpsecVpnStateUtil.INSTANCE.updateVpnstate2Template(vpnStateMap, configObject.getTenantId());
                ExecutorService executor =
                    ManagedExecutors.getInstance().getThreadPool("ac_campus", "ipsecvpncalctask");
                // The task gets a copy of the fetched template content whose vpnIdsToDel holds
                // only this VPN's id; content that is not a FwvpnBusiness fails the cast.
                FwvpnBusinessBuilder fwvpnBusinessBuilder =
                    new FwvpnBusinessBuilder((FwvpnBusiness)configTemplate.getConfigContent());
                fwvpnBusinessBuilder.setVpnIdsToDel(Arrays.asList(body.getId()));
                IpsecVpnCalcTask task = new IpsecVpnCalcTask(buildConfigObject(handler.getConfigObject()), newVpn,
                    fwvpnBusinessBuilder.build(), newVpn);
                // execute returns immediately, so the returned body says nothing about whether the
                // recalculation later succeeds.
                executor.execute(task);
            }
            return body;
        } catch (BaseException e) {
            LOGGER.error("reCalcIpsecVpn exception : .", e);
            throw e;
        }
    }

    // 获取VPN对应的对象
    private Fwvpn getReCalcVPn(VPNConfig vpn, ConfigTemplate configTemplate) throws BaseException {
        // 传入的vpn对象没有Id，或模板不存在时，没有可重算的VPN
        if (StringUtil.isStringEmpty(vpn.getId())) {
            return null;
        }
        if (null == configTemplate || null == configTemplate.getConfigContent()) {
            return null;
        }
        // 遍历模板，获取状态允许重算的对应VPN对象
        FwvpnBusinessBuilder fwvpnBusinessBuilder =
            new FwvpnBusinessBuilder((FwvpnBusiness)configTemplate.getConfigContent());
        // The first stored VPN with an equal id and an eligible state is returned. Example: id v1
        // stored as PRECALC returns that entry, while the same id stored as CALCING falls through
        // to null.
        for (Fwvpn fwvpn : fwvpnBusinessBuilder.getFwvpn()) {
            if (fwvpn.getId().equals(vpn.getId()) && (Fwvpn.VpnState.CALCFAILED.equals(fwvpn.getVpnState())
                || Fwvpn.VpnState.CALCTIMEOUT.equals(fwvpn.getVpnState())
                || Fwvpn.VpnState.PRECALC.equals(fwvpn.getVpnState()))) {
                return fwvpn;
            }
        }
        return null;
    }

    // 重新构建ConfigObject对象，复制原对象的各属性
    private ConfigObject buildConfigObject(ConfigObject oldConfigObject) {
        // Ten properties are copied into a new object, so the background task does not hold the
        // handler's own ConfigObject; any other property keeps the new object's default.
        ConfigObject newConfigObject = new ConfigObject();
        newConfigObject.setCurrentSiteId(oldConfigObject.getCurrentSiteId());
        newConfigObject.setDeviceType(oldConfigObject.getDeviceType());
        newConfigObject.setLock(oldConfigObject.getLock());
        newConfigObject.setObjectId(oldConfigObject.getObjectId());
        newConfigObject.setObjectName(oldConfigObject.getObjectName());
        newConfigObject.setObjectType(oldConfigObject.getObjectType());
        newConfigObject.setOperation(oldConfigObject.getOperation());
        newConfigObject.setPolicyIdentifier(oldConfigObject.getPolicyIdentifier());
        newConfigObject.setServiceId(oldConfigObject.getServiceId());
        newConfigObject.setTenantId(oldConfigObject.getTenantId());
        LOGGER.info("buildConfigObject. oldOperation = {}, newOperation ={}", oldConfigObject.getOperation(),
            newConfigObject.getOperation());
        return newConfigObject;
    }
    
}
