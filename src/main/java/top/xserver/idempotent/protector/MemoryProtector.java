package top.xserver.idempotent.protector;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import top.xserver.idempotent.annotation.Idempotent;

public class MemoryProtector implements Protector {

    private final Map<String, long[]> windows = new HashMap<>();

    private final Map<String, Deque<Long>> passes = new HashMap<>();

    @Override
    public synchronized Boolean fixed(String key, Idempotent idempotent) {
        long now = System.currentTimeMillis();
        long[] window = windows.get(key);
        if (window == null || now >= window[0]) {
            window = new long[]{now + idempotent.duration() * 1000, 0};
            windows.put(key, window);
        }
        return ++window[1] <= idempotent.times();
    }

    @Override
    public synchronized Boolean sliding(String key, Idempotent idempotent) {
        long now = System.currentTimeMillis();
        Deque<Long> passed = passes.computeIfAbsent(key, k -> new ArrayDeque<>());
        while (!passed.isEmpty() && passed.peekFirst() <= now - idempotent.duration() * 1000) {
            passed.pollFirst();
        }
        return passed.size() < idempotent.times() && passed.add(now);
    }
}
