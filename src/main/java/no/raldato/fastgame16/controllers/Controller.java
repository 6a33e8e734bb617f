/*
 * Runs the game. It is both the FXML controller for the window and an AnimationTimer whose handle
 * method renders each frame. Each frame moves the ball toward the placed points, redraws the
 * background and every component, then checks the goals and the walls. Reaching a goal records a
 * score and moves to the next level. Touching a wall undoes that frame's move. A left click places
 * a point and counts it. A right click or the start button rebuilds all state through initialize,
 * which restarts the timer and reloads the level file.
 */
package no.raldato.fastgame16.controllers;

import java.util.ArrayList;
import java.util.Optional;

import javafx.animation.AnimationTimer;
import javafx.fxml.FXML;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputDialog;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import no.raldato.fastgame16.model.Ball;
import no.raldato.fastgame16.model.GameState;

public class Controller extends AnimationTimer {

    private BallController ballController;
    private PointController pointController;
    private BoardController boardController;
    private GoalController goalController;
    private WallController wallController;
    private LevelController levelController;
    private GameState gameState;
    private HighScoreController highScoreController;
    private String playerName = "player";

    /**
     * This is taken when the object is built. handle measures time from it for the point
     * animations.
     */
    private final long startNanoTime = System.nanoTime();
    private Image background = new Image("no/raldato/fastgame16/resources/backgrounds/1.png");

    /**
     * Components are drawn in the order they were added: the ball and points first, then the walls
     * and goals added by progresslevel. The capacity of 2 is only a starting size.
     */
    private ArrayList<IDrawable> components = new ArrayList<>(2);

    @FXML
    private Canvas GameCanvas;
    private GraphicsContext canvasGC;

    @FXML
    private Label LevelInt;

    @FXML
    private Label lblPointsLeft;

    @FXML
    private Button highScoresButton;

    @FXML
    private Button startLevelButton;

    @FXML
    private ChoiceBox<String> levelChoiceBox;

    /**
     * The constructor shows the name dialog and waits for it before FXML injects the fields and
     * calls initialize. The game starts at level 1.
     */
    public Controller() {
        gameState = new GameState(1);
        highScoreController = new HighScoreController();
        setPlayerName();
    }

    /**
     * Builds new wall and goal controllers from the classpath level file, adds them to the draw
     * list, and resets the count of portals used. The background number is level%4+1, so level 1
     * uses 2.png, level 4 uses 1.png and level 5 uses 2.png.
     */
    private void progresslevel(int level){
        levelController = new LevelController();
        levelController.readLevelFromFile("/no/raldato/fastgame16/resources/levels/" + level + ".txt");
        wallController = new WallController(levelController.getWalls());
        components.add(wallController);
        goalController = new GoalController(levelController.getGoals());
        components.add(goalController);
        gameState.setLevel(level);
        gameState.setPortalsUsed(0);
        // rotates between four backgrounds
        background = new Image("no/raldato/fastgame16/resources/backgrounds/"+(level%4+1)+".png");
    }

    @FXML
    private void initialize() {
        levelChoiceBox.getItems().clear();
        levelChoiceBox.getItems().addAll("1", "2", "3", "4", "5");

        // initialize runs again on every restart. Without this clear, the previous ball, points,
        // walls and goals would still be drawn and would pile up.
        components.clear();
        ballController = new BallController(10, 10, 32);
        pointController = new PointController();
        canvasGC = GameCanvas.getGraphicsContext2D();
        boardController = new BoardController(canvasGC);
        components.add(ballController);
        components.add(pointController);


        // start only schedules handle for later pulses on the same thread, so progresslevel sets
        // goalController and wallController before the first frame runs.
        start();
        progresslevel(gameState.getLevel());


    }

    public void setPlayerName() {
        TextInputDialog dialog = new TextInputDialog("player");
        dialog.setTitle("Enter player name:");
        dialog.setContentText("Player name:");
        dialog.setGraphic(null);
        dialog.setHeaderText(null);
        Optional<String> result = dialog.showAndWait();
        // If the dialog is cancelled, the name stays "player".
        if (result.isPresent()){
            playerName = result.get();
        }
    }

    @FXML
    public void canvasClickedAction(MouseEvent mouseEvent) {
        // Place a point if left click
        if (mouseEvent.getButton() == MouseButton.PRIMARY) {
            pointController.placePointAtPosition(mouseEvent.getX(), mouseEvent.getY(), 50.0);
            // The count of portals used is the score that is saved when the goal is reached.
            gameState.setPortalsUsed(gameState.getPortalsUsed()+1);
        }
        // Restart the level if right click
        if (mouseEvent.getButton() == MouseButton.SECONDARY) {
            // A restart also sets the portal count back to 0, because initialize calls
            // progresslevel.
            initialize();
        }

    }

    @FXML
    public void startLevelButtonClickedAction(MouseEvent event){
        // With nothing selected, the current level is kept. The choices are the strings "1" to
        // "5", so the parse succeeds.
        if (levelChoiceBox.getValue() != null) {
            gameState.setLevel(Integer.valueOf(levelChoiceBox.getValue()));
        }
        gameState.setPortalsUsed(0);
        initialize();
    }

    @FXML
    public void highScoresButtonClickedAction(MouseEvent event) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle("Hello world");
        alert.setHeaderText("High Scores for Level " + gameState.getLevel());
        alert.setGraphic(null);
        // The scores are reloaded from the file each time, so results written since the last view
        // show up.
        highScoreController.read(gameState.getLevel());
        alert.setContentText(highScoreController.getHighScoresAsString());
        alert.show();
    }

    @FXML
    public void actionKeyPress(KeyEvent keyEvent) {
        System.out.println(keyEvent.getCharacter());
    }

    public void handle(long now) { // method called in the application thread when a frame should be rendered

        // The position before the move is saved so that WallController can put the ball back
        // there.
        Ball tempball = ballController.getBall();
        tempball.setLastx(tempball.getX());
        tempball.setLasty(tempball.getY());



        LevelInt.setText(Integer.toString(gameState.getLevel()));
        lblPointsLeft.setText(Integer.toString(gameState.getPortalsUsed()));
        ballController.move(pointController.getPoints());
        canvasGC.clearRect(0,0,800,800);

        canvasGC.drawImage(background, 0, 0, 800, 800);
        // Nanoseconds become seconds, so 1,500,000,000 ns gives 1.5.
        double t = (now - startNanoTime) / 1000000000.0;


        for (IDrawable canvasComponent : components) {
            canvasComponent.draw(canvasGC, t);
        }

        // Test for collision between ball and goal
        if(goalController.doesBallOverlap(ballController.getBall())){
            addScore(gameState.getPortalsUsed(), gameState.getLevel());
            // level%5+1 goes from 1 to 2 and from 4 to 5, and wraps from 5 back to 1.
            gameState.setLevel(gameState.getLevel()%5+1);
            // After the rebuild, the wall check below runs against the new level's walls and the
            // new ball.
            initialize();
        }

        // Test for collision between ball and wall
        wallController.doesBallOverlap(ballController.getBall());


    }

    public void addScore(int score, int level) {
        // The level's file is read before adding, so the rewrite keeps the earlier entries.
        highScoreController.read(level);
        highScoreController.addScore(playerName, score);
        highScoreController.writeToFile(level);
    }

}
