/*
 * Re-encrypts the tunnel PSK kept in every ApPsk config template when a key update event fires.
 * onEvent takes the template lock for the ApPsk policy, loads its templates and passes them to
 * dealList. dealList rebuilds each ApPsk with recrypt, which decrypts the tunnel PSK and encrypts
 * it again through CipherUtil. The whole list is then written back. Each BaseException is logged
 * and turned into a KeyUpdateException, and the method runs under @HWTransactional.
 */
package com.huawei.ap.appsk;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPsk;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPskBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 密钥更新时，对ApPsk策略模板中的隧道PSK进行重加密
 *
 */
public class NeKeyUpdateForApPskListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForApPskListener.class);
    /**
     * Same identifier that ApPskHandler declares as its businessIdentify, so templates saved by
     * that handler are the ones found here.
     */
    private static final String POLICY_IDENTIFY
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPsk";

    @HWTransactional
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for ApPsk.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            // This exception and any other BaseException are caught below, logged and reported
            // as a KeyUpdateException.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }

            // The lock is taken before the templates are read and rewritten.
            businessConfigTemplateService.lockTemplate(null, POLICY_IDENTIFY);

            List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplatesByPolicy(POLICY_IDENTIFY);
            // A null or empty template list leaves nothing to update.
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                dealList(configTemplateList);
                // dealList changes the templates in place, so the list written back already
                // carries the new ciphertext.
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            LOGGER.error("update NeKey for ApPsk for BaseException,", e);
            throw new KeyUpdateException("update NeKey for ApPsk failed");
        }
        LOGGER.info("update NeKey for ApPsk end.");
    }

    private void dealList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            // Non-ApPsk contents stay as they are.
            if (config instanceof ApPsk) {
                ApPsk apPsk = (ApPsk) config;
                // The builder copies every other field of the template, so only the tunnel PSK
                // changes.
                ApPskBuilder apPskBuilder = new ApPskBuilder(apPsk);
                recrypt(apPsk, apPskBuilder);
                configTemplate.setConfigContent(apPskBuilder.build());
            }
        }
    }

    private void recrypt(ApPsk apPsk, ApPskBuilder apPskBuilder) throws BusinessException {
        // Templates without a tunnel PSK are rebuilt unchanged.
        if (null != apPsk.getTunnelPsk()) {
            String securityKey = apPsk.getTunnelPsk().getValue();

            // The plaintext is held in a char array rather than a String so that clearArray can
            // wipe it once the new ciphertext is built.
            char[] decrypt = CipherUtil.decrypt(securityKey.toCharArray());
            String encrypted = String.valueOf(CipherUtil.encrypt(decrypt));

            apPskBuilder.setTunnelPsk(new Password(encrypted));
            CipherUtil.clearArray(decrypt);
        }
    }
}
