// Joins part 003 (the RADIUS/AAA core library) to the start.
package net.campusctl.app;

import com.huawei.campus.compoent.aaa.AAAUtilProvider;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Declares AAAUtilProvider, whose @PostConstruct start() registers 003's entities, loads the caches, the RADIUS
 * dictionary (configuration/dictionary/main.dictionary) and starts the schedules; its @PreDestroy stop() ends them.
 */
@Configuration
public class Part003 {
    @Bean
    public AAAUtilProvider aaaUtilProvider() {
        return new AAAUtilProvider();
    }
}
