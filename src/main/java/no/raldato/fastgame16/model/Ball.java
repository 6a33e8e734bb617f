/*
 * Holds the ball's state: its centre, its position at the start of the frame, its diameter and its
 * sprite. Callers move it only through the setters. getPosition copies the centre into a new
 * Position object.
 */
package no.raldato.fastgame16.model;

import javafx.scene.image.Image;

/**
 * x and y mark the ball's centre; lastx and lasty hold where it stood at the start of the frame.
 */
public class Ball {
    private double x;
    private double y;
    private double lastx;
    private double lasty;
    private double diameter;
    private Image ship;

    public Ball(double x, double y, double diameter) {
        // The image path has no scheme, so it is read as a classpath resource. lastx and lasty
        // stay 0 until a caller sets them.
        this.ship = new Image("no/raldato/fastgame16/resources/ship.png");
        this.x = x;
        this.y = y;
        this.diameter = diameter;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getLastx() {
        return lastx;
    }

    public void setLastx(double lastx) {
        this.lastx = lastx;
    }

    public double getLasty() {
        return lasty;
    }

    public void setLasty(double lasty) {
        this.lasty = lasty;
    }

    public double getDiameter() {
        return diameter;
    }

    public Image getShip() {
        return ship;
    }

    /**
     * A new Position on each call means a caller keeps a snapshot that later setX or setY calls
     * leave unchanged.
     */
    public Position getPosition() {
        return new Position(x, y);
    }
}
