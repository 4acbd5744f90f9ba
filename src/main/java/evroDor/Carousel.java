/*
 * A JavaFX StackPane that shows one page at a time from a list of nodes, slides between pages, and
 * overlays two edge arrows and a bottom dot bar. Carousel creates two integer properties, the page
 * count and the requested page, and passes the same instances to the Pager, both ArrowButtons and
 * the Indicator. Arrow clicks, dot clicks and the public methods write the requested page. Pager's
 * listener on it runs the slide, while the arrows and dots listen only to redraw. Pager.setPages
 * and Pager.clear write both properties back, so every view follows the page list.
 */
package evroDor;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.animation.Transition;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.util.Duration;

import o0o003130F57A.O0o003130F57B;

import taldaBex.O0o00313157A1;

/**
 * 图片轮播组件 - 支持滑动翻页、边界箭头和 Dot 指示器
 */
public class Carousel extends StackPane implements Closeable {
    /** 翻页动画时长 */
    static Duration DURATION = new Duration(200);
    /** 翻页缓动函数 */
    static Interpolator INTERPOLATOR = Interpolator.EASE_BOTH;

    /** 圆角裁剪矩形，clip 要求一个独立 Node */
    private final Rectangle clipRect = new Rectangle();
    /** 滑动轮播 Pager */
    private final Pager pager;
    /** 左箭头按钮 */
    private final ArrowButton leftArrow;
    /** 右箭头按钮 */
    private final ArrowButton rightArrow;
    /** Dot 指示器 */
    private final Indicator indicator;

    /**
     * Number of non-null pages held by Pager; only Pager.setPages and Pager.clear write it, and
     * the Indicator, both arrows and the listener below react to it.
     */
    private final IntegerProperty pageCount = new SimpleIntegerProperty(0);
    /**
     * Requested page index. It changes as soon as a page change is asked for, while Pager's own
     * currentIndex changes only when the slide finishes.
     */
    private final IntegerProperty currentPage = new SimpleIntegerProperty(0);

    /**
     * @param pages 初始页面列表，可以是 ImageView、Region 等任何 Node
     */
    public Carousel(List<Node> pages) {
        // 使用 clip 做圆角裁剪
        clipRect.widthProperty().bind(widthProperty());
        // Pages are moved by translateX during a slide and sit up to one full width outside the
        // bounds, so the clip is what hides them, besides rounding the corners.
        clipRect.heightProperty().bind(heightProperty());
        setClip(clipRect);

        // 滑动轮播 Pager
        pager = new Pager(widthProperty(), heightProperty(), pageCount, currentPage);
        StackPane.setAlignment(pager, Pos.TOP_LEFT);

        // Any width change cancels a running slide, because its distances were fixed from the old
        // width, and then resyncs the page property; Pager.onWidthChanged does not use the value
        // passed here.
        widthProperty().addListener((obs, ov, nv) -> pager.onWidthChanged(getWidth()));

        // Runs before the arrows and Indicator exist, so they miss these property changes and
        // instead read the properties in their own constructors.
        pager.setPages(pages);
        getChildren().add(pager);

        // 初始化箭头按钮
        leftArrow = new ArrowButton(ArrowButton.Direction.LEFT, pageCount, currentPage);
        StackPane.setAlignment(leftArrow, Pos.CENTER_LEFT);
        StackPane.setMargin(leftArrow, new Insets(0, 0, 0, 10));
        getChildren().add(leftArrow);

        rightArrow = new ArrowButton(ArrowButton.Direction.RIGHT, pageCount, currentPage);
        StackPane.setAlignment(rightArrow, Pos.CENTER_RIGHT);
        StackPane.setMargin(rightArrow, new Insets(0, 10, 0, 0));
        getChildren().add(rightArrow);

        // Indicator 小条形指示横条，表示当前是第几页
        indicator = new Indicator(pageCount, currentPage);
        StackPane.setAlignment(indicator, Pos.BOTTOM_CENTER);
        StackPane.setMargin(indicator, new Insets(0, 0, 12, 0));
        getChildren().add(indicator);

        // Without this, the StackPane's computed minimum would include the pager's minimum width,
        // which is bound to this control's own width, so the carousel could never shrink.
        setMinSize(0, 0);

        // 如果页面数变小，检查当前页索引不超出范围
        pageCount.addListener((obs, ov, nv) -> {
            // When the count changes, the current page is tested and reset through O0o003130F57B
            // helpers; the set goes through Pager.onPageChanged like any other page request, which
            // returns at once when no pages are left.
            if (O0o003130F57B.o0o003130F59B(currentPage.get(), nv.intValue())) {
                currentPage.set(O0o003130F57B.o0o003130F5C8(0, nv.intValue() - 1));
            }
        });
    }

