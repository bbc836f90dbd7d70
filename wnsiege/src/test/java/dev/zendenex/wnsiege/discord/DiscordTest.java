package dev.zendenex.wnsiege.discord;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendenex.warringnations.api.ActiveWarView;
import dev.zendenex.warringnations.api.SiegeRingView;
import dev.zendenex.warringnations.api.SiegeStatusView;
import dev.zendenex.warringnations.api.WnApi;
import dev.zendenex.wndiscord.api.DiscordApi;
import dev.zendenex.wndiscord.api.DiscordBridge;
import dev.zendenex.wndiscord.api.DiscordEmbed;
import dev.zendenex.wndiscord.api.SlashInteraction;
import dev.zendenex.wnsiege.Fixture;
import dev.zendenex.wnsiege.core.DenialLog;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** /siege status, check and recent, run through the wndiscord stand-in as a Discord user would. */
class DiscordTest {
    @TempDir
    Path dir;
    private Fixture f;
    private DiscordBridge discord;

    @BeforeEach
    void start() {
        f = Fixture.start(dir);
        // orElseThrow fails setup if DiscordApi holds no bridge after the Fixture starts.
        discord = DiscordApi.get().orElseThrow();
    }

    /**
     * Options come as alternating name and value pairs, so check("x", 2L, "z", 0L) becomes {x=2,
     * z=0}; an odd count throws ArrayIndexOutOfBoundsException. The last invoke argument is false
     * here, the same flag that makes recent below refuse.
     */
    private DiscordEmbed check(Object... options) {
        Map<String, Object> byName = new HashMap<>();
        for (int i = 0; i < options.length; i += 2) byName.put((String) options[i], options[i + 1]);
        return discord.invoke("siege", "check", byName, false).embed();
    }

    /**
     * Returns the value of the first field with that name, or null when there is none, which is
     * what assertNull relies on.
     */
    private static String field(DiscordEmbed embed, String name) {
        return embed.fields().stream().filter(field -> field.name().equals(name)).findFirst().map(DiscordEmbed.Field::value).orElse(null);
    }

    @Test
    void statusListsTheInstalledModulesAndEachSwitch() {
        // Only Create Big Cannons is switched off before status is asked, so its field reads Off
        // while the others read On.
        f.reconfigure("[createBigCannons]", "enabled = false");
        DiscordEmbed status = discord.invoke("siege", "status", Map.of(), false).embed();
        assertEquals("Warring Nations Siege", status.title());
        // Only the start of the module list is checked.
        assertTrue(field(status, "Target-mod modules").startsWith("CBC, CBC Military Supplement, Create, Warnautics"));
        assertEquals("Off", field(status, "Create Big Cannons"));
        assertEquals("On", field(status, "Create"));
        assertEquals("On", field(status, "Vanilla-routed explosions"));

        List<String> mods = new ArrayList<>(Host.DEFAULT_MODS);
        mods.remove("wndiscord");
        // Only the log of this second start is captured; without wndiscord it must never mention
        // /siege.
        String log = Fixture.log(() -> Fixture.start(dir.resolve("no-discord"), mods));
        assertFalse(log.contains("/siege"), log);
    }

    @Test
    void checkAnswersByTheModsRulesWithoutRecordingADenial() {
        // Snapshot of the log, compared at the end to prove that check records nothing.
        List<DenialLog.Entry> before = DenialLog.recent(25);
        assertEquals("Allowed", check("x", 2L, "z", 0L).title());
        assertEquals("`2, 0` in `minecraft:overworld` is unclaimed.", check("x", 2L, "z", 0L).description());
        // borduria is allowed at the same x and z in the nether, so ownership is looked up per
        // dimension.
        assertEquals("Allowed", check("x", 0L, "z", 0L, "dimension", "minecraft:the_nether", "nation", "borduria").title());
        DiscordEmbed denied = check("x", 0L, "z", 0L, "nation", "borduria");
        assertEquals("Denied", denied.title());
        // The description repeats the nation name as typed (borduria) but shows the owner's stored
        // name.
        assertEquals("`0, 0` in `minecraft:overworld` is owned by **Avalon**. **borduria** would be denied to alter it right now.", denied.description());
        assertEquals("Denied", check("x", 0L, "z", 0L).title());
        // With no nation option the actor is unattributed and the claim is denied.
        assertTrue(check("x", 0L, "z", 0L).description().contains("an unattributed actor"));
        // Upper-case DRAKKAR resolves to Drakkar, which is at war with Avalon and is allowed.
        assertEquals("Allowed", check("x", 0L, "z", 0L, "nation", "DRAKKAR").title());
        assertEquals(before, DenialLog.recent(25));

        // Avalon is in a war with a siege: the breach progress is added.
        ActiveWarView war = f.wn.activeWars().get(0);
        // The second SiegeStatusView argument drives the keep wording: with one of two rings
        // breached and 0 the text reads ring 1 of 2; with both breached, 0 reads keep contested
        // and 1 reads keep held 1 tick.
        f.wn.setSiege(war.warId(), new SiegeStatusView(List.of(new SiegeRingView(0, true), new SiegeRingView(1, false)), 0));
        assertEquals("**Drakkar** vs **Avalon**: ring 1 of 2 breached", field(check("x", 0L, "z", 0L), "Breach war in progress"));
        f.wn.setSiege(war.warId(), new SiegeStatusView(List.of(new SiegeRingView(0, true), new SiegeRingView(1, true)), 0));
        assertEquals("**Drakkar** vs **Avalon**: ring 2 of 2 breached, keep contested (not yet held)", field(check("x", 0L, "z", 0L), "Breach war in progress"));
        f.wn.setSiege(war.warId(), new SiegeStatusView(List.of(new SiegeRingView(0, true), new SiegeRingView(1, true)), 1));
        assertEquals("**Drakkar** vs **Avalon**: ring 2 of 2 breached, keep held 1 tick", field(check("x", 0L, "z", 0L), "Breach war in progress"));
        // An unclaimed position gets no breach field at all.
        assertNull(field(check("x", 2L, "z", 0L), "Breach war in progress"));
    }

