/*
 * Re-encrypts the TACACS shared key stored in every config template bound to the TacacsBusiness
 * policy when a key-update event fires. onEvent gets the template service from Spring, locks the
 * policy's templates, reads them, and passes the list to dealList. dealList decrypts and
 * re-encrypts each key in place. onEvent then writes the whole list back in one
 * updataConfigTemplates call. Any BaseException raised along the way is logged and rethrown as
 * KeyUpdateException, and the method runs under HWTransactional.
 */
package com.huawei.common.tacacs;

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

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusinessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeKeyUpdateForTacacsListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForTacacsListener.class);

    /**
     * A BaseException is logged and raised as a KeyUpdateException from this method.
     */
    @HWTransactional
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for tacacs.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService =
               SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            // A missing service bean stops the update before any lock is taken or template read.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // The lock is taken before the read, so the reading, re-encryption and write-back all
            // happen after it. The same policy class name is used here and in the query below.
            businessConfigTemplateService
               .lockTemplate(null,
                       "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness");

            //查询需要更新的模板
            List<ConfigTemplate> templateList = businessConfigTemplateService
                    .getTemplatesByPolicy(
                            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness");
            // With no templates the method logs the end and returns without calling the update
            // service.
            if (CollectionUtil.isCollectionEmpty(templateList)) {
                LOGGER.info("update NeKey for tacacs end.");
                return;
            }
            // dealList changes the ConfigTemplate objects inside this list, so the same list is
            // what gets persisted next.
            dealList(templateList);
            businessConfigTemplateService.updataConfigTemplates(templateList);
        } catch (BaseException e) {
            // Only the fixed message reaches the caller; the original exception survives only in
            // this log line.
            LOGGER.info("update NeKey for tacacs for BaseException,", e);
            throw new KeyUpdateException("update NeKey for Tacacs failed");
        }
        LOGGER.info("update NeKey for tacacs end.");
    }

    /**
     * For each template whose content is a TacacsBusiness, this builds a copy, swaps in a
     * re-encrypted shared key and stores the rebuilt object back on the template. Templates with
     * any other content type, or null content, are skipped. A TacacsBusiness without a shared key
     * is still rebuilt, but no field changes.
     */
    private void dealList(List<ConfigTemplate> templateList) throws BusinessException {
        for (ConfigTemplate configTemplate : templateList) {
            DataObject configContent = configTemplate.getConfigContent();
            if (configContent instanceof TacacsBusiness) {
                TacacsBusiness tacacsBusiness = (TacacsBusiness) configContent;
                TacacsBusinessBuilder tacacsBusinessBuilder = new TacacsBusinessBuilder(tacacsBusiness);

                //解密共享密钥
                if (tacacsBusinessBuilder.getSharedKey() != null) {
                    // Decryption works on a char array taken from the stored Password value, so
                    // the plain key exists only in this array.
                    char[] sharedKeyArray =
                            CipherUtil.decrypt(tacacsBusinessBuilder.getSharedKey().getValue().toCharArray());
                    //重新加密
                    char[] encryptedArray = CipherUtil.encrypt(sharedKeyArray);
                    // The newly encrypted chars become the new Password. The plain array is zeroed
                    // right after, once it is no longer needed.
                    tacacsBusinessBuilder.setSharedKey(new Password(String.valueOf(encryptedArray)));
                    // 擦除内存数据
                    Arrays.fill(sharedKeyArray, (char) 0x00);
                }

                // Builders produce a new object, so the template must be given the built copy for
                // the change to persist.
                configTemplate.setConfigContent(tacacsBusinessBuilder.build());
            }
        }
    }
}
