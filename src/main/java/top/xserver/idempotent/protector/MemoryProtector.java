/*
 * Keeps the Protector counters in memory, in two maps guarded by synchronized methods. Each call
 * first purges expired entries, then checks and records the key.
 */
package top.xserver.idempotent.protector;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import top.xserver.idempotent.annotation.Idempotent;

public class MemoryProtector implements Protector {

    /**
     * The value is a pair of the window's expiry time in milliseconds and the count of calls in
     * that window.
     */
    private final Map<String, long[]> windows = new HashMap<>();

    /**
     * Holds the expiry time of each admitted call.
     */
    private final Map<String, Deque<Long>> passes = new HashMap<>();

    @Override
    public synchronized Boolean fixed(String key, Idempotent idempotent) {
        long now = System.currentTimeMillis();
        windows.values().removeIf(w -> now >= w[0]);
        long[] window = windows.get(key);
        if (window == null) {
            // Duration is in seconds; duration 1 starts a window ending at now+1000.
            window = new long[]{now + idempotent.duration() * 1000, 0};
            windows.put(key, window);
        }
        // Refused calls still raise the count, but they never extend the window.
        return ++window[1] <= idempotent.times();
    }

    @Override
    public synchronized Boolean sliding(String key, Idempotent idempotent) {
        long now = System.currentTimeMillis();
        passes.values().forEach(p -> p.removeIf(t -> t <= now));
        passes.values().removeIf(Deque::isEmpty);
        Deque<Long> passed = passes.computeIfAbsent(key, k -> new ArrayDeque<>());
        // Short-circuit: a timestamp is added only when below the limit, so refused calls leave no
        // trace.
        return passed.size() < idempotent.times() && passed.add(now + idempotent.duration() * 1000);
    }
}
