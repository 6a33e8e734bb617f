/*
 * Moves a Ball each frame by adding up the vectors from the ball to every placed point, and draws
 * the ball's ship image. The ball keeps no speed, so its position only changes when points exist.
 */
package no.raldato.fastgame16.controllers;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.canvas.GraphicsContext;

import no.raldato.fastgame16.model.Ball;
import no.raldato.fastgame16.model.Point;
import no.raldato.fastgame16.model.Vector;

public class BallController implements IDrawable {
    private Ball ball;

    public BallController(double x, double y, double diameter) {
        ball = new Ball(x, y, diameter);
    }

    public void draw(GraphicsContext gc, double time){
        // The position is the ball's centre, so half the diameter is taken off to get the image's
        // corner. The image is always drawn 32 by 32, whatever the diameter is.
        gc.drawImage(ball.getShip(), ball.getX()-ball.getDiameter()/2, ball.getY()-ball.getDiameter()/2, 32, 32);
    }

    public Ball getBall() {
        return ball;
    }

    public void move(List<Point> points) {
        calculateVectors(points);
    }

    /**
     * The pulls of all points add together, and the ball jumps straight by the total. How large
     * each pull is comes from Vector.
     */
    private void calculateVectors(List<Point> points) {
        double xDir = 0; // x direction combined of all x directions
        double yDir = 0; // y direction combined of all y directions

        ArrayList<Vector> vectors = new ArrayList<Vector>(points.size());
        for (Point point : points) {
            vectors.add(new Vector(ball.getPosition(), point.getPosition()));
        }
        for (Vector vector : vectors) {
            xDir += vector.getXDirection();
            yDir += vector.getYDirection();
        }
        ball.setX(ball.getX()+xDir);
        ball.setY(ball.getY()+yDir);


    }

}
