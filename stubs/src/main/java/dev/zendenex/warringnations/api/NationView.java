// Stand-in for Warring Nations' NationView: a nation's id and name.
package dev.zendenex.warringnations.api;

import java.util.UUID;

public record NationView(UUID id, String name) {
}
