/*
 * Shows a small transparent, always-on-top window holding a PNG chosen by resident/temporary,
 * dark/light and the size config's file suffix. The constructor calls prepare, which builds the
 * hidden stage through ensureStage(false) and createStage. Later, update stores the position and
 * flags, then either refreshes the image or queues showStage, which sizes, shows and places the
 * window. Images are loaded from the classpath and kept in a static cache shared by every
 * instance. hide makes the window invisible and tiny, while destroy clears that shared cache and
 * closes the stages.
 */
package garvaTec;

import com.tourbox.model.csp.ColorPickerMode;
import com.tourbox.model.csp.ColorPickerSizeConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import o0o003130F57A.O0o003130F57B;

import o0o003131E297.EmptyMarker;

import evveFen.O0o003131B794;

import bridaRio.WebUiBridge;

import taldaBex.O0o00313157A1;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.internal.win32.OS;

/**
 * 移动拾色器截图小窗口
 */
public class ScreenPickSnapshot extends WebUiBridge {
    private static final Logger LOG = LogManager
            .getLogger(ScreenPickSnapshot.class);

    private static final String RESOURCE_PREFIX = "fx/csp/snapshot/"; // 图片资源路径
    /**
     * Shared by all instances. For example, resident=true, dark=false and suffix S give the key
     * "resident_light_S". Only successful loads are stored, so the map never holds null values.
     */
    private static final Map<String, Image> IMAGE_CACHE = new HashMap<>(); // 图片缓存，key为"常驻/临时_暗/亮_尺寸后缀"，value为Image实例

    /**
     * Volatile because these flags are written both by callers of update, hide and destroy and by
     * the tasks passed to O0o003130F57B.o0o003130F57C.
     */
    private volatile boolean shown = false;
    private volatile boolean pendingShow = false;
    private Stage stage;
    private Stage ownerStage; // 隐藏的辅助Stage，充当stage的owner（仅 Windows）
    private ImageView imageView;
    private ColorPickerMode colorPickMode;
    private ColorPickerSizeConfig sizeConfig;
    private boolean resident;// 是否是常驻窗口
    private boolean dark;// 是否是暗黑模式
    private int x;
    private int y;
    /**
     * Scratch array handed to O0o00313157A1.o0o0031314964 on each show, so no new array is
     * allocated per call.
     */
    private final int position[] = new int[2];// 中间计算临时变量

    /**
     * 构造函数
     *
     * @param size           尺寸
     * @param colorPickMode  取色模式
     */
    public ScreenPickSnapshot(ColorPickerSizeConfig size,
                              ColorPickerMode colorPickMode) {
        this.colorPickMode = colorPickMode;
        this.sizeConfig = size;
        // Building the stage here means later calls normally find stage non-null and take the show
        // or refresh paths instead of creating it.
        prepare();
    }

    /**
     * 从缓存或classpath中的资源文件加载图片
     *
     * @return 对应模式和尺寸的Image实例，加载失败返回null
     */
    private Image loadImage() {
        // The key doubles as the file name, so "resident_light_S" resolves to
        // "fx/csp/snapshot/resident_light_S.png".
        String cacheKey = (resident ? "resident" : "temp") + "_" + (dark ? "dark" : "light") + "_" + sizeConfig.getFileSuffix();// 缓存key：常驻/临时 + 暗/亮 + 大小后缀
        LOG.debug("[屏幕拾色快照] loadImage: cacheKey=" + cacheKey);
        if (IMAGE_CACHE.containsKey(cacheKey)) { // 从缓存获取图片
            LOG.debug("[屏幕拾色快照] loadImage: 从缓存命中：" + cacheKey);
            return IMAGE_CACHE.get(cacheKey);
        } else {
            String path = RESOURCE_PREFIX + cacheKey + ".png";// 构建资源路径
            LOG.debug("加载图片：" + path);
            try(InputStream is=EmptyMarker.class.getResourceAsStream(path) ){// 从classpath中加载图片资源
                // A missing resource is not cached, so each later call for the same key tries the
                // classpath again and logs the error again.
                if (is == null) {
                    LOG.error("图片资源未找到：" + path);
                    return null;
                }else{
                    Image image = new Image(is);
                    IMAGE_CACHE.put(cacheKey, image); // 加载成功放入缓存
                    LOG.debug("[屏幕拾色快照] loadImage: 图片加载成功：" + cacheKey);
                    return image;
                }
            }catch (Exception e) {
                LOG.error("图片加载异常：" + path, e);
                return null;
            }
        }
    }

    /**
     * 清除图片缓存
     */
    public static void clearImageCache() {
        // Static, so clearing it from any instance forces every instance to reload its images.
        IMAGE_CACHE.clear();
    }

