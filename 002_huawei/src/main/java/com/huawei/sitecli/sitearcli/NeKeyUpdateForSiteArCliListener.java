/*
 * On a database key update event, this listener locks the site AR CLI templates, loads them all,
 * re-encrypts each CLI entry, and saves the whole list. The steps run in that order: lock, query,
 * rewrite with dealList and updateSitearcliPwd, then update. Any BaseException along the way
 * becomes a KeyUpdateException.
 */
package com.huawei.sitecli.sitearcli;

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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.SitearcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新主密钥
 */
public class NeKeyUpdateForSiteArCliListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(NeKeyUpdateForSiteArCliListener.class);

    /**
     * The same identifier is used for both the lock and the template query.
     */
    private static final String POLICY_IDENTIFY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness";

    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for SitearcliBusiness.");
        try {
            final BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            // A missing service bean is reported as a business error instead of a null
            // dereference.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            //首先进行加锁
            businessConfigTemplateService.lockTemplate(null, POLICY_IDENTIFY);
            //然后查询出该业务所有的模板
            List<ConfigTemplate> configTemplateList =
                    businessConfigTemplateService.getTemplatesByPolicy(POLICY_IDENTIFY);
            //遍历模板进行更新模板操作
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                // A null or empty template list skips both the rewrite and the update, but the end
                // message is still logged.
                dealList(configTemplateList);
                // Saves the same template objects that dealList changed in place.
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            // The original exception appears only in the log, and the KeyUpdateException carries
            // just a message.
            LOGGER.error("update NeKey for initloginuser for BaseException,", e);
            throw new KeyUpdateException("update NeKey for SiteArCli failed");
        }
        // Logged only when no BaseException was raised.
        LOGGER.info("update NeKey for initloginuser end.");
    }

    /**
     * Rewrites each matching template's content before the caller saves the list.
     */
    private void dealList(List<ConfigTemplate> configTemplateList) throws BaseException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            // Templates holding any other content type are left unchanged, but they are still
            // passed to the update.
            if (config instanceof SitearcliBusiness) {
                SitearcliBusiness business = (SitearcliBusiness) config;
                // The builder starts as a copy, so fields other than the CLI list keep their
                // values.
                SitearcliBusinessBuilder businessBuilder = new SitearcliBusinessBuilder(business);

                updateSitearcliPwd(business, businessBuilder);

                // The template is changed in place, so the same list handed to
                // updataConfigTemplates carries the re-encrypted content.
                configTemplate.setConfigContent(businessBuilder.build());
            }
        }
    }

    private void updateSitearcliPwd(SitearcliBusiness business, SitearcliBusinessBuilder businessBuilder)
            throws BaseException {
        // With no entries, the builder keeps the copied list unchanged.
        if (CollectionUtil.isCollectionEmpty(business.getSitearcli())) {
            return;
        }

        List<Sitearcli> cliList = new ArrayList<>();
        // The whitelist tree is fetched once per business and shared by all of its entries.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AR");
        for (Sitearcli cli : business.getSitearcli()) {
            // Whitelist validation is off only when the flag is explicitly FALSE. A null flag or
            // TRUE both turn it on.
            String encryptedCli = CliCipherUtil.getInstance().reEncryptedCli(cli.getCli(), whiteListMap,
                    !Boolean.FALSE.equals(cli.isValidatedByWhitelist()));
            // The copy keeps every other field, and only the CLI text is replaced.
            SitearcliBuilder cliBuilder = new SitearcliBuilder(cli);
            cliBuilder.setCli(encryptedCli);
            cliList.add(cliBuilder.build());
        }

        // The rebuilt list keeps the entries in their original order.
        businessBuilder.setSitearcli(cliList);
    }
}
