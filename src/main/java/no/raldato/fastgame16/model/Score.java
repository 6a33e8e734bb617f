/*
 * Pairs a player name with a number. Ordering looks at the number alone.
 */
package no.raldato.fastgame16.model;

/**
 * Sorts by score, fewest gravity manipulators first.
 */
public class Score implements Comparable<Score> {
    private String name;
    private int score;

    public Score(String name, int score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public int compareTo(Score other) {
        // Integer.compare cannot overflow, unlike subtraction. Two scores with equal numbers
        // compare as 0 whatever their names.
        return Integer.compare(score, other.score);
    }
}
