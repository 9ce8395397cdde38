/*
 * Declares read-all, paged, name-based and update operations for SubLsnPackageEntity; findAll is
 * the only one that throws the checked DataAccessException.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface ISubLsnPackageDao {
    List<SubLsnPackageEntity> findAll() throws DataAccessException;
    List<SubLsnPackageEntity> getAll();
    List<SubLsnPackageEntity> queryAllSubLsnPackage();
    /**
     * Overloads the no-argument list form: this one takes an Object and an int and returns a
     * DataTableEntity wrapper.
     */
    DataTableEntity<SubLsnPackageEntity> queryAllSubLsnPackage(Object arg0, int arg1);
    DataTableEntity<SubLsnPackageEntity> querySubLsnPackage(Object arg0, int arg1, List<String> arg2, String arg3);
    /**
     * A null literal argument resolves to the String overload below, because String is the more
     * specific type.
     */
    SubLsnPackageEntity querySubLsnPackageByName(Object arg0);
    SubLsnPackageEntity querySubLsnPackageByName(String arg0);
    String querySupportSeriesByPackageName(String arg0);
    Object updateSubLsnPackage(SubLsnPackageEntity arg0);
}