    /** 设置轮播页面列表 */
    public void setPages(List<Node> pages) {
        // Replacing pages first clears the old ones, which unbinds them and closes any that are
        // Closeable.
        pager.setPages(pages);
    }

    /** 清空轮播并释放资源 */
    public void clear() {
        pager.clear();
    }

    /** 获取当前显示的页索引 */
    public int getCurrentIndex() {
        // Returns the settled page, so during a slide it is still the outgoing index even though
        // currentPage already holds the target.
        return pager.getCurrentIndex();
    }

    /** 设置翻页监听器 */
    public void setPageListener(PageListener listener) {
        // The listener is kept by clear and setPages, so it only needs setting once.
        pager.setListener(listener);
    }

    /**
     * 圆角半径裁剪。clipRect 的尺寸绑定到本控件宽高，随控件尺寸同步变化。
     */
    public void setCornerRadius(double radius) {
        // JavaFX treats arcWidth and arcHeight as arc diameters, so a value of 16 rounds each
        // corner with an 8-pixel radius.
        clipRect.setArcWidth(radius);
        clipRect.setArcHeight(radius);
    }

    /** 释放所有资源：停止动画、清空节点、关闭持有的 Closeable */
    @Override
    public void close() {
        // Stops any slide and runs Pager.clear, which closes Closeable pages and sets both
        // properties to 0.
        pager.close();
    }

    /** 跳转到首页 */
    public void showFirstPage() {
        // Order matters: cancelling first removes any half-slid incoming node, and showPage swaps
        // to page 0 without animation. The set below then reaches onPageChanged, which finds 0
        // equal to currentIndex and returns, so no slide plays.
        pager.cancelSlide();
        pager.showPage(0);
        currentPage.set(0);
    }

    // ========================================================================
    // 页面切换监听器
    // ========================================================================
    
    /**
     * 页面变化监听器
     * <p>
     * 分别在翻页动画开始前和结束后回调，便于外部在过渡期间做预加载或清理工作
     */
    public interface PageListener {
        /**
         * 翻页动画启动之前调用
         */
        default void beforePageChange(int fromIndex, int toIndex) {
        }

        /**
         * 翻页动画结束之后调用
         */
        default void afterPageChange(int fromIndex, int toIndex) {
        }
    }

    // ========================================================================
    //  Indicator  Dot 指示横条，反映当前页
    // ========================================================================
    
    /**
     * 底部居中的 Dot 指示横条
     * <p>
     * 数量 = pageCount，动态更新。选中 Dot 宽 24px，未选中 12px，仅 pageCount 大于 1 时显示。
     */
    static class Indicator extends HBox {
        /** 所有 Dot 圆点 */
        private final List<Dot> dots = new ArrayList<>();
        /** 总页数 */
        private final IntegerProperty pageCount;
        /** 当前索引 */
        private final IntegerProperty currentIndex;
        /** 圆点间距 */
        private final static double SPACING = 4;

