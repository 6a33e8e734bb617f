/*
 * Stores a goal's position, size and image, all fixed at construction since the class has only
 * getters.
 */
package no.raldato.fastgame16.model;

import javafx.scene.image.Image;

public class Goal {
    private double x;
    private double width;
    private double y;
    private double heigth;
    private Image goalImg;

    public Goal(double x, double y, double width, double heigth) {
        // A new Image is loaded from this classpath resource for every Goal, and getGoalImg
        // returns that same instance.
        this.goalImg = new Image("no/raldato/fastgame16/resources/goal.png");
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
    public Image getGoalImg() {
        return goalImg;
    }
}
