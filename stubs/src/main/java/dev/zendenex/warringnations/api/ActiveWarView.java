// Stand-in for Warring Nations' ActiveWarView: a declared war between two nations.
package dev.zendenex.warringnations.api;

import java.util.UUID;

public record ActiveWarView(UUID warId, UUID attacker, UUID defender, String attackerName, String defenderName) {
    public boolean involves(UUID nationId) {
        return attacker.equals(nationId) || defender.equals(nationId);
    }
}