        /**
         * Both properties are shared with the carousel. Writing currentIndex from a dot click is
         * how the pager is told to move.
         */
        public Indicator(IntegerProperty pageCount, IntegerProperty currentIndex) {
            this.pageCount = pageCount;
            this.currentIndex = currentIndex;
            setAlignment(Pos.CENTER);
            setSpacing(SPACING);
            // Width -1 is USE_COMPUTED_SIZE, so the bar is as wide as its dots, while the height
            // is fixed to the dot height of 6.
            setMinSize(-1, 6);
            setPrefSize(-1, 6);
            setMaxSize(-1, 6);
            // Clicks on the gaps between dots fall through to the page underneath instead of being
            // caught by the bar.
            setPickOnBounds(false);

            // 监听总页数变化
            pageCount.addListener((obs, ov, nv) -> rebuild());

            // 监听当前索引变化
            currentIndex.addListener((obs, ov, nv) -> updateSelection(ov.intValue(), nv.intValue()));

            // The listeners fire only on change, so the dots for the current count are built once
            // here.
            rebuild();
        }

        /**  重建 Dot **/
        private void rebuild() {
            // Runs on every count change, including the set to 0 from clear, and drops all old
            // dots before building new ones.
            getChildren().clear();
            dots.clear();
            int count = pageCount.get();
            // 仅一页时隐藏指示器
            setVisible(O0o003130F57B.o0o003130F599(count, 1));
            // New dots get their selected state directly, with no animation. For example, a count
            // of 3 with current 1 gives widths 12, 24 and 12.
            int current = currentIndex.get();
            for (int i = 0; i < count; i++) {
                Dot dot = new Dot(i, i == current, currentIndex);
                dots.add(dot);
            }
            getChildren().addAll(dots);
        }

        /**  更新Dot选择样式 **/
        private void updateSelection(int oldIndex, int newIndex) {
            // oldIndex is not used: every dot is given its state again and restarts its animation,
            // and an unchanged dot animates to the value it already has. A newIndex outside the
            // dots leaves none selected.
            for (int i = 0; i < dots.size(); i++) {
                Dot dot = dots.get(i);
                dot.setSelected(i == newIndex);
            }
        }

        // ====================================================================
        //  Dot 单个圆点
        // ====================================================================
        
        /**
         * 单个 Dot 圆点
         * <p>
         * 尺寸由 width 加动画驱动。选中态：宽 24，颜色白 100%；未选中态：宽 12，颜色白 45%。
         */
        static class Dot extends Region {
            /** 未选中宽度 */
            private static final double INACTIVE_WIDTH = 12;
            /** 选中宽度 */
            private static final double ACTIVE_WIDTH = 24;
            /** 圆点高度 */
            private static final double HEIGHT = 6;
            /** 未选中颜色 */
            private static final Color INACTIVE_COLOR = Color.rgb(255, 255, 255, 0.45);
            /** 选中的颜色 */
            private static final Color ACTIVE_COLOR = Color.rgb(255, 255, 255, 1.0);
            /** 圆角半径为高度一半 */
            static final CornerRadii CORNER_RADII = new CornerRadii(HEIGHT / 2);

            /**
             * Empty insets make the rounded fill cover the whole region.
             */
            static final Insets INSETS = Insets.EMPTY;
            private final int index;
            private final IntegerProperty currentIndex;
            /**
             * Kept so that a new selection change can stop a running width animation before
             * starting another.
             */
            private Timeline widthTimeline;
            private Transition colorTransition;

            public Dot(int index, boolean selected, IntegerProperty currentIndex) {
                this.index = index;
                this.currentIndex = currentIndex;

                // NEGATIVE_INFINITY is USE_PREF_SIZE, so the HBox cannot squeeze or stretch a dot
                // away from its animated prefWidth. A height of 6 with a corner radius of 3 gives
                // a pill shape.
                setMinSize(Double.NEGATIVE_INFINITY, HEIGHT);
                setPrefSize(selected ? ACTIVE_WIDTH : INACTIVE_WIDTH, HEIGHT);
                setMaxSize(Double.NEGATIVE_INFINITY, HEIGHT);

                // 直接填充颜色，不需要 Circle
                Color initialColor = (selected ? ACTIVE_COLOR : INACTIVE_COLOR);
                setBackground(new Background(new BackgroundFill(initialColor, CORNER_RADII, INSETS)));

                setCursor(Cursor.HAND);
                // The whole rectangle takes clicks, including the corners cut by the rounding.
                setPickOnBounds(true);

                // 点击切换到该圆点对应的页
                setOnMouseClicked(event -> {
                    // Writing the shared property makes the pager slide and this bar reselect
                    // through its listener; consuming the event keeps the click from reaching
                    // nodes below.
                    if (index != currentIndex.get()) {
                        currentIndex.set(index);
                    }
                    event.consume();
                });
            }

