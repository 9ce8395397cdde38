/*
 * Reads VLAN IDs out of stored configuration templates: the AP DHCP LAN VLAN for a device group
 * and the AP management VLAN for a device. Both public getters fetch the
 * BusinessConfigTemplateService bean, query templates for a feature key and an owner, use only the
 * first returned template, and cast its content to the feature's business type. For the LAN VLAN,
 * a site template bound to the group takes priority over the group itself. A template whose
 * operation is Remove counts as having no VLAN.
 */
package com.huawei.ap.apsubnet.util;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApSubnetVlanUtil
 */
public final class ApSubnetVlanUtil {
    private static final Logger log = LoggerFactory.getLogger(ApSubnetVlanUtil.class);

    /**
     * These fully qualified class names are the feature keys passed to getConfigTemplate; each
     * must match the class that its getter casts the template content to.
     */
    private static final String LANVLAN_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
                    + "deviceconfig.apdhcp.rev160217.ApdhcpBusiness";
    private static final String MGRVLAN_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
                    + ".deviceconfig.mgrvlan.rev180314.MgrvlanBusiness";

    private ApSubnetVlanUtil() {
    }

    /**
     * The bean is looked up again on every call rather than cached, and a missing bean becomes a
     * BusinessException, so callers never get a null service.
     */
    private static BusinessConfigTemplateService getBusinessServiceInstance() throws BusinessException {
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (Objects.isNull(businessConfigTemplateService)) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return businessConfigTemplateService;
    }

    /**
     * Lookup errors are logged and swallowed, so the method returns null; getApLanVlanConfig then
     * falls back to querying at device-group level.
     */
    private static SiteTemp getSiteBindingSiteTemplate(String siteId, String tenantId) {
        SiteTemp siteBindingTemplate = null;
        try {
            siteBindingTemplate = SiteTemplateSpi.getSiteTempBySiteId(siteId, tenantId);
        } catch (BaseException e) {
            log.error("getSiteTempBySiteId has BaseException.", e);
        }
        return siteBindingTemplate;
    }

    /**
     * apdhcp获取lanVlanId
     *
     * @param deviceGroupId
     * @param tenantId
     * @return
     * @throws BusinessException
     */
    public static Integer getApLanVlanConfig(String deviceGroupId, String tenantId) throws BusinessException {
        log.info("get apdhcp config ,deviceGroupId is {}, tenantId is {}", deviceGroupId, tenantId);
        // The device group id is passed as the site id for the site template lookup.
        SiteTemp siteTemplate = getSiteBindingSiteTemplate(deviceGroupId, tenantId);
        CommonResult<ConfigTemplate> result;
        // Owner type and key depend on binding: with no bound site template the query uses
        // "deviceGroup" and the group id, otherwise "siteTemplate" and the template's own id.
        if (siteTemplate == null) {
            result = getBusinessServiceInstance().getConfigTemplate(deviceGroupId, "deviceGroup",
                    LANVLAN_FEATURE_PACKAGE_NAME, tenantId);
        } else {
            result = getBusinessServiceInstance().getConfigTemplate(siteTemplate.getId(), "siteTemplate",
                    LANVLAN_FEATURE_PACKAGE_NAME, tenantId);
        }
        if (null != result && result.isSuccess() && !CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            // Only the first template is read, and its content is assumed to be ApdhcpBusiness
            // because the LAN VLAN feature key was used.
            ConfigTemplate configTemplate = result.getPostCall().get(0);
            ApdhcpBusiness apdhcpBusiness = (ApdhcpBusiness) configTemplate.getConfigContent();
            // A Remove operation yields null, the same result as finding no template.
            if (apdhcpBusiness.getOperation() != null && OperationBase.Remove.equals(apdhcpBusiness.getOperation())) {
                return null;
            } else {
                return apdhcpBusiness.getLanVlanId();
            }
        }
        log.info("getApLanVlanConfig null");
        return null;
    }

    /**
     * apmgr获取mgrVlanId
     *
     * @param deviceId
     * @param tenantId
     * @return
     * @throws BusinessException
     */
    public static Integer getApMgrVlanConfig(String deviceId, String tenantId) throws BusinessException {
        log.info("get apmgrvlan config ,deviceId is {}, tenantId is {}", deviceId, tenantId);
        // The management VLAN is queried at device level only, with no site or group fallback.
        CommonResult<ConfigTemplate> result = getBusinessServiceInstance().getConfigTemplate(deviceId, "device",
                MGRVLAN_FEATURE_PACKAGE_NAME, tenantId);
        if (null != result && result.isSuccess() && !CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            ConfigTemplate configTemplate = result.getPostCall().get(0);
            MgrvlanBusiness mgrvlanBusiness = (MgrvlanBusiness) configTemplate.getConfigContent();
            if (mgrvlanBusiness.getOperation() != null && mgrvlanBusiness.getOperation().equals(OperationBase.Remove)) {
                return null;
            } else {
                return mgrvlanBusiness.getManagementVlanId();
            }
        }
        log.info("getApMgrVlanVlanConfig null");
        // With no usable result this returns 1 rather than null, so callers get a concrete VLAN
        // id; only a template marked Remove yields null.
        return 1;
    }
}
