package com.huawei.sitecli.cliproxy.util;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * ICliBusiness.<br>
 */
public interface ICliBusiness {
    /**
     * convert old cli to new cli.
     *
     * @param newCli newCli
     * @return CliCommands
     * @throws BaseException baseException
     */
    DataObject convertToNewCli(DataObject newCli) throws BaseException;

    /**
     * 转换为保存基线的对象.
     *
     * @param dataObject 新的数据对象
     * @param oldObject 旧的数据对象
     * @return object to save to config
     * @throws BaseException baseException
     */
    DataObject convertToSaveConfigCli(DataObject dataObject, DataObject oldObject) throws BaseException;

    /**
     * validate cli business name.
     *
     * @param cliTypeTitle the title of cliType
     * @param existCliName the existing cliType name in db
     * @param configTemplate config template
     */
    void validateCliBusinessName(String cliTypeTitle, List<String> existCliName, ConfigTemplate configTemplate);

    /**
     * get config policy identify.
     *
     * @return return policy identity
     */
    String getPolicyIdentify();

    /**
     * check whether the cli list of the config is empty.
     *
     * @param configObject input config
     * @return check result
     */
    boolean checkCliListEmpty(DataObject configObject);
}
