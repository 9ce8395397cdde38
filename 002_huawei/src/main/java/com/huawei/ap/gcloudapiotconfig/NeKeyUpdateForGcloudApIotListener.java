/*
 * Re-encrypts the share key of every AP IoT card stored in the G AP IoT policy's configuration
 * templates when the key-update event fires. onEvent gets the template service from Spring, locks
 * the policy's templates, loads them and passes the list to dealUpdateList, which works down from
 * template to panel to card. At each level the existing data object is copied into its builder,
 * its child list is replaced by rebuilt children, and a new object is built. Changes reach a
 * template only through setConfigContent, and the whole list is then written back in one update
 * call.
 */
package com.huawei.ap.gcloudapiotconfig;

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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanelBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Re-encrypts the share keys of the AP IoT cards in the G AP IoT config templates when the key is updated.
 *
 */
public class NeKeyUpdateForGcloudApIotListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForGcloudApIotListener.class);

    /**
     * The lock, read, rewrite and write-back all run in this one transactional method, in that
     * order.
     */
    @HWTransactional
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for GcloudApIot.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService
                    = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            // Without the service no template can be read, so the update stops here before any
            // lock is taken.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }

            // The templates are locked before they are read, so the read-modify-write below
            // happens under that lock. The same class name selects the templates on the next line.
            businessConfigTemplateService.lockTemplate(null, GApIotConfigBusiness.class.getName());
            // 获取模板
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplatesByPolicy(
                    GApIotConfigBusiness.class.getName());
            // An empty list skips both the rewrite and the update call, so stored templates stay
            // untouched.
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                dealUpdateList(configTemplateList);
                // 更新模板
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException ex) {
            LOGGER.error("update NeKey for GcloudApIot for BaseException,", ex);
            // A BaseException is rethrown as an unchecked IllegalStateException, not a
            // KeyUpdateException, so callers receive it as a runtime failure.
            throw new IllegalStateException("update NeKey for GcloudApIot failed.", ex);
        }
        LOGGER.info("update NeKey for GcloudApIot end.");
    }

    /**
     * Templates whose content is not a GApIotConfigBusiness are left unchanged, but they are still
     * in the list passed to the update call.
     */
    private void dealUpdateList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof GApIotConfigBusiness) {
                GApIotConfigBusiness gApIotConfigBusiness = (GApIotConfigBusiness) config;
                GApIotConfigBusinessBuilder gapBuilder = new GApIotConfigBusinessBuilder(gApIotConfigBusiness);
                updateApIotCardsShareKey(gApIotConfigBusiness, gapBuilder);
                configTemplate.setConfigContent(gapBuilder.build());
            }
        }
    }

    /**
     * With no panels the method returns before touching the builder, so the builder keeps the
     * copied panel list. Otherwise the panels are rebuilt in their original order.
     */
    private void updateApIotCardsShareKey(GApIotConfigBusiness config, GApIotConfigBusinessBuilder builder)
            throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(config.getGApIotPanel())) {
            return;
        }
        List<GApIotPanel> panelList = new ArrayList<>();
        for (GApIotPanel apIotPanel : config.getGApIotPanel()) {
            GApIotPanelBuilder gapBuilder = new GApIotPanelBuilder(apIotPanel);
            updateApIotCardShareKey(apIotPanel, gapBuilder);
            panelList.add(gapBuilder.build());
        }
        builder.setGApIotPanel(panelList);
    }

    /**
     * Uses the same copy-and-replace pattern one level down. If a panel has no cards, its builder
     * keeps its copied card list.
     */
    private void updateApIotCardShareKey(GApIotPanel gApIot, GApIotPanelBuilder builder) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(gApIot.getApIotCardBusiness())) {
            return;
        }
        List<ApIotCardBusiness> apIotCardBusinessList = new ArrayList<>();
        for (ApIotCardBusiness apIotCard : gApIot.getApIotCardBusiness()) {
            ApIotCardBusinessBuilder apIotCardBuilder = new ApIotCardBusinessBuilder(apIotCard);
            // A card without a share key is copied unchanged.
            if (null != apIotCard.getShareKey()) {
                char[] passwordCipher = apIotCard.getShareKey().getValue().toCharArray();
                // The stored cipher text is decrypted to plain characters and then encrypted
                // again. The new cipher text replaces the old value as a fresh Password on the
                // card's builder.
                char[] newPasswordCipher = CipherUtil.decrypt(passwordCipher);
                String passwordEncryptStr = String.valueOf(CipherUtil.encrypt(newPasswordCipher));
                apIotCardBuilder.setShareKey(new Password(passwordEncryptStr));
                // Both arrays are overwritten once the new Password exists, so the decrypted plain
                // text does not remain in these arrays.
                CipherUtil.clearArray(passwordCipher);
                CipherUtil.clearArray(newPasswordCipher);
            }
            // Every card goes into the new list, changed or not, so no card is dropped when the
            // builder's list is replaced.
            apIotCardBusinessList.add(apIotCardBuilder.build());
        }
        builder.setApIotCardBusiness(apIotCardBusinessList);
    }
}
