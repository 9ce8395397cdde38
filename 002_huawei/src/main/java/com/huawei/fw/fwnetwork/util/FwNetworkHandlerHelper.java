/*
 * Static helpers for firewall network handlers. siteTemplateProcess routes site template events to
 * FWNetworkSitetemplateUtil according to the function type. releaseFixAndIpPool frees a network's
 * IPv4 pool resources and clears the fixed-IP pool of its device. lockTemplate hands template
 * locking to the config framework.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理handler的工具类
 */
public final class FwNetworkHandlerHelper {
    private static final Logger log = LoggerFactory.getLogger(FwNetworkHandlerHelper.class);

    /**
     * Private constructor; only static members are meant to be used.
     */
    private FwNetworkHandlerHelper() {

    }

    /**
     * 站点模板处理
     *
     * @param functionType 功能类型
     * @param tenantId 租户id
     * @param siteTemplateIds 站点模板ids
     * @param siteIds 站点ids
     * @throws BusinessException 执行
     */
    public static void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId,
        List<String> siteTemplateIds, List<String> siteIds) throws BusinessException {
        // Function types other than the three handled cases are ignored with no error.
        switch (functionType) {
            case DELETE_SITE_TEMPLATE_AND_RELATION:
                FWNetworkSitetemplateUtil.deleteConfig4Template(tenantId, siteTemplateIds,
                    EConfigObjectType.SITETEMPLATE);
                break;
            case DELETE_SITE_CONFIG_AND_RELATION:
                // Site-level config is deleted first, and only then are references between the
                // site templates and sites added.
                FWNetworkSitetemplateUtil.deleteConfig4Template(tenantId, siteIds,
                    EConfigObjectType.DEVICE_GROUP);
                FWNetworkSitetemplateUtil.addNeReference(tenantId, siteTemplateIds, siteIds);
                break;
            case RECOVER_SITE_DEFAULT_CONFIG:
                FWNetworkSitetemplateUtil.recoverSiteDefaultConfig(tenantId, siteTemplateIds, siteIds);
                break;
            default:
				break;
        }
    }

    /**
     * 释放固定ip以及ip地址池
     *
     * @param fwnetwork fwnetwork
     * @param configTempalte configTempalte
     * @throws BaseException 基本的异常
     */
    public static void releaseFixAndIpPool(Fwnetwork fwnetwork, ConfigTemplate configTempalte) throws BaseException {
        // Pool resources are released only when the network has a pool id: once under the network
        // name, then again under the device id when one is set.
        if (!FwNetWorkHandleUtil.isFwnetworkIpPoolIdEmpty(fwnetwork)) {
            log.info("Ipv4pool id1 {}", fwnetwork.getId());
            Ipv4poolResourceMgrUtil.releaseResource(fwnetwork, fwnetwork.getName());
            if (fwnetwork.getDeviceId() != null && !"".equals(fwnetwork.getDeviceId())) {
                Ipv4poolResourceMgrUtil.releaseResource(fwnetwork, fwnetwork.getDeviceId());
            }
        }
        // Fixed-IP cleanup needs both a non-empty device id and fixed IPs in the DHCP config. The
        // tenant comes from the template, not from the network.
        if (fwnetwork.getDeviceId() != null && !"".equals(fwnetwork.getDeviceId())
            && FwNetWorkHandleUtil.isExistFixIp(fwnetwork.getDhcpCfg())) {
            // A one-element list, because the cleanup API works on a list of device ids.
            List<String> needCleanIds = new ArrayList<>();
            needCleanIds.add(fwnetwork.getDeviceId());
            CommonFixedIpRangeUtil.cleanFixIpPoolByDeviceList(needCleanIds, configTempalte.getTenantId());
        }
    }

    /**
     * 用于锁定某个站点对应的模板
     *
     * @param objectId objectId
     * @param policyIdentify policyIdentify
     * @throws BaseException 基本的异常
     */
    public static void lockTemplate(String objectId, String policyIdentify) throws BaseException {
        // Locks by object id and policy identify through the shared ConfigFrameworkCommonUtil
        // instance.
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(objectId, policyIdentify);
    }
}
