// The component manager's start: once the context is up, makes the beans one by one, registers every activator bean
// in ComponentStorage, calls its initial(), lower parts first, then opens the database (Hibernate, schema update);
// close() in reverse order at stop.
package net.campusctl.platform;

import com.huawei.enterprise.component.manager.AbstractHWActivator;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ApplicationContextEvent;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.NestedExceptionUtils;

import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComponentStarter implements ApplicationListener<ApplicationContextEvent> {
    /** The parts, lowest first (each after the parts it depends on). */
    public static final List<String> PART_ORDER = List.of("005", "004", "003", "001", "002", "006", "007", "008",
        "009", "010", "011", "012", "014", "013", "015");

    private static final Logger LOGGER = LoggerFactory.getLogger(ComponentStarter.class);

    private static final Pattern PART = Pattern.compile("(\\d{3})_[a-z]+");

    private final List<AbstractHWActivator> started = new ArrayList<>();

    @Override
    public void onApplicationEvent(ApplicationContextEvent event) {
        if (event instanceof ContextRefreshedEvent && started.isEmpty()) {
            start(event.getApplicationContext());
        } else if (event instanceof ContextClosedEvent) {
            stop();
        }
    }

    /** The part ("005", ...) a class was loaded from, or "" when it is not in a part. */
    public static String partOf(Class<?> clazz) {
        CodeSource source = clazz.getProtectionDomain().getCodeSource();
        if (source == null || source.getLocation() == null) {
            return "";
        }
        Matcher matcher = PART.matcher(source.getLocation().getPath());
        String part = "";
        while (matcher.find()) {
            part = matcher.group(1);
        }
        return part;
    }

    private static int rank(Object bean) {
        int index = PART_ORDER.indexOf(partOf(AopUtils.getTargetClass(bean)));
        return index < 0 ? PART_ORDER.size() : index;
    }

    /** Makes every singleton bean; one that fails is logged with its part and left out. */
    private static void createBeans(ApplicationContext context) {
        ConfigurableListableBeanFactory factory = ((ConfigurableApplicationContext) context).getBeanFactory();
        for (String name : factory.getBeanDefinitionNames()) {
            BeanDefinition definition = factory.getBeanDefinition(name);
            if (!definition.isSingleton() || definition.isAbstract()) {
                continue;
            }
            try {
                context.getBean(name);
            } catch (BeansException e) {
                Class<?> type = factory.getType(name, false);
                LOGGER.error("part {}: bean {} not started: {}", type == null ? "" : partOf(type), name,
                    NestedExceptionUtils.getMostSpecificCause(e).toString());
            }
        }
    }

    private void start(ApplicationContext context) {
        createBeans(context);
        List<AbstractHWActivator> activators = new ArrayList<>(
            context.getBeansOfType(AbstractHWActivator.class).values());
        activators.sort(Comparator.comparingInt(ComponentStarter::rank));
        activators.forEach(ComponentStorage.getInstance()::register);
        for (AbstractHWActivator activator : activators) {
            String part = partOf(AopUtils.getTargetClass(activator));
            LOGGER.info("part {}: starting component {} {}", part, activator.getComponentName(), activator.version());
            try {
                activator.initial();
            } catch (RuntimeException e) {
                LOGGER.error("part {}: component {} failed to start", part, activator.getComponentName(), e);
                continue;
            }
            started.add(activator);
            LOGGER.info("part {}: component {} joined", part, activator.getComponentName());
        }
        HWHibernateUtil.getSessionFactory();
        LOGGER.info("PostgreSQL connected at {}, schema updated", DbSettings.url());
    }

    private void stop() {
        List<AbstractHWActivator> reverse = new ArrayList<>(started);
        Collections.reverse(reverse);
        for (AbstractHWActivator activator : reverse) {
            try {
                activator.close();
            } catch (RuntimeException e) {
                LOGGER.warn("component {} failed to close", activator.getComponentName(), e);
            }
            ComponentStorage.getInstance().unregister(activator);
        }
        started.clear();
    }
}
