/*
 * Reads IGMP snooping instance rows in three ways: by snooping id, by device id, or by snooping id
 * together with an l2Type value. Each lookup is one HQL query handed to the gtId-scoped base DAO.
 * Every finder returns a new empty list for an empty key collection instead of querying.
 */
package com.huawei.campus.fabric.netfabric.dao.multicast.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingInsEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * IgmpSnoopingInsDao
 *
 */
public class IgmpSnoopingInsDao extends HibernateBaseDao<IgmpSnoopingInsEntity> {
  public IgmpSnoopingInsDao(String gtId) {
    super(gtId);
  }

  /**
   * get List < IgmpSnoopingInsEntity > by igmpSnoopingIds
   *
   * @param snoopingIds
   *          igmp snooping ids
   * @return List<IgmpSnoopingInsEntity>
   * @throws DataAccessException
   */
  public List<IgmpSnoopingInsEntity> findByIgmpSnoopingIds(Collection<String> snoopingIds)
      throws DataAccessException {
    if (CollectionUtil.isCollectionEmpty(snoopingIds)) {
      return new ArrayList<>();
    }
    // The whole collection is bound to positional parameter ?0 and expanded into the in-list, so
    // two ids give an in clause with two values.
    String hql = "from IgmpSnoopingInsEntity i where i.igmpSnoopingId in ?0";
    return super.find(hql, new Object[] {snoopingIds});
  }

  /**
   * get List<IgmpSnoopingInsEntity> by neIds
   *
   * @param neIds
   *          device ids
   * @return List<IgmpSnoopingInsEntity>
   * @throws DataAccessException
   */
  public List<IgmpSnoopingInsEntity> findByNeIds(Collection<String> neIds) throws DataAccessException {
    if (CollectionUtil.isCollectionEmpty(neIds)) {
      return new ArrayList<>();
    }
    String hql = "from IgmpSnoopingInsEntity i where i.neId in ?0";
    return super.find(hql, new Object[] {neIds});
  }

  /**
   * findByIgmpSnoopingIdsAndL2Type
   *
   * @param collection
   *          igmp snooping ids
   * @param l2Type
   *          l2 type
   * @return List<IgmpSnoopingInsEntity>
   * @throws DataAccessException
   */
  public List<IgmpSnoopingInsEntity> findByIgmpSnoopingIdsAndL2Type(Collection<String> collection, int l2Type)
      throws DataAccessException {
    // Same empty guard as the other finders; l2Type itself is not checked before the query.
    if (CollectionUtil.isCollectionEmpty(collection)) {
      return new ArrayList<>();
    }
    String hql = "from IgmpSnoopingInsEntity i where i.igmpSnoopingId in ?0 and i.l2Type = ?1";
    // The array order must match ?0 then ?1: the id collection first, then the int l2Type,
    // autoboxed to Integer.
    return super.find(hql, new Object[] {collection, l2Type});
  }
}
