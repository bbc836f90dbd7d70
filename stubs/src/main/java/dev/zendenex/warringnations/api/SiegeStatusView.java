// Stand-in for Warring Nations' SiegeStatusView: a siege's rings and how long its keep has been held.
package dev.zendenex.warringnations.api;

import java.util.List;

public record SiegeStatusView(List<SiegeRingView> rings, int keepHeldTicks) {
}
