package com.huawei.sitecli.sitearcli;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sitecli.cliproxy.util.ICliBusiness;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.SitearcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * SiteArCliBusiness
 *
 */
public final class SiteArCliBusiness implements ICliBusiness {

    private static SiteArCliBusiness cliBusinessInstance = new SiteArCliBusiness();

    private SiteArCliBusiness() {
    }

    /**
     * 暴露单例
     * @return siteArCliBusiness
     */
    public static SiteArCliBusiness getInstance() {
        return cliBusinessInstance;
    }

    /**
     * 单条命令业务模板接收到cli命令后 转换处理
     * @param changeConfig changeConfig
     * @return DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToNewCli(DataObject changeConfig) throws BaseException {
        if (!(changeConfig instanceof SitearcliBusiness)) {
            return null;
        }
        // Only the first entry is used. A null or empty list throws here, so callers should check
        // checkCliListEmpty first.
        SitearcliBuilder newCliBuilder = new SitearcliBuilder(
                ((SitearcliBusiness) changeConfig).getSitearcli().get(0));

        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AR");
        String intE = CliCipherUtil.getInstance().getEncryptedCli(newCliBuilder.getCli(), whiteListMap,
            null == newCliBuilder.isValidatedByWhitelist() ? Boolean.TRUE : newCliBuilder.isValidatedByWhitelist());

        newCliBuilder.setCli(intE);

        // Returns a single Sitearcli, not a business object. convertToSaveConfigCli only appends
        // newCli when it is a Sitearcli.
        return newCliBuilder.build();
    }

    @Override
    public void validateCliBusinessName(String name, List<String> errorIdList, ConfigTemplate configTemplate) {
        // 校验cli命令集的名字不能重复
        DataObject config = configTemplate.getConfigContent();
        if (!(config instanceof SitearcliBusiness)) {
            return;
        }
        SitearcliBusiness cliBusiness = (SitearcliBusiness) config;
        if (!CollectionUtil.isCollectionEmpty(cliBusiness.getSitearcli())) {
            for (Sitearcli cli : cliBusiness.getSitearcli()) {
                // Entries marked Remove do not count as a name clash. An entry with a null name
                // throws here. At most one error id is added per template.
                if (!OperationBase.Remove.equals(cli.getOperation()) && cli.getName().equals(name)) {
                    errorIdList.add(configTemplate.getObjectId());
                    return;
                }
            }
        }
    }

    /**
     * 保存配置模板前处理新老cli命令
     * @param newCli newCli
     * @param oldConfig oldConfig
     * @return DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToSaveConfigCli(DataObject newCli, DataObject oldConfig) throws BaseException {

        List<Sitearcli> newCliList = null;
        if (oldConfig instanceof SitearcliBusiness
            && null != ((SitearcliBusiness) oldConfig).getSitearcli()) {

            // This code does not copy the old list. The new entry is appended to the list returned
            // by getSitearcli.
            newCliList = ((SitearcliBusiness) oldConfig).getSitearcli();
        } else {
            newCliList = new ArrayList<>();
        }

        if (newCli instanceof Sitearcli) {
            if (!CollectionUtil.isCollectionEmpty(newCliList)) {
                newCliList.add((Sitearcli) newCli);
            } else {
                // An empty old list is replaced by a fresh list before the new entry is added. If
                // newCli is not a Sitearcli, the old list is returned unchanged.
                newCliList = new ArrayList<>();
                newCliList.add((Sitearcli) newCli);
            }
        }
        SitearcliBusinessBuilder cliBusinessBuilder = new SitearcliBusinessBuilder();
        cliBusinessBuilder.setSitearcli(newCliList);

        return cliBusinessBuilder.build();
    }

    /**
     * getPolicyIdentify
     * @return string
     */
    @Override
    public String getPolicyIdentify() {
        return "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness";
    }

    /**
     * 判断cli命令集是否为空
     * @param changeConfig changeConfig
     * @return boolean
     */
    @Override
    public boolean checkCliListEmpty(DataObject changeConfig) {
        if (!(changeConfig instanceof SitearcliBusiness)) {
            // Any other config type is reported as empty, which is the same result as having no
            // CLI entries.
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(((SitearcliBusiness) changeConfig).getSitearcli())) {
            return true;
        }
        return false;
    }

}
