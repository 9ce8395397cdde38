/*
 * Holds one CLI configuration record and moves it between the generated binding types Cli,
 * Sitelswcli, Sitefwcli, Siteapcli and Sitearcli. Each constructor copies the same seven string
 * fields and the whitelist flag from one of those types. Each convert method builds one of them
 * back from this object's fields through its builder, so a record read as one type can be written
 * out as another. Fields the constructors never read, such as deviceType, operationType and the
 * device lists, can only be filled through the setters. Every convert method stamps the Merge
 * operation on its result, whatever operationType holds.
 */
package com.huawei.sitecli.cli.model;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331.cli.business.Cli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331.cli.business.CliBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.SiteapcliBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.SitearcliBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.SitefwcliBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.SitelswcliBuilder;

public class CliConfig {

    private String id;

    /**
     * No convert method reads this field, because each one sets OperationBase.Merge instead, so
     * its value only reaches callers through getOperationType.
     */
    private String operationType;

    /**
     * A primitive flag that defaults to true when a non-null source object leaves it unset. It
     * stays false after the no-argument constructor or a null source, so the two empty cases
     * differ.
     */
    private boolean validatedByWhitelist;

    private String name;

    private String description;

    /**
     * No constructor copies this field, so a converted object carries a null device type unless
     * setDeviceType was called before converting.
     */
    private String deviceType;

    private String buildrun;

    /**
     * convert2Cli writes this text out unchanged, while the other four convert methods ignore it
     * and take their command text from their argument.
     */
    private String cli;

    private String createTime;

    private String cfgtype;

    /**
     * This field, the two lists below and the single-device fields are set only through setters;
     * no constructor or convert method reads or writes them.
     */
    private List<String> deviceList;

    private List<String> deviceNameList;

    private List<String> deviceEsnList;

    private String deviceId;

    private String deviceName;

    private String deviceEsn;

    /**
     * A null argument skips every assignment and leaves all fields at their Java defaults. In that
     * case validatedByWhitelist ends up false, not the true default used for an unset flag.
     */
    public CliConfig(Cli cliYang) {
        if (null != cliYang) {
            this.id = cliYang.getId();
            this.name = cliYang.getName();
            this.description = cliYang.getDescription();
            this.cli = cliYang.getCli();
            this.buildrun = cliYang.getBuildrun();
            this.createTime = cliYang.getCreateTime();
            this.cfgtype = cliYang.getCfgtype();
            // The getter returns a boxed Boolean. Checking it for null supplies the true default
            // and also keeps the assignment below from unboxing null, which would throw a
            // NullPointerException.
            if (null == cliYang.isValidatedByWhitelist()) {
                this.validatedByWhitelist = true;
            } else {
                this.validatedByWhitelist = cliYang.isValidatedByWhitelist();
            }
        }
    }

    /**
     * Copies the same fields with the same whitelist default as the Cli constructor, here from a
     * Sitelswcli source.
     */
    public CliConfig(Sitelswcli cliYang) {
        if (null != cliYang) {
            this.id = cliYang.getId();
            this.name = cliYang.getName();
            this.description = cliYang.getDescription();
            this.cli = cliYang.getCli();
            this.buildrun = cliYang.getBuildrun();
            this.createTime = cliYang.getCreateTime();
            this.cfgtype = cliYang.getCfgtype();
            if (null == cliYang.isValidatedByWhitelist()) {
                this.validatedByWhitelist = true;
            } else {
                this.validatedByWhitelist = cliYang.isValidatedByWhitelist();
            }
        }
    }

    /**
     * Copies the same fields with the same whitelist default as the Cli constructor, here from a
     * Sitefwcli source.
     */
    public CliConfig(Sitefwcli cliYang) {
        if (null != cliYang) {
            this.id = cliYang.getId();
            this.name = cliYang.getName();
            this.description = cliYang.getDescription();
            this.cli = cliYang.getCli();
            this.buildrun = cliYang.getBuildrun();
            this.createTime = cliYang.getCreateTime();
            this.cfgtype = cliYang.getCfgtype();
            if (null == cliYang.isValidatedByWhitelist()) {
                this.validatedByWhitelist = true;
            } else {
                this.validatedByWhitelist = cliYang.isValidatedByWhitelist();
            }
        }
    }

    /**
     * Copies the same fields with the same whitelist default as the Cli constructor, here from a
     * Siteapcli source.
     */
    public CliConfig(Siteapcli cliYang) {
        if (null != cliYang) {
            this.id = cliYang.getId();
            this.name = cliYang.getName();
            this.description = cliYang.getDescription();
            this.cli = cliYang.getCli();
            this.buildrun = cliYang.getBuildrun();
            this.createTime = cliYang.getCreateTime();
            this.cfgtype = cliYang.getCfgtype();
            if (null == cliYang.isValidatedByWhitelist()) {
                this.validatedByWhitelist = true;
            } else {
                this.validatedByWhitelist = cliYang.isValidatedByWhitelist();
            }
        }
    }

