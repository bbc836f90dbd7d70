// Stand-in for Warnautics' BombBurstBudget: how many blocks one burst may take at most.
package com.cbc_more_content.effects;

public final class BombBurstBudget {
    private BombBurstBudget() {}

    public record Snapshot(int maxBlocks) {}
}