            /** 设置选中态 **/
            public void setSelected(boolean selected) {
                double newWidth = (selected ? ACTIVE_WIDTH : INACTIVE_WIDTH);
                Color newColor = (selected ? ACTIVE_COLOR : INACTIVE_COLOR);
                // Read before the running fade is stopped, so an interrupted change continues from
                // its mid-way color instead of jumping.
                Color oldColor = currentFillColor();

                // Stops earlier animations so two of them never drive prefWidth or the background
                // at once.
                if (widthTimeline != null) {
                    widthTimeline.stop();
                    widthTimeline = null;
                }
                if (colorTransition != null) {
                    colorTransition.stop();
                    colorTransition = null;
                }

                // A single key frame animates from whatever prefWidth is now. Going 12 to 24 over
                // 200 ms with EASE_BOTH, the width is 18 at the midpoint.
                widthTimeline = new Timeline(
                        new KeyFrame(DURATION,
                                new KeyValue(prefWidthProperty(), newWidth, INTERPOLATOR)
                        )
                );
                widthTimeline.play();

                final Color fromColor = oldColor;
                final Color toColor = newColor;
                // Background is immutable, so each frame builds a new one. frac is the eased
                // fraction from 0 to 1 between the captured colors.
                colorTransition = new Transition() {
                    {
                        setCycleDuration(DURATION);
                        setInterpolator(INTERPOLATOR);
                    }

                    protected void interpolate(double frac) {
                        Color c = fromColor.interpolate(toColor, frac);
                        setBackground(new Background(new BackgroundFill(c, CORNER_RADII, INSETS)));
                    }
                };
                colorTransition.play();
            }

            // 获取当前填充颜色
            private Color currentFillColor() {
                // Falls back to the inactive color when there is no background or its first fill
                // is not a Color.
                if (getBackground() != null && O0o003130F57B.o0o003130F69C(getBackground().getFills().isEmpty())) {
                    Paint p = getBackground().getFills().get(0).getFill();
                    if (p instanceof Color) return (Color) p;
                }
                return INACTIVE_COLOR;
            }
        }// end class Dot
        
    }// end class Indicator

    // ========================================================================
    //  ArrowButton 边界方向箭头
    // ========================================================================
    
    /**
     * 半透明黑色圆形背景 + 图片箭头
     * <p>
     * hover显示手指光标，点击触发翻页；边界时显示/隐藏。
     */
    private static class ArrowButton extends StackPane {

        /** 圆形背景节点 */
        private final Circle circle;
        /** 箭头图片 */
        private final ImageView arrowImage;
        /** 方向枚举 */
        private final Direction direction;
        /** 圆形背景半径 **/
        private final double radius = 0x14;

        /** 淡入淡出动画 */
        private final FadeTransition fadeTransition;
        /** 箭头显示状态 */
        private boolean shown = false;

        /**
         * Shared with the carousel; a click writes currentPage, and changes to either property
         * rerun updateVisibility.
         */
        private final IntegerProperty pageCount;
        private final IntegerProperty currentPage;

        /**
         * 方向枚举
         */
        public enum Direction {

            /**
             * The path is passed to O0o00313157A1.o0o0031314E8A together with the radius to build
             * the arrow image.
             */
            LEFT("fx/arrow_left.png"),
            RIGHT("fx/arrow_right.png");

            /** 箭头图片资源路径 **/
            public final String imagePath;

