/*
 * Collects ip-prefix entities and ip-prefix item entities in two lists and hands each list to its
 * own gtId-scoped DAO in one refresh call. Lombok @Data supplies the accessors, so callers fill
 * the lists through the getters or setters before calling refreshDBForBgpCfg.
 */
package com.huawei.campus.fabric.netfabric.dao.routepolicy.entity;

import com.huawei.campus.fabric.netfabric.dao.routepolicy.impl.IpPrefixDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.impl.IpPrefixIndexDaoImpl;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RoutePolicyEntityManger
 */
@Data
public class RoutePolicyEntityManger {
  private static final Logger LOG = LoggerFactory.getLogger(RoutePolicyEntityManger.class);

  public static final String GT_MAP_KEY_DEVICE = "route-policy-device-to-config";

  private static final long serialVersionUID = -8206756411605650518L;

  /**
   * NetFabricIpPrefixEntity
   */
  private List<NetFabricIpPrefixEntity> ipPrefixes = new ArrayList<>(1);

  /**
   * NetFabricIpPrefixIndexEntity
   */
  private List<NetFabricIpPrefixIndexEntity> ipPrefixIndexes = new ArrayList<>(1);

  /**
   * Map<String,String>
   */
  private Map<String, String> prefixPolicyMap = new HashMap<>(1);

  /**
   * IpPrefixDaoImpl
   */
  private IpPrefixDaoImpl ipPrefixDao;

  /**
   * IpPrefixIndexDaoImpl
   */
  private IpPrefixIndexDaoImpl ipPrefixIndexDao;

  /**
   * RoutePolicyEntityManger
   */
  public RoutePolicyEntityManger() {
  }

  /**
   * RoutePolicyEntityManger
   *
   * @param gtId
   *          String
   */
  public RoutePolicyEntityManger(String gtId) {
    // Both DAOs get the same gtId, so the two refreshes run against the same gtId scope.
    this.ipPrefixDao = new IpPrefixDaoImpl(gtId);
    this.ipPrefixIndexDao = new IpPrefixIndexDaoImpl(gtId);
  }

  /**
   * 刷新关联的实体类
   *
   * @throws BaseException
   *           BaseException
   */
  public void refreshDBForBgpCfg() throws BaseException {
    // Both DAOs must be set first, either by the gtId constructor or by the setters, because the
    // no-arg constructor leaves them null. Prefixes are written before items, and if this call
    // throws, the item refresh does not run.
    ipPrefixDao.refreshDBForIpPrefix(ipPrefixes);
    ipPrefixIndexDao.refreshDBForIpPrefixIndex(ipPrefixIndexes);
  }
}
