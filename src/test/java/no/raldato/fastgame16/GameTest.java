/*
 * Each UI step is wrapped in fx, which blocks the test thread until the FX thread has run it. The
 * game's own timer is stopped after loading and again after every click or frame batch, so the
 * game advances only when frames() calls handle. The name dialog is answered by a task queued
 * before the FXML loads. clearScores empties the score files for levels 1 to 5 before each test.
 */
package no.raldato.fastgame16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.PixelReader;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import no.raldato.fastgame16.controllers.Controller;

/**
 * Drives the game as Main joins it: sample.fxml loaded with its Controller, events fired at its
 * nodes on the FX thread, results read from the labels, the canvas, dialogs and scores/.
 */
class GameTest {
    static {
        // Runs when the class is loaded, so the toolkit exists before any test creates an Image or
        // a Stage.
        startToolkit();
    }

    static void startToolkit() {
        try {
            // setImplicitExit(false) keeps the platform alive after a test closes its last window.
            // A second startup throws IllegalStateException, which is swallowed, so RulesTest can
            // call this method as well.
            Platform.startup(() -> Platform.setImplicitExit(false));
        } catch (IllegalStateException alreadyStarted) {
        }
    }

    private FXMLLoader loader;
    private Controller game;

    @BeforeEach
    void clearScores() throws Exception {
        // The directory is created first so the deletes and the tests' writes have a folder to
        // work in.
        Files.createDirectories(Path.of("scores"));
        for (int level = 1; level <= 5; level++) {
            Files.deleteIfExists(Path.of("scores/" + level + ".csv"));
        }
    }

    static <T> T fx(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        // Waits at most 60 seconds. An exception thrown on the FX thread arrives here wrapped in
        // ExecutionException, and a hang fails the test with TimeoutException.
        return task.get(60, TimeUnit.SECONDS);
    }

    /** Posted before the load: answers the name dialog once it shows; null presses Cancel. */
    static void answerName(String name) {
        // The runnable can only start once the current FX task ends or enters a nested event loop,
        // such as one opened by a dialog waiting for input. By then dialog() can find the pane.
        Platform.runLater(() -> {
            DialogPane pane = dialog();
            if (name != null) {
                ((TextField) pane.lookup(".text-field")).setText(name);
            }
            ((Button) pane.lookupButton(name == null ? ButtonType.CANCEL : ButtonType.OK)).fire();
        });
    }

