/*
 * Builds the text pieces for operation logs about cloud AP interface configuration. addSenceDetail
 * adds one message in two locales. setConfigFrameworkLogObject fills in a log object's id, key and
 * level. getDirectPcParams flattens an interface config into an ordered parameter array and looks
 * up the ACL template name through the profile ACL API. The methods are independent static helpers
 * and share no state other than the logger.
 */
package com.huawei.ap.cloudapinterface;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cloud Ap Interface Common Log Util
 */
public final class CloudApInterfaceCommonLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudApInterfaceCommonLogUtil.class);

    private CloudApInterfaceCommonLogUtil() {
    }

    /**
     * 增加详情
     *
     * @param operationDetails operation details list
     * @param key              key
     * @param params           params
     */
    public static void addSenceDetail(List<String> operationDetails, String key, String[] params) {
        // Each call adds two entries to the list, US English first and then Chinese. Both are
        // formatted from the same key and params.
        operationDetails.add(MessageUtil.getMessage(key, params, Locale.US));
        operationDetails.add(MessageUtil.getMessage(key, params, Locale.CHINA));
    }

    /**
     * set config Framework LogObject
     *
     * @param configFrameworkLogObject config Framework LogObject
     * @param logId log Id
     * @param operationKey operation Key
     * @param level  log level
     */
    public static void setConfigFrameworkLogObject(ConfigFrameworkLogObject configFrameworkLogObject,
                                                   String logId, String operationKey, WriteOperationLogInput.Level level) {
        configFrameworkLogObject.setLogId(logId);
        configFrameworkLogObject.setOperationKey(operationKey);
        configFrameworkLogObject.setLevel(level);

    }

    /**
     * getDirectPcParams
     *
     * @param interfaceConfig interfaceCloudApConfig
     * @return params
     */
    public static String[] getDirectPcParams(CloudApInterfaceConfig interfaceConfig) {
        // Both values stay empty when the transmit mode is neither "nat" nor "bridge". The VLAN id
        // is filled only in bridge mode. For example, mode "nat" gives globalDhcp "true" and
        // defaultVlanId "", while "bridge" gives "false" and the formatted default VLAN id.
        String globalDhcp = "";
        String defaultVlanId = "";
        if (StringUtil.equal(interfaceConfig.getTransmitMode(), "nat")) {
            globalDhcp = "true";
        } else if (StringUtil.equal(interfaceConfig.getTransmitMode(), "bridge")) {
            globalDhcp = "false";
            defaultVlanId = OperationLogHelper.getParamStr(interfaceConfig.getDefaultVlanId());
        }
        String upLimit = "";
        // Boolean.TRUE.equals treats a null enable flag as disabled, so upLimit stays "" unless
        // the flag is exactly true.
        if (Boolean.TRUE.equals(interfaceConfig.getUpLimitEnable())) {
            upLimit = interfaceConfig.getUpLimit();
        }
        String aclId = "";
        String aclName = "";
        SecurityPolicyConfig securityPolicy = interfaceConfig.getSecurityPolicy();
        if (null != securityPolicy && StringUtil.isNotEmpty(securityPolicy.getSecurityAclTplId())) {
            aclId = securityPolicy.getSecurityAclTplId();
            // A BusinessException from the lookup is logged and swallowed. The template id is
            // still reported, with an empty name. A null entity also leaves the name empty.
            try {
                AclTemplateSpiEntity securityAclEntity = IProfileAclApi.getInstance().getAclTemplateDetailById(
                        securityPolicy.getSecurityAclTplId());
                if (securityAclEntity != null) {
                    aclName = securityAclEntity.getName();
                }
            } catch (BusinessException ex) {
                LOGGER.error("get acl profile failed", ex);
            }
        }
        // The array is positional: DHCP snooping, globalDhcp, default VLAN id, up limit, ACL id,
        // ACL name. Reordering it changes which value fills which message placeholder.
        return new String[]{OperationLogHelper.getParamStr(interfaceConfig.getDhcpSnooping()),
            globalDhcp, defaultVlanId, upLimit, aclId, aclName};
    }
}
