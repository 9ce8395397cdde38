// In-process message broker behind the queue stand-ins: each message of a topic goes, in order, once to every
// consumer group subscribed to that topic, on the group's executor.
package net.campusctl.platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

public final class MessageBroker {
    private static final Logger LOGGER = LoggerFactory.getLogger(MessageBroker.class);

    private static final MessageBroker INSTANCE = new MessageBroker();

    private final Map<String, List<Subscription>> subscriptions = new ConcurrentHashMap<>();

    private final Map<String, AtomicLong> offsets = new ConcurrentHashMap<>();

    public static MessageBroker getInstance() {
        return INSTANCE;
    }

    /** One message as delivered. */
    public static final class Message {
        public final String topic;

        public final Object key;

        public final Object value;

        public final long offset;

        Message(String topic, Object key, Object value, long offset) {
            this.topic = topic;
            this.key = key;
            this.value = value;
            this.offset = offset;
        }
    }

    private static final class Subscription {
        private final String group;

        private final ExecutorService executor;

        private final Consumer<Message> handler;

        Subscription(String group, ExecutorService executor, Consumer<Message> handler) {
            this.group = group;
            this.executor = executor;
            this.handler = handler;
        }
    }

    /** Subscribes a handler of a consumer group; one handler per group and topic receives each message. */
    public void subscribe(String topic, String group, ExecutorService executor, Consumer<Message> handler) {
        ExecutorService exec = executor != null ? executor : Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "mq-" + group + "-" + topic);
            t.setDaemon(true);
            return t;
        });
        List<Subscription> subs = subscriptions.computeIfAbsent(topic, k -> new CopyOnWriteArrayList<>());
        subs.removeIf(s -> s.group.equals(group));
        subs.add(new Subscription(group, exec, handler));
    }

    public void unsubscribe(String topic, String group) {
        List<Subscription> subs = subscriptions.get(topic);
        if (subs != null) {
            subs.removeIf(s -> s.group.equals(group));
        }
    }

    /** Publishes a message; returns its offset in the topic. */
    public long publish(String topic, Object key, Object value) {
        long offset = offsets.computeIfAbsent(topic, k -> new AtomicLong()).getAndIncrement();
        Message message = new Message(topic, key, value, offset);
        for (Subscription sub : subscriptions.getOrDefault(topic, List.of())) {
            sub.executor.execute(() -> {
                try {
                    sub.handler.accept(message);
                } catch (RuntimeException e) {
                    LOGGER.error("consumer group {} failed on topic {}", sub.group, topic, e);
                }
            });
        }
        return offset;
    }
}