            Direction(String imagePath) {
                this.imagePath = imagePath;
            }
        }

        /**
         * The hover handlers below sit on the circle, not on the whole button, and pass target
         * opacities 0.65 and 0.45 with the shared duration to O0o00313157A1.
         */
        public ArrowButton(Direction dir, IntegerProperty pageCount, IntegerProperty currentPage) {
            this.pageCount = pageCount;
            this.currentPage = currentPage;
            // 黑色圆形背景，opacity 0.45 = 55%透明
            circle = new Circle(radius);
            circle.setFill(Color.rgb(0, 0, 0, 1.0));
            circle.setRadius(radius);
            circle.setOpacity(0.45);

            // 鼠标移入时加深圆形背景
            circle.setOnMouseEntered(event -> {
                O0o00313157A1.o0o003131578A(circle, 0.65, DURATION, INTERPOLATOR);
                event.consume();
            });
            // 鼠标移出后恢复圆形背景透明度
            circle.setOnMouseExited(event -> {
                O0o00313157A1.o0o003131578A(circle, 0.45, DURATION, INTERPOLATOR);
                event.consume();
            });

            getChildren().add(circle);

            // 箭头
            this.direction = dir;

            arrowImage = O0o00313157A1.o0o0031314E8A(dir.imagePath, radius);
            // Clicks on the image reach the button underneath. With preserveRatio on, the image
            // fits inside an 8.89 by 14.22 box.
            arrowImage.setMouseTransparent(true);
            arrowImage.setSmooth(true);
            arrowImage.setPreserveRatio(true);
            arrowImage.setFitWidth(8.89);
            arrowImage.setFitHeight(14.22);
            getChildren().add(arrowImage);

            // Animates the opacity of the whole button, circle and image together.
            fadeTransition = new FadeTransition(DURATION, this);
            fadeTransition.setInterpolator(INTERPOLATOR);

            // With a radius of 20 this gives a 40 by 40 button.
            setPrefSize(radius * 2, radius * 2);
            // 最大尺寸等于首选尺寸
            setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
            setPickOnBounds(true);
            // The button starts hidden, invisible and not clickable; updateVisibility at the end
            // of the constructor decides whether it fades in.
            setOpacity(0);
            setVisible(false);
            setMouseTransparent(true);

            // Hand 光标
            setOnMouseEntered(e -> {
                setCursor(Cursor.HAND);
                e.consume();
            });
            setOnMouseExited(e -> {
                setCursor(Cursor.DEFAULT);
                e.consume();
            });

            // 点击翻页
            setOnMouseClicked(e -> {
                // Bound checks go through O0o003130F57B helpers against 0 and pageCount - 1; the
                // new value reaches Pager.onPageChanged and the other views through their
                // listeners.
                if (dir == Direction.LEFT) {
                    if (O0o003130F57B.o0o003130F599(currentPage.get(), 0)) {
                        currentPage.set(currentPage.get() - 1);
                    }
                } else if (dir == Direction.RIGHT) {
                    if (O0o003130F57B.o0o003130F59A(currentPage.get(), pageCount.get() - 1)) {
                        currentPage.set(currentPage.get() + 1);
                    }
                }
                e.consume();
            });

            // 监听当前页变化
            currentPage.addListener((obs, ov, nv) -> updateVisibility());

            // 监听总页数变化
            pageCount.addListener((obs, ov, nv) -> updateVisibility());

            // 初始化边界状态
            updateVisibility();
        }

        /**
         * 按边界逻辑显示/隐藏
         * <p>
         * 1. 向左箭头：当前页 > 0 时显示
         * 2. 向右箭头：当前页 < 最后一页时显示
         */
        private void updateVisibility() {
            // Each direction tests its own edge through O0o003130F57B and passes the result to
            // setShown.
            if (direction == Direction.LEFT) {
                setShown(O0o003130F57B.o0o003130F599(currentPage.get(), 0));
            } else if (direction == Direction.RIGHT) {
                setShown(O0o003130F57B.o0o003130F59A(currentPage.get(), pageCount.get() - 1));
            }
        }

