/*
 * Stores the canvas graphics context it is given when built, and draws nothing itself.
 */
package no.raldato.fastgame16.controllers;

import javafx.scene.canvas.GraphicsContext;

public class BoardController {
	private GraphicsContext gc;

	public BoardController(GraphicsContext gc){
		this.gc = gc;
	}

}
