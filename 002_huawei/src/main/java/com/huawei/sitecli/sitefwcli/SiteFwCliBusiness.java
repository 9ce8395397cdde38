/*
 * Eagerly created singleton implementing ICliBusiness for firewall CLI templates. convertToNewCli
 * takes the first entry of an incoming business and encrypts its command text.
 * convertToSaveConfigCli appends that single entry to the stored list before the template is
 * saved. The remaining methods check name duplicates, list emptiness and the policy key.
 */
package com.huawei.sitecli.sitefwcli;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sitecli.cliproxy.util.ICliBusiness;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.SitefwcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * SiteFwCliBusiness
 *
 */
public final class SiteFwCliBusiness implements ICliBusiness {

    private static SiteFwCliBusiness cliBusinessInstance = new SiteFwCliBusiness();

    private SiteFwCliBusiness() {
    }

    /**
     * 暴露单例
     * @return siteFwCliBusiness
     */
    public static SiteFwCliBusiness getInstance() {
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
        // Input of any other type yields null, not an exception.
        if (!(changeConfig instanceof SitefwcliBusiness)) {
            return null;
        }
        // Only the first entry is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        SitefwcliBuilder newCliBuilder = new SitefwcliBuilder(
                ((SitefwcliBusiness) changeConfig).getSitefwcli().get(0));

        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("FW");
        // A null whitelist flag is treated as true for encryption, but the builder keeps the
        // original flag value.
        String intE = CliCipherUtil.getInstance().getEncryptedCli(newCliBuilder.getCli(), whiteListMap,
            null == newCliBuilder.isValidatedByWhitelist() ? Boolean.TRUE : newCliBuilder.isValidatedByWhitelist());

        newCliBuilder.setCli(intE);

        // Returns a single Sitefwcli rather than a business, which is the newCli form that
        // convertToSaveConfigCli accepts.
        return newCliBuilder.build();
    }

    @Override
    public void validateCliBusinessName(String name, List<String> errorIdList, ConfigTemplate configTemplate) {
        // 校验cli命令集的名字不能重复
        DataObject config = configTemplate.getConfigContent();
        if (!(config instanceof SitefwcliBusiness)) {
            return;
        }
        SitefwcliBusiness cliBusiness = (SitefwcliBusiness) config;
        if (!CollectionUtil.isCollectionEmpty(cliBusiness.getSitefwcli())) {
            for (Sitefwcli cli : cliBusiness.getSitefwcli()) {
                // Entries marked Remove are ignored, so a name can be reused once its entry is
                // being removed. The comparison is exact and case-sensitive.
                if (!OperationBase.Remove.equals(cli.getOperation()) && cli.getName().equals(name)) {
                    // The template's object id is added at most once per call, because the method
                    // returns on the first match.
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

        List<Sitefwcli> newCliList = null;
        if (oldConfig instanceof SitefwcliBusiness
            && null != ((SitefwcliBusiness) oldConfig).getSitefwcli()) {

            // The new entry is appended to the list obtained from oldConfig itself.
            newCliList = ((SitefwcliBusiness) oldConfig).getSitefwcli();
        } else {
            newCliList = new ArrayList<>();
        }

        if (newCli instanceof Sitefwcli) {
            // For old [a, b] and newCli c the result is [a, b, c]. An empty old list is replaced
            // by a fresh list holding only c.
            if (!CollectionUtil.isCollectionEmpty(newCliList)) {
                newCliList.add((Sitefwcli) newCli);
            } else {
                newCliList = new ArrayList<>();
                newCliList.add((Sitefwcli) newCli);
            }
        }
        // Only the CLI list is set, so other fields of oldConfig are not carried into the result.
        // If newCli is not a Sitefwcli, the old list is returned as it is.
        SitefwcliBusinessBuilder cliBusinessBuilder = new SitefwcliBusinessBuilder();
        cliBusinessBuilder.setSitefwcli(newCliList);

        return cliBusinessBuilder.build();
    }

    /**
     * getPolicyIdentify
     * @return string
     */
    @Override
    public String getPolicyIdentify() {
        // This must equal the policy key used by the key update listener and by FwCliUtil's
        // template lookup.
        return "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness";
    }

    /**
     * 判断cli命令集是否为空
     * @param changeConfig changeConfig
     * @return boolean
     */
    @Override
    public boolean checkCliListEmpty(DataObject changeConfig) {
        // Anything that is not a SitefwcliBusiness counts as empty.
        if (!(changeConfig instanceof SitefwcliBusiness)) {
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) changeConfig).getSitefwcli())) {
            return true;
        }
        return false;
    }

}
