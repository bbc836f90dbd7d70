// Stand-in for Warring Nations' SiegeRingView: one defensive ring of a siege, fallen or standing.
package dev.zendenex.warringnations.api;

public record SiegeRingView(int index, boolean fallen) {
}