    @Test
    void theNationOptionAutocompletesLiveNamesSortedAndAtMost25() {
        // Matching ignores case and looks for a substring: Carpathia and Drakkar contain ar, while
        // Avalon and Borduria do not.
        assertEquals(List.of("Carpathia", "Drakkar"), discord.autocomplete("siege", "check", "nation", "AR"));
        // Adds 30 nations, for example i = 27 gives Zone b27, so the total is well above the
        // 25-entry cap.
        for (int i = 0; i < 30; i++) f.wn.createNation("Zone " + (char) ('a' + i % 26) + i);
        List<String> all = discord.autocomplete("siege", "check", "nation", "");
        assertEquals(25, all.size());
        assertEquals("Avalon", all.get(0));
        // The returned list must already be in natural String order.
        assertTrue(all.stream().sorted().toList().equals(all));
    }

    @Test
    void checkReportsAnUnknownNationAnAbsentWarringNationsAndAStoppedServer() {
        assertEquals("No nation named **Nowhere** found.", check("x", 0L, "z", 0L, "nation", "Nowhere").description());
        // Removes the Warring Nations API so that check has nothing to query.
        WnApi.register(null);
        assertEquals("Warring Nations is not available.", check("x", 0L, "z", 0L).description());
        f.host.stopServer();
        assertEquals("Server did not respond in time.", check("x", 0L, "z", 0L).description());
        // The timeout reply carries this colour.
        assertEquals(0xF04747, check("x", 0L, "z", 0L).color());
    }

    @Test
    void recentIsForAdminsAndShowsTheDenialsWithAChart() throws Exception {
        SlashInteraction refused = discord.invoke("siege", "recent", Map.of(), false);
        // The refusal is only an ephemeral text with no embed.
        assertEquals("You don't have permission to use this command.", refused.ephemeral());
        assertNull(refused.embed());

        // A log size of 0 empties the log at the next denial.
        f.reconfigure("[general]", "denialLogSize = 0");
        // A claimed position with no actor is denied, which triggers the denial that empties the
        // log.
        WnSiegeDecision.mayAlter(f.level, Fixture.CLAIMED, (UUID) null);
        assertEquals("No denials recorded since this server started.", discord.invoke("siege", "recent", Map.of(), true).embed().description());

        f.reconfigure("[general]", "denialLogSize = 25");
        // Two denials are recorded: the neutral player's first, then the wanderer's.
        WnSiegeDecision.mayAlter(f.level, Fixture.CLAIMED, f.neutral);
        WnSiegeDecision.mayAlter(f.level, Fixture.CLAIMED, f.wanderer);
        SlashInteraction recent = discord.invoke("siege", "recent", Map.of(), true);
        assertEquals("Recent siege denials (2)", recent.embed().title());
        String[] lines = recent.embed().description().split("\n");
        assertTrue(lines[0].endsWith(" unattributed -> **Avalon**'s claim, `0, 0` in `minecraft:overworld`"), lines[0]);
        assertTrue(lines[1].endsWith(" Borduria -> **Avalon**'s claim, `0, 0` in `minecraft:overworld`"), lines[1]);
        assertEquals("siege-recent.png", recent.fileName());
        // The first four bytes must match the PNG file signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(recent.file(), 4));
        // The bytes must also decode as an image with a positive width.
        assertTrue(ImageIO.read(new ByteArrayInputStream(recent.file())).getWidth() > 0);
    }
}