    /**
     * Copies the same fields with the same whitelist default as the Cli constructor, here from a
     * Sitearcli source.
     */
    public CliConfig(Sitearcli cliYang) {
        if (null != cliYang) {
            this.id = cliYang.getId();
            this.name = cliYang.getName();
            this.description = cliYang.getDescription();
            this.cli = cliYang.getCli();
            this.buildrun = cliYang.getBuildrun();
            this.createTime = cliYang.getCreateTime();
            this.cfgtype = cliYang.getCfgtype();
            if (null == cliYang.isValidatedByWhitelist()) {
                this.validatedByWhitelist = true;
            } else {
                this.validatedByWhitelist = cliYang.isValidatedByWhitelist();
            }
        }
    }

    /**
     * Builds a Cli from the current field values, including the cli field itself. Changes made
     * through the setters after construction, such as setDeviceType, therefore show up in the
     * result.
     */
    public Cli convert2Cli() {
        CliBuilder cBuilder = new CliBuilder();
        cBuilder.setId(this.id)
                .setName(this.getName())
                .setDescription(this.description)
                .setDeviceType(this.deviceType)
                .setOperation(OperationBase.Merge)
                .setValidatedByWhitelist(this.isValidatedByWhitelist())
                .setBuildrun(this.buildrun)
                .setCli(this.cli)
                .setCreateTime(this.getCreateTime())
                .setCfgtype(this.getCfgtype());

        return cBuilder.build();
    }

    /**
     * The command text comes from the argument rather than the cli field, so the cli field never
     * reaches the result. For example, if cli holds "a" and the argument is "b", the built object
     * carries "b". The other fields map exactly as in convert2Cli.
     */
    public Sitelswcli convert2SiteLswCli(String encryptedCli) {
        SitelswcliBuilder cBuilder = new SitelswcliBuilder();
        cBuilder.setId(this.id)
                .setName(this.getName())
                .setDescription(this.description)
                .setDeviceType(this.deviceType)
                .setOperation(OperationBase.Merge)
                .setValidatedByWhitelist(this.isValidatedByWhitelist())
                .setBuildrun(this.buildrun)
                .setCli(encryptedCli)
                .setCreateTime(this.getCreateTime())
                .setCfgtype(this.getCfgtype());

        return cBuilder.build();
    }

    /**
     * Same mapping as convert2SiteLswCli, with the argument as the command text. Reading the field
     * directly gives the same flag value as the getter.
     */
    public Sitefwcli convert2SiteFwCli(String encryptedCli) {
        SitefwcliBuilder cBuilder = new SitefwcliBuilder();
        cBuilder.setId(this.id)
                .setName(this.getName())
                .setDescription(this.description)
                .setDeviceType(this.deviceType)
                .setOperation(OperationBase.Merge)
                .setValidatedByWhitelist(this.validatedByWhitelist)
                .setBuildrun(this.buildrun)
                .setCli(encryptedCli)
                .setCreateTime(this.getCreateTime())
                .setCfgtype(this.getCfgtype());

        return cBuilder.build();
    }

    /**
     * Same mapping as convert2SiteLswCli, producing a Siteapcli with the argument as the command
     * text.
     */
    public Siteapcli convert2SiteApCli(String encryptedCli) {
        SiteapcliBuilder siteapcliBuilder = new SiteapcliBuilder();
        siteapcliBuilder.setId(this.id)
                .setName(this.getName())
                .setDescription(this.description)
                .setDeviceType(this.deviceType)
                .setOperation(OperationBase.Merge)
                .setValidatedByWhitelist(this.validatedByWhitelist)
                .setBuildrun(this.buildrun)
                .setCli(encryptedCli)
                .setCreateTime(this.getCreateTime())
                .setCfgtype(this.getCfgtype());
        return siteapcliBuilder.build();
    }

    /**
     * Same mapping as convert2SiteLswCli, producing a Sitearcli with the argument as the command
     * text.
     */
    public Sitearcli convert2SiteArCli(String encryptedCli) {
        SitearcliBuilder sitearcliBuilder = new SitearcliBuilder();
        sitearcliBuilder.setId(this.id)
                .setName(this.getName())
                .setDescription(this.description)
                .setDeviceType(this.deviceType)
                .setOperation(OperationBase.Merge)
                .setValidatedByWhitelist(this.validatedByWhitelist)
                .setBuildrun(this.buildrun)
                .setCli(encryptedCli)
                .setCreateTime(this.getCreateTime())
                .setCfgtype(this.getCfgtype());
        return sitearcliBuilder.build();
    }

    /**
     * Leaves every reference field null and validatedByWhitelist false; the setters then fill the
     * record.
     */
    public CliConfig() {}

    public String getId() {
        return id;
    }

    public String getOperationType() {
        return operationType;
    }

    public boolean isValidatedByWhitelist() {
        return validatedByWhitelist;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getBuildrun() {
        return buildrun;
    }

    public String getCli() {
        return cli;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCfgtype() {
        return cfgtype;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public List<String> getDeviceNameList() {
        return deviceNameList;
    }

    public List<String> getDeviceEsnList() {
        return deviceEsnList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setValidatedByWhitelist(boolean validatedByWhitelist) {
        this.validatedByWhitelist = validatedByWhitelist;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setBuildrun(String buildrun) {
        this.buildrun = buildrun;
    }

    public void setCli(String cli) {
        this.cli = cli;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCfgtype(String cfgtype) {
        this.cfgtype = cfgtype;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDeviceNameList(List<String> deviceNameList) {
        this.deviceNameList = deviceNameList;
    }

    public void setDeviceEsnList(List<String> deviceEsnList) {
        this.deviceEsnList = deviceEsnList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }
}
