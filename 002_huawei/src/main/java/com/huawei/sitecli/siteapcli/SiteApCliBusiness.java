/*
 * Site AP CLI implementation of ICliBusiness, held as an eager singleton with no instance fields.
 * convertToNewCli takes the first entry of an incoming SiteapcliBusiness and encrypts its CLI with
 * the AP whitelist tree. convertToSaveConfigCli appends one entry to the old configuration's
 * entries and wraps them in a new SiteapcliBusiness. validateCliBusinessName reports a template
 * whose active entries already use a given name. checkCliListEmpty and getPolicyIdentify answer
 * type and policy questions for callers.
 */
package com.huawei.sitecli.siteapcli;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sitecli.cliproxy.util.ICliBusiness;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.SiteapcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * 处理站点cli配置相关的逻辑
 */
public final class SiteApCliBusiness implements ICliBusiness {

    /**
     * Same string as SiteapcliBusiness.class.getName(), which the other classes use as the policy
     * key.
     */
    private static final String CLI_POLICY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
        + ".deviceconfig.siteapcli.rev170331.SiteapcliBusiness";

    private static SiteApCliBusiness cliBusinessInstance = new SiteApCliBusiness();

    private SiteApCliBusiness() {}

    public static SiteApCliBusiness getInstance() {
        return cliBusinessInstance;
    }

    /**
     * 取业务配置中的首条CLI并加密
     *
     * @param changeConfig 业务配置
     * @return 加密后的单条CLI
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToNewCli(DataObject changeConfig) throws BaseException {
        if (changeConfig instanceof SiteapcliBusiness) {
            SiteapcliBusiness business = (SiteapcliBusiness)changeConfig;
            // Only the first entry is used and any others are ignored, so the incoming list must
            // hold at least one entry.
            SiteapcliBuilder newCliBuilder = new SiteapcliBuilder(business.getSiteapcli().get(0));
            CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AP");
            // A null validatedByWhitelist counts as true, matching the default used for decryption
            // and re-encryption.
            newCliBuilder.setCli(CliCipherUtil.getInstance().getEncryptedCli(newCliBuilder.getCli(),
                    whiteListMap, null == newCliBuilder.isValidatedByWhitelist()
                    || newCliBuilder.isValidatedByWhitelist()));
            return newCliBuilder.build();
        } else {
            // Any other input type, including null, yields null.
            return null;
        }
    }

    /**
     * 配置模板名字校验
     *
     * @param name 名字
     * @param errorIdList 错误列表
     * @param configTemplate 配置模板
     */
    @Override
    public void validateCliBusinessName(String name, List<String> errorIdList, ConfigTemplate configTemplate) {
        DataObject config = configTemplate.getConfigContent();
        if (!(config instanceof SiteapcliBusiness)) {
            return;
        } else {
            SiteapcliBusiness cliBusiness = (SiteapcliBusiness)config;
            if (!CollectionUtil.isCollectionEmpty(cliBusiness.getSiteapcli())) {
                for (Siteapcli cli : cliBusiness.getSiteapcli()) {
                    // Entries marked Remove are skipped, so a name that is being deleted may be
                    // reused. The match is exact and case-sensitive, and break adds at most one id
                    // per template.
                    if (!OperationBase.Remove.equals(cli.getOperation()) && cli.getName().equals(name)) {
                        // Records the template's object id, not the CLI entry id.
                        errorIdList.add(configTemplate.getObjectId());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 将单条配置给成映射库模型的业务数据
     *
     * @param newCli 上来的单条值
     * @param oldConfig 映射库数据
     * @return 业务数据
     */
    @Override
    public DataObject convertToSaveConfigCli(DataObject newCli, DataObject oldConfig) {
        List<Siteapcli> newCliList;
        // Reuses the old configuration's list when it has one, otherwise starts with an empty
        // list.
        if (oldConfig instanceof SiteapcliBusiness
            && null != ((SiteapcliBusiness)oldConfig).getSiteapcli()) {
            newCliList = ((SiteapcliBusiness)oldConfig).getSiteapcli();
        } else {
            newCliList = new ArrayList<>();
        }
        if (newCli instanceof Siteapcli) {
            // Example: old entries [a, b] give [a, b, new]; an old config with no entries gives
            // [new]. A newCli that is not a Siteapcli leaves the old entries as they are.
            if(!CollectionUtil.isCollectionEmpty(newCliList)) {
                newCliList.add((Siteapcli)newCli);
            } else {
                newCliList = new ArrayList<>();
                newCliList.add((Siteapcli)newCli);
            }
        }
        SiteapcliBusinessBuilder cliBusinessBuilder = new SiteapcliBusinessBuilder();
        cliBusinessBuilder.setSiteapcli(newCliList);
        return cliBusinessBuilder.build();
    }

    /**
     * 获取策略
     *
     * @return 用于对接对应的策略
     */
    @Override
    public String getPolicyIdentify() {
        return CLI_POLICY;
    }

    /**
     * 判断CLI配置是否为空
     *
     * @param changeConfig changeConfig
     * @return 为空返true，不为空返false
     */
    @Override
    public boolean checkCliListEmpty(DataObject changeConfig) {
        // Returns true for null or any non-SiteapcliBusiness input, as well as for a business with
        // no entries.
        return (!(changeConfig instanceof SiteapcliBusiness)
                || CollectionUtil.isCollectionEmpty(((SiteapcliBusiness)changeConfig).getSiteapcli()));
    }
}
