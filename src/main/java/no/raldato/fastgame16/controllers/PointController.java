/*
 * Keeps every gravity point placed so far, draws each point's animation frame for the current
 * time, and hands the list to the ball for its movement.
 */
package no.raldato.fastgame16.controllers;

import java.util.ArrayList;

import javafx.scene.canvas.GraphicsContext;

import no.raldato.fastgame16.model.Point;

public class PointController implements IDrawable {
    private ArrayList<Point> points = new ArrayList<>();

    public void draw(GraphicsContext gc, double time) {
        for (Point point : points) {
            gc.drawImage(point.getFrame(time), point.getX(), point.getY());
        }

    }

    public void placePointAtPosition(double x, double y, double dia) {
        // The stored corner is 100 up and to the left of the click, so a click at (300, 250)
        // stores (200, 150).
        points.add(new Point(x-100, y-100, 200)); //offset image by a factor in interest of graphics
    }

    /**
     * This is the live list. Points stay until Controller.initialize replaces this controller.
     */
    public ArrayList<Point> getPoints() {
        return points;
    }
}
