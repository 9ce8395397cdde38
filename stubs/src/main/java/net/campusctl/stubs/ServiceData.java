// Data that the stand-ins for other services answer from (put in by tests or settings), and what they were sent.
package net.campusctl.stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceData {
    private static final Map<String, Object> ANSWERS = new ConcurrentHashMap<>();

    private static final Map<String, List<Object>> SENT = new ConcurrentHashMap<>();

    private ServiceData() {
    }

    /** Key of one call: the call's name and its arguments joined by '#'. */
    public static String key(String call, Object... args) {
        StringBuilder sb = new StringBuilder(call);
        for (Object arg : args) {
            sb.append('#').append(arg);
        }
        return sb.toString();
    }

    public static void put(String key, Object answer) {
        ANSWERS.put(key, answer);
    }

    /** The answer put in for this key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T answer(String key) {
        return (T) ANSWERS.get(key);
    }

    /** Records what a stand-in was sent under a call name. */
    public static void record(String call, Object sent) {
        SENT.computeIfAbsent(call, k -> Collections.synchronizedList(new ArrayList<>())).add(sent);
    }

    public static List<Object> sent(String call) {
        return SENT.getOrDefault(call, Collections.emptyList());
    }

    public static void clear() {
        ANSWERS.clear();
        SENT.clear();
    }
}
