/*
 * On a key-update event, rebuilds the stored password of every Pgm entry in the LswpgmBusiness
 * templates. onEvent fetches all templates of that policy class, and dealList replaces each
 * template's content with a copy built by updateBootromPwd, which decrypts each password and
 * encrypts it again through CipherUtil. The same template list is then saved in one
 * updataConfigTemplates call. A BaseException from the lookup or ciphering is logged and rethrown
 * as KeyUpdateException before anything is saved.
 */
package com.huawei.lsw.lswpgm;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswpgm.constants.ILswPgmConstants;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.Pgm;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.PgmBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 密钥更新时重新加密PGM密码
 */
public class NeKeyUpdateForPgmListener implements IDBKeyUpdateListener, ILswPgmConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForPgmListener.class);

    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for bootrom.");
        try {
            // 获取模板服务实例
            BusinessConfigTemplateService businessConfigTemplateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            // A missing bean raises BusinessException, which the catch block below converts into
            // KeyUpdateException.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService
                    .getTemplatesByPolicy("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness");
            // With no templates nothing is written.
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                dealList(configTemplateList);
                // Saves the same list objects whose content dealList replaced in place.
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            LOGGER.error("update NeKey for bootrom for BaseException,", e);
            throw new KeyUpdateException("update NeKey for Pgm failed");
        }
        LOGGER.info("update NeKey for bootrom end.");
    }

    /**
     * Templates whose content is not LswpgmBusiness keep their content unchanged but are still in
     * the list handed to the update call.
     */
    private void dealList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof LswpgmBusiness) {
                LswpgmBusiness pgmBusiness = (LswpgmBusiness) config;
                LswpgmBusinessBuilder pgmBusinessBuilder = new LswpgmBusinessBuilder(pgmBusiness);
                updateBootromPwd(pgmBusiness, pgmBusinessBuilder);
                configTemplate.setConfigContent(pgmBusinessBuilder.build());
            }
        }
    }

    private void updateBootromPwd(LswpgmBusiness pgmBusiness, LswpgmBusinessBuilder pgmBusinessBuilder)
            throws BusinessException {
        // The whole Pgm list is rebuilt so that entries without a password are copied unchanged.
        // With an empty list the builder keeps the original entries.
        if (!CollectionUtil.isCollectionEmpty(pgmBusiness.getPgm())) {
            List<Pgm> pgmList = new ArrayList<>();
            for (Pgm pgm : pgmBusiness.getPgm()) {
                PgmBuilder pgmBuilder = new PgmBuilder(pgm);
                if (null != pgm.getPassword()) {
                    String pgmPwd = pgm.getPassword().getValue();
                    // Decrypting and encrypting again gives CipherUtil a fresh ciphertext for the
                    // same plain password.
                    char[] pgmPwdPlain = CipherUtil.decrypt(pgmPwd.toCharArray());
                    char[] pgmPwdEncrypted = CipherUtil.encrypt(pgmPwdPlain);
                    pgmBuilder.setPassword(new Password(String.valueOf(pgmPwdEncrypted)));
                    // Both char arrays are cleared once the Password string is built, so the plain
                    // text does not stay in the array.
                    CipherUtil.clearArray(pgmPwdPlain);
                    CipherUtil.clearArray(pgmPwdEncrypted);
                }
                pgmList.add(pgmBuilder.build());
            }
            pgmBusinessBuilder.setPgm(pgmList);
        }
    }

}