        /** 显示/隐藏箭头 **/
        public void setShown(boolean show) {
            // The flag holds the target state, not the current opacity, and the early return keeps
            // repeated listener calls from restarting a fade.
            if (shown == show) return;
            shown = show;

            fadeTransition.stop();
            // Starting from the current opacity lets a reversed fade continue smoothly. For
            // example, a hide stopped at 0.5 then shown runs from 0.5 to 1 over the full 200 ms.
            fadeTransition.setFromValue(getOpacity());

            if (show) {
                setVisible(true);
                // Showing makes the button visible and clickable at once, and clearing onFinished
                // stops an interrupted hide from hiding it later.
                setMouseTransparent(false);
                fadeTransition.setToValue(1);
                fadeTransition.setOnFinished(null);
            } else {
                // Hiding stops clicks at once, but setVisible(false) waits until the fade ends,
                // behind a check of the shown flag.
                setMouseTransparent(true);
                fadeTransition.setToValue(0);
                fadeTransition.setOnFinished(e -> {
                    if (O0o003130F57B.o0o003130F69C(shown)) setVisible(false);
                });
            }
            fadeTransition.play();
        }
    }// end class ArrowButton

    // ========================================================================
    //  Pager 滑动轮播
    // ========================================================================
    
    /**
     * 滑动动画的轮播页面。
     * <p>
     * 翻页时：旧页面滑出，新页面从对侧滑入，时长 DURATION，缓动 INTERPOLATOR。
     * 如果之前有一个正在进行的动画，将先立即停止。
     */
    private static class Pager extends StackPane {

        /** 所有页面 **/
        private final List<Node> nodes = new ArrayList<>();
        /**
         * Written by setPages and clear so the Indicator and arrows stay in step with the node
         * list.
         */
        private final IntegerProperty pageCount;
        /** 当前页索引属性 **/
        private final IntegerProperty currentPage;

        /** 轮播控件宽度 **/
        private ReadOnlyDoubleProperty width;
        /** 轮播控件高度 **/
        private ReadOnlyDoubleProperty height;

        /** 翻页动画 **/
        private Timeline slideTimeline;
        /** 翻页监听器 */
        private PageListener listener;

        /** 当前活跃节点的索引 */
        private int currentIndex = 0;
        /** 当前活跃节点：稳态指向，动画期间作为被滑出节点 */
        private Node currentNode;
        /**
         * 动画期间正被滑入的节点，动画结束后置回 null
         */
        private Node incomingNode;

        /**
         * @param width       轮播控件宽度
         * @param height      轮播控件高度
         * @param pageCount   总页数
         * @param currentPage 当前页索引
         */
        public Pager(ReadOnlyDoubleProperty width, ReadOnlyDoubleProperty height,
                     IntegerProperty pageCount, IntegerProperty currentPage) {
            this.pageCount = pageCount;
            this.currentPage = currentPage;
            this.width = width;
            this.height = height;
            // Centered alignment puts every page at the same spot; sliding uses only translateX on
            // top of it.
            setAlignment(Pos.CENTER);

            // 监听当前页变化
            currentPage.addListener((obs, ov, nv) -> onPageChanged(ov.intValue(), nv.intValue()));

            // 使用 Pager 宽高绑定保证所有节点尺寸一致
            minWidthProperty().bind(width);
            // Binding min, pref and max to the carousel's size fixes the pager at exactly that
            // size, whatever its pages ask for.
            prefWidthProperty().bind(width);
            maxWidthProperty().bind(width);
            minHeightProperty().bind(height);
            prefHeightProperty().bind(height);
            maxHeightProperty().bind(height);
        }

