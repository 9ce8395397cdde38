/*
 * Carries a batch of CliConfig entries with request metadata and turns the batch into
 * YANG-generated business builders. convert2CliBusinessBuilder maps each entry straight to a Cli
 * node. The four site variants (LSW, FW, AP, AR) first fetch that device type's white-list tree
 * from CliCipherUtil, pass each entry's command through getEncryptedCli, and build the site node
 * from the returned string. cliList must be set before any conversion; the metadata fields are
 * plain carriers that no converter reads.
 */
package com.huawei.sitecli.cli.model;

import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sitecli.cli.constants.CliConstants;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331.CliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331.cli.business.Cli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;

/**
 * 功能描述 CLI业务数据拼接类
 *
 */
public class CliBusinessConfig {
    /**
     * cli配置信息的列表
     */
    private List<CliConfig> cliList;
    /**
     * 前端操作（新增，更新）
     */
    private String operationType;
    /**
     * 数据来源的类型，site/非site
     */
    private String type;
    /**
     * 查询返回记录的总数
     */
    private int totalNum;

    /**
     * 功能描述 转换CliConfig为CliBusiness子节点对象
     *
     * @return 转换结果：CliBusiness
     */
    public CliBusinessBuilder convert2CliBusinessBuilder() {

        // No cipher step here: each CliConfig converts itself and the output keeps the input
        // order. An empty cliList yields a builder with an empty Cli list, and a null cliList
        // throws NullPointerException in the loop.
        CliBusinessBuilder cBuilder = new CliBusinessBuilder();
        List<Cli> newCliList = new ArrayList<Cli>();
        for (CliConfig cliConfig : cliList) {
            newCliList.add(cliConfig.convert2Cli());
        }
        cBuilder.setCli(newCliList);
        return cBuilder;
    }

    /**
     * CLI类型转换sitelswcli类型
     *
     * @return convert2SiteLswCliBusinessBuilder
     * @throws BaseException 异常
     */
    public SitelswcliBusinessBuilder convert2SiteLswCliBusinessBuilder() throws BaseException {
        SitelswcliBusinessBuilder cBuilder = new SitelswcliBusinessBuilder();
        List<Sitelswcli> newCliList = new ArrayList<>();
        // Fetched once before the loop, so every LSW entry is checked against the same white-list
        // tree. A BaseException here or in getEncryptedCli propagates, and no builder is returned.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType(
                CliConstants.LSW);
        for (CliConfig cliConfig : cliList) {
            // Only an explicit FALSE from isValidatedByWhitelist turns white-list checking off.
            // TRUE, or a null Boolean, leaves it on, because Boolean.FALSE.equals(null) is false
            // and its negation is true.
            String encryptedCli = CliCipherUtil.getInstance().getEncryptedCli(cliConfig.getCli(), whiteListMap,
                    !Boolean.FALSE.equals(cliConfig.isValidatedByWhitelist()));
            newCliList.add(cliConfig.convert2SiteLswCli(encryptedCli));
        }
        cBuilder.setSitelswcli(newCliList);
        return cBuilder;
    }

    /**
     * CLI类型转换sitefwcli类型
     *
     * @return convert2SiteFwCliBusinessBuilder
     * @throws BaseException 异常
     */
    public SitefwcliBusinessBuilder convert2SiteFwCliBusinessBuilder() throws BaseException {
        SitefwcliBusinessBuilder cBuilder = new SitefwcliBusinessBuilder();
        List<Sitefwcli> newCliList = new ArrayList<>();
        // Same flow as the LSW conversion, but the tree is fetched for the FW device type, so
        // these commands are checked against a different white list.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType(
                CliConstants.FW);
        for (CliConfig cliConfig : cliList) {
            String encryptedCli = CliCipherUtil.getInstance().getEncryptedCli(cliConfig.getCli(), whiteListMap,
                    !Boolean.FALSE.equals(cliConfig.isValidatedByWhitelist()));
            newCliList.add(cliConfig.convert2SiteFwCli(encryptedCli));
        }
        cBuilder.setSitefwcli(newCliList);
        return cBuilder;
    }

    /**
     * 功能描述 CLI对象转换SiteApCli对象
     *
     * @return SiteapcliBusinessBuilder SiteapcliBusinessBuilder对象
     * @throws BaseException base exception
     */
    public SiteapcliBusinessBuilder convert2SiteApCliBusinessBuilder() throws BaseException {
        SiteapcliBusinessBuilder siteapcliBusinessBuilder = new SiteapcliBusinessBuilder();
        List<Siteapcli> newSiteApCliList = new ArrayList<>();
        // AP variant of the same pattern. Each Siteapcli node receives the string returned by
        // getEncryptedCli rather than the raw command from getCli.
        CliTree whiteListMap = CliCipherUtil.getInstance()
                .getWhiteListMapByDeviceType(CliConstants.AP);
        for (CliConfig siteCliConfig : cliList) {
            String encryptedCli = CliCipherUtil.getInstance().getEncryptedCli(siteCliConfig.getCli(), whiteListMap,
                    !Boolean.FALSE.equals(siteCliConfig.isValidatedByWhitelist()));
            newSiteApCliList.add(siteCliConfig.convert2SiteApCli(encryptedCli));
        }
        siteapcliBusinessBuilder.setSiteapcli(newSiteApCliList);
        return siteapcliBusinessBuilder;
    }

    /**
     * 功能描述 CLI对象转换SiteArCli对象
     *
     * @return SitearcliBusinessBuilder SitearcliBusinessBuilder对象
     * @throws BaseException base exception
     */
    public SitearcliBusinessBuilder convert2SiteArCliBusinessBuilder() throws BaseException {
        SitearcliBusinessBuilder sitearcliBusinessBuilder = new SitearcliBusinessBuilder();
        List<Sitearcli> newSiteArCliList = new ArrayList<>();
        // AR variant: the same steps with the AR white-list tree, ending with setSitearcli on the
        // new builder.
        CliTree whiteListMap = CliCipherUtil.getInstance()
                .getWhiteListMapByDeviceType(CliConstants.AR);
        for (CliConfig siteCliConfig : cliList) {
            String encryptedCli = CliCipherUtil.getInstance().getEncryptedCli(siteCliConfig.getCli(), whiteListMap,
                    !Boolean.FALSE.equals(siteCliConfig.isValidatedByWhitelist()));
            newSiteArCliList.add(siteCliConfig.convert2SiteArCli(encryptedCli));
        }
        sitearcliBusinessBuilder.setSitearcli(newSiteArCliList);
        return sitearcliBusinessBuilder;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it alter what later
     * conversions iterate.
     */
    public List<CliConfig> getCliList() {
        return cliList;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getType() {
        return type;
    }

    /**
     * totalNum, operationType and type are held for callers only; none of the conversion methods
     * reads them.
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Keeps the passed reference without copying. It must be non-null before any convert2 call.
     */
    public void setCliList(List<CliConfig> cliList) {
        this.cliList = cliList;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
