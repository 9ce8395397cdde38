package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricStaticRouteEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Defining Static Route Dao Implementation.
 *
 */
public class StaticRouteDaoImpl extends HibernateBaseDao<NetFabricStaticRouteEntity>
{
    /**
     * Static Route Dao Implementation Method.
     *
     * @param instanceName instance Name
     */
    public StaticRouteDaoImpl(String instanceName)
    {
        super(instanceName);
    }

    /**
     * when create VN routes, ND will return operType and time
     * to NCE, NCE will refresh DB
     * 
     * @param routes List
     * @throws BaseException the base exception
     */
    public void refreshDBForStaticRoute(Collection<NetFabricStaticRouteEntity> routes)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(routes))
        {
            List<NetFabricStaticRouteEntity> route2Create = new ArrayList<NetFabricStaticRouteEntity>();
            List<NetFabricStaticRouteEntity> route2Update = new ArrayList<NetFabricStaticRouteEntity>();
            List<NetFabricStaticRouteEntity> route2Delete = new ArrayList<NetFabricStaticRouteEntity>();
            // Routes are split by operType. CREATE goes to create, DELETE goes to delete, and
            // every other value, null included, goes to update. For example, five routes typed
            // CREATE, CREATE, DELETE, null and an update value give lists of sizes 2, 2 and 1.
            for (NetFabricStaticRouteEntity route : routes)
            {
                if (EOperType.CREATE.equals(route.getOperType()))
                {
                    // Stamped with the local current time at classification. Each route gets its
                    // own new Date(), so times in a batch may differ slightly.
                    route.setTime(new Date());
                    route2Create.add(route);
                }
                else if (EOperType.DELETE.equals(route.getOperType()))
                {
                    route2Delete.add(route);
                }
                else
                {
                    route.setTime(new Date());
                    route2Update.add(route);
                }
            }

            // create routes
            createStaticRoute(route2Create);
            // update routes
            updateStaticRoute(route2Update);
            // delete routes
            deleteStaticRoute(route2Delete);
        }
    }

    /**
     * create staticRoutes of virtualNetwork to DB.
     * 
     * @param staticRoutes List
     * @throws BaseException the base exception
     */
    public void createStaticRoute(List<NetFabricStaticRouteEntity> staticRoutes)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(staticRoutes))
        {
            // No call is made for an empty list, which happens whenever a refresh holds no route
            // of this kind.
            super.insert(staticRoutes);
        }
    }

    /**
     * delete staticRoutes of virtualNetwork from DB
     * 
     * @param staticRoutes List
     * @throws BaseException the base exception
     */
    public void deleteStaticRoute(List<NetFabricStaticRouteEntity> staticRoutes)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(staticRoutes))
        {
            super.delete(staticRoutes);
        }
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
        String hql = "delete from NetFabricStaticRouteEntity where serviceId = ?0";
        // Deletes all static routes of the virtual network at once, not a single route.
        super.delete(hql, new Object[] {serviceId});
    }

    /**
     * update staticRoutes of virtualNetwork to DB
     * 
     * @param staticRoutes List
     * @throws BaseException the base exception
     */
    public void updateStaticRoute(List<NetFabricStaticRouteEntity> staticRoutes)
        throws BaseException
    {
        if (!CollectionUtil.isCollectionEmpty(staticRoutes))
        {
            super.update(staticRoutes);
        }
    }

    /**
     * Get VN static Route List .
     * 
     * @param serviceId virtual network serviceId
     * @throws BaseException the base exception
     * 
     * @return the static route list
     */
    public List<NetFabricStaticRouteEntity> queryByServiceId(String serviceId)
        throws BaseException
    {
        String hql = "from NetFabricStaticRouteEntity where serviceId = ?0";
        return super.find(hql, new Object[] {serviceId});
    }


    /**
     * Query VN static Route List by sourceId.
     * 
     * @param serviceId the serviceId of virtual net
     * @param sourceId the sourceId of static route
     * @throws BaseException the base exception
     * 
     * @return the static route list
     */
    public List<NetFabricStaticRouteEntity> queryVNRoutesBySourceId(String serviceId,
                                                                    String sourceId)
        throws BaseException
    {
        // serviceId is always parameter ?0. sourceId becomes ?1 only when it is given.
        String hql = "from NetFabricStaticRouteEntity where serviceId = ?0";

        List<Object> params = new ArrayList<Object>();
        params.add(serviceId);

        // An empty or missing sourceId adds no filter, so every route of the service is returned.
        if (StringUtil.isNotEmpty(sourceId))
        {
            // The placeholder and the value are added together, so the parameter count always
            // matches the placeholders. For example, ("vn1", null) binds one value and ("vn1",
            // "r2") binds two.
            hql += " and sourceId = ?1";
            params.add(sourceId);
        }

        return super.find(hql, params.toArray());
    }

    /**
     * Update destCidr of the VN static routes by serviceId.
     *
     * @param serviceId the serviceId of virtual net
     * @param destCidr the destCidr of static route
     * @throws BaseException the base exception
     *
     */
    public void updateDstCidr(String serviceId, Collection<String> destCidr)
            throws BaseException
    {
        String hql = "update NetFabricStaticRouteEntity set destCidr = ?0 where serviceId = ?1";
        // Array order matches the placeholders: destCidr is ?0 and serviceId is ?1. Every route of
        // the service receives the same value in one statement.
        super.update(hql, new Object[] {destCidr, serviceId});
    }
}