    /**
     * 更新拾色中根据鼠标位置调整快照位置和显示的快照资源（可能包括鼠标位置/快照尺寸/暗/明模式）
     *
     * @param x        新的坐标
     * @param y        新的坐标
     * @param resident 是否是常驻快照
     * @param dark     是否是暗黑模式
     */
    public void update(int x, int y, boolean resident, boolean dark) {
        this.x = x;
        this.y = y;
        this.resident = resident;
        this.dark = dark;
        prepare();
        // While a show is already queued or done, only the image is refreshed, so repeated updates
        // do not queue repeated showStage calls. The new x and y only take effect at the next
        // showStage.
        if (shown || pendingShow) {
            O0o003130F57B.o0o003130F57C(this::updateImage);
        } else {
            scheduleShow();
        }
    }

    /**
     * 确保拾色窗口对象（stage）已创建，默认不显示
     *
     * @param show 是否显示
     */
    public void ensureStage(boolean show) {
        if (stage != null) {
            // An existing stage is shown only when asked and when O0o003130F57B.o0o003130F69C
            // accepts the current shown flag. Otherwise the call returns without creating a second
            // stage.
            if (show && O0o003130F57B.o0o003130F69C(shown)) {
                showStage();
            }
            return;
        }
        createStage();
        if (show) {
            showStage();
        }
    }

    /**
     * 在FX线程中显示
     */
    public void scheduleShow() {
        // Set before the task is handed over, so update calls made before showStage runs take the
        // image-only branch.
        pendingShow = true;
        O0o003130F57B.o0o003130F57C(this::showStage);
    }

    public boolean isReady() {
        // Returns true when no stage exists yet, which also makes hide return at once in that
        // case.
        return stage == null || O0o003130F57B.o0o003130F69C(shown);
    }

    public void hide() {
        if (isReady()) {
            return;
        }
        shown = false;
        pendingShow = false;
        // The stage is not hidden. It is made fully transparent and shrunk to 0.1 by 0.1, and
        // showStage later restores opacity and size through applySize.
        O0o003130F57B.o0o003130F57C(() -> {
            stage.setOpacity(0);
            stage.setWidth(0.1);
            stage.setHeight(0.1);
        });
    }

    /**
     * 销毁 ScreenPickSnapshot，释放所有 JavaFX 资源和图片缓存
     * 调用此方法后，本 Screen 实例不可再使用
     */
    public void destroy() {
        LOG.debug("[屏幕拾色快照]" + sizeConfig + ">正在执行销毁程序...");
        shown = false;
        pendingShow = false;
        // Clears the static cache, so other live instances lose their cached images as well.
        clearImageCache();
        destroyStages();
    }

    /**
     * 在 FX 线程中隐藏并关闭 stage 和 ownerStage
     */
    private void destroyStages() {
        if (stage == null && ownerStage == null) {
            return;
        }
        try {
            O0o003130F57B.o0o003130F57C(() -> {
                try {
                    if (stage != null) {
                        stage.hide();
                        stage.close();
                    }
                    if (ownerStage != null) {
                        ownerStage.hide();
                        ownerStage.close();
                        // Only ownerStage is reset to null. The stage field keeps the closed
                        // stage, so a later ensureStage will not create a new one.
                        ownerStage = null;
                    }
                } catch (Exception e) {
                    LOG.warn("[屏幕拾色快照] destroy 隐藏窗口异常：" + e.getMessage(), e);
                }
            });
        } catch (Exception e) {
            LOG.warn("[屏幕拾色快照] destroy 提交隐藏任务异常：" + e.getMessage(), e);
        }
    }

    /**
     * 预加载资源
     */
    public void prepare() {
        // 确保剪切框、图片等控件都已预创建好
        ensureStage(false);
    }

    /**
     * 用默认参数预先创建窗口（不显示）
     */
    private void createStage() {
        imageView = new ImageView();
        imageView.setPreserveRatio(false); // 不保持比例，完全匹配控件大小
        imageView.setSmooth(true); // 启用平滑缩放
        StackPane root = new StackPane(imageView);
        root.setStyle("-fx-background-color: transparent");
        // Runs after imageView exists, so the image is set whenever colorPickMode and sizeConfig
        // are non-null. The scene size below is fixed at the creation-time config, and later
        // resizing goes through applySize.
        updateImage(); // 加载初始图片
        Scene scene = new Scene(root, sizeConfig.width, sizeConfig.height);
        scene.setFill(Color.TRANSPARENT);
        stage = new Stage(StageStyle.TRANSPARENT);
        // Windows 下给快照窗设一个辅助 owner（隐藏的 UTILITY Stage）
        if (O0o003131B794.o0o003131AC9E) {
            ownerStage = new Stage(StageStyle.UTILITY);
            ownerStage.setWidth(0.1);
            ownerStage.setHeight(0.1);
            ownerStage.setOpacity(0);
            // 记下 ownerStage 显示前的前台窗口
            long prevForeground = OS.GetForegroundWindow();
            ownerStage.show();
            // ownerStage 显示后若抢了前台，则恢复原前台窗口
            restoreForeground(prevForeground, ownerStage);
            stage.initOwner(ownerStage);
        }
        stage.setScene(scene);
        stage.setAlwaysOnTop(true);
        stage.hide();// 主动隐藏，初始未显示
    }

