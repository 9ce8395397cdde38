package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3VPNEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Date;
import java.util.List;

/**
 * Defining L3 VPN Dao Implementation.
 *
 */
public class L3VPNDaoImpl extends HibernateBaseDao<NetFabricL3VPNEntity>
{
    /**
     * L3 VPN Dao Implementation Method.
     *
     * @param instanceName instance Name
     */
    public L3VPNDaoImpl(String instanceName)
    {
        super(instanceName);
    }

    /**
     * When call the ND interface create L3VPN, the ND interface will return OperType,Time to NCE, 
     * NCE call this interface to refresh DB.
     * 
     * @param l3vpn the l3vpn
     * @throws BaseException the base exception
     */
    public void refreshDBForL3VPN(NetFabricL3VPNEntity l3vpn)
        throws BaseException
    {
        // Handles one entity, not a batch. Any operType other than CREATE or DELETE, null
        // included, leads to an update.
        if (EOperType.CREATE.equals(l3vpn.getOperType()))
        {
            // The time is set before the insert so the stored row carries it. Update does the same
            // below; delete does not.
            l3vpn.setTime(new Date());
            super.insert(l3vpn);
        }
        else if (EOperType.DELETE.equals(l3vpn.getOperType()))
        {
            super.delete(l3vpn);
        }
        else
        {
            l3vpn.setTime(new Date());
            super.update(l3vpn);
        }
    }

    /**
     * create L3VPN to DB.
     * 
     * @param l3vpn the l3vpn
     * @throws BaseException the base exception
     */
    public void createL3VPN(NetFabricL3VPNEntity l3vpn)
        throws BaseException
    {
        // Unlike the refresh path, this does not touch the time, so the row keeps the value the
        // caller set.
        super.insert(l3vpn);
    }

    /**
     * delete L3VPN from DB.
     * 
     * @param l3vpn the l3vpn
     * @throws BaseException the base exception
     */
    public void deleteL3VPN(NetFabricL3VPNEntity l3vpn)
        throws BaseException
    {
        super.delete(l3vpn);
    }

    /**
     * Delete from DB by ServiceId
     *
     * @param serviceId virtual network serviceId
     * @throws BaseException the base exception
     */
    public void deleteByServiceId(String serviceId)
        throws BaseException
    {
        String hql = "delete from NetFabricL3VPNEntity where serviceId = ?0";
        // Removes every L3VPN row with this serviceId.
        super.delete(hql, new Object[] {serviceId});
    }

    /**
     * update L3VPN to DB.
     * 
     * @param l3vpn the l3vpn
     * @throws BaseException the base exception
     */
    public void updateL3VPN(NetFabricL3VPNEntity l3vpn)
        throws BaseException
    {
        super.update(l3vpn);
    }

    /**
     * Query L3VPN by ServiceId
     * 
     * @param serviceId virtual network serviceId
     * @return L3VPN instance
     * @throws BaseException the base exception
     */
    public NetFabricL3VPNEntity queryByServiceId(String serviceId)
        throws BaseException
    {
        String hql = "from NetFabricL3VPNEntity where serviceId = ?0";
        // Expects at most one L3VPN per serviceId; the result is cast to the entity type.
        return (NetFabricL3VPNEntity) super.findOne(hql, new Object[] {serviceId});
    }

    /**
     * Query L3VPN by contextId List
     *
     * @param serviceId contextId list
     * @return L3VPN list
     * @throws BaseException the base exception
     */
    public List<NetFabricL3VPNEntity> queryByServiceId(List<String> serviceId)
            throws BaseException
    {
        // Filters on contextId. The whole list binds to the single parameter ?0 of the in clause.
        String hql = "from NetFabricL3VPNEntity where contextId in ?0";
        return super.find(hql, new Object[] {serviceId});
    }

    /**
     * Query from DB by external gateway id.
     *
     * @param extGatewayId external gateway id
     * @return L3VPN instance
     * @throws BaseException the base exception
     */
    public NetFabricL3VPNEntity queryByExtGatewayId(String extGatewayId)
        throws BaseException
    {
        String hql = "from NetFabricL3VPNEntity where extGatewayId = ?0";
        // Looks up the single L3VPN tied to one external gateway id.
        return (NetFabricL3VPNEntity) super.findOne(hql, new Object[] {extGatewayId});
    }
}
