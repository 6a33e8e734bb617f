package no.raldato.fastgame16.model;

import javafx.scene.image.Image;

/**
 * x and y are the top-left of the drawn frame; the pull goes toward its centre.
 */
public class Point {
    private double x;
    private double y;
    private double diameter;
    private Image[] frames = new Image[3];

    public Point(double x, double y, double diameter) {
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Image("no/raldato/fastgame16/resources/points/" + (i+1) + ".png");
        }
        this.x = x;
        this.y = y;
        this.diameter = diameter;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * The frame changes four times a second, cycling.
     */
    public Image getFrame(double time) {
        return frames[(int) (time * 4) % frames.length];
    }

    public Position getPosition() {
        return new Position(x + diameter/2, y + diameter/2);
    }
}
