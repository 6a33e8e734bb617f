/*
 * Checks rules directly on model and controller objects, without loading a scene. It covers the
 * direction Vector reports, how a level file becomes pixel rectangles, and where goal and wall
 * overlap starts. Each test builds its own objects.
 */
package no.raldato.fastgame16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import no.raldato.fastgame16.controllers.GoalController;
import no.raldato.fastgame16.controllers.LevelController;
import no.raldato.fastgame16.controllers.WallController;
import no.raldato.fastgame16.model.Ball;
import no.raldato.fastgame16.model.Goal;
import no.raldato.fastgame16.model.Position;
import no.raldato.fastgame16.model.Vector;
import no.raldato.fastgame16.model.Wall;

/** The rules the jobs rest on. The images that Ball and Goal load need GameTest's FX toolkit. */
class RulesTest {
    static {
        // Shares GameTest's startup; the swallowed IllegalStateException makes it harmless
        // whichever class runs first.
        GameTest.startToolkit();
    }

    @Test
    void vectorGivesSignedUnitDirectionAndNoneAtZeroLength() {
        Vector vector = new Vector(new Position(3, 4), new Position(0, 0));
        // Direction runs from the first position to the second: (0-3, 0-4) over length 5 gives
        // -0.6 and -0.8.
        assertEquals(-0.6, vector.getXDirection(), 1e-9);
        assertEquals(-0.8, vector.getYDirection(), 1e-9);
        Vector none = new Vector(new Position(10, 400), new Position(10, 400));
        // With zero length, each component is expected to be exactly 0, not NaN.
        assertEquals(0, none.getXDirection());
        assertEquals(0, none.getYDirection());
    }

    @Test
    void levelCellsMapToPixels() {
        LevelController level = new LevelController();
        level.readLevelFromFile("/no/raldato/fastgame16/resources/levels/1.txt");
        Wall wall = level.getWalls().get(0);
        assertEquals(List.of(320.0, 192.0, 32.0, 32.0), List.of(wall.getX(), wall.getY(), wall.getWidth(), wall.getHeigth()));
        assertEquals(26, level.getWalls().size());
        Goal goal = level.getGoals().get(0);
        assertEquals(List.of(672.0, 672.0, 64.0, 64.0), List.of(goal.getX(), goal.getY(), goal.getWidth(), goal.getHeigth()));
        assertEquals(1, level.getGoals().size());
    }

    @Test
    void goalCountsBallCentreStrictlyInside() {
        ArrayList<Goal> goals = new ArrayList<>(List.of(new Goal(672, 672, 64, 64)));
        GoalController goal = new GoalController(goals);
        // A centre of (673,735) is one pixel inside the left edge 672 and the bottom edge 736. A
        // centre lying exactly on either edge does not count.
        assertTrue(goal.doesBallOverlap(new Ball(673, 735, 32)));
        assertFalse(goal.doesBallOverlap(new Ball(672, 700, 32)));
        assertFalse(goal.doesBallOverlap(new Ball(700, 736, 32)));
    }

    @Test
    void wallSendsBallBackOnlyWhenCentreStrictlyInside() {
        WallController wall = new WallController(new ArrayList<>(List.of(new Wall(320, 192, 32, 32))));
        Ball inside = new Ball(330, 193, 32);
        inside.setLastx(330);
        inside.setLasty(192);
        wall.doesBallOverlap(inside);
        // Inside the wall, the ball is put back at lastx, lasty, which here is (330,192) on the
        // top edge.
        assertEquals(List.of(330.0, 192.0), List.of(inside.getX(), inside.getY()));
        Ball onEdge = new Ball(352, 200, 32);
        // x 352 is the right edge, 320 plus 32, so the ball counts as outside. Its unset lastx and
        // lasty of 0 are not applied.
        wall.doesBallOverlap(onEdge);
        assertEquals(List.of(352.0, 200.0), List.of(onEdge.getX(), onEdge.getY()));
    }
}
