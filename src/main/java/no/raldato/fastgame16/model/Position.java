/*
 * A coordinate pair with no setters: both values are fixed by the constructor and can only be
 * read.
 */
package no.raldato.fastgame16.model;

public class Position {
    private double x;
    private double y;

    public Position(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
