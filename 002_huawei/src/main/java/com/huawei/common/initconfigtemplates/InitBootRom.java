/*
 * Builds the BootROM password template for a tenant from the stored init login user named bootrom.
 * buildInitBootRomTemplates fills in the template metadata and asks toBuilder for the content.
 * toBuilder reads the user through the IInitLoginUserDao Spring bean and returns null when no
 * usable record exists or the lookup fails. In that case the template is still returned, but
 * without config content.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.api.IInitLoginUserDao;
import com.huawei.campus.acm.configresource.service.entity.basecfg.InitLoginUserEntity;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitBootRom {
    private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(InitBootRom.class);

    private InitBootRom() {
    }

    /**
     * 构造InitBootrom的configtemplate默认值
     *
     * @param objectId   orgnizationId
     * @param tenantId   tenantId
     * @param objectType objectType
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildInitBootRomTemplates(String objectId, String tenantId,
                                                           EConfigObjectType objectType) {
        LOGGER.info("Start to add InitBootrom default to configtemplate");
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        configTemplate.setPolicyIdentify(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusiness");
        configTemplate.setTenantId(tenantId);
        BootromBusinessBuilder builder = toBuilder(tenantId);
        // A null builder is not treated as an error here; the caller gets a template whose content
        // was never set.
        if (builder != null) {
            configTemplate.setConfigContent(builder.build());
        }
        return configTemplate;
    }

    private static BootromBusinessBuilder toBuilder(String tenantId) {
        try {
            // The DAO is looked up from the Spring context on each call, because the class has
            // only static methods and keeps no reference to it.
            IInitLoginUserDao initLoginUserDao = SpringBeanFactory.getBean(IInitLoginUserDao.class);
            InitLoginUserEntity initLoginUserEntity = initLoginUserDao.getInitLoginUserByTenantIdAndUserName(tenantId,
                    "bootrom");
            // Both a missing record and a record without a password yield null, so no password
            // content is produced for this tenant.
            if (initLoginUserEntity == null || initLoginUserEntity.getPasswd() == null) {
                return null;
            }
            BootromBusinessBuilder bootromBusinessBuilder = new BootromBusinessBuilder();
            bootromBusinessBuilder.setBootromPwd(Password.getDefaultInstance(initLoginUserEntity.getPasswd()));
            // Status takes the record's random field, not a fixed value.
            bootromBusinessBuilder.setStatus(initLoginUserEntity.getRandom());
            bootromBusinessBuilder.setOperation(OperationBase.Replace);
            return bootromBusinessBuilder;
        } catch (BaseException e) {
            // A BaseException from the DAO is logged and turned into null, so it never reaches the
            // caller of buildInitBootRomTemplates.
            LOGGER.error("error: ", e);
            return null;
        }
    }
}
