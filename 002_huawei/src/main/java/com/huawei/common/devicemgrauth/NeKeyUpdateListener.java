/*
 * Re-encrypts the keys stored in the device-administrator authentication templates when the key
 * update event fires. onEvent gets the template service, locks the templates of this business
 * type, loads them, rewrites their keys in dealList and passes the same list back to be saved; a
 * BaseException raised along the way becomes a KeyUpdateException. dealList decrypts each RADIUS
 * security key and top-level shared key with CipherUtil, encrypts the plain text again and
 * zero-fills the plain char array.
 */
package com.huawei.common.devicemgrauth;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.devicemgrauth.util.MgrAuthUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.RadiusBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 密钥更新时重新加密管理员认证配置中的密钥
 */
public class NeKeyUpdateListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateListener.class);

    /**
     * onEvent
     *
     * @throws KeyUpdateException e
     */
    @HWTransactional
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("onEvent start.");
        try {
            // The service is fetched from the Spring context on each event rather than injected.
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
            // A missing service bean becomes a BusinessException so it follows the same failure
            // path as the other errors, ending as a KeyUpdateException.
            if (null == businessConfigTemplateService) {
                LOGGER.error("BusinessConfigTemplateService is null.");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // 锁表
            businessConfigTemplateService.lockTemplate(null,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness");
            // 获取模板
            List<ConfigTemplate> configTemplates = businessConfigTemplateService
                .getTemplatesByPolicy("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness");
            // When no template exists nothing is written, although the lock has already been
            // taken.
            if (CollectionUtil.isCollectionEmpty(configTemplates)) {
                LOGGER.info("ConfigTemplate List is empty.");
                return;
            }
            // 刷新数据
            dealList(configTemplates);
            // 更新到数据库
            businessConfigTemplateService.updataConfigTemplates(configTemplates);

        } catch (BaseException e) {
            // A BaseException, including the one for a missing service, is logged and raised as a
            // KeyUpdateException.
            LOGGER.info("update NeKey for apVpn for BaseException,", e);
            // The cause is logged above and only a fixed message is carried by the
            // KeyUpdateException.
            throw new KeyUpdateException("update NeKey for devicemgrauth failed");
        }
        LOGGER.info("onEvent end.");
    }

    private void dealList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        // Templates are changed in place; the caller passes this same list to
        // updataConfigTemplates afterwards.
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject oldDataObj = configTemplate.getConfigContent();
            DevicemgrauthBusiness business = MgrAuthUtil.convertToBusiness(oldDataObj);
            // Content that does not convert to a record keeps its current content.
            if (null != business) {
                DevicemgrauthBusinessBuilder businessBuilder = new DevicemgrauthBusinessBuilder(business);
                // The RADIUS key and the top-level shared key are each handled only when present,
                // so a record may have one, both or neither re-encrypted.
                if (null != businessBuilder.getRadius() && null != businessBuilder.getRadius().getSecurityKey()) {
                    String securityKey = businessBuilder.getRadius().getSecurityKey().getValue();
                    // The plain key exists only as a char array, which is zero-filled once the new
                    // cipher text has been built and set.
                    char[] plainSecurityKey = CipherUtil.decrypt(securityKey.toCharArray());
                    String securityKeyNew = String.valueOf(CipherUtil.encrypt(plainSecurityKey));

                    // Yang binding objects are immutable, so a new RadiusBuilder copied from the
                    // current RADIUS part takes the new key and its result is set back on the
                    // record builder.
                    RadiusBuilder radiusBuilder = new RadiusBuilder(businessBuilder.getRadius());
                    radiusBuilder.setSecurityKey(new Password(securityKeyNew));
                    businessBuilder.setRadius(radiusBuilder.build());
                    Arrays.fill(plainSecurityKey, '\0');
                }
                if (null != businessBuilder.getSharedKey()) {
                    String securityKey = businessBuilder.getSharedKey().getValue();
                    char[] plainSecurityKey = CipherUtil.decrypt(securityKey.toCharArray());
                    String securityKeyNew = String.valueOf(CipherUtil.encrypt(plainSecurityKey));
                    businessBuilder.setSharedKey(new Password(securityKeyNew));
                    Arrays.fill(plainSecurityKey, '\0');
                }
                // The rebuilt record replaces the template content, so the later update writes the
                // new keys.
                configTemplate.setConfigContent(businessBuilder.build());
            }
        }
    }
}
