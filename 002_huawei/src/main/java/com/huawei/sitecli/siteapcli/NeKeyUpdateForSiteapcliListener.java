/*
 * Key-update listener that re-encrypts the CLI text stored in site AP CLI config templates.
 * onEvent gets the template service, requests a lock for the SiteapcliBusiness policy, and loads
 * all templates for that policy. It rewrites their content in place through dealList and saves the
 * whole list back with one update call. updateSiteapcliPwd rebuilds each entry with its CLI passed
 * through reEncryptedCli and the AP whitelist tree. Any BaseException raised along the way is
 * logged and rethrown as a KeyUpdateException.
 */
package com.huawei.sitecli.siteapcli;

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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.SiteapcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeKeyUpdateForSiteapcliListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForSiteapcliListener.class);
    /**
     * The policy key is the fully qualified SiteapcliBusiness class name.
     */
    private static final String POLICY_IDENTIFY = SiteapcliBusiness.class.getName();

    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for SiteapcliBusiness.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.
                    getBean(BusinessConfigTemplateService.class);
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // The lock is requested for the whole policy, with a null first argument, before
            // templates are read and rewritten.
            businessConfigTemplateService.lockTemplate(null, POLICY_IDENTIFY);
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService
                    .getTemplatesByPolicy(POLICY_IDENTIFY);
            // With no templates, nothing is updated and the method still logs its end.
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                dealList(configTemplateList);
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            LOGGER.error("update NeKey for Siteapcli for BaseException,", e);
            throw new KeyUpdateException("update NeKey for Siteapcli failed");
        }
        LOGGER.info("update NeKey for Siteapcli end.");
    }

    private void dealList(List<ConfigTemplate> configTemplateList) throws BaseException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            // Templates whose content is of another type are left as they are and saved back
            // unchanged.
            if (config instanceof SiteapcliBusiness) {
                SiteapcliBusiness business = (SiteapcliBusiness)config;
                // Seeding the builder from the existing business keeps its other fields; only the
                // entry list is replaced.
                SiteapcliBusinessBuilder businessBuilder = new SiteapcliBusinessBuilder(business);
                updateSiteapcliPwd(business, businessBuilder);
                // Mutates the template object inside the list that onEvent then saves.
                configTemplate.setConfigContent(businessBuilder.build());
            }
        }
    }

    private void updateSiteapcliPwd(SiteapcliBusiness business, SiteapcliBusinessBuilder businessBuilder)
            throws BaseException {
        // An empty or null entry list returns early, so the builder keeps the original content.
        if (CollectionUtil.isCollectionEmpty(business.getSiteapcli())) {
            return;
        }
        List<Siteapcli> cliList = new ArrayList<>();
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AP");
        for (Siteapcli cli : business.getSiteapcli()) {
            String encryptedCli = CliCipherUtil.getInstance().reEncryptedCli(cli.getCli(), whiteListMap,
                    !Boolean.FALSE.equals(cli.isValidatedByWhitelist()));
            // Copying the entry keeps id, name and the other fields; only the CLI text changes.
            SiteapcliBuilder cliBuilder = new SiteapcliBuilder(cli);
            cliBuilder.setCli(encryptedCli);
            cliList.add(cliBuilder.build());
        }
        businessBuilder.setSiteapcli(cliList);
    }
}
