/*
 * Opens a small always-on-top window for trying out the video player. start builds a 504-by-283
 * scene whose HBox root follows the scene size, shows it on a new Stage, and fills it with a
 * Carousel holding the clip player and a poster image. The other add methods are alternative
 * setups, suppressed as unused, and each places one VideoPlayer sized to the root. One of them
 * drives its player through a timed chain of calls.
 */
package evroDor;

import java.util.List;

import javafx.animation.PauseTransition;
import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.util.Duration;

import taldaBex.O0o00313157A1;

public class VideoPlayerDemo extends Application {

    /**
     * Holds the window created in start; the primaryStage2 that the launcher passes in is not
     * shown here.
     */
    private Stage stage;
    private Scene scene;
    private HBox root = new HBox();

    /**
     * Both fields are built once, when the launcher creates the application after the toolkit has
     * started, and handed to the tour panel in addTourPanel.
     */
    private VideoPlayer clip = new VideoPlayer("https://cdn.videohost.example/console_src/tutorials/dynamic-color-picker-v2/custom-panels-and-components/cn.mp4");
    private ImageView poster = new ImageView(O0o00313157A1.o0o0031314E72("fx/csp/post/configurer/configurer_cn.png"));

    @Override
    public void start(Stage primaryStage2) throws Exception {
        // 504 by 283 is the starting window size. Root's preferred size is bound to the scene, so
        // anything bound to root follows window resizes.
        scene = new Scene(root, 504, 283);
        root.prefWidthProperty().bind(scene.widthProperty());
        root.prefHeightProperty().bind(scene.heightProperty());

        stage = new Stage();
        stage.setTitle("测试");
        stage.setScene(scene);
        // Keeps the test window above other windows while the video plays.
        stage.setAlwaysOnTop(true);
        stage.show();

        // Called after show, so the window appears first and the panel is added to a scene that is
        // already displayed.
        addTourPanel();
    }

    /**
     * 添加player测试
     */
    @SuppressWarnings("unused")
    private void addSequenceDemo() {
        Image initialImg = O0o00313157A1.o0o0031314E72("fx/csp/post/configurer/configurer_cn.png");
        String filePrefix = "https://cdn.videohost.example/console_src/tutorials/clip_studio_paint_dynamic_color_picker_intro/cn.mp4";

        // 创建
        VideoPlayer player = new VideoPlayer(initialImg, filePrefix);
        player.setArcRadius(20);
        player.prefWidthProperty().bind(root.widthProperty());
        player.prefHeightProperty().bind(root.heightProperty());
        root.getChildren().add(player);

        // Each timer is created and started inside the previous timer's finish handler, so the six
        // steps fire 5 s apart, at 5, 10, 15, 20, 25 and 30 s after this method runs.
        PauseTransition timer = new PauseTransition(Duration.seconds(5));
        timer.setOnFinished(e -> {
            player.pauseIfPlaying();
            System.out.println("paused");

            PauseTransition timer2 = new PauseTransition(Duration.seconds(5));
            timer2.setOnFinished(e2 -> {
                player.togglePlayback();
                System.out.println("replayed");
                
                PauseTransition timer3 = new PauseTransition(Duration.seconds(5));
                timer3.setOnFinished(e3 -> {
                    player.stop();
                    System.out.println("stopped");
                    
                    PauseTransition timer4 = new PauseTransition(Duration.seconds(5));
                    timer4.setOnFinished(e4 -> {
                        // After close, the player holds no MediaPlayer and shows its poster again;
                        // the step at 25 s acts on that state.
                        player.close();
                        System.out.println("closed");

                        PauseTransition timer5 = new PauseTransition(Duration.seconds(5));
                        timer5.setOnFinished(e5 -> {
                            player.togglePlayback();
                            System.out.println("replayed");

                            PauseTransition timer6 = new PauseTransition(Duration.seconds(5));
                            timer6.setOnFinished(e6 -> {
                                player.stop();
                                System.out.println("stopped");
                            });
                            timer6.play();
                        });
                        timer5.play();
                    });
                    timer4.play();
                });
                timer3.play();
            });
            timer2.play();
        });
        timer.play();
    }

    /**
     * 添加player测试
     */
    @SuppressWarnings("unused")
    private void addClipStudioPlayer() {
        Image initialImg = O0o00313157A1.o0o0031314E72("fx/csp/post/configurer/configurer_cn.png");
        String filePrefix = "https://cdn.videohost.example/console_src/tutorials/clip_studio_paint_dynamic_color_picker_intro/cn.mp4";

        VideoPlayer player = new VideoPlayer(initialImg, filePrefix);
        // Binding to root's size makes the player fill the window. Because VideoPlayer sets its
        // minimum size to 0, it can also shrink with the window.
        player.prefWidthProperty().bind(root.widthProperty());
        player.prefHeightProperty().bind(root.heightProperty());
        root.getChildren().add(player);
    }

    /**
     * 添加player测试
     */
    @SuppressWarnings("unused")
    private void addLocalPlayer() {
        Image initialImg = O0o00313157A1.o0o0031314E72("fx/csp/post/configurer/configurer_cn.png");
        // A file URL, so Media reads from the local disk instead of over HTTP.
        String filePrefix = "file:///Users/user/Downloads/20250925-101348.mp4";

        // 创建
        VideoPlayer player = new VideoPlayer(initialImg, filePrefix);
        player.prefWidthProperty().bind(root.widthProperty());
        player.prefHeightProperty().bind(root.heightProperty());
        root.getChildren().add(player);
    }

    /**
     * 添加player测试
     */
    @SuppressWarnings("unused")
    private void addPhotoshopPlayer() {
        Image initialImg = O0o00313157A1.o0o0031314E72("fx/csp/post/configurer/configurer_cn.png");
        String filePrefix = "https://cdn.videohost.example/console_src/tutorials/photoshop_color_picker_intro/cn.mp4";

        // 创建
        VideoPlayer player = new VideoPlayer(initialImg, filePrefix);
        player.prefWidthProperty().bind(root.widthProperty());
        player.prefHeightProperty().bind(root.heightProperty());
        root.getChildren().add(player);
    }

    /**
     * 添加 tour panel测试
     */
    private void addTourPanel() throws InterruptedException {
        // 创建
        Carousel panel = new Carousel(List.of(
                clip,
                poster
        ));

        // The panel fills the root, which in turn follows the scene size.
        panel.prefWidthProperty().bind(root.widthProperty());
        panel.prefHeightProperty().bind(root.heightProperty());
        root.getChildren().add(panel);
    }

    public static void main(String[] args) {
        // launch blocks until the application exits.
        launch(args);
    }

}