    static DialogPane dialog() {
        // Returns the first open window whose scene root is a DialogPane, and fails the test if no
        // window has one.
        for (Window window : Window.getWindows()) {
            if (window.getScene().getRoot() instanceof DialogPane pane) {
                return pane;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    private Parent load(String name) throws Exception {
        return fx(() -> {
            answerName(name);
            loader = new FXMLLoader(Main.class.getResource("sample.fxml"));
            Parent root = loader.load();
            game = loader.getController();
            game.stop(); // frames are run by the test
            return root;
        });
    }

    private <T> T node(String id) {
        // The cast is unchecked, so asking for the wrong type fails only where the value is used.
        return (T) loader.getNamespace().get(id);
    }

    private void click(Node target, double x, double y, MouseButton button) throws Exception {
        fx(() -> {
            target.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, x, y, x, y, button, 1,
                    false, false, false, false, false, false, false, false, false, true, null));
            // Stopping again after the event keeps the timer halted even if the click handler
            // starts it.
            game.stop();
            return null;
        });
    }

    private void click(double x, double y) throws Exception {
        click(node("GameCanvas"), x, y, MouseButton.PRIMARY);
    }

    private void frames(int count) throws Exception {
        fx(() -> {
            for (int i = 0; i < count; i++) {
                // Tests measure motion in frames rather than real time: ballStepsTowardEachPoint
                // expects 2 pixels per frame.
                game.handle(System.nanoTime());
            }
            game.stop();
            return null;
        });
    }

    private String label(String id) {
        return this.<Label>node(id).getText();
    }

    private PixelReader pixels() throws Exception {
        // The snapshot has to be taken on the FX thread. The resulting PixelReader is then read
        // from the test thread.
        return fx(() -> this.<Canvas>node("GameCanvas").snapshot(null, null).getPixelReader());
    }

    /** The right and bottom edges of the red ball's visible pixels. */
    private int[] ball() throws Exception {
        PixelReader pixels = pixels();
        // {-1, -1} comes back when no red pixel exists. Otherwise the result is the largest red x
        // and the largest red y, which may come from different pixels.
        int[] edges = {-1, -1};
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 800; x++) {
                if (pixels.getColor(x, y).equals(Color.RED)) {
                    edges = new int[] {Math.max(edges[0], x), Math.max(edges[1], y)};
                }
            }
        }
        return edges;
    }

    private void startLevel(String level) throws Exception {
        fx(() -> {
            // A null value leaves the box empty, which startLevelButtonStartsChosenOrCurrentLevel
            // expects to restart the current level.
            this.<ChoiceBox<String>>node("levelChoiceBox").setValue(level);
            return null;
        });
        click(node("startLevelButton"), 5, 5, MouseButton.PRIMARY);
        // One frame makes the labels and the canvas show the new level.
        frames(1);
    }

    private String highScoresShown() throws Exception {
        click(node("highScoresButton"), 5, 5, MouseButton.PRIMARY);
        return fx(() -> {
            DialogPane pane = dialog();
            // Hiding the dialog first stops a later dialog() call from finding this stale pane.
            pane.getScene().getWindow().hide();
            return pane.getHeaderText() + "\n" + pane.getContentText();
        });
    }

    @Test
    void startOpensNameDialogThenLevelOneWithMusic() throws Exception {
        Stage stage = fx(() -> {
            answerName("Ann");
            Stage primary = new Stage();
            new Main().start(primary);
            return primary;
        });
        Label counter = (Label) stage.getScene().lookup("#lblPointsLeft");
        // Polls up to 200 times at 50 ms, about 10 seconds, and then carries on; the asserts below
        // report whatever state was reached.
        for (int i = 0; i < 200 && counter.getText().isEmpty(); i++) {
            Thread.sleep(50); // the game's own timer draws the first frame
        }
        assertEquals("Fun with gravity", stage.getTitle());
        assertEquals("1", ((Label) stage.getScene().lookup("#LevelInt")).getText());
        assertEquals("0", counter.getText());
        Canvas canvas = (Canvas) stage.getScene().lookup("#GameCanvas");
        PixelReader pixels = fx(() -> canvas.snapshot(null, null).getPixelReader());
        assertEquals(List.of(Color.RED, Color.GRAY, Color.web("#20c040")),
                List.of(pixels.getColor(10, 10), pixels.getColor(400, 200), pixels.getColor(704, 704)));
        assertEquals(List.of(800.0, 800.0), List.of(canvas.getWidth(), canvas.getHeight()));
        fx(() -> {
            stage.close();
            return null;
        });
    }

    @Test
    void playerNameIsSavedWithScoresAndCancelKeepsPlayer() throws Exception {
        // The first pass enters a name that contains a comma and the second presses Cancel. Each
        // pass reloads the game and wins level 1, so both rows land in 1.csv, the cancelled one
        // under player.
        for (String name : new String[] {"Doe, Ann", null}) {
            load(name);
            click(704, 704);
            frames(1000);
        }
        assertEquals("Doe, Ann,1\nplayer,1\n", Files.readString(Path.of("scores/1.csv")));
    }

    @Test
    void leftClickPlacesPointAndCountsIt() throws Exception {
        load("Bob");
        click(400, 300);
        frames(1);
        assertEquals(Color.YELLOW, pixels().getColor(400, 300));
        assertEquals("1", label("lblPointsLeft"));
    }

    @Test
    void ballStepsTowardEachPoint() throws Exception {
        load("Bob");
        click(10, 400);
        click(10, 600);
        frames(30);
        int[] box = ball();
        // The bottom and right red edges sit 15 pixels past the centre, so a ball centred at (10,
        // 10) ends at 25. After 30 frames x stays at 10 and y has moved from 10 to 70.
        assertEquals(10, box[0] - 15);
        assertEquals(10 + 30 * 2, box[1] - 15);
    }

    @Test
    void wallStopsBall() throws Exception {
        load("Bob");
        click(10, 700);
        frames(800);
        assertEquals(511, ball()[1]); // its lower half is under the wall that starts at y = 512
    }

    @Test
    void goalSavesScoreToItsLevelAndStartsNextLevel() throws Exception {
        // The existing row checks that a new score is appended rather than overwriting the file.
        Files.writeString(Path.of("scores/1.csv"), "Ann,3\n");
        load("Bob");
        click(704, 704);
        frames(1000);
        assertEquals("2", label("LevelInt"));
        assertEquals("0", label("lblPointsLeft"));
        assertEquals("Ann,3\nBob,1\n", Files.readString(Path.of("scores/1.csv")));
        // Level 2 is won with two clicks on the same spot, so its saved score is 2.
        click(64, 704);
        click(64, 704);
        frames(1000);
        assertEquals("3", label("LevelInt"));
        assertEquals("Bob,2\n", Files.readString(Path.of("scores/2.csv")));
    }

    @Test
    void rightClickRestartsLevel() throws Exception {
        load("Bob");
        click(10, 400);
        frames(50);
        // SECONDARY is the right button. Afterwards the count is back to 0 and the ball's bottom
        // edge is 25, its starting centre y of 10 plus 15.
        click(node("GameCanvas"), 10, 400, MouseButton.SECONDARY);
        frames(50);
        assertEquals("0", label("lblPointsLeft"));
        assertEquals(25, ball()[1]);
    }

    @Test
    void startLevelButtonStartsChosenOrCurrentLevel() throws Exception {
        load("Bob");
        click(400, 300);
        startLevel(null);
        assertEquals("1", label("LevelInt"));
        assertEquals("0", label("lblPointsLeft"));
        startLevel("3");
        assertEquals("3", label("LevelInt"));
        assertEquals(Color.GRAY, pixels().getColor(270, 100));
    }

    @Test
    void highScoresShowFiveFewestOfCurrentLevel() throws Exception {
        // Six rows in file order. The dialog must list the five lowest scores ascending, which
        // drops c,9.
        Files.writeString(Path.of("scores/2.csv"), "a,7\nb,2\nc,9\nd,1\ne,5\nf,3\n");
        load("Bob");
        startLevel("2");
        assertEquals("High Scores for Level 2\nName: - Gravity manipulators used:\nd - 1\nb - 2\nf - 3\ne - 5\na - 7\n",
                highScoresShown());
        startLevel("4");
        // A level with no score file shows only the two header lines.
        assertEquals("High Scores for Level 4\nName: - Gravity manipulators used:\n", highScoresShown());
    }

    @Test
    void everyLevelIsPlayableAndFiveLeadsToOne() throws Exception {
        // per level: clicks in order, the first of three a waypoint around the walls, then the goal twice
        double[][][] solutions = {
            {{704, 704}},
            {{64, 704}},
            {{130, 720}, {672, 96}, {672, 96}},
            {{760, 200}, {96, 672}, {96, 672}},
            {{700, 384}, {384, 384}, {384, 384}},
        };
        // Samples the pixel at (790,10) once per level. Four distinct colours over five levels
        // means exactly two levels share one.
        Set<Color> backgrounds = new HashSet<>();
        load("Bob");
        frames(1);
        for (int level = 1; level <= 5; level++) {
            assertEquals(Integer.toString(level), label("LevelInt"));
            backgrounds.add(pixels().getColor(790, 10));
            for (double[] at : solutions[level - 1]) {
                click(at[0], at[1]);
                frames(1000);
            }
        }
        // Finishing level 5 wraps back to level 1.
        assertEquals("1", label("LevelInt"));
        assertEquals(4, backgrounds.size());
    }

    @Test
    void typedKeyIsPrinted() throws Exception {
        Parent root = load("Bob");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The autoflushing stream captures the handler's output, and finally restores the console
        // even if firing the event throws.
        System.setOut(new PrintStream(out, true));
        try {
            fx(() -> {
                root.fireEvent(new KeyEvent(KeyEvent.KEY_TYPED, "q", "", KeyCode.UNDEFINED, false, false, false, false));
                return null;
            });
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("q"));
    }
}