        /** 设置所有页面 index 0 为初始活跃页主界面 **/
        public void setPages(List<Node> newPages) {
            // Null entries are skipped. For example, [a, null, b] gives two pages and a pageCount
            // of 2. A null list leaves the carousel empty.
            clear();
            if (newPages == null) return;
            // 添加页
            for (Node page : newPages) {
                if (page == null) continue;
                nodes.add(page);
            }
            // clear has already set currentPage to 0, so the set below normally fires nothing, and
            // page 0 is shown directly instead of through onPageChanged.
            pageCount.set(nodes.size());
            currentPage.set(0);
            // 显示第一页
            if (!nodes.isEmpty()) showPage(0);
        }

        /** 获取当前展示节点索引  **/
        public int getCurrentIndex() {
            return currentIndex;
        }

        /** 绑定 ImageView 或 Region 到 Pager 的 width/height，保证尺寸一致 **/
        private void bindSize(Node node) {
            // Only ImageView and Region pages are sized to the carousel; other nodes keep their
            // own size. A page stays bound from its first display until clear.
            if (node instanceof ImageView) {
                ImageView iv = (ImageView) node;
                iv.fitWidthProperty().bind(width);
                iv.fitHeightProperty().bind(height);
            } else if (node instanceof Region) {
                Region region = (Region) node;
                region.prefWidthProperty().bind(width);
                region.prefHeightProperty().bind(height);
            }
        }

        /** 解绑节点尺寸 **/
        private void unbindSize(Node node) {
            // Undoes bindSize so pages handed back by clear no longer follow this carousel's size.
            if (node instanceof ImageView) {
                ImageView iv = (ImageView) node;
                iv.fitWidthProperty().unbind();
                iv.fitHeightProperty().unbind();
            } else if (node instanceof Region) {
                Region region = (Region) node;
                region.prefWidthProperty().unbind();
                region.prefHeightProperty().unbind();
            }
        }

        /**
         * 直接展示指定索引的页面，不播放动画。
         */
        private void showPage(int index) {
            // Removes only currentNode, so callers cancel a slide first. The translate is reset
            // because a finished slide leaves the old page offset by a full width. currentPage is
            // not written here, so callers keep it in step.
            if (currentNode != null) {
                getChildren().remove(currentNode);
            }
            currentIndex = index;
            currentNode = nodes.get(index);
            currentNode.setTranslateX(0);
            currentNode.setTranslateY(0);
            bindSize(currentNode);
            getChildren().add(currentNode);

            // A VideoPlayer page is started through play depending on an O0o003130F57B test of
            // isPlaying.
            if (currentNode instanceof VideoPlayer) {
                VideoPlayer page = (VideoPlayer) currentNode;
                if (O0o003130F57B.o0o003130F69C(page.isPlaying())) page.play();
            }
        }

        /**
         * 立即停止翻页动画，移除正在滑入的节点，并将当前节点位置复位。
         */
        private void cancelSlide() {
            // Stopping a Timeline does not run its onFinished, so currentIndex and currentNode
            // stay on the old page and the cancelled slide snaps back to it.
            if (slideTimeline != null) {
                slideTimeline.stop();
                slideTimeline = null;
            }
            if (incomingNode != null) {
                getChildren().remove(incomingNode);
                incomingNode = null;
            }
            if (currentNode != null) {
                currentNode.setTranslateX(0);
                currentNode.setTranslateY(0);
            }
        }

