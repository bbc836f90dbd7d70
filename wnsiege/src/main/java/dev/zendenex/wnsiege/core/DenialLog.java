package dev.zendenex.wnsiege.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A small in-memory ring buffer of recent protection denials, so staff can see
 * what wn-siege was blocking without grepping logs. Its size comes from the
 * config; a size of zero or less keeps it empty.
 */
public final class DenialLog {

    /** One recorded denial. {@code timeMillis} is wall-clock at record time. */
    public record Entry(long timeMillis, String dimension, int chunkX, int chunkZ,
                        UUID actorNation, UUID owner) {}

    private static final int DEFAULT_MAX = 25;
    /**
     * The 25 is only an initial capacity. The real cap is read from config on every record, so a
     * changed size takes effect at the next record.
     */
    private static final Deque<Entry> entries = new ArrayDeque<>(DEFAULT_MAX);

    private DenialLog() {}

    static synchronized void record(String dimension, int chunkX, int chunkZ,
                                    UUID actorNation, UUID owner) {
        int max = WnSiegeConfig.denialLogSize();
        // A size of zero clears the buffer at the next record, not at the moment the config
        // changes.
        if (max <= 0) {
            entries.clear();
            return;
        }
        // Skip an entry identical to the most recent one: a burst of denials
        // for the same chunk would otherwise flood the buffer and push
        // genuinely distinct denials out of the fixed-size window. Only
        // consecutive duplicates collapse; the same chunk re-denied AFTER a
        // different entry is still recorded.
        Entry last = entries.peekLast();
        // actorNation and owner may be null, hence Objects.equals. The dimension is dereferenced
        // and must not be null.
        if (last != null
                && last.chunkX() == chunkX && last.chunkZ() == chunkZ
                && last.dimension().equals(dimension)
                && Objects.equals(last.actorNation(), actorNation)
                && Objects.equals(last.owner(), owner)) {
            return;
        }
        // A loop, not an if. After the size drops from 25 to 10, one record removes 16 old entries
        // and leaves 10 including the new one.
        while (entries.size() >= max) {
            entries.removeFirst();
        }
        entries.addLast(new Entry(System.currentTimeMillis(), dimension, chunkX, chunkZ, actorNation, owner));
    }

    /**
     * The most recent denials, newest first, capped at {@code limit}. Returns an
     * immutable copy so the caller can format it outside the lock.
     */
    public static synchronized List<Entry> recent(int limit) {
        // Entries are appended in record order, so the deque read backwards is newest first, also
        // for entries from the same millisecond. A negative limit yields an empty list.
        List<Entry> newestFirst = new ArrayList<>(entries);
        Collections.reverse(newestFirst);
        return newestFirst.stream()
                .limit(Math.max(0, limit))
                .toList();
    }
}
