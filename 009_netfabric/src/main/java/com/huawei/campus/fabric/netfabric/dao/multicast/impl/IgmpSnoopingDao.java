/*
 * Looks up IGMP snooping rows for a set of subnet ids through one HQL query run by the gtId-scoped
 * base DAO. An empty id set returns an empty list without querying.
 */
package com.huawei.campus.fabric.netfabric.dao.multicast.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * IgmpSnoopingDao
 *
 */
public class IgmpSnoopingDao extends HibernateBaseDao<IgmpSnoopingEntity> {
  public IgmpSnoopingDao(String gtId) {
    super(gtId);
  }

  /**
   * get the List < IgmpSnoopingEntity > by subNetIds
   *
   * @param subNetIds
   *          subnet ids
   * @return List<IgmpSnoopingEntity>
   * @throws DataAccessException
   */
  public List<IgmpSnoopingEntity> findBySubnetIds(Collection<String> subNetIds) throws DataAccessException {
    // When the utility reports the id collection empty, a new mutable list is returned without
    // touching the database, so no query with an empty in-list is ever built.
    if (CollectionUtil.isCollectionEmpty(subNetIds)) {
      return new ArrayList<>();
    }
    String hql = "from IgmpSnoopingEntity i where i.subNetId in ?0";
    return super.find(hql, new Object[] {subNetIds});
  }
}
