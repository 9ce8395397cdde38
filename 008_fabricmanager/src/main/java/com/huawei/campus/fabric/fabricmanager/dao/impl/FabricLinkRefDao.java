/*
 * Reads and deletes link reference rows, each tying a link to a service and to the nodes at its
 * two ends, through positional HQL run by the HibernateBaseDao base class. Methods that take a
 * collection return early when CollectionUtil reports it empty: nothing is deleted, or an empty
 * list comes back, or null in getDiffLinkRef. getDiffLinkRef builds a query that grows with its
 * input: two fixed filters, then one group of eight placeholders per link. It fills the parameter
 * list in the same order as the placeholders are numbered. Each method issues one query and keeps
 * no state between calls.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkRefEntity;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FabricLinkRefDao
 *
 */
public class FabricLinkRefDao extends HibernateBaseDao<FabricLinkRefEntity> {
    private static final Logger LOG = LoggerFactory.getLogger(FabricLinkRefDao.class);

    /**
     * Number of placeholders and parameters each link adds in getDiffLinkRef; it also drives the
     * test that puts " or " between link groups.
     */
    private static final int PARAM_SIZE = 8;

    public FabricLinkRefDao() {
    }

    public FabricLinkRefDao(String gtId) {
        super(gtId);
    }

    /**
     * get link reference record by link id list.
     *
     * @param linkIds
     *              link id list
     * @return linkRef list
     * @throws DataAccessException
     *              DataAccessException
     */
    public List<FabricLinkRefEntity> getLinkRefByLinkIds(Collection<String> linkIds) throws DataAccessException {
        // Empty input gives an empty list without touching the database.
        if (CollectionUtil.isCollectionEmpty(linkIds)) {
            return new ArrayList<>();
        }

        String hql = "from FabricLinkRefEntity where linkId in ?0 ";
        // The whole collection binds to the single ?0 placeholder as the list for "in".
        return super.find(hql, new Object[] {linkIds});
    }

    /**
     * getLinkRefByServiceAndStatus
     *
     * @param serviceId String
     * @param status int
     * @return List of FabricLinkRefEntity
     * @throws DataAccessException DataAccessException
     */
    public List<FabricLinkRefEntity> getLinkRefByServiceAndStatus(String serviceId, int status)
        throws DataAccessException {
        String hql = "from FabricLinkRefEntity where serviceId = ?0 and status = ?1 ";
        return super.find(hql, new Object[] {serviceId, status});
    }

    /**
     * delete one service's all link reference record.
     *
     * @param serviceId
     *              service id
     * @throws DataAccessException
     *              DataAccessException
     */
    public void deleteLinkRefByService(String serviceId) throws DataAccessException {
        String hql = "delete from FabricLinkRefEntity where serviceId = ?0 ";
        super.delete(hql, new Object[] {serviceId});
    }

    /**
     * DELETE designated link by link Ids.
     *
     * @param linkIds2Del link to delete
     * @param serviceId designated serviceId
     * @throws DataAccessException DataAccessException
     */
    public void deleteDesignatedLinkById(Collection<String> linkIds2Del, String serviceId) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(linkIds2Del)) {
            return;
        }

        // Deletion is limited to the given service, so rows with the same link ids under other
        // services stay.
        String hql = "delete from FabricLinkRefEntity where serviceId = ?0 and linkId in ?1 ";
        super.delete(hql, new Object[] {serviceId, linkIds2Del});
    }

    /**
     * delete all link reference records.
     *
     * @throws DataAccessException
     *              DataAccessException
     */
    public void deleteAll() throws DataAccessException {
        String hql = "delete from FabricLinkRefEntity";
        // An empty parameter array goes with the unfiltered HQL, so every link reference row is
        // removed.
        super.delete(hql, new Object[] {});
    }

    /**
     * delete all link reference records by device ids.
     *
     * @param deviceIds
     *              delete condition
     * @throws DataAccessException
     *              DataAccessException
     */
    public void delLinkRefByDevice(List<String> deviceIds) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }

        // The same list is passed twice because ?0 and ?1 are separate positional placeholders; a
        // row goes if either end node is in the list.
        String hql = "delete from FabricLinkRefEntity where (leftNodeId in ?0 or rightNodeId in ?1)";
        super.delete(hql, new Object[] {deviceIds, deviceIds});
    }

    /**
     * getDiffLinkRef
     *
     * @param linkPortInfos List Of LinkPortInfo
     * @param fabricId String
     * @return List Of FabricLinkRefEntity
     * @throws DataAccessException DataAccessException
     */
    public List<FabricLinkRefEntity> getDiffLinkRef(List<LinkPortInfo> linkPortInfos, String fabricId)
        throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(linkPortInfos)) {
            // Empty input returns null rather than an empty list, so callers must check for null.
            return null;
        }
        // index is the next placeholder number; after the two fixed filters it is 2 when the loop
        // starts.
        int index = 0;
        StringBuilder hql = new StringBuilder("from FabricLinkRefEntity where serviceType = ?");
        hql.append(index++).append(" and fabricId = ?").append(index++);

        List<Object> params = new ArrayList<Object>();
        // Parameter order must follow placeholder numbers: service type for ?0, fabricId for ?1.
        params.add(LinkReferenceInfo.ServiceType.SECURITY_ACC);
        params.add(fabricId);

        hql.append(" and (");
        for (LinkPortInfo link : linkPortInfos) {
            // On the first link index is 2, and 2 / 8 is 0, so no " or " is written; after one
            // link index is 10, and 10 / 8 is 1, so every later group is preceded by " or ".
            if (index / PARAM_SIZE > 0) {
                hql.append(" or ");
            }

            // Each link adds four alternatives over placeholders index to index + 7; for the first
            // link these are ?2 to ?9.
            hql.append("(leftNodeId = ?").append(index++)
                .append(" and leftPortName = ?").append(index++)
                .append(") or (rightNodeId = ?").append(index++)
                .append(" and rightPortName = ?").append(index++)
                .append(") or (leftNodeId = ?").append(index++)
                .append(" and leftPortName = ?").append(index++)
                .append(") or (rightNodeId = ?").append(index++)
                .append(" and rightPortName = ?").append(index++)
                .append(')');

            // Values line up with the placeholders above: ?2 to ?5 test the link's left node and
            // port against both ends of a stored reference, and ?6 to ?9 do the same with its
            // right node and port, so a reference matches when any of its ends equals any end of
            // any given link. One link A/p1 to B/p2 yields ten parameters: type, fabricId, A, p1,
            // A, p1, B, p2, B, p2.
            params.add(link.getLeftNodeId());
            params.add(link.getLeftPortName());
            params.add(link.getLeftNodeId());
            params.add(link.getLeftPortName());
            params.add(link.getRightNodeId());
            params.add(link.getRightPortName());
            params.add(link.getRightNodeId());
            params.add(link.getRightPortName());
        }

        // Closes the parenthesis opened before the loop, so the fabric and service type filters
        // apply to every link alternative.
        hql.append(')');
        LOG.info("hql = {}", hql);
        LOG.info("params = {}", params);
        return super.find(hql.toString(), params.toArray(new Object[0]));
    }
}
