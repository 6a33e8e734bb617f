package no.raldato.fastgame16.controllers;

import javafx.scene.canvas.GraphicsContext;

/**
 * Interface used for all classes drawing on the canvas
 */
public interface IDrawable {
    /**
     * Draw the object on the canvas
     * @param gc The graphical context used
     * @param time Seconds since the game started
     */
    public void draw(GraphicsContext gc, double time);

}
