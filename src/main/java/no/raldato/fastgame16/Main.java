/*
 * Starts the JavaFX application: it loads the window layout from sample.fxml, shows it in a window
 * that cannot be resized, and then plays background music.
 */
package no.raldato.fastgame16;

import java.net.URL;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.stage.Stage;

public class Main extends Application {

    // Held here so the player is not garbage collected while the music plays.
    private MediaPlayer player;

    @Override
    public void start(Stage primaryStage) throws Exception{
        Parent root = FXMLLoader.load(getClass().getResource("sample.fxml"));
        primaryStage.setTitle("Fun with gravity");
        primaryStage.setScene(new Scene(root));
        primaryStage.setResizable(false);
        primaryStage.show();

        URL music = this.getClass().getResource("resources/annoyingBackgroundMusic.wav");
        Media bgMusic = new Media(music.toString());
        player = new MediaPlayer( bgMusic );
        // The track plays 300 times in a row, and then playback stops.
        player.setCycleCount(300);
        player.play();
    }


    public static void main(String[] args) {
        launch(args);
    }
}
