package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3PortEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Defining L3 Port Dao Implementation class.
 *
 */
public class L3PortDaoImpl extends HibernateBaseDao<NetFabricL3PortEntity>
{
    /**
     * L3 Port Dao Implementation Method.
     *
     * @param instanceName instance Name
     */
    public L3PortDaoImpl(String instanceName)
    {
        super(instanceName);
    }

    /**
     * When call the ND interface create L3Port, the ND interface
     * will return OperType,Time to NCE, NCE call this interface to refresh DB.
     * 
     * @param l3Port the l3Port List
     * @throws BaseException the base exception
     */
    public void refreshDBForL3Port(Collection<NetFabricL3PortEntity> l3Port)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(l3Port))
        {
            List<NetFabricL3PortEntity> port2Create = new ArrayList<NetFabricL3PortEntity>();
            List<NetFabricL3PortEntity> port2Update = new ArrayList<NetFabricL3PortEntity>();
            List<NetFabricL3PortEntity> port2Delete = new ArrayList<NetFabricL3PortEntity>();
            // Same split as the other refresh methods. Only exact CREATE or DELETE values are
            // matched; every other operType, including null, is treated as an update.
            for (NetFabricL3PortEntity port : l3Port)
            {
                if (EOperType.CREATE.equals(port.getOperType()))
                {
                    // Create and update entries get the current time; delete entries are left as
                    // received.
                    port.setTime(new Date());
                    port2Create.add(port);
                }
                else if (EOperType.DELETE.equals(port.getOperType()))
                {
                    port2Delete.add(port);
                }
                else
                {
                    port.setTime(new Date());
                    port2Update.add(port);
                }
            }

            // create ports
            createL3Port(port2Create);
            // update ports
            updateL3Port(port2Update);
            // delete ports
            deleteL3Port(port2Delete);
        }
    }

    /**
     * create a L3Port to DB
     * 
     * @param l3Port NetFabricL3PortEntity List
     * @throws BaseException the base exception
     */
    public void createL3Port(List<NetFabricL3PortEntity> l3Port)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(l3Port))
        {
            // The empty check lets the refresh pass all three lists without checking them itself.
            super.insert(l3Port);
        }
    }

    /**
     * delete L3Port from DB
     * 
     * @param l3Port list
     * @throws BaseException the base exception
     */
    public void deleteL3Port(List<NetFabricL3PortEntity> l3Port)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(l3Port))
        {
            super.delete(l3Port);
        }
    }

    /**
     * Delete L3Port from DB.
     *
     * @param serviceId virtual network serviceId
     * @throws BaseException the base exception
     */
    public void deleteByServiceId(String serviceId)
        throws BaseException
    {
        String hql = "delete from NetFabricL3PortEntity where serviceId = ?0";
        // Removes all L3 port rows of the virtual network in one call, whatever their count.
        super.delete(hql, new Object[] {serviceId});
    }

    /**
     * update L3Port to DB
     * 
     * @param l3Port NetFabricL3PortEntity List
     * @throws BaseException the base exception
     */
    public void updateL3Port(List<NetFabricL3PortEntity> l3Port)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(l3Port))
        {
            super.update(l3Port);
        }
    }

    /**
     * Gets l3 port by serviceId
     * 
     * @param serviceId the service id of virtual network
     * @return the l3 port of virtual Network
     * @throws BaseException the base exception
     */
    public List<NetFabricL3PortEntity> queryByServiceId(String serviceId)
        throws BaseException
    {
        String hql = "from NetFabricL3PortEntity where serviceId = ?0";
        // Returns every port of the service, so a caller gets a list rather than a single entity.
        return super.find(hql, new Object[] {serviceId});
    }
}
