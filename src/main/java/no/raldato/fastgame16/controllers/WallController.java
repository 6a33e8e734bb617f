/*
 * Draws the level's walls as grey rectangles and stops the ball from entering them.
 */
package no.raldato.fastgame16.controllers;

import java.util.ArrayList;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import no.raldato.fastgame16.model.Ball;
import no.raldato.fastgame16.model.Wall;

public class WallController implements IDrawable {
    private ArrayList<Wall> walls;

    public WallController(ArrayList<Wall> walls){
        this.walls = walls;
    }

    public void draw(GraphicsContext gc, double time){
        for(Wall wall : walls){
            gc.setFill(Color.GRAY);
            gc.fillRect(wall.getX(), wall.getY(), wall.getWidth(), wall.getHeigth());
        }
    }

    /**
     * The ball is drawn before this check runs, so it shows inside the wall for one frame. If the
     * points are unchanged, the next frame computes the same move and is undone again, so the ball
     * stays where it is.
     */
    public void doesBallOverlap(Ball ball){

        for(Wall wall : walls){
            if(ball.getX() > wall.getX() && ball.getY() > wall.getY() && ball.getX() < wall.getX()+wall.getWidth() && ball.getY() < wall.getY()+wall.getHeigth()){
                    // Restores the position that Controller saved at the start of the frame.
                    ball.setX(ball.getLastx());
                    ball.setY(ball.getLasty());
            }

        }
    }
}
