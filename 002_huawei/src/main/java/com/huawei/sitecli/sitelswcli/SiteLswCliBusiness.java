/*
 * Implements ICliBusiness for site LSW CLI businesses as an eagerly created singleton. It encrypts
 * the first CLI of a changed business into a standalone Sitelswcli and appends such an entry to an
 * existing business for saving. It also collects templates whose active CLI uses a given name and
 * reports whether a change carries any CLI entries. Inputs that are not a SitelswcliBusiness give
 * null, are skipped, start a new list or count as empty, depending on the method.
 */
package com.huawei.sitecli.sitelswcli;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sitecli.cliproxy.util.ICliBusiness;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.SitelswcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * lsw cli处理功能插件实现类
 *
 */
public final class SiteLswCliBusiness implements ICliBusiness {

    /**
     * Created at class load; the private constructor keeps this the only instance.
     */
    private static SiteLswCliBusiness cliBusinessInstance = new SiteLswCliBusiness();

    private SiteLswCliBusiness() {

    }

    public static SiteLswCliBusiness getInstance() {
        return cliBusinessInstance;
    }

    @Override
    public DataObject convertToNewCli(DataObject changeConfig) throws BaseException {
        // Anything other than a SitelswcliBusiness yields null.
        if (!(changeConfig instanceof SitelswcliBusiness)) {
            return null;
        }
        // Only the first entry is used, so the business must hold at least one: an empty list
        // makes get(0) throw, and a null list throws NullPointerException.
        SitelswcliBuilder newCliBuilder =
                new SitelswcliBuilder(((SitelswcliBusiness) changeConfig).getSitelswcli().get(0));
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("LSW");
        // Encrypts the cli text with the LSW whitelist tree. A null whitelist flag counts as true,
        // so only an explicit false disables whitelist handling.
        newCliBuilder.setCli(CliCipherUtil.getInstance().getEncryptedCli(newCliBuilder.getCli(), whiteListMap,
                null == newCliBuilder.isValidatedByWhitelist() || newCliBuilder.isValidatedByWhitelist()));
        return newCliBuilder.build();
    }

    @Override
    public void validateCliBusinessName(String name, List<String> errorIdList, ConfigTemplate configTemplate) {
        DataObject config = configTemplate.getConfigContent();
        if (!(config instanceof SitelswcliBusiness)) {
            return;
        }
        SitelswcliBusiness cliBusiness = (SitelswcliBusiness) config;
        if (!CollectionUtil.isCollectionEmpty(cliBusiness.getSitelswcli())) {
            for (Sitelswcli cli : cliBusiness.getSitelswcli()) {
                // Entries with the Remove operation are skipped, so their names never cause a
                // match.
                if (OperationBase.Remove.equals(cli.getOperation())) {
                    continue;
                }
                // The comparison is exact and case-sensitive, and break adds the template id at
                // most once even when several entries share the name.
                if (cli.getName().equals(name)) {
                    errorIdList.add(configTemplate.getObjectId());
                    break;
                }
            }
        }
    }

    @Override
    public DataObject convertToSaveConfigCli(DataObject newCli, DataObject oldConfig) throws BaseException {
        List<Sitelswcli> newCliList = null;
        // Starts from the old business's list when there is one, otherwise from a new list.
        if (oldConfig instanceof SitelswcliBusiness && null != ((SitelswcliBusiness) oldConfig).getSitelswcli()) {
            newCliList = ((SitelswcliBusiness) oldConfig).getSitelswcli();
        } else {
            newCliList = new ArrayList<>();
        }
        // A newCli that is not a Sitelswcli is ignored and the old entries are returned as they
        // were; otherwise old entries [a, b] plus new c give [a, b, c].
        if (newCli instanceof Sitelswcli) {
            if (!CollectionUtil.isCollectionEmpty(newCliList)) {
                newCliList.add((Sitelswcli) newCli);
            } else {
                newCliList = new ArrayList<>();
                newCliList.add((Sitelswcli) newCli);
            }
        }
        // The result carries only the CLI list; no other field of the old business, such as its
        // operation, is copied.
        SitelswcliBusinessBuilder cliBusinessBuilder = new SitelswcliBusinessBuilder();
        cliBusinessBuilder.setSitelswcli(newCliList);
        return cliBusinessBuilder.build();
    }

    @Override
    public String getPolicyIdentify() {
        return "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness";
    }

    @Override
    public boolean checkCliListEmpty(DataObject changeConfig) {
        // A non-business input counts as empty, as does a null or empty CLI list.
        if (!(changeConfig instanceof SitelswcliBusiness)) {
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(((SitelswcliBusiness) changeConfig).getSitelswcli())) {
            return true;
        }
        return false;
    }
}
