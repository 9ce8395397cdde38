/*
 * Checks a tenant's firewall VPN request before it is applied: the caller must manage every site,
 * the body must be present, and the config object must be a tenant whose tenant id equals its
 * object id. The body then takes that tenant id, and the stored FwvpnBusiness list, when given, is
 * searched for an entry with the body's id. A removed match blocks create and update, while a live
 * match becomes the original config. The trimmed name is checked against the other live entries,
 * and the body and original then go on to FwVpnConfigValidator.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.cbbs.util.CommonStringUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.tenantcommon.util.ProjectType;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vpn配置校验器
 *
 */
public final class FwVpnValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnValidator.class);

    private static FwVpnValidator instance = new FwVpnValidator();

    /**
     * 私有构造函数
     */
    private FwVpnValidator() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static FwVpnValidator getInstance() {
        return instance;
    }

    /**
     * 总校验器
     *
     * @param body      请求体
     * @param oldConfig 已存在的配置
     * @param handler   handler
     * @throws BaseException 异常
     */
    public void validateFwVpn(VPNConfig body, DataObject oldConfig,
                              FwVpnHandler handler) throws BaseException {
        // 校验是否有分配到所有site
        AssignedProjectsEntity assigned =
                TenantServiceUtil.getManageableProjects(handler.getConfigObject()
                        .getHttpServletRequest(), ProjectType.SITE);
        // Checked before the body, so a caller without all sites gets the permission error even
        // for a null request.
        if (!assigned.isAll()) {
            throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
        }

        //校验body
        if (null == body) {
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }

        //校验对象类型为租户且租户Id与对象Id一致
        if (!handler.getConfigObject().getObjectType().equals(
                EConfigObjectType.TENANT) || !handler.getConfigObject().getTenantId()
                .equals(handler.getConfigObject().getObjectId())) {
            throw new ValidatorException("core.validator.vpn.tenant.error.0304210050");
        }
        // The tenant id always comes from the config object, replacing any tenant id sent in the
        // body.
        body.setTenantId(handler.getConfigObject().getTenantId());

        // Both stay null when oldConfig is not a FwvpnBusiness or has no list; a null fwvpn then
        // reaches FwVpnConfigValidator, and a null vpnBusiness skips the name duplicate scan.
        Fwvpn fwvpn = null;
        FwvpnBusiness vpnBusiness = null;
        if (oldConfig instanceof FwvpnBusiness && null != ((FwvpnBusiness) oldConfig).getFwvpn()) {
            vpnBusiness = (FwvpnBusiness) oldConfig;
            for (Fwvpn vpn : vpnBusiness.getFwvpn()) {
                // Ids match ignoring case, so a body id "abc" finds a stored "ABC"; a null body id
                // matches nothing.
                if (vpn.getId().equalsIgnoreCase(body.getId())) {
                    // 已删除的配置不能再新增或修改，未删除的配置作为原配置
                    if (OperationBase.Remove.equals(vpn.getOperation())) {
                        // Throws only for create or update; for any other operation the scan goes
                        // on, so a later live entry with the same id can still become the
                        // original.
                        validateOperateType(vpn, handler.getConfigObject());
                    } else {
                        fwvpn = vpn;
                        // The change takes the stored id, which the later steps match exactly.
                        body.setId(vpn.getId());
                        break;
                    }
                }
            }
        }

        // 校验vpn名称是否重复
        validateVpnName(body, vpnBusiness);

        // 校验VPNConfig
        FwVpnConfigValidator.getInstance().validateFwVpnConfig(body, fwvpn, handler,
                handler.getConfigObject());
    }

    /**
     * Compares the request operation ignoring case, so "Create" or "UPDATE" on a removed entry is
     * rejected, while any other value returns without error.
     */
    private void validateOperateType(Fwvpn vpn,
                                     ConfigObject configObject) throws ValidatorException {
        LOGGER.info("validateOperateType start.");
        String curOperation = configObject.getOperation();
        if (OperationBase.Remove.equals(vpn.getOperation())) {
            // 如果该配置已经被删除
            if ("update".equalsIgnoreCase(curOperation)
                    || "create".equalsIgnoreCase(curOperation)) {
                LOGGER.error("The vpn was deleted, can not be modify. vpn = {}",
                        vpn.getId());
                throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020");
            }
        }
    }

    /**
     * 校验vpn名称
     *
     * @param vpnConfig vpn配置
     * @param oldConfig vpn已存在的配置
     * @throws ValidatorException 异常
     */
    private void validateVpnName(VPNConfig vpnConfig, FwvpnBusiness oldConfig)
            throws ValidatorException {
        // 去除前后空格
        String vpnName = StringUtil.trim(vpnConfig.getName());
        // The trimmed name must be non-blank and pass CommonStringUtil's pattern check; on success
        // the body keeps the trimmed form, so " Team " is stored as "Team".
        if (StringUtil.isTrimStrEmpty(vpnName)
                || !CommonStringUtil.isPatternValidWithChinese(vpnName)) {
            // name不能为空且需符合名称格式
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"name"});
        } else {
            // 设置trim后的字符串
            vpnConfig.setName(vpnName);
        }

        // 名字不能与已存在的配置重复
        if (null == oldConfig || CollectionUtil.isCollectionEmpty(oldConfig.getFwvpn())) {
            return;
        }

        for (Fwvpn vpn : oldConfig.getFwvpn()) {
            // vpn被删除的情况不校验
            if (OperationBase.Remove.equals(vpn.getOperation())) {
                continue;
            }
            // 校验vpn名字是否重复
            if (vpn.getName().equals(vpnName) && !vpn.getId().equals(vpnConfig.getId())) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                        new String[]{vpnName});
            }
        }
    }
}
