package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL2PortEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Defining L2 Port Dao Implementation.
 *
 */
public class L2PortDaoImpl extends HibernateBaseDao<NetFabricL2PortEntity>
{
    /**
     * L2 Port Dao Implementation Method.
     *
     * @param gtId the Gt id for the GT instance
     */
    public L2PortDaoImpl(String gtId)
    {
        super(gtId);
    }

    /**
     * When call the ND interface create L2Port, the ND interface
     * will return OperType,Time to NCE, NCE call this interface to refresh DB.
     *
     * @param l2Port the l2Port List
     * @throws BaseException the base exception
     */
    public void refreshDBForL2Port(Collection<NetFabricL2PortEntity> l2Port)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(l2Port))
        {
            List<NetFabricL2PortEntity> port2Create = new ArrayList<NetFabricL2PortEntity>();
            List<NetFabricL2PortEntity> port2Update = new ArrayList<NetFabricL2PortEntity>();
            List<NetFabricL2PortEntity> port2Dedete = new ArrayList<NetFabricL2PortEntity>();
            // Each port is sorted by operType. CREATE goes to create, DELETE goes to delete, and
            // anything else, null included, goes to update. For example, ports typed CREATE,
            // DELETE and null give one entry in each list.
            for (NetFabricL2PortEntity port : l2Port)
            {
                if (EOperType.CREATE.equals(port.getOperType()))
                {
                    // Stamps the current server time, not a time taken from the ND reply. Each
                    // port calls new Date() on its own, so ports in one batch can differ by
                    // milliseconds.
                    port.setTime(new Date());
                    port2Create.add(port);
                }
                else if (EOperType.DELETE.equals(port.getOperType()))
                {
                    // Delete entries are not stamped; they keep whatever time they arrived with.
                    port2Dedete.add(port);
                }
                else
                {
                    port.setTime(new Date());
                    port2Update.add(port);
                }
            }

            // create ports
            createL2Port(port2Create);
            // update ports
            updateL2Port(port2Update);
            // delete ports
            deleteL2Port(port2Dedete);
        }
    }

    /**
     * create L2Port to DB.
     * 
     * @param l2Port NetFabricL2PortEntity List
     * @throws BaseException the base exception
     */
    public void createL2Port(Collection<NetFabricL2PortEntity> l2Port)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(l2Port))
        {
            // Skipped when the list is empty, so a refresh with no CREATE ports makes no insert
            // call.
            super.insert(l2Port);
        }
    }

    /**
     * delete L2Port from DB
     *
     * @param l2Port NetFabricL2PortEntity List
     * @throws BaseException the base exception
     */
    public void deleteL2Port(Collection<NetFabricL2PortEntity> l2Port)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(l2Port))
        {
            super.delete(l2Port);
        }
    }

    /**
     * delete L2Port from DB
     * 
     * @param serviceId VirtualNetwork contextId
     * @throws BaseException the base exception
     */
    public void deleteByServiceId(String serviceId)
        throws BaseException
    {
        String hql = "delete from NetFabricL2PortEntity where serviceId = ?0";
        // Removes every row whose serviceId matches, not just one.
        super.delete(hql, new Object[] {serviceId});
    }

    /**
     * update L2Port to DB
     * 
     * @param l2Port NetFabricL2PortEntity List
     * @throws BaseException the base exception
     */
    public void updateL2Port(Collection<NetFabricL2PortEntity> l2Port)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(l2Port))
        {
            super.update(l2Port);
        }
    }

    /**
     * Gets l2 port by virtual network id.
     *
     * @param serviceId the service id of virtual network
     * @throws BaseException the base exception
     * @return the l2 port of virtual Network
     */
    public List<NetFabricL2PortEntity> queryByServiceId(String serviceId)
        throws BaseException
    {
        String hql = "from NetFabricL2PortEntity where serviceId = ?0";
        return super.find(hql, new Object[] {serviceId});
    }

    /**
     * Gets l2 port by id.
     *
     * @param ids the id list
     * @throws BaseException the base exception
     * @return the l2 port of list
     */
    public List<NetFabricL2PortEntity> queryByIds(List<String> ids)
        throws BaseException
    {
        String hql = "from NetFabricL2PortEntity where id in ?0";
        // The whole id list binds to the single parameter ?0 of the in clause.
        return super.find(hql, new Object[] {ids});
    }
}
