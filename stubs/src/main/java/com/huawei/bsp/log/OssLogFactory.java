// Stand-in for the platform logger factory: logs through slf4j.
package com.huawei.bsp.log;

import org.slf4j.LoggerFactory;

public final class OssLogFactory {
    private OssLogFactory() {
    }

    public static Logger getLog(Class<?> type) {
        org.slf4j.Logger log = LoggerFactory.getLogger(type);
        return new Logger() {
            @Override
            public void debug(String format, Object... args) {
                log.debug(format, args);
            }

            @Override
            public void info(String format, Object... args) {
                log.info(format, args);
            }

            @Override
            public void warn(String format, Object... args) {
                log.warn(format, args);
            }

            @Override
            public void error(String format, Object... args) {
                log.error(format, args);
            }
        };
    }
}
