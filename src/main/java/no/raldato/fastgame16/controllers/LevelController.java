/*
 * Turns a level text file on the classpath into wall and goal rectangles on a 32-pixel grid. One
 * instance is built per level. readLevelFromFile adds to the lists, and the getters return those
 * same lists, so the wall and goal controllers share them.
 */
package no.raldato.fastgame16.controllers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import no.raldato.fastgame16.Main;
import no.raldato.fastgame16.model.Goal;
import no.raldato.fastgame16.model.Wall;

public class LevelController {

    private ArrayList<Wall> walls;
    private ArrayList<Goal> goals;

    public LevelController(){
        walls = new ArrayList<>();
        goals = new ArrayList<>();
    }

    public ArrayList<Wall> getWalls(){
        return walls;
    }

    public ArrayList<Goal> getGoals(){
        return goals;
    }

    public void readLevelFromFile(String location){
        try{
            // If the resource is missing this gives null, and the reader fails below. The error is
            // caught and printed, and both lists stay empty.
            InputStream inputStream = Main.class.getResourceAsStream(location);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            int row=0;
            for(line=br.readLine(); line !=null; line = br.readLine()){

                // Splitting on "" gives one string per character, so i is the column.
                String[] levelRow = line.split("");
                for(int i = 0; i < levelRow.length; i++){
                    if(levelRow[i].equals("W")){
                        // A W in column 3 of row 2 makes a wall at (96, 64) that is 32 by 32.
                        walls.add(new Wall(i*32, row*32, 32, 32));
                    }
                    if(levelRow[i].equals("G")){
                        // Goals are 64 by 64, so each covers two by two cells starting at the
                        // marked cell.
                        goals.add(new Goal(i*32,row*32,64,64));
                    }
                }
                row++;
            }
            br.close();
        } catch (Exception e){
            System.err.println("Error: " + e);
        }
    }

}
