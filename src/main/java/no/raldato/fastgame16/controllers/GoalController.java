/*
 * Holds a level's goal rectangles, draws each one with its image, and reports whether the ball's
 * centre is inside any of them.
 */
package no.raldato.fastgame16.controllers;

import java.util.ArrayList;

import javafx.scene.canvas.GraphicsContext;

import no.raldato.fastgame16.model.Ball;
import no.raldato.fastgame16.model.Goal;

public class GoalController implements IDrawable {

    private ArrayList<Goal> goals;

    public GoalController(ArrayList<Goal> goals){
        this.goals = goals;

    }

    public void draw(GraphicsContext gc, double time){
        for(Goal goal : goals){
            gc.drawImage(goal.getGoalImg(), goal.getX(), goal.getY(), goal.getWidth(), goal.getHeigth());
        }
    }

    public boolean doesBallOverlap(Ball ball){

        for(Goal goal : goals){
            // The test is strict. For a goal at x 64 with width 64, a ball x of 64 or 128 is
            // outside, and 65 is inside.
            if(ball.getX() > goal.getX() && ball.getY() > goal.getY() && ball.getX() < goal.getX()+goal.getWidth() && ball.getY() < goal.getY()+goal.getHeigth()){
                System.out.println("Winning");

                return true;
            }
        }

        return false;

    }

}