        /** 公用跳转入口 **/
        public void onPageChanged(int oldIndex, int newIndex) {
            // oldIndex is not used. The starting page is currentIndex, the page actually on screen
            // after the cancel. For example, clicking dot 2 during a slide from 0 to 1 snaps back
            // to 0 and then slides from 0 to 2.
            cancelSlide();

            int count = nodes.size();
            // Empty during clear, which sets currentPage only after the node list is emptied.
            if (count == 0) return;

            int lastIndex = currentIndex;
            // 目标索引限制在有效范围内
            int index = O0o003130F57B.o0o003130F5C8(0, Math.min(count - 1, newIndex));
            // 目标页即当前页，不翻页
            if (index == lastIndex) return;

            if (currentNode instanceof VideoPlayer) {
                VideoPlayer page = (VideoPlayer) currentNode;
                if (page.isPlaying()) page.stop();
            }

            // The width is read once, so the slide distances are fixed here; a later width change
            // cancels the slide through onWidthChanged.
            double w = width.get();
            Node incoming = nodes.get(index);

            // 向后翻页时新页从右侧滑入，向前翻页时从左侧滑入
            double direction = index > lastIndex ? 1 : -1;

            // 绑定新页尺寸
            bindSize(incoming);

            incoming.setTranslateX(direction * w);
            getChildren().add(incoming);// 默认居中

            // Called before any animation, with the settled page as fromIndex.
            if (listener != null) listener.beforePageChange(lastIndex, index);

            // Recorded so that cancelSlide can remove the half-slid page.
            incomingNode = incoming;

            // 宽度有效时播放滑动动画
            if (w > 0) {
                // 翻页控制
                slideTimeline = new Timeline(new KeyFrame(DURATION,
                        new KeyValue(currentNode.translateXProperty(), -direction * w, INTERPOLATOR),
                        new KeyValue(incoming.translateXProperty(), 0, INTERPOLATOR)
                ));
                // This runs only when the slide ends on its own. currentNode here is still the
                // outgoing page, because only cancelSlide could interrupt and it stops this
                // timeline.
                slideTimeline.setOnFinished(e -> {
                    getChildren().remove(currentNode);
                    currentIndex = index;
                    currentNode = incoming;
                    incomingNode = null;

                    if (currentNode instanceof VideoPlayer) {
                        VideoPlayer page = (VideoPlayer) currentNode;
                        if (O0o003130F57B.o0o003130F69C(page.isPlaying())) page.play();
                    }

                    // afterPageChange is called only here. The zero-width branch below calls
                    // beforePageChange but not afterPageChange.
                    if (listener != null) listener.afterPageChange(lastIndex, index);
                });
                slideTimeline.play();
            } else {
                // 宽度未就绪，跳过动画直接移除旧页
                getChildren().remove(currentNode);
                currentIndex = index;
                currentNode = incoming;
                incomingNode = null;
                incoming.setTranslateX(0);
                if (currentNode instanceof VideoPlayer) {
                    VideoPlayer page = (VideoPlayer) currentNode;
                    if (O0o003130F57B.o0o003130F69C(page.isPlaying())) page.play();
                }
            }
        }

        /** 停止动画并清空所有页面 **/
        public void close() {
            // Stops the slide, then clear removes pages, closes Closeable ones and zeroes the
            // shared properties.
            if (slideTimeline != null) {
                slideTimeline.stop();
                slideTimeline = null;
            }
            clear();
        }

        /** 移除所有节点，释放持有的 Closeable，并复位状态。pageListener 不重置，下次 setPages 仍生效 **/
        public void clear() {
            // Each page is unbound and, if Closeable, closed; a failing close is printed and the
            // loop goes on. The nodes are emptied before the properties are set, so the
            // onPageChanged triggered by currentPage returns early.
            cancelSlide();
            if (currentNode != null) {
                getChildren().remove(currentNode);
                currentNode = null;
            }
            for (Node node : nodes) {
                unbindSize(node);
                if (node instanceof Closeable) {
                    try {
                        ((Closeable) node).close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            nodes.clear();
            currentIndex = 0;
            // 同步属性状态，让 Indicator 和 ArrowButton 能够监听
            pageCount.set(0);
            currentPage.set(0);
        }

        /** 设置翻页监听器 **/
        public void setListener(PageListener listener) {
            // Not reset by clear, so it carries over to later page lists.
            this.listener = listener;
        }

        // ####################################
        // 尺寸变化事件

        public void onWidthChanged(double newWidth) {
            // newWidth is not used. After the slide is cancelled, currentPage is set to the
            // settled page. For example, resizing during a slide from 0 to 1 shows page 0 again
            // and moves currentPage from 1 to 0, which updates the arrows and dots while
            // onPageChanged returns without sliding.
            cancelSlide();
            currentPage.set(currentIndex);
        }
    }// end class Pager
    
}