    /**
     * 若快照窗口显示后成为前台窗口，则把前台还给原窗口；
     * 先同步检查一次，再在 FX 线程中异步复检一次
     *
     * @param savedFg 原前台窗句柄；0 表示不需恢复
     * @param ignore  快照窗口自身（stage / ownerStage）
     */
    private void restoreForeground(final long savedFg, final Stage ignore) {
        // A zero saved handle means there is nothing to restore. A null stage means there is
        // nothing to compare against.
        if (savedFg == 0 || ignore == null) return;
        // 同步恢复
        final long ignoreHwnd = O0o00313157A1.o0o003131499E(ignore);
        // 窗口句柄为 0 时不恢复
        if (ignoreHwnd != 0) {
            final long now = OS.GetForegroundWindow();
            if (now == ignoreHwnd) {
                OS.SetForegroundWindow(savedFg);
                LOG.info("[ScreenPickSnapshot] stage stole focus, foreground restored");
            }
        }
        // 异步复检
        O0o003130F57B.o0o003130F57C(() -> {
            if (ignore == null || !ignore.isShowing()) return;
            final long nowAsync = O0o00313157A1.o0o003131499E(ignore);
            if (nowAsync == 0) return;
            if (OS.GetForegroundWindow() != nowAsync) return;
            OS.SetForegroundWindow(savedFg);
        });
    }

    /**
     * 确保快照窗口处于显示状态（在FX线程中执行）
     * 按 sizeConfig.width/height 设置尺寸，加载对应图片，显示并置顶到 (x, y)
     */
    private void showStage() {
        if (stage == null) {
            // ensureStage(true) creates the stage and calls showStage again, which now takes the
            // path below.
            ensureStage(true);
            return;
        }
        // Clearing pendingShow here lets later update calls see shown=true and only refresh the
        // image.
        shown = true;
        pendingShow = false;
        applySize();
        stage.setOpacity(1);
        updateImage();
        // 记下当前前台窗口，show/置顶之后恢复（仅 Windows）
        final long prevForeground = O0o003131B794.o0o003131AC9E ? OS.GetForegroundWindow() : 0;
        stage.show();
        // 置顶层级 101
        O0o00313157A1.o0o003131476E(stage, 101);
        // show 之后按 x, y 设置窗口位置
        O0o00313157A1.o0o0031314964(stage, position, x, y);
        // 恢复刚才记下的前台窗口（仅 Windows）
        if (O0o003131B794.o0o003131AC9E) {
            restoreForeground(prevForeground, stage);
        }
    }

    private void applySize() {
        stage.setWidth(sizeConfig.width);
        stage.setHeight(sizeConfig.height);
    }

    // ───── Getter/Setter ─────

    /**
     * 更新取色模式并立即更新底部图片
     *
     * @param mode 新的取色模式
     */
    public void setColorPickMode(ColorPickerMode mode) {
        this.colorPickMode = mode;
        LOG.debug("[屏幕拾色快照]" + sizeConfig + ">updateColorPickMode: " + mode
                + ", isOpen=" + shown + ", imageView=" + (imageView != null));
        // Without an imageView, as before createStage has run, the new mode is only stored and is
        // used by the next updateImage.
        if (imageView != null) {
            O0o003130F57B.o0o003130F57C(this::updateImage);
        } else {
            LOG.warn("[屏幕拾色快照] updateColorPickMode: imageView 为 null，无法更新图片");
        }
    }

    /**
     * 更新快照尺寸
     *
     * @param colorPickSizeConfig 新的尺寸配置
     */
    public void setSizeConfig(ColorPickerSizeConfig colorPickSizeConfig) {
        // Only stored. The new width and height reach the stage and image at the next showStage or
        // updateImage.
        this.sizeConfig = colorPickSizeConfig;
        LOG.debug("setSize:" + colorPickSizeConfig);
    }

    /**
     * 根据取色模式和尺寸更新底部图片
     */
    private void updateImage() {
        LOG.debug("[屏幕拾色快照] updateImage: imageView=" + (imageView != null) + ", mode=" + colorPickMode
                + ", currentSize=" + sizeConfig);
        // Returning early keeps the previous image, so the window may show an outdated mode or
        // size.
        if (imageView == null || colorPickMode == null || sizeConfig == null) {
            LOG.warn("[屏幕拾色快照] updateImage: 条件不满足，直接返回");
            return;
        }

        // 从缓存或classpath中的资源文件加载图片
        Image image = loadImage();
        if (image != null) {
            imageView.setImage(image);
            // 根据size设置图片显示区域，使图片充满控件
            imageView.setFitWidth(sizeConfig.width);
            imageView.setFitHeight(sizeConfig.height);
            LOG.debug("[屏幕拾色快照] updateImage: 图片已设置，mode=" + colorPickMode + ", size=" + sizeConfig
                    + ", fitWidth=" + sizeConfig.width + ", fitHeight=" + sizeConfig.height);
        } else {
            LOG.warn("无法加载图片：mode=" + colorPickMode + ", size=" + sizeConfig);
        }
    }

}
