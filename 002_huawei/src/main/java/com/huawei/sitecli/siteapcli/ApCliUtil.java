/*
 * Rebuilds the site AP CLI entries whose delivery failed, with their CLI text decrypted.
 * getSiteapclis collects the non-null ids from the failed feature states. It then merges the
 * caller's old configuration and the stored template's configuration into one map keyed by id, and
 * returns a decrypted copy of each failed entry found in that map. converToAesDecryptedSiteApCli
 * does the decryption: it copies each field into a new builder and passes the CLI text through the
 * cipher utility with the AP whitelist tree. The class holds no mutable state and only exposes
 * shared helper singletons as constants.
 */
package com.huawei.sitecli.siteapcli;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.validator.CLIValidatorUtil;
import com.huawei.sitecli.cliproxy.util.CliBusinessFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.SiteapcliBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 构建站点cli配置工具类
 */
public final class ApCliUtil {
    private static final Logger LOG = LoggerFactory.getLogger(ApCliUtil.class);

    /**
     * SiteApCliUtil实例
     */
    public static final SiteApCliUtil SITE_AP_CLI_UTIL = SiteApCliUtil.getInstance();

    /**
     * CLIValidatorUtil实例
     */
    public static final CLIValidatorUtil CLI_VALIDATOR_UTIL = CLIValidatorUtil.getInstance();

    /**
     * CliBusinessFactory实例
     */
    public static final CliBusinessFactory CLI_BUSINESS_FACTORY = CliBusinessFactory.INSTANCE;

    /**
     * Every member is static, so the class is never instantiated.
     */
    private ApCliUtil() {}

    /**
     * 转化站点配置
     *
     * @param oldConfig 原配置
     * @param failedConfigStates 失败配置
     * @param handler 配置处理器
     * @return 站点配置列表
     * @throws BaseException 异常
     */
    public static List<Siteapcli> getSiteapclis(SiteapcliBusiness oldConfig,
            List<FeatureItemStateContent> failedConfigStates, AbstractConfigHandler<CliBusinessConfig> handler)
            throws BaseException {
        // The set drops duplicate ids, so each failed entry is returned at most once. Result order
        // follows the set's iteration, not the order of failedConfigStates.
        Set<String> siteApCliId = new HashSet<>();
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                siteApCliId.add(featureItem.getId());
            }
        }
        // Returns null rather than an empty list when no failed state carries an id, so callers
        // must check for null.
        if (CollectionUtil.isCollectionEmpty(siteApCliId)) {
            LOG.info("SiteapCliBusinessHandler convertToFailedConfig failed id is empty.");
            return null;
        }
        ConfigObject cfgObj = handler.getConfigObject();
        // Loads the stored template for the handler's object and tenant, keyed by the fully
        // qualified SiteapcliBusiness class name as policy.
        ConfigTemplate temp = handler.getConfigTemplate(cfgObj.getObjectId(),
                cfgObj.getObjectType(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness",
                cfgObj.getTenantId());
        // Assumes the template content is a SiteapcliBusiness; any other type throws
        // ClassCastException here.
        SiteapcliBusiness devcliBusiness = (SiteapcliBusiness)temp.getConfigContent();
        SiteapcliBusiness cliBusiness = oldConfig;
        // The template's entries are put into the map after the old ones, so on a shared id the
        // template version wins. For example, if id "a" is in both sources, the stored template's
        // "a" is the one decrypted.
        Map<String, Siteapcli> map = convertToSiteFwCliMap(cliBusiness,devcliBusiness);
        List<Siteapcli> clisList = new ArrayList<>();
        Siteapcli cli = null;
        // Failed ids found in neither source are silently skipped.
        for (String id : siteApCliId) {
            if (map.containsKey(id)) {
                cli = converToAesDecryptedSiteApCli(map.get(id)).build();
                clisList.add(cli);
            }
        }
        // Also returns null when none of the failed ids matched a known entry.
        if (CollectionUtil.isCollectionEmpty(clisList)) {
            LOG.info("SiteapCliBusinessHandler convertToFailedConfig old ,failed has no same.");
            return null;
        }
        return clisList;
    }

    /**
     * Builds an id-to-entry map from two optional configurations; either may be null or have an
     * empty list. Later puts overwrite earlier ones.
     */
    private static Map<String, Siteapcli> convertToSiteFwCliMap(SiteapcliBusiness cliBusiness,
            SiteapcliBusiness devcliBusiness) {
        Map<String, Siteapcli> cliMap = new HashMap<>();
        if (null != cliBusiness) {
            if (!CollectionUtil.isCollectionEmpty(cliBusiness.getSiteapcli())) {
                List<Siteapcli> tempList = cliBusiness.getSiteapcli();
                for (Siteapcli cli : tempList) {
                    // If one list repeats an id, its last entry with that id is kept.
                    cliMap.put(cli.getId(), cli);
                }
            }
        }
        if (null != devcliBusiness) {
            if (!CollectionUtil.isCollectionEmpty(devcliBusiness.getSiteapcli())) {
                List<Siteapcli> tempList = devcliBusiness.getSiteapcli();
                for (Siteapcli cli : tempList) {
                    cliMap.put(cli.getId(), cli);
                }
            }
        }
        return cliMap;
    }

    /**
     * 对配置文件中的敏感数据进行aes解密
     *
     * @param cli cli
     * @return 解密后的cli构建器
     * @throws BaseException 异常
     */
    public static SiteapcliBuilder converToAesDecryptedSiteApCli(Siteapcli cli) throws BaseException {
        SiteapcliBuilder cliBuilder = new SiteapcliBuilder();
        // Whitelist tree selected by the "AP" device type; it is passed to the cipher call below.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AP");
        cliBuilder.setId(cli.getId());
        cliBuilder.setName(cli.getName());
        cliBuilder.setDescription(cli.getDescription());
        // A null validatedByWhitelist counts as true, so whitelist-aware decryption is used unless
        // the flag is explicitly false.
        cliBuilder.setCli(CliCipherUtil.getInstance().getAesDecryptedCli(cli.getCli(), whiteListMap,
                null == cli.isValidatedByWhitelist() || cli.isValidatedByWhitelist()));
        cliBuilder.setCreateTime(cli.getCreateTime());
        cliBuilder.setOperation(cli.getOperation());
        // The flag is copied as stored, null included; the true default above applies only to the
        // decryption call.
        cliBuilder.setValidatedByWhitelist(cli.isValidatedByWhitelist());
        cliBuilder.setCfgtype(cli.getCfgtype());
        return cliBuilder;
    }
}
