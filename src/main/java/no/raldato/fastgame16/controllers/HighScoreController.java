/*
 * Keeps one level's scores in memory, loaded from and saved to scores/<level>.csv relative to the
 * working directory. Callers call read first, which clears the list and reloads it. addScore and
 * writeToFile then add to the list and rewrite the whole file, and getHighScores sorts the list in
 * place and returns at most five entries.
 */
package no.raldato.fastgame16.controllers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

import no.raldato.fastgame16.model.Score;

public class HighScoreController {
    /**
     * Holds only the level read most recently. read clears the list before loading another level.
     */
    ArrayList<Score> scores = new ArrayList<Score>();




    public void read(int level) {
        scores.clear();
        readFromFile(level);
    }

    private void readFromFile(int level) {
        // If the file or the scores folder does not exist, the exception is printed and the list
        // stays empty.
        File file = new File("scores/" + level + ".csv");
        try (InputStream inputStream = new FileInputStream(file);
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = null;

            for(line=br.readLine(); line !=null; line = br.readLine()){

                // Each line is name,score, split at the last comma as a name may hold commas; a
                // malformed line throws and ends reading, keeping the rows read before it.
                int comma = line.lastIndexOf(',');
                // For example, "ann,3" has its last comma at index 3, which gives the name "ann"
                // and the score 3.
                scores.add(new Score(line.substring(0, comma), Integer.valueOf(line.substring(comma + 1))));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Score> getHighScores() {
        ArrayList<Score> best = new ArrayList<Score>();
        // The order comes from Score's compareTo. Sorting in place also changes the order that
        // writeToFile saves later.
        Collections.sort(scores);
        // Copies the first min(size, 5) entries: 3 scores give 3, and 8 scores give the first 5.
        if (scores.size() < 5){
            for(int i=0; i < scores.size(); i++){
                best.add(scores.get(i));
            }
        } else {
            for(int i=0; i < 5; i++){
                best.add(scores.get(i));
            }
        }
        return best;
    }

    public void addScore(String name, int score) {
        scores.add(new Score(name, score));
    }

    public void writeToFile(int level) {
        // Replaces the file with every score in the list, not only the top five.
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("scores/" + level + ".csv"), "utf-8"))) {
            for (Score score : scores) {
                writer.write(score.getName() + "," + score.getScore() + "\n");
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    public String getHighScoresAsString() {
        // This local string hides the scores field inside the method.
        String scores = "Name: - Gravity manipulators used:\n";
        ArrayList<Score> highscores = getHighScores();
        for (Score score : highscores) {
            scores = scores + score.getName() + " - " + score.getScore() + "\n";
        }
        return scores;
    }
}
