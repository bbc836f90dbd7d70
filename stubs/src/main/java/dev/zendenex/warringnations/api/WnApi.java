// Stand-in for the Warring Nations mod's API lookup: empty until Warring Nations registers its API.
package dev.zendenex.warringnations.api;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public final class WnApi {
    @Nullable
    private static volatile WarringNationsAPI api;

    private WnApi() {}

    public static Optional<WarringNationsAPI> get() {
        return Optional.ofNullable(api);
    }

    /** Called by Warring Nations once it is ready; null while it is absent. */
    public static void register(@Nullable WarringNationsAPI instance) {
        api = instance;
    }
}
