/*
 * Two lookups from a String to a list of String; the CI variant declares ServiceException and the
 * other ValidatorException, so their callers catch different types.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface ILsnService {
    List<String> queryAllCIDeviceModelBySeries(String arg0) throws ServiceException;
    List<String> queryAllDeviceModelBySeries(String arg0) throws ValidatorException;
}
