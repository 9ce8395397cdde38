/*
 * Contract for reading and setting a LicenseModeDto, querying status as LsnResStatusDto lists, and
 * adding, deleting, listing and synchronising item lists. The mode and status calls declare
 * ValidatorException, while the item calls declare the broader BaseException, so each caller's
 * error handling must match the method it uses.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.LicenseModeDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LicenseItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnResStatusDto;
import com.huawei.campus.license.internal.model.LicenseResourceItem;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface GeneralLicenseService {
    void addDynamicPrivilege(LicenseModeDto arg0) throws ValidatorException;
    /**
     * addItems and deleteItems both take a list of LicenseItemDto and declare BaseException, so
     * one prepared list can be passed to either.
     */
    void addItems(List<LicenseItemDto> arg0) throws BaseException;
    void deleteItems(List<LicenseItemDto> arg0) throws BaseException;
    LicenseModeDto getLicenseMode() throws ValidatorException;
    List<LsnResStatusDto> getLicenseStatus(String arg0, List<String> arg1) throws ValidatorException;
    String queryLicenseSwUpdateDueDate();
    List<LicenseItemDto> querySupportedItems(int arg0) throws BaseException;
    /**
     * Takes and returns a LicenseModeDto; nothing in the signature promises that the returned
     * object is the argument itself.
     */
    LicenseModeDto setLicenseMode(LicenseModeDto arg0) throws ValidatorException;
    /**
     * Accepts LicenseResourceItem from a separate internal model package, unlike the other item
     * methods, which use LicenseItemDto.
     */
    void syncLicenseItem(List<LicenseResourceItem> arg0) throws BaseException;
}
