// Stand-in for ScorchedGuns' Gun: how fast a beam gun mines.
package top.ribs.scguns.common;

public record Gun(float miningSpeed) {
}
