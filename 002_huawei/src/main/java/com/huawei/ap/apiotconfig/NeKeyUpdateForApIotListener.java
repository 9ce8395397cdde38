/*
 * Re-encrypts stored AP IoT share keys after a key-encryption-policy change, so that they sit
 * under the cipher CipherUtil now applies. onEvent is the listener entry point and delegates to
 * doOnEvent. doOnEvent gets the template service from Spring, locks and loads the personal AP IoT
 * templates, and hands them to dealList. dealList rebuilds each template's content through
 * updateApIotCardShareKey, which decrypts and re-encrypts each card key. The changed list is then
 * written back in one call.
 */
package com.huawei.ap.apiotconfig;

import com.huawei.ap.apiotconfig.constants.ApIotConfigConstants;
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

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusinessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 秘钥加密策略修改监听器
 */
public class NeKeyUpdateForApIotListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForApIotListener.class);

    /**
     * 事件
     *
     * @throws KeyUpdateException KeyUpdateException
     */
    @Override
    @HWTransactional
    public void onEvent() throws KeyUpdateException {
        // All work runs inside this @HWTransactional call, so the lock, the read and the
        // write-back happen in one onEvent invocation.
        this.doOnEvent();
    }

    /**
     * Rewrites the share key of every card in the personal AP IoT templates so that it is stored
     * under the cipher CipherUtil currently uses. A BaseException is logged and rethrown unchecked,
     * so a failure leaves onEvent and is not taken as success.
     */
    private void doOnEvent() {
        LOGGER.info("Start to update NeKey for ApIot.");
        try {
            BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            // A null bean means Spring has no BusinessConfigTemplateService, so the method stops
            // before any template is touched.
            if (null == configTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // The lock is taken before the query and the write-back, so both run after it on the
            // same personal policy.
            configTemplateService.lockTemplate(null, ApIotConfigConstants.AP_IOT_POLICY_PERSONAL);
            /*
            ConfigTemplate查询
             */
            List<ConfigTemplate> configTemplateList = configTemplateService
                    .getTemplatesByPolicy(ApIotConfigConstants.AP_IOT_POLICY_PERSONAL);
            /**
             * 更新ConfigTemplate表
             * 遍历apIot个人数据,更新shareKey
             * 将配置模板持久化到数据库表
             */
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                // The templates are changed in place, so the same list objects carry the new keys
                // into the update call.
                dealList(configTemplateList);
                // The whole list is written back, including templates whose content was not an
                // ApIotConfigBusiness and was left as it was.
                configTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            // 记录日志
            LOGGER.error("update NeKey for ApIot for BaseException,", e);
            throw new IllegalStateException("update NeKey for ApIot failed", e);
        }
        LOGGER.info("update NeKey for ApIot end.");
    }

    /**
     * 遍历list
     * @param configTemplateList configTemplateList
     * @throws BusinessException BusinessException
     */
    private void dealList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        /*遍历所有的configTemplateList*/
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject obj = configTemplate.getConfigContent();
            // Any other content type, or null, fails instanceof and is skipped.
            if (obj instanceof ApIotConfigBusiness) {
                ApIotConfigBusiness apIotConfigBusiness = (ApIotConfigBusiness) obj;
                // The builder starts as a copy of the current content, so only the card list it is
                // given later differs.
                ApIotConfigBusinessBuilder apIotConfigBusinessBuilder = new ApIotConfigBusinessBuilder(
                        apIotConfigBusiness);
                updateApIotCardShareKey(apIotConfigBusiness, apIotConfigBusinessBuilder);
                // The rebuilt object replaces the content on the same ConfigTemplate that the
                // caller later persists.
                configTemplate.setConfigContent(apIotConfigBusinessBuilder.build());
            }
        }
    }

    /**
     * 更新数据卡用户shareKey
     *
     * @param apIotConfigBusiness cfg中下发的AP iot业务信息
     * @param apIotConfigBusinessBuilder 用来构建配置模板
     * @throws BusinessException BusinessException
     */
    private void updateApIotCardShareKey(ApIotConfigBusiness apIotConfigBusiness,
            ApIotConfigBusinessBuilder apIotConfigBusinessBuilder)
            throws BusinessException {
        List<ApIotCardBusiness> list;
        // If the card list is null or empty, the builder keeps the cards it copied, so the
        // template's content is rebuilt unchanged.
        if (!CollectionUtil.isCollectionEmpty(apIotConfigBusiness.getApIotCardBusiness())) {
            list = new ArrayList<>();
            for (ApIotCardBusiness apIotCardBusiness : apIotConfigBusiness.getApIotCardBusiness()) {
                ApIotCardBusinessBuilder builder = new ApIotCardBusinessBuilder(apIotCardBusiness);
                // A card with no share key is still rebuilt and added, so the new list keeps the
                // same cards in the same order.
                if (null != apIotCardBusiness.getShareKey()) {
                    char[] key = apIotCardBusiness.getShareKey().getValue().toCharArray();
                    // The stored value is decrypted to plain text and encrypted again, so the
                    // result is under the current cipher.
                    char[] keyPlain = CipherUtil.decrypt(key);
                    String newShareKey = String.valueOf(CipherUtil.encrypt(keyPlain));
                    builder.setShareKey(new Password(newShareKey));
                    // Both char buffers are wiped once the new Password is built, so the plain key
                    // does not stay in them.
                    CipherUtil.clearArray(key);
                    CipherUtil.clearArray(keyPlain);
                }
                list.add(builder.build());
            }
            // The builder's card list is replaced only when at least one card was read.
            apIotConfigBusinessBuilder.setApIotCardBusiness(list);
        }
    }
}
