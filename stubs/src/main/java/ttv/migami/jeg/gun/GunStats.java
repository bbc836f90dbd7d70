// Stand-in for Just Enough Guns' GunStats: how far a gun's rounds punch through blocks.
package ttv.migami.jeg.gun;

public record GunStats(float penetration) {
}
