/*
 * On a key-update event, re-encrypts the CLI text in each site LSW CLI template loaded for the
 * policy whose content is a SitelswcliBusiness. onEvent gets the template service bean, locks
 * templates for the policy and loads them. It then rewrites their content in place through
 * dealList and updateSitelswcliPwd and saves the same list back. A BaseException raised along the
 * way is logged and rethrown as KeyUpdateException.
 */
package com.huawei.sitecli.sitelswcli;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.SitelswcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeKeyUpdateForSitelswcliListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForSitelswcliListener.class);


    /**
     * Policy identifier used both to lock and to load the templates; it is the fully qualified
     * name of the business type.
     */
    private static final String POLICY_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness";

    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for SitelswcliBusiness.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            // A missing bean stops the update before any template is locked or read.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            businessConfigTemplateService.lockTemplate(null, POLICY_IDENTIFY);
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplatesByPolicy(POLICY_IDENTIFY);
            // A null or empty result skips both rewriting and saving.
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                dealList(configTemplateList);
                // dealList replaces the content of the template objects inside this list, so
                // saving the same list writes the re-encrypted content.
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            LOGGER.error("update NeKey for SitelswcliBusiness for BaseException,", e);
            throw new KeyUpdateException("update NeKey for Sitelswcli failed");
        }
        LOGGER.info("update NeKey for SitelswcliBusiness end.");
    }

    /**
     * Templates whose content is not a SitelswcliBusiness are left as they are and still saved
     * with the rest.
     */
    private void dealList(List<ConfigTemplate> configTemplateList) throws BaseException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof SitelswcliBusiness) {
                SitelswcliBusiness business = (SitelswcliBusiness) config;
                // The builder starts as a copy of the business, so only the CLI list is replaced.
                SitelswcliBusinessBuilder businessBuilder = new SitelswcliBusinessBuilder(business);
                updateSitelswcliPwd(business, businessBuilder);
                configTemplate.setConfigContent(businessBuilder.build());
            }
        }
    }

    private void updateSitelswcliPwd(SitelswcliBusiness business, SitelswcliBusinessBuilder businessBuilder)
            throws BaseException {
        // With no entries, the builder keeps the copied list and the business is rebuilt with the
        // same content.
        if (CollectionUtil.isCollectionEmpty(business.getSitelswcli())) {
            return;
        }
        List<Sitelswcli> cliList = new ArrayList<>();
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("LSW");
        for (Sitelswcli cli : business.getSitelswcli()) {
            String encryptedCli = CliCipherUtil.getInstance().reEncryptedCli(cli.getCli(), whiteListMap,
                    !Boolean.FALSE.equals(cli.isValidatedByWhitelist()));
            // Each rebuilt entry keeps every other field of the original, and entries keep their
            // order; only cli is replaced.
            SitelswcliBuilder cliBuilder = new SitelswcliBuilder(cli);
            cliBuilder.setCli(encryptedCli);
            cliList.add(cliBuilder.build());
        }
        businessBuilder.setSitelswcli(cliList);
    }

}
