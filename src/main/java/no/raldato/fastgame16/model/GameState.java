/*
 * Holds the current level number and a portal count, both freely settable. portalsUsed starts at 0
 * because the constructor never sets it.
 */
package no.raldato.fastgame16.model;

public class GameState {
    private int level;
    private int portalsUsed;

    public GameState(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPortalsUsed() {
        return portalsUsed;
    }

    public void setPortalsUsed(int portalsUsed) {
        this.portalsUsed = portalsUsed;
    }
}
