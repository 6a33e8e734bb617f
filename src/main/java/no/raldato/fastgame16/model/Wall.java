/*
 * A rectangle stored as a corner x, y plus width and heigth. Every value is set once by the
 * constructor and only read back.
 */
package no.raldato.fastgame16.model;

public class Wall {
    private double x;
    private double width;
    private double y;
    private double heigth;

    public Wall(double x, double y, double width, double heigth) {
        this.x = x;
        this.width = width;
        this.y = y;
        this.heigth = heigth;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }
    public double getHeigth(){
        return heigth;
    }
}
