// Stand-in for the config framework host: a handler that reads a device's initial config when it joins.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.w3c.dom.Document;

public interface ICollectInitConfigHandler {
    Document collectInitConfig(String deviceId, String logicSessionId) throws BusinessException;

    String convertInitConfig(String neId, String initConfig) throws BusinessException;
}
