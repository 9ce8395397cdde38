package com.huawei.secospace.component.policycenter.dmq;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入配置消息队列工厂类
 */
public final class AccessCfgDmqFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccessCfgDmqFactory.class);

    /**
     * Initialized before CFG_DMQ_MAP, so a constructor here must not read the map. The implicit
     * constructor does not read it.
     */
    private static final AccessCfgDmqFactory ACCESS_CFG_DMQ_FACTORY = new AccessCfgDmqFactory();

    private static final int AUTH_RULE_DMQ_TYPE = 0;

    private static final Map<Integer, IAccessCfgDmq> CFG_DMQ_MAP = new HashMap<>();

    /**
     * AuthRuleDmqConsumer.
     */
    static {
        CFG_DMQ_MAP.put(AUTH_RULE_DMQ_TYPE, new AuthRuleDmqConsumer());
    }

    /**
     * get Instance of AccessCfgDmqFactory
     *
     * @return the shared AccessCfgDmqFactory instance
     */
    public static AccessCfgDmqFactory getInstance() {
        return ACCESS_CFG_DMQ_FACTORY;
    }

    /**
     * This function returns AccessCfgDmq.
     *
     * @param type of dmq, for example auth rule
     * @return IAccessCfgDmq.
     */
    public IAccessCfgDmq getAccessCfgDmq(int type) {
        // Only type 0 is registered, so any other type value returns null.
        return CFG_DMQ_MAP.get(type);
    }

}
