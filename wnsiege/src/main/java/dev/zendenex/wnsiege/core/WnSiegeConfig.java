/*
 * Holds the mod's common config and the cached, thread-readable copy of its switches that gameplay
 * code reads. The static initializer builds the NeoForge spec: a general section with framework
 * settings, then one section per protected module. refresh() copies every spec value into volatile
 * fields and then re-applies any runtime force-disables, so the getters never touch the spec
 * directly. disableModule() records a key in a concurrent set and flips the matching cached flag,
 * so a module can be turned off mid-session without editing the file. Per-module getters combine
 * the master switch with the module flag; framework getters return raw values.
 */
package dev.zendenex.wnsiege.core;

import dev.zendenex.wnsiege.WnSiege;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * NeoForge common config -- framework core + per-module toggles. Spec values are copied into the
 * static cache by {@link #refresh()}; {@link #disableModule} can force a module off at runtime.
 */
public final class WnSiegeConfig {

    /**
     * Private and empty: everything here is static, so the class is never instantiated and callers
     * use the static getters.
     */
    private WnSiegeConfig() {
    }

    /**
     * Built exactly once in the static block below, after every value has been defined. It is the
     * object to register with the platform as the common config. Nothing outside refresh() reads
     * values from it.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Spec handles for the general section. Their get() calls happen only inside refresh(), which
     * guards against reads before the config is loaded.
     */
    private static final ModConfigSpec.BooleanValue MASTER_ENABLED;
    private static final ModConfigSpec.BooleanValue METRICS_ENABLED;
    private static final ModConfigSpec.BooleanValue FAIL_OPEN_BEFORE_WN_READY;
    private static final ModConfigSpec.BooleanValue NOTIFY_DENIED_PLAYERS;
    /**
     * Bounded by defineInRange to 0..300 seconds, so the int copied into the cache by refresh()
     * stays inside that span.
     */
    private static final ModConfigSpec.IntValue NOTIFY_DENIED_PLAYERS_COOLDOWN_SECONDS;
    private static final ModConfigSpec.BooleanValue NOTIFY_STAFF_ON_AUTO_DISABLE;
    /**
     * Bounded by defineInRange to 0..500 entries. Zero is a legal value here, not an error.
     */
    private static final ModConfigSpec.IntValue DENIAL_LOG_SIZE;

    /**
     * One handle per module section below. Each feeds exactly one volatile flag in refresh(), and
     * each of these module toggles (except the two create sub-toggles) has a matching case in
     * applyForceDisable.
     */
    private static final ModConfigSpec.BooleanValue CBC_ENABLED;
    private static final ModConfigSpec.BooleanValue CBC_MORE_SHELLS_ENABLED;
    private static final ModConfigSpec.BooleanValue CREATE_ENABLED;
    /**
     * Create sub-toggle with no disable key of its own. Its getter also requires createEnabled, so
     * force-disabling "create" turns it off as well.
     */
    private static final ModConfigSpec.BooleanValue CREATE_CONTRAPTION_PLACEMENT;
    /**
     * Same arrangement as the contraption-placement toggle: it is gated through createEnabled in
     * its getter and is not reachable by name from applyForceDisable.
     */
    private static final ModConfigSpec.BooleanValue CREATE_ROLLER_PAVING;
    private static final ModConfigSpec.BooleanValue TACZ_ENABLED;
    private static final ModConfigSpec.BooleanValue RAILWAYS_ENABLED;
    private static final ModConfigSpec.BooleanValue EXPLOSIONS_ENABLED;
    private static final ModConfigSpec.BooleanValue WARNAUTICS_ENABLED;
    private static final ModConfigSpec.BooleanValue SBW_ENABLED;
    private static final ModConfigSpec.BooleanValue WBE_ENABLED;
    private static final ModConfigSpec.BooleanValue WAT_ENABLED;
    private static final ModConfigSpec.BooleanValue PYRO_ENABLED;
    private static final ModConfigSpec.BooleanValue IW_ENABLED;
    private static final ModConfigSpec.BooleanValue POINTBLANK_ENABLED;
    private static final ModConfigSpec.BooleanValue CBCNW_ENABLED;
    private static final ModConfigSpec.BooleanValue JEG_ENABLED;
    private static final ModConfigSpec.BooleanValue INSANETNT_ENABLED;
    private static final ModConfigSpec.BooleanValue BMNW_ENABLED;
    private static final ModConfigSpec.BooleanValue BALLISTIX_ENABLED;
    private static final ModConfigSpec.BooleanValue SCGUNS_ENABLED;
    private static final ModConfigSpec.BooleanValue SABLE_ENABLED;
    private static final ModConfigSpec.BooleanValue CREATE_PACKET_ENABLED;
    private static final ModConfigSpec.BooleanValue AERONAUTICS_ENABLED;
    private static final ModConfigSpec.BooleanValue CGS_ENABLED;
    private static final ModConfigSpec.BooleanValue NTGL_ENABLED;
    private static final ModConfigSpec.BooleanValue WARIUM_ENABLED;
    private static final ModConfigSpec.BooleanValue MOL_ENABLED;

    // Cached toggles. Volatile -> safe to read from gameplay threads.
    private static volatile boolean masterEnabled = true;
    /**
     * Initial cache values mirror each define() default below. Until the first refresh() that
     * succeeds, every getter returns what a fresh config file would hold.
     */
    private static volatile boolean metricsEnabled = true;
    private static volatile boolean failOpenBeforeWnReady = true;
    private static volatile boolean notifyDeniedPlayers = false;
    /**
     * Default 5 matches the spec default. It is only meaningful while notifyDeniedPlayers is true.
     */
    private static volatile int notifyDeniedPlayersCooldownSeconds = 5;
    private static volatile boolean notifyStaffOnAutoDisable = true;
    /**
     * Default 25 matches the spec default, inside the allowed 0..500 range.
     */
    private static volatile int denialLogSize = 25;
    /**
     * Module flags start true and may later be set false by either the spec (in refresh) or
     * applyForceDisable. The getters cannot tell which source made a flag false.
     */
    private static volatile boolean cbcEnabled = true;
    private static volatile boolean cbcMoreShellsEnabled = true;
    private static volatile boolean createEnabled = true;
    private static volatile boolean createContraptionPlacement = true;
    private static volatile boolean createRollerPaving = true;
    private static volatile boolean taczEnabled = true;
    private static volatile boolean railwaysEnabled = true;
    private static volatile boolean explosionsEnabled = true;
    private static volatile boolean warnauticsEnabled = true;
    private static volatile boolean sbwEnabled = true;
    private static volatile boolean wbeEnabled = true;
    private static volatile boolean watEnabled = true;
    private static volatile boolean pyroEnabled = true;
    private static volatile boolean iwEnabled = true;
    private static volatile boolean pointblankEnabled = true;
    private static volatile boolean cbcnwEnabled = true;
    private static volatile boolean jegEnabled = true;
    private static volatile boolean insanetntEnabled = true;
    private static volatile boolean bmnwEnabled = true;
    private static volatile boolean ballistixEnabled = true;
    private static volatile boolean scgunsEnabled = true;
    private static volatile boolean sableEnabled = true;
    private static volatile boolean createPacketEnabled = true;
    private static volatile boolean aeronauticsEnabled = true;
    private static volatile boolean cgsEnabled = true;
    private static volatile boolean ntglEnabled = true;
    private static volatile boolean wariumEnabled = true;
    private static volatile boolean molEnabled = true;

    // Runtime kill-switch (disableModule) -- separate from the user's own config toggles above.
    private static final Set<String> forceDisabledKeys;

    static {
        // A single builder collects every section in order. It is local to the static block, so
        // nothing can add entries after SPEC is built.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Set before the first push, so this text is attached to the general section that follows.
        b.comment(
                "Warring Nations Siege: master + per-module toggles.",
                "Each module makes one target mod obey WN claim/war protection: block changes are",
                "denied in foreign claims at peace, and allowed against enemy claims during a declared war."
        );

        // Opens the general section. The keys below resolve under it, e.g. general.enabled and
        // general.failOpenBeforeWnReady.
        b.push("general");
        // Feeds masterEnabled. That flag is ANDed into every per-module getter but into none of
        // the framework getters (metrics, fail-open, notifications, log size).
        MASTER_ENABLED = b.comment("Master switch. When false, no module does anything.")
                .define("enabled", true);
        // Nested push: this "enabled" key resolves to general.metrics.enabled. It does not clash
        // with general.enabled or the per-module "enabled" keys because each lives at a different
        // path.
        b.push("metrics");
        METRICS_ENABLED = b
                .comment(
                        "Send anonymous usage statistics (server count, player count, Minecraft/",
                        "NeoForge version, and a couple of wn-siege-specific feature-usage counts -- never",
                        "player names, UUIDs, or server addresses) to bStats (https://bstats.org) so the",
                        "author can see how the mod is actually used. This is a second, independent switch on",
                        "top of bStats' own global opt-out file (config/bStats/config.yml, shared by every",
                        "bStats-based mod/plugin on this server) -- turning either one off is enough to stop",
                        "all reporting for this mod. true (default): send stats. false: don't even start the",
                        "reporting task."
                ).define("enabled", true);
        // Leaves the metrics subsection only. The values that follow still belong to general until
        // the pop after denialLogSize.
        b.pop();
        // Back at the general level, so the key path is general.failOpenBeforeWnReady. Its getter
        // returns the raw value with no master gate.
        FAIL_OPEN_BEFORE_WN_READY = b
                .comment(
                        "What to do about world alterations that happen in the",
                        "tiny window right at server startup before the Warring Nations API has finished",
                        "loading. true (default): ALLOW them (\"fail open\") so nothing ever gets stuck or",
                        "crashes while WN is still coming up -- the safe choice for almost every server.",
                        "false: DENY them instead (\"fail closed\") until WN is ready. Only turn this off if",
                        "you've had griefing happen in that startup window specifically; for everyone else",
                        "the default is correct and this key can be ignored."
                ).define("failOpenBeforeWnReady", true);
        // Feeds the notifyDeniedPlayers cache field. The cooldown value defined next only has an
        // effect when this is true.
        NOTIFY_DENIED_PLAYERS = b
                .comment(
                        "When a player's own shot, placed explosive, or direct action",
                        "gets blocked by siege protection, should they be told why in chat? false (default):",
                        "stay silent, same as always -- the block just doesn't break and nothing is said.",
                        "true: send the player a short chat line (\"That land is claimed and protected.\")",
                        "so they understand it wasn't a bug. Only fires when the game actually knows WHICH",
                        "player caused the denial (most direct hits/placements do; a machine sitting in the",
                        "wild, an unowned mine, or a wide-radius blast with no tracked source does not, and",
                        "stays silent either way since there's no one specific to tell)."
                ).define("notifyDeniedPlayers", false);
        // Range 0..300 with default 5. A value of 0 is allowed by the range and is the documented
        // "no cooldown" setting.
        NOTIFY_DENIED_PLAYERS_COOLDOWN_SECONDS = b
                .comment(
                        "Minimum time (in seconds) between denial",
                        "chat messages to the SAME player, so a machine-gun spray or a wide blast that clips",
                        "twenty claimed blocks in one tick doesn't spam their chat with twenty copies of the",
                        "same line. Only matters when notifyDeniedPlayers above is true. 5 is a sensible",
                        "default; raise it on a busy PvP server if even one message every few seconds feels",
                        "like too much, or set to 0 to notify on every single denial with no cooldown at all."
                ).defineInRange("notifyDeniedPlayersCooldownSeconds", 5, 0, 300);
        // Feeds notifyStaffOnAutoDisable. disableModule() itself does not read this flag before
        // calling the notifier.
        NOTIFY_STAFF_ON_AUTO_DISABLE = b
                .comment(
                        "If a target mod updates and its internals no longer",
                        "match what wn-siege expects, that ONE mod's protection auto-disables itself for",
                        "safety rather than crashing the server (see the console log for details either",
                        "way). true (default): also tell every currently-online staff member holding the",
                        "warringnations.siege.staffnotify permission node in chat the moment it happens, so",
                        "it isn't missed until someone happens to grief that mod's now-unprotected claims.",
                        "With no permission plugin installed, that node resolves to vanilla op level 2 (the",
                        "same default every server had before this node existed). false: log to console",
                        "only, no in-game message."
                ).define("notifyStaffOnAutoDisable", true);
        // Range 0..500 with default 25. The value is only cached here; how the in-memory list uses
        // it is decided by whoever calls denialLogSize().
        DENIAL_LOG_SIZE = b
                .comment(
                        "How many recent siege denials to remember in memory for staff to",
                        "review (via the wndiscord /siege recent command, if that addon is installed).",
                        "Not written to disk -- this list always starts empty on server restart. Higher",
                        "values remember further back in time but use a little more memory; 25 (default) is",
                        "plenty for spot-checking recent griefing attempts. Set to 0 to keep no history at",
                        "all (protection itself still works exactly the same either way -- this only",
                        "affects how much of it staff can look back on afterward)."
                ).defineInRange("denialLogSize", 25, 0, 500);
        // Closes general. Every push must be matched by a pop before build(), or later sections
        // would nest under the wrong path.
        b.pop();

        // From here each top-level section holds one module. The section name is the same string
        // applyForceDisable matches, e.g. "createBigCannons" turns off cbcEnabled. Rename both
        // together or the kill switch stops reaching that module.
        b.push("createBigCannons");
        // Stored as createBigCannons.enabled and copied into cbcEnabled. The cached field name
        // differs from the section name, so use the switch in applyForceDisable as the map between
        // them.
        CBC_ENABLED = b
                .comment(
                        "Enforce siege rules on Create Big Cannons shells, autocannon rounds,",
                        "shrapnel, and shell explosions, plus its cannon-welder network packet, which",
                        "took two client-supplied block positions with zero distance/permission check",
                        "(confirmed by reading the mod's real source). Also covers the CC:CBC",
                        "ComputerCraft compat (it only fires existing CBC cannons, no mixin needed)."
                ).define("enabled", true);
        b.pop();

        // Section "cbcMoreShells" maps to cbcMoreShellsEnabled, both in refresh() and in
        // applyForceDisable.
        b.push("cbcMoreShells");
        CBC_MORE_SHELLS_ENABLED = b
                .comment(
                        "Enforce siege rules on CBC Military Supplement (mod id",
                        "cbcmoreshells): dual-cannon shells, racked rockets/bombs, torpedoes, and the",
                        "anti-air machine gun. These munitions reimplement block penetration themselves",
                        "and never call CBC's own canDamageTerrain hook, so this module also plugs that",
                        "pre-existing grief-protection gap, not just WN-awareness."
                ).define("enabled", true);
        b.pop();

        // The only module section that defines more than one value: the module switch plus two
        // sub-toggles that depend on it through their getters.
        b.push("create");
        // Feeds createEnabled, which also gates createContraptionPlacement() and
        // createRollerPaving(). Turning this off disables all three getters at once.
        CREATE_ENABLED = b
                .comment(
                        "Enforce siege rules on Create automation that bypasses block events:",
                        "drills, saws, mechanical rollers, harvesters, and moving contraption breakers."
                ).define("enabled", true);
        // The file key is guardContraptionPlacement, while the cache field is
        // createContraptionPlacement. Search by both names when changing it.
        CREATE_CONTRAPTION_PLACEMENT = b
                .comment(
                        "Also guard blocks a contraption drops into the world on",
                        "disassembly (contraption block placement across borders). Best-effort attribution",
                        "by the contraption's current chunk; disable if it interferes with legitimate parking."
                ).define("guardContraptionPlacement", true);
        // The file key is guardRollerPaving, while the cache field is createRollerPaving. It is
        // independent of guardContraptionPlacement except that both need createEnabled.
        CREATE_ROLLER_PAVING = b
                .comment(
                        "Also guard blocks a moving Mechanical Roller paves into the world",
                        "(track-laying / material-fill ahead of the roller). Separate from",
                        "guardContraptionPlacement above, which is scoped to disassembly placement only;",
                        "disable this one if it interferes with legitimate roller use across your own",
                        "claim boundary."
                ).define("guardRollerPaving", true);
        // Closes the create section. The sub-toggles above belong to it, so their full paths are
        // create.guardContraptionPlacement and create.guardRollerPaving.
        b.pop();

        // Section "tacz" maps to taczEnabled.
        b.push("tacz");
        TACZ_ENABLED = b
                .comment(
                        "Enforce siege rules on TaCZ fire-starting ammo (raw fire block placement).",
                        "TaCZ explosive ammo/grenades are handled by the shared explosion filter below."
                ).define("enabled", true);
        b.pop();

        // Section "railways" maps to railwaysEnabled.
        b.push("railways");
        RAILWAYS_ENABLED = b
                .comment(
                        "Enforce siege rules on Create: Steam 'n' Rails' own Roller",
                        "extension (track-laying / track-material replacement), which diverts around",
                        "Create's own Roller paving path this addon already gates."
                ).define("enabled", true);
        b.pop();

        // Section "explosions" maps to explosionsEnabled. It is one shared filter rather than one
        // external mod, but it is toggled and force-disabled the same way as the others.
        b.push("explosions");
        EXPLOSIONS_ENABLED = b
                .comment(
                        "Per-block filter for vanilla-routed explosions (Create Nuclear reactor",
                        "meltdown, TaCZ explosive rounds/grenades, and any other mod that routes through",
                        "Level.explode). Claimed blocks survive unless the blast's nation is at war with the",
                        "owner. Does not touch Create Big Cannons' own explosions (handled by the CBC module)."
                ).define("enabled", true);
        b.pop();

        // Section "warnautics" maps to warnauticsEnabled.
        b.push("warnautics");
        WARNAUTICS_ENABLED = b
                .comment(
                        "Enforce siege rules on Create: Warnautics (mod id cbc_more_content)",
                        "aerial bombs and land mines. Its bomb blasts drive their own explosion lifecycle",
                        "directly instead of calling CBC's shared canDamageTerrain choke point, so this",
                        "module also plugs that pre-existing grief-protection gap, not just WN-awareness",
                        "(same situation as cbcMoreShells above). Its small-shrapnel mine variant already",
                        "routes through CBC's shared explosion handler and is covered by the CBC module."
                ).define("enabled", true);
        b.pop();

        // Section "superbWarfare" maps to the shorter cache field sbwEnabled.
        b.push("superbWarfare");
        SBW_ENABLED = b
                .comment(
                        "Enforce siege rules on Superb Warfare (mod id superbwarfare) rockets,",
                        "cannon shells, mines, and C4: several of its projectile/mine classes call",
                        "Level#destroyBlock directly for single- or multi-block impact destruction, AND",
                        "(corrected 2026-08-18, was previously assumed native/covered generically -- it",
                        "is not) its shared full-radius CustomExplosion.explode() destroys blocks via its",
                        "own raw Level#destroyBlock call in a manual radius loop and never populates the",
                        "vanilla toBlow list, so the generic explosion filter has nothing to filter --",
                        "confirmed by reading the mod's real source, not assumed. Vehicle-fired shots",
                        "already attribute correctly to the real gunner via vanilla's own",
                        "Projectile#getOwner(), no module needed for that half."
                ).define("enabled", true);
        b.pop();

        // Section "warbornExplosives" maps to wbeEnabled.
        b.push("warbornExplosives");
        WBE_ENABLED = b
                .comment(
                        "Enforce siege rules on WarBorn Explosives (mod id warbornexplosives,",
                        "a Superb Warfare add-on): its shrapnel entity destroys glass blocks/panes",
                        "directly (the exact TaCZ glass-shatter pattern), and its Tm62M mine adds a",
                        "second manual block-destroy pass on top of its already-covered explosion",
                        "blast. Its regular grenade and other mine types need nothing (no block damage",
                        "attempted, or already routed through the covered Superb Warfare explosion)."
                ).define("enabled", true);
        b.pop();

        // Section "weaponsAndTools" maps to watEnabled.
        b.push("weaponsAndTools");
        WAT_ENABLED = b
                .comment(
                        "Enforce siege rules on Weapons And Tools (mod id weapon_and_tools_):",
                        "its Magic Wand's laser mode places raw fire/soul-fire with no event, letting",
                        "vanilla fire spread do ungated damage. Melee weapons and the wand's ball mode",
                        "need nothing (effect-only, or already an event-firing vanilla explosion)."
                ).define("enabled", true);
        b.pop();

        // Section "pyrotechnics" maps to pyroEnabled.
        b.push("pyrotechnics");
        PYRO_ENABLED = b
                .comment(
                        "Enforce siege rules on Pyrotechnics (mod id pyrotechnics): its thrown",
                        "Sticky Grenade plants a live primed-grenade block on impact with no event,",
                        "before its later (already-covered) delayed detonation. Every other explosive",
                        "in this mod already routes through a real vanilla explosion and needs nothing."
                ).define("enabled", true);
        b.pop();

        // Section "immersiveWeapons" maps to iwEnabled.
        b.push("immersiveWeapons");
        IW_ENABLED = b
                .comment(
                        "Enforce siege rules on Immersive Weapons (mod id immersiveweapons):",
                        "its bullets destroy glass blocks/panes directly on impact (the TaCZ",
                        "glass-shatter pattern). Its mortar, meteor staff, and landmine already route",
                        "through real vanilla explosions and need nothing."
                ).define("enabled", true);
        b.pop();

        // Section "pointBlank" maps to pointblankEnabled. Note the different capitalisation
        // between the key and the field.
        b.push("pointBlank");
        POINTBLANK_ENABLED = b
                .comment(
                        "Enforce siege rules on Point Blank (mod id pointblank, 8.2M",
                        "downloads, the single most-used mod in this addon's whole compat list): its",
                        "own CustomExplosion class never fires a NeoForge explosion event at all (own",
                        "private toBlow field, never delegates to vanilla's own blow-list machinery),",
                        "and its hitscan guns destroy thin blocks (glass etc) directly, the TaCZ",
                        "glass-shatter pattern."
                ).define("enabled", true);
        b.pop();

        // Section "cbcNeoWarfare" maps to cbcnwEnabled.
        b.push("cbcNeoWarfare");
        CBCNW_ENABLED = b
                .comment(
                        "Enforce siege rules on CBC Neo Warfare (mod id cbcmodernwarfare), a",
                        "Create Big Cannons addon. Its Big Cannon shells and autocannon rounds already",
                        "extend CBC's own gated classes and need no module-specific code; its new Medium",
                        "Cannon shell class extends AbstractCannonProjectile directly (a sibling of, not a",
                        "descendant of, the classes the CBC module already covers) and reimplements block",
                        "penetration with a raw setBlock call that never reaches CBC's own canDamageTerrain",
                        "gate. Its unmanned munitions-carrying Create contraption has the same raw-setBlock",
                        "gap, attributed via controller/train/chunk-owner resolution since it has no",
                        "projectile owner of its own."
                ).define("enabled", true);
        b.pop();

        // Section "justEnoughGuns" maps to jegEnabled.
        b.push("justEnoughGuns");
        JEG_ENABLED = b
                .comment(
                        "Enforce siege rules on Just Enough Guns (mod id jeg): its shared",
                        "SpecialExplosion utility (payload drones, C4 vests, placed explosives, faction",
                        "bomber fire) threads a real owner through the whole call chain but discards it",
                        "right before the block-destroying blast itself, passing null instead -- a real",
                        "self-attribution loophole that this module repairs. Explosive-ammo bullets and",
                        "penetrating rounds, flaming arrows, and molotov/grenade fire spread are also",
                        "covered, each gated by the real shooter/thrower's owner. Dynamic-light muzzle",
                        "flash effects and the water bomb's fire-suppression effect need nothing (cosmetic",
                        "or purely defensive, no claimed-block destruction)."
                ).define("enabled", true);
        b.pop();

        // Section "insaneTnt" maps to insanetntEnabled.
        b.push("insaneTnt");
        INSANETNT_ENABLED = b
                .comment(
                        "Enforce siege rules on Insane TNT (mod id insanetnt): seven of",
                        "its ~36 TNT/nuke block variants (Ice, Glitch, Magic Slime, Slime, Sponge,",
                        "Subzero, Transformation) dispatch raw permission-level-4 /fill commands across",
                        "areas up to 63 blocks wide, bypassing block events entirely -- no vanilla",
                        "explosion is ever fired, so the addon's generic explosion handler never sees",
                        "them. This module gates each one at its command-dispatch call site, checked per",
                        "chunk across the whole affected area. The other ~29 variants already route",
                        "through a real vanilla explosion and are presumed covered by the existing",
                        "generic handler the same way Create Nuclear's reactor meltdown already is --",
                        "verify this with a live-boot test before fully trusting it, this hasn't been",
                        "confirmed in-game yet."
                ).define("enabled", true);
        b.pop();

        // Section "bmnw" maps to bmnwEnabled.
        b.push("bmnw");
        BMNW_ENABLED = b
                .comment(
                        "Enforce siege rules on BMNW (mod id bmnw, Bunkers Machines & Nuclear",
                        "Weapons): all 5 nuke types (Caseoh, Dropped Soulfire Bomb, Little Boy, Nuclear",
                        "Charge, Tsar Bomba) funnel through the exact same shared crater-carving handler,",
                        "which carves a chunk-radius blast with zero events and zero attribution --",
                        "the highest-severity gap found in this addon's whole compat sweep. Attributed via",
                        "chunk-owner-of-impact, the same null-source fallback the generic explosion",
                        "handler uses, since the falling bomb tracks no owner at all and can drift before",
                        "detonating."
                ).define("enabled", true);
        b.pop();

        // Section "ballistix" maps to ballistixEnabled.
        b.push("ballistix");
        BALLISTIX_ENABLED = b
                .comment(
                        "Enforce siege rules on Ballistix (mod id ballistix, 1.3M",
                        "downloads): its shared canBreakBlockState choke point (used by 10 of its ~25",
                        "blast types) already fires a real BlockEvent.BreakEvent but only checks",
                        "GriefDefender, no Warring Nations awareness at all -- gated directly at that",
                        "choke point rather than a new blanket global block-break listener. Also covers",
                        "BlastRejuvination (regenerates an entire target chunk from fresh world-gen",
                        "data with zero permission check at all -- the single most severe finding in",
                        "this addon's whole compat sweep) and BlastAntigravity (raw block-launching,",
                        "bypasses the shared choke point its own siblings use). Ballistix's missile",
                        "system tracks no owner anywhere in its data model from launch to impact --",
                        "a real gap, left undesigned for now rather than rushing an invasive fix that",
                        "would need new persistent state in the mod's own save schema; see the wn-siege",
                        "README for details."
                ).define("enabled", true);
        b.pop();

        // Section "scorchedGuns" maps to scgunsEnabled.
        b.push("scorchedGuns");
        SCGUNS_ENABLED = b
                .comment(
                        "Enforce siege rules on ScorchedGuns (mod id scguns): fragile-block",
                        "(glass) breaking is covered on the base projectile class, inherited by nearly",
                        "every bullet type; the Krahg Round, Osborne Slug, and Fire Round's sculk-clear",
                        "each have their own separate raw block-break call; the Scamp Tank and Scamp",
                        "Rocket hostile mobs terrain-break with no owner; the Penetrator block's tunnel",
                        "reaches past its own placement point. Also covers the mod's mining laser gun,",
                        "which fires block-breaking beams directly against whatever a real player's",
                        "raycast hits with NO permission check at all -- the single highest-severity",
                        "gap found in this addon's whole compat sweep, since unlike every other gap it's",
                        "fired directly by a named player, not an edge-case projectile."
                ).define("enabled", true);
        b.pop();

        // Section "sable" maps to sableEnabled.
        b.push("sable");
        SABLE_ENABLED = b
                .comment(
                        "Enforce siege rules on Sable (mod id sable) ship interactions:",
                        "right-click, left-click, and block-break aimed at a block on a moving ship's",
                        "own detached sub-level never resolve to the world position that block actually",
                        "occupies unless something explicitly translates it, so by default a player can",
                        "fly a ship over a claim and interact with or break its blocks unprotected. Ported",
                        "from the reference implementation in the CurseForge addon 'FTB Chunks: Sable",
                        "Aerospace', which solves the identical problem for FTB Chunks. Does not cover ship",
                        "movement into a claim or ship-borne weapon fire -- no reference implementation for",
                        "either exists to port from, so both remain an open gap for now."
                ).define("enabled", true);
        b.pop();

        // Section "aeronautics" maps to aeronauticsEnabled.
        b.push("aeronautics");
        AERONAUTICS_ENABLED = b
                .comment(
                        "Enforce siege rules on Create Aeronautics (mod id aeronautics):",
                        "its Levitite Blend catalyzer packet takes a client-supplied block position with",
                        "zero distance check and zero permission check, converting Levitite Blend fluid",
                        "into a solid crystal block and (by the mod's own default config) destroying every",
                        "adjacent breakable block around it -- a real, confirmed gap, found by reading the",
                        "mod's own real source (github.com/Creators-of-Aeronautics/Simulated-Project), not",
                        "decompiled bytecode. Its other content (balloons, propellers, hot-air burners,",
                        "the mounted potato cannon) was checked and adds no other block-mutating mechanic;",
                        "ship/sub-level interaction is separately covered by the 'sable' module above,",
                        "since Aeronautics ships are built on Sable's own sub-level engine."
                ).define("enabled", true);
        b.pop();

        // Section "createPacketProtection" maps to createPacketEnabled. It is a separate flag from
        // createEnabled, so disabling "create" leaves this one on.
        b.push("createPacketProtection");
        CREATE_PACKET_ENABLED = b
                .comment(
                        "Enforce siege rules on Create's remote-interaction network",
                        "packets (clipboard edit, super glue attach/detach, toolbox equip/dispose, wrench",
                        "radial menu, block entity configuration, curved train track removal): a",
                        "crafted/replayed packet can trigger these actions at a claimed position without",
                        "going through the normal right-click permission path Create itself gates.",
                        "Separate from the 'create' module above, which covers automation (drills, saws,",
                        "rollers) rather than direct packet-driven interaction. Ported from the CurseForge",
                        "addon 'Create Aeronautics FTB Chunks', whose actual payload turned out to be this",
                        "packet-protection layer rather than anything Aeronautics-specific (confirmed by",
                        "decompiling the jar); the curved-track case was found separately by auditing",
                        "Create's own train system directly afterward (a curved track connection's far",
                        "end can sit on a different claim than its near end, which the shared",
                        "block-entity-config gate alone doesn't see)."
                ).define("enabled", true);
        b.pop();

        // Section "cgs" maps to cgsEnabled.
        b.push("cgs");
        CGS_ENABLED = b
                .comment(
                        "Enforce siege rules on Create: Gunsmithing (mod id cgs): its blaze-round",
                        "weapons plant a Soul Fire block directly on hit (only gated by the mobGriefing",
                        "gamerule, never by claims), and hitting a sufficiently-full Create Copper Backtank",
                        "with any gun projectile detonates it via a raw Level#destroyBlock call with zero",
                        "event or permission check at all -- both real, confirmed gaps found by decompiling",
                        "the real shipped jar, not guesswork. The Backtank case has no shooter reference to",
                        "attribute to a nation, so it fails closed like Warnautics' land mines: protected at",
                        "peace, but not currently breachable by a legitimate wartime attacker either."
                ).define("enabled", true);
        b.pop();

        // Section "ntgl" maps to ntglEnabled.
        b.push("ntgl");
        NTGL_ENABLED = b
                .comment(
                        "Enforce siege rules on NTGL (mod id ntgl, \"NukaTeam's Gun Lib\"), the",
                        "shared library Create: Gunsmithing's weapons are built on. Any weapon with an",
                        "explosive round drives its own Explosion subclass directly instead of calling",
                        "Level#explode, bypassing this addon's generic explosion filter entirely (same",
                        "bypass shape as Create: Warnautics, one library level further down); and every",
                        "single projectile hit rolls a chance to break \"fragile\" blocks (glass and",
                        "similar) via a raw Level#destroyBlock call with zero permission check at all --",
                        "both real, confirmed gaps found by decompiling the real shipped jar, not",
                        "guesswork. Separate from the 'cgs' module above, which covers gaps specific to",
                        "Create: Gunsmithing's own code rather than the shared library underneath it."
                ).define("enabled", true);
        b.pop();

        // Section "warium" maps to wariumEnabled.
        b.push("warium");
        WARIUM_ENABLED = b
                .comment(
                        "Enforce siege rules on WariumCE (mod id wariumce, community edition",
                        "of \"Warium\"), a large MCreator-generated military/artillery mod. Filtered through",
                        "its own WariumBlockAlterEvent, fired right before every raw block write its",
                        "weapon-impact and explosion-tier code performs -- a wn-siege-motivated upstream",
                        "addition (provisional: built against a local patch branch, not yet merged/released",
                        "by the maintainer). Attribution prefers the event's cause entity (the shooter, where",
                        "tracked) and falls back to the target chunk's own owner otherwise, the same",
                        "best-effort posture used elsewhere in this addon for unattributed blasts."
                ).define("enabled", true);
        b.pop();

        // Section "mol" maps to molEnabled, the last module section. It must be popped before
        // build() so the builder is back at the root.
        b.push("mol");
        MOL_ENABLED = b
                .comment(
                        "Enforce siege rules on Eshan's Missile Mod (mod id",
                        "modularordinancelite): its warhead detonations already fire a real",
                        "cancellable WarheadDetonateEvent.Pre before any block mutation (vanilla",
                        "explosion, its own multi-tick crater carver, and scorch marks all gated by",
                        "that one event, no mixin needed for the main blast). Two incendiary",
                        "fire-spread call sites (the Incendiary Warhead and the cluster warhead's",
                        "incendiary sub-munition) run unconditionally regardless of that event's",
                        "outcome and need their own gate, confirmed by decompiling the real 1.0.6 jar."
                ).define("enabled", true);
        b.pop();

        // Must run after every define(): Java requires each static final handle above to be
        // assigned exactly once in this block, and the spec only contains what was defined before
        // build().
        SPEC = b.build();

        // A concurrent key set because disableModule may be called from any thread. Its add() is
        // atomic, so only the first caller for a given key goes on to flip the flag and log.
        forceDisabledKeys = ConcurrentHashMap.newKeySet();
    }

    /**
     * Copies every spec value into the volatile cache, then forces the modules that
     * {@link #disableModule} turned off this session back off. No lock spans the copy, so a
     * concurrent reader can briefly see some fields already updated and others not.
     */
    public static void refresh() {
        // If a get() throws partway through, the fields already assigned keep their new values and
        // the rest keep their old ones. The force-disable pass after the catch still runs either
        // way.
        try {
            // Order matches the field declarations. Any new toggle needs a line here, or its cache
            // field stays at the initializer default forever.
            masterEnabled = MASTER_ENABLED.get();
            metricsEnabled = METRICS_ENABLED.get();
            failOpenBeforeWnReady = FAIL_OPEN_BEFORE_WN_READY.get();
            notifyDeniedPlayers = NOTIFY_DENIED_PLAYERS.get();
            notifyDeniedPlayersCooldownSeconds = NOTIFY_DENIED_PLAYERS_COOLDOWN_SECONDS.get();
            notifyStaffOnAutoDisable = NOTIFY_STAFF_ON_AUTO_DISABLE.get();
            denialLogSize = DENIAL_LOG_SIZE.get();
            cbcEnabled = CBC_ENABLED.get();
            cbcMoreShellsEnabled = CBC_MORE_SHELLS_ENABLED.get();
            createEnabled = CREATE_ENABLED.get();
            createContraptionPlacement = CREATE_CONTRAPTION_PLACEMENT.get();
            createRollerPaving = CREATE_ROLLER_PAVING.get();
            taczEnabled = TACZ_ENABLED.get();
            railwaysEnabled = RAILWAYS_ENABLED.get();
            explosionsEnabled = EXPLOSIONS_ENABLED.get();
            warnauticsEnabled = WARNAUTICS_ENABLED.get();
            sbwEnabled = SBW_ENABLED.get();
            wbeEnabled = WBE_ENABLED.get();
            watEnabled = WAT_ENABLED.get();
            pyroEnabled = PYRO_ENABLED.get();
            iwEnabled = IW_ENABLED.get();
            pointblankEnabled = POINTBLANK_ENABLED.get();
            cbcnwEnabled = CBCNW_ENABLED.get();
            jegEnabled = JEG_ENABLED.get();
            insanetntEnabled = INSANETNT_ENABLED.get();
            bmnwEnabled = BMNW_ENABLED.get();
            ballistixEnabled = BALLISTIX_ENABLED.get();
            scgunsEnabled = SCGUNS_ENABLED.get();
            sableEnabled = SABLE_ENABLED.get();
            createPacketEnabled = CREATE_PACKET_ENABLED.get();
            aeronauticsEnabled = AERONAUTICS_ENABLED.get();
            cgsEnabled = CGS_ENABLED.get();
            ntglEnabled = NTGL_ENABLED.get();
            wariumEnabled = WARIUM_ENABLED.get();
            molEnabled = MOL_ENABLED.get();
        } catch (IllegalStateException ignored) {
            // Config not loaded yet -- keep previous (defaults on first call).
        }
        // The file keeps the user's values; a module disabled this session stays off in the cache.
        forceDisabledKeys.forEach(WnSiegeConfig::applyForceDisable);
    }

    // ---- getters --------------------------------------------------------------------------
    public static boolean metricsEnabled() { return metricsEnabled; }
    /**
     * Raw value of this config key with NO master-switch gate applied, unlike the per-module
     * gates below.
     */
    public static boolean failOpenBeforeWnReady() { return failOpenBeforeWnReady; }
    /**
     * Raw toggle for opt-in player-facing denial notifications -- see NOTIFY_DENIED_PLAYERS above.
     */
    public static boolean notifyDeniedPlayers() { return notifyDeniedPlayers; }

    /**
     * Per-player cooldown (seconds) between denial chat messages -- see
     * NOTIFY_DENIED_PLAYERS_COOLDOWN_SECONDS above for the rationale.
     */
    public static int notifyDeniedPlayersCooldownSeconds() { return notifyDeniedPlayersCooldownSeconds; }

    /**
     * Raw toggle for opt-in staff notifications when a single module is auto-disabled -- see
     * NOTIFY_STAFF_ON_AUTO_DISABLE above. Distinct from notifyDeniedPlayers above, which is about a
     * single blocked interaction, not a whole module going dark.
     */
    public static boolean notifyStaffOnAutoDisable() { return notifyStaffOnAutoDisable; }

    /**
     * How many recent siege denials to keep in memory for staff review -- see
     * DENIAL_LOG_SIZE above for the rationale (in-memory only, resets on restart, not persisted).
     */
    public static int denialLogSize() { return denialLogSize; }

    /**
     * Every per-module getter has this shape: false whenever the master switch is off, otherwise
     * the module flag, which may be false from the file or from a force-disable.
     */
    public static boolean cbcEnabled() { return masterEnabled && cbcEnabled; }
    public static boolean cbcMoreShellsEnabled() { return masterEnabled && cbcMoreShellsEnabled; }
    public static boolean createEnabled() { return masterEnabled && createEnabled; }
    /**
     * Three-way gate. With master true, create false and guardContraptionPlacement true, this
     * returns false, because the sub-toggle never outranks its parent module.
     */
    public static boolean createContraptionPlacement() { return masterEnabled && createEnabled && createContraptionPlacement; }
    /**
     * Same three-way gate as the contraption getter, so force-disabling "create" also turns this
     * off, even though "create" has only one case in the switch.
     */
    public static boolean createRollerPaving() { return masterEnabled && createEnabled && createRollerPaving; }
    public static boolean taczEnabled() { return masterEnabled && taczEnabled; }
    public static boolean railwaysEnabled() { return masterEnabled && railwaysEnabled; }
    /**
     * Gates the shared explosion filter with the master switch like any module getter. It is
     * independent of cbcEnabled and the other weapon toggles.
     */
    public static boolean explosionsEnabled() { return masterEnabled && explosionsEnabled; }
    public static boolean warnauticsEnabled() { return masterEnabled && warnauticsEnabled; }
    public static boolean sbwEnabled() { return masterEnabled && sbwEnabled; }
    public static boolean wbeEnabled() { return masterEnabled && wbeEnabled; }
    public static boolean watEnabled() { return masterEnabled && watEnabled; }
    public static boolean pyroEnabled() { return masterEnabled && pyroEnabled; }
    public static boolean iwEnabled() { return masterEnabled && iwEnabled; }
    public static boolean pointblankEnabled() { return masterEnabled && pointblankEnabled; }
    public static boolean cbcnwEnabled() { return masterEnabled && cbcnwEnabled; }
    public static boolean jegEnabled() { return masterEnabled && jegEnabled; }
    public static boolean insanetntEnabled() { return masterEnabled && insanetntEnabled; }
    public static boolean bmnwEnabled() { return masterEnabled && bmnwEnabled; }
    public static boolean ballistixEnabled() { return masterEnabled && ballistixEnabled; }
    public static boolean scgunsEnabled() { return masterEnabled && scgunsEnabled; }
    public static boolean sableEnabled() { return masterEnabled && sableEnabled; }
    /**
     * Depends only on master and its own flag, not on createEnabled, even though both concern the
     * same target mod.
     */
    public static boolean createPacketEnabled() { return masterEnabled && createPacketEnabled; }
    public static boolean aeronauticsEnabled() { return masterEnabled && aeronauticsEnabled; }
    public static boolean cgsEnabled() { return masterEnabled && cgsEnabled; }
    public static boolean ntglEnabled() { return masterEnabled && ntglEnabled; }
    public static boolean wariumEnabled() { return masterEnabled && wariumEnabled; }
    public static boolean molEnabled() { return masterEnabled && molEnabled; }

    // ---- runtime kill-switch ---------------------------------------------------------------

    /**
     * Force-disables a single module's protection without touching the user's own config file,
     * then logs the decision and notifies staff.
     *
     * <p>Idempotent: calling twice for the same key does nothing (and logs nothing) on the second
     * call.
     *
     * @param key an internal module key ("create", "tacz", "createBigCannons", ...). An
     *     unrecognized key still records the decision (so it's never re-attempted) but no toggle
     *     actually flips off.
     * @param friendlyModName a human-readable name for the log line, e.g. "Create".
     * @param reason why the module was disabled.
     */
    public static void disableModule(String key, String friendlyModName, String reason) {
        // Recording happens before flipping, so a concurrent second caller returns here at once. A
        // null key throws from the concurrent set before anything is logged or changed.
        if (!forceDisabledKeys.add(key)) {
            return; // already disabled this session
        }
        // Flips the cached flag right away instead of waiting for refresh(). refresh() will
        // re-apply it from the set after each reload, since the file still holds true.
        if (!applyForceDisable(key)) {
            // Unknown key -- no toggle to flip off, but the decision itself was still recorded.
            WnSiege.LOG.warn(
                    "[wnsiege] Unknown module key '{}' passed to disableModule -- the triggering mixin"
                            + " was still skipped, but its config toggle was NOT flipped off.", key);
        }
        // Combines both arguments into one log line; e.g. key "tacz" with name "TaCZ" and reason
        // "mixin failed" logs "Disabled TaCZ compatibility: mixin failed".
        String message = "Disabled " + friendlyModName + " compatibility: " + reason;
        // Logged once per key per session, including for unknown keys, because the duplicate check
        // above runs first.
        WnSiege.LOG.warn("[wnsiege] {}", message);
        // Called unconditionally here. Whether staff are actually messaged is left to the
        // notifier; this method does not check notifyStaffOnAutoDisable.
        WnSiegeAdminNotifier.notifyModuleDisabled(friendlyModName, reason);
    }

    // Returns true when a config toggle was actually forced off for a known key, false otherwise.
    private static boolean applyForceDisable(String key) {
        // Shared by disableModule and the loop at the end of refresh(). It only ever sets flags to
        // false, so repeating it for the same key is harmless.
        switch (key) {
            // The external key is the section name "createBigCannons", while the field is
            // cbcEnabled. The mapping lives only in this switch.
            case "createBigCannons" -> cbcEnabled = false;
            case "cbcMoreShells" -> cbcMoreShellsEnabled = false;
            // Only the parent flag is cleared. The two create sub-toggle getters follow it because
            // they AND in createEnabled.
            case "create" -> createEnabled = false;
            case "tacz" -> taczEnabled = false;
            case "railways" -> railwaysEnabled = false;
            case "explosions" -> explosionsEnabled = false;
            case "warnautics" -> warnauticsEnabled = false;
            case "superbWarfare" -> sbwEnabled = false;
            case "warbornExplosives" -> wbeEnabled = false;
            case "weaponsAndTools" -> watEnabled = false;
            case "pyrotechnics" -> pyroEnabled = false;
            case "immersiveWeapons" -> iwEnabled = false;
            case "pointBlank" -> pointblankEnabled = false;
            case "cbcNeoWarfare" -> cbcnwEnabled = false;
            case "justEnoughGuns" -> jegEnabled = false;
            case "insaneTnt" -> insanetntEnabled = false;
            case "bmnw" -> bmnwEnabled = false;
            case "ballistix" -> ballistixEnabled = false;
            case "scorchedGuns" -> scgunsEnabled = false;
            case "sable" -> sableEnabled = false;
            // Separate from the "create" case: disabling one of these two keys leaves the other
            // module's flag untouched.
            case "createPacketProtection" -> createPacketEnabled = false;
            case "aeronautics" -> aeronauticsEnabled = false;
            case "cgs" -> cgsEnabled = false;
            case "ntgl" -> ntglEnabled = false;
            case "warium" -> wariumEnabled = false;
            case "mol" -> molEnabled = false;
            // An unrecognized key changes no field and reports false. disableModule uses that
            // result only to log a warning; refresh() ignores it.
            default -> { return false; }
        }
        // Reached by every known key. The caller treats true as "a toggle was actually turned
        // off".
        return true;
    }
}
