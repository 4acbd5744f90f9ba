/*
 * Builds an SWT settings panel for a color picker, with rows for panel size, theme, open direction
 * and an expand row that opens a ColorPickPopup. The open-direction row is built only when
 * O0o003130F57B.o0o003130F69C(residentMode) is true. Edits live in instance fields (panelSize,
 * theme, openDirection, selectedMode, sensitivityLevel) next to hover fields that default to -1.
 * Each option group has a refresh method that restyles every button from the selected and hovered
 * values, ranking selected above hovered. Hovering a size or theme button shows a
 * CSPColorPickConfig preview panel beside an anchor shell, and leaving the button hides all
 * panels. save() copies the fields back into colorPickConfig, and disposing the parent calls
 * CSPColorPickConfig.release().
 */
package cydeDor;

import com.tourbox.model.csp.ColorPickConfig;
import com.tourbox.model.csp.ColorPickModeConfig;
import com.tourbox.model.csp.ColorPickPreference;
import com.tourbox.model.csp.ColorPickerSizeConfig;

import java.util.function.Consumer;

import o0o003130F57A.O0o003130F57B;

import o0o003131E2B2.O0o0031318359;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131D9B8;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131D6B5;

import zalreDor.BuiltinIds;

import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CDC0;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.custom.StyledText;

import sytaVia.ColorPickPopup;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Shell;

public class CspSettingPanel extends O0o0031318359 {

    private static final Logger LOGGER = LogManager.getLogger(CspSettingPanel.class);
    /**
     * Fill for a size or theme button that is hovered but not selected. It is static, so every
     * panel instance shares this one Color.
     */
    private static final Color HOVER_COLOR = new Color(null, 77, 77, 77); // #4d4d4d
    /**
     * Built-in config for pickerType and the constructor's mode. save() writes the edits back into
     * this object, and getColorPickConfig returns the same instance.
     */
    private final ColorPickConfig colorPickConfig;
    /**
     * When non-null, the shell from its o0o0031319F5F() is preferred over parentShell as the
     * anchor for hover preview panels.
     */
    private final O0o003131D9B8 shellSource;
    /**
     * Working preference built from colorPickConfig.preference in the constructor. It is handed to
     * each ColorPickPopup and assigned back into the config by save().
     */
    private final ColorPickPreference preference;
    private final int pickerType;
    /**
     * Fallback anchor for hover previews, used only when shellSource is null.
     */
    private final Shell parentShell;
    /**
     * When set, the popup is created with a null parent and then given this shell through
     * setOwner. Otherwise the popup parent comes from O0o0031319C52.
     */
    private final Shell targetShell;
    /**
     * Chooses residentModeConfig over tempModeConfig in getCurrentModeConfig, gates the direction
     * row and open-direction saving, and is passed through to showPanel.
     */
    private final boolean residentMode;
    /**
     * Index of the selected color-mode button: 0 for the "fx/csp/wheel" button, 1 for
     * "fx/csp/lab". It still holds its default 0 when it is passed to CSPColorPickConfig.init.
     */
    private int selectedMode;
    /**
     * Selected size button index, 0 to 2. The theme hover preview also uses it as the
     * ColorPickerSizeConfig.fromInt argument.
     */
    private int panelSize;
    /**
     * Selected theme index, 0 or 1. The size hover preview passes theme == 0 as the last showPanel
     * argument.
     */
    private int theme;
    /**
     * Direction code from the pad's dirs table, 0 to 8, not a grid position. Only tempModeConfig
     * ever receives it in save().
     */
    private int openDirection;
    /**
     * Slider level from 0 to 9. It changes only through updateSensitivity and starts at 0.
     */
    private int sensitivityLevel;
    
    // 悬停状态
    private int hoveredMode = -1;
    /**
     * Each hovered* field holds the option under the pointer, or -1 when none. Mouse-exit handlers
     * reset it to -1 before refreshing.
     */
    private int hoveredSize = -1;
    private int hoveredTheme = -1;
    /**
     * Holds a direction code like openDirection, so it is compared against dirArray entries, not
     * button indexes.
     */
    private int hoveredDirection = -1; // 悬停的方向值
    
    // 方向预览组件
    private Composite directionPanel;
    /**
     * Set only by buildDirectionPreview, like directionPanel and directionLabel.
     * updateDirectionPreview writes the icon path into its first image entry.
     */
    private O0o003131D6B5 directionIcon;
    /**
     * Display-only label whose text and width hint updateDirectionPreview replaces on each hover.
     */
    private StyledText directionLabel;

    /**
     * Delegates with null parentShell, targetShell and bgColor. The inherited background stays
     * unchanged, and hover previews then appear only when shellSource is non-null.
     */
    public CspSettingPanel(Composite parent, int type, 
                         O0o003131D9B8 shellSource, Integer mode) {
        this(parent, type, shellSource, mode, null, null, null);
    }

    public CspSettingPanel(Composite parent, int type, 
                         O0o003131D9B8 shellSource, Integer mode, Shell parentShell, Shell targetShell, Color bgColor) {
        // Replaces the inherited background field only when a color is supplied.
        if (bgColor != null) o0o00313180F1 = bgColor;
        this.parentShell = parentShell;
        this.targetShell = targetShell;
        // Must be computed before getCurrentModeConfig runs a few lines below, because that method
        // branches on residentMode.
        this.residentMode = BuiltinIds.isResidentColorPicker(mode);
        this.pickerType = type;
        // Created before the mode config is read, because getCurrentModeConfig dereferences
        // colorPickConfig.
        this.colorPickConfig = CSPColorPickConfig.createBuiltInConfig(this.pickerType, mode);
        
        // 从当前模式的配置中获取初始值
        ColorPickModeConfig currentModeConfig = getCurrentModeConfig();
        // Starting openDirection, panelSize and theme come from the stored mode config, so the
        // buttons first render the saved choices. The section builders read these fields, so they
        // are filled before o0o003131E1E1 is called.
        this.openDirection = currentModeConfig.openDirection;
        this.panelSize = currentModeConfig.panelSize;
        this.theme = currentModeConfig.theme;

        // A new ColorPickPreference is built from the config's preference. Edits go to
        // this.preference until save() assigns it back.
        this.preference = new ColorPickPreference(colorPickConfig.preference);
        // The scroll key and slider key may not share a non-negative index. On a collision, for
        // example both set to 2, scrollKeyIndex is replaced by O0o0031318A76.o0o003131796A. A
        // negative scrollKeyIndex is left as it is.
        if (preference.scrollKeyIndex >= 0 && preference.scrollKeyIndex == preference.sliderKeyIndex) {
            preference.scrollKeyIndex = O0o0031318A76.o0o003131796A;
        }
        // Assigned before the panel is built, because hover handlers created during construction
        // read it later.
        this.shellSource = shellSource;
        
        // 设置初始选中的颜色空间
        CSPColorPickConfig.init(this, selectedMode);
        
        // 初始化面板
        o0o003131E1E1(parent,1);
        
        // 添加销毁监听
        parent.addDisposeListener(e -> {
            // Runs when the parent composite is disposed. The CSPColorPickConfig.release() call is
            // therefore tied to the parent's lifetime, not to any single row.
            LOGGER.debug("CSPSettingPanel 正在销毁，执行清理工作...");
            CSPColorPickConfig.release();
        });
    }

    /**
     * Returns the live object that save() mutates, so callers see panel edits only after save(...)
     * has run.
     */
    public ColorPickConfig getColorPickConfig() {
        return colorPickConfig;
    }

    /**
     * 获取当前模式的配置对象
     */
    private ColorPickModeConfig getCurrentModeConfig() {
        // Every read and write of panelSize, theme and openDirection defaults goes through this
        // choice, except the direction write in save().
        return residentMode ? colorPickConfig.residentModeConfig : colorPickConfig.tempModeConfig;
    }

    /**
     * Copies panelSize and theme into the mode config that residentMode selects, and replaces the
     * config's preference with this.preference. The mode argument is not read. Calling it twice
     * just rewrites the same values.
     */
    public void save(Integer mode) {
        ColorPickModeConfig modeConfig = getCurrentModeConfig();
        
        // 保存面板尺寸和主题
        modeConfig.panelSize = panelSize;
        modeConfig.theme = theme;
        
        // 只有临时模式（弹出式）才保存支持扩展方向
        if (O0o003130F57B.o0o003130F69C(this.residentMode)) {
            // Writes to tempModeConfig explicitly rather than through getCurrentModeConfig, so
            // residentModeConfig.openDirection is never changed here.
            colorPickConfig.tempModeConfig.openDirection = openDirection;
        }
        
        // 保存偏好设置
        colorPickConfig.preference = preference;
    }
    
    /**
     * Returns "hsl" when BuiltinIds.isPsColorPicker(mode) is true and "hsv" for every other mode,
     * including any mode that check rejects.
     */
    private String getColorSpace(Integer mode) {
        if(BuiltinIds.isPsColorPicker(mode)) {
            return "hsl";
        }
        return "hsv";
    }

    /**
     * Builds the rows in a fixed top-to-bottom order: size, theme, optional direction, expand.
     * Each row gets its own container from o0o003131E1E0(parent), so reordering these calls
     * reorders the rows.
     */
    @Override
    protected void o0o003131E1E7(Composite parent) {
        // 1. 面板尺寸
        buildSizeSection(o0o003131E1E0(parent));
        // 2. 应用主题
        buildThemeSection(o0o003131E1E0(parent));
        // 3. 支持扩展方向（仅弹出式模式）
        if(O0o003130F57B.o0o003130F69C(this.residentMode)) buildDirectionSection(o0o003131E1E0(parent));
        // 4. 展开按钮
        buildExpandSection(o0o003131E1E0(parent));
    }
    
    // 展开按钮组件
    private void buildExpandSection(Composite parent) {
        // Two columns, so the text label sits left and the expand icon sits right. The height is a
        // scaled 24.
        Composite row = createSection(parent, 2, O0o003131ACEB.o0o003131AA10(24));
        O0o003131D6B5 label = createLabel(row, O0o003131A6D3.o0o003131A6D2("id4459"));
        buildExpandIcon(row);
        // 禁用状态
        label.setEnabled(false);
        // Both the row and its label are disabled. The mouse listener below is attached to parent,
        // not to either of them.
        row.setEnabled(false);
        // 点击时打开展开窗口
        parent.addMouseListener(new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent e) {
                // The popup is created later through asyncExec. The synchronous o0o0031318358()
                // call below therefore runs before the popup exists.
                O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
                    Shell shell;
                    // targetShell wins when set. Otherwise the shell comes from
                    // O0o0031319C52.o0o0031319C51().o0o003131BE3B() at the moment the queued task
                    // runs.
                    if(CspSettingPanel.this.targetShell != null) {
                        shell = CspSettingPanel.this.targetShell;
                    }else {
                        shell = O0o0031319C52.o0o0031319C51().o0o003131BE3B();
                    }
                    // This static flag is set before either constructor call, so every popup
                    // created on this path sees it as true.
                    ColorPickPopup.liveModePending = true;
                    // With a targetShell, the window gets a null parent and is then given
                    // targetShell through setOwner. Otherwise the shell resolved above is
                    // passed to the constructor.
                    if(CspSettingPanel.this.targetShell != null) {
                        ColorPickPopup csp = new ColorPickPopup(null,CspSettingPanel.this.preference,CspSettingPanel.this.pickerType);
                        csp.setOwner(CspSettingPanel.this.targetShell);
                        // o0o003131E200() is called only after setOwner, so the popup already has
                        // its owner when it is opened.
                        csp.o0o003131E200();
                    }else {
                        ColorPickPopup csp = new ColorPickPopup(shell,CspSettingPanel.this.preference,CspSettingPanel.this.pickerType);
                        csp.o0o003131E200();
                    }
                });
                // Runs on each mouse-up, whether or not the queued popup task has started.
                o0o00313180F3.o0o0031318358();
            }
        });
        // 设置手型指针
        parent.setCursor(O0o0031319C52.o0o0031319181);
    }
    
    // 应用主题
    private void buildThemeSection(Composite parent) {
        // Label plus a two-column strip of theme buttons.
        Composite row = createSection(parent, 2, O0o003131ACEB.o0o003131AA10(24));
        createLabel(row, O0o003131A6D3.o0o003131A6D2("id4928"));
        Composite buttons = createGridComposite(row, 2, new GridData(GridData.FILL_BOTH), 3);
        
        // 先声明变量
        O0o003131D6B5[] darkHolder = new O0o003131D6B5[2];
        
        // 暗色主题实例
        O0o003131D6B5 dark = createThemeButton(buttons, O0o003131A6D3.o0o003131A6D2("id800"), 0, darkHolder);
        
        // 亮色主题实例  
        O0o003131D6B5 light = createThemeButton(buttons, O0o003131A6D3.o0o003131A6D2("id790"), 1, darkHolder);
        
        // 初始化
        darkHolder[0] = dark;
        // The array is filled only after both buttons exist. The listeners hold the array itself,
        // so every event sees both entries. During creation createThemeButton reads only
        // refs.length, which is 2, to pick the corner rounding.
        darkHolder[1] = light;
        
        // Applies the selected, hovered or normal fill once, before any mouse event.
        refreshThemeButtons(darkHolder);
    }
    
    /**
     * With count 2, index 0 gets left-rounded corners and index 1 gets right-rounded ones. The
     * width is a scaled 120.
     */
    private O0o003131D6B5 createThemeButton(Composite parent, String text, int idx, O0o003131D6B5[] refs) {
        O0o003131D6B5 btn = createOptionButton(parent, text, idx, refs.length, theme == idx, 120);
        
        // 悬停效果
        btn.addMouseTrackListener(new MouseTrackAdapter() {
            @Override
            public void mouseEnter(MouseEvent e) {
                // Set before refreshing so that the hovered fill applies at once. A selected
                // button still keeps its selected fill.
                hoveredTheme = idx;
                refreshThemeButtons(refs);
                
                // 显示主题浮层
                Shell targetShell = null;
                // shellSource takes precedence, then parentShell. With neither, no preview is
                // shown but the hover highlight still works.
                if (shellSource != null) {
                    targetShell = shellSource.o0o0031319F5F();
                } else if (parentShell != null) {
                    targetShell = parentShell;
                }
                if (targetShell != null) {
                    Rectangle shellBounds = targetShell.getBounds();
                    // The preview size comes from the selected panelSize, not from any hovered
                    // size button.
                    ColorPickerSizeConfig sizeConfig = ColorPickerSizeConfig.fromInt(panelSize);
                    // Places the preview just past the anchor shell's right edge, with a scaled 4
                    // gap.
                    int preferredX = shellBounds.x + shellBounds.width + O0o003131ACEB.o0o003131AA10(4);
                    Point btnLocation = btn.toDisplay(0,0);
                    // Centres the preview vertically on the button. For a button at screen y 300,
                    // 24 high, and a size 200 high, this gives 300 + 12 - 100 = 212.
                    int preferredY = btnLocation.y + btn.getBounds().height/2 - sizeConfig.height/2;
                    // The last argument is idx == 0 for the hovered theme, so the preview reflects
                    // the theme under the pointer before it is clicked.
                    CSPColorPickConfig.showPanel(panelSize, preferredX, preferredY,residentMode,idx == 0);
                }
            }
            
            @Override
            public void mouseExit(MouseEvent e) {
                // Clears the hover and hides every preview panel, not only the one this button
                // opened.
                hoveredTheme = -1;
                CSPColorPickConfig.hideAllPanels();
                refreshThemeButtons(refs);
            }
        });
        
        // 点击事件
        btn.addMouseListener(new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent e) {
                // Stores the choice only in the field. It reaches colorPickConfig when save(...)
                // is called.
                theme = idx;
                refreshThemeButtons(refs);
                // 触发预览更新
                o0o00313180F3.o0o0031318358();
            }
        });
        
        return btn;
    }
    
    /**
     * Priority is selected, then hovered, then normal. With theme 1 and hoveredTheme 1, button 1
     * keeps the selected fill and button 0 gets the normal one.
     */
    private void refreshThemeButtons(O0o003131D6B5[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            O0o003131D6B5.O0o003131D6B7 style = buttons[i].o0o003131BB21();
            if (i == theme) {
                style.o0o003131B636 = O0o003131CAB3.o0o003131CA8B; // 选中
            } else if (i == hoveredTheme) {
                style.o0o003131B636 = HOVER_COLOR; // 悬停
            } else {
                style.o0o003131B636 = O0o003131CAB3.o0o003131CA7C; // 普通
            }
            buttons[i].redraw();
        }
    }
    
    // 展开图标
    private void buildExpandIcon(Composite parent) {
        // A transparent-background style holding one 10 by 10 scaled image.
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B636 = o0o00313180F2;
        style.o0o003131B635 = o0o00313180F2;
        style.o0o003131B654 = true;
        
        O0o003131D6B5.O0o003131D6B8 img = new O0o003131D6B5.O0o003131D6B8();
        img.o0o003131B65D = "fx/csp/icon_expand_right.png";
        img.o0o003131B65A = O0o003131ACEB.o0o003131AA10(10);
        img.o0o003131B65B = O0o003131ACEB.o0o003131AA10(10);
        style.o0o003131B658.add(img);
        
        O0o003131D6B5 icon = new O0o003131D6B5(parent, style, 0);
        
        // END alignment pushes the icon to the right edge of the expand row.
        GridData gd = new GridData(SWT.END, SWT.CENTER, false, false);
        gd.widthHint = O0o003131ACEB.o0o003131AA10(10);
        gd.heightHint = O0o003131ACEB.o0o003131AA10(10);
        icon.setLayoutData(gd);
    }
    
    // 轨迹球灵敏度
    @SuppressWarnings("unused")
	private void buildSensitivitySlider(Composite parent) {
        // One-column row, a scaled 70 high, holding a text label above the slider.
        Composite row = createSection(parent, 1, O0o003131ACEB.o0o003131AA10(70));
        createLabel(row, "轨迹球灵敏度");
        
        // 滑块常量
        final int levels = 10;
        // Drawing metrics: track thickness, knob radius, tick size and horizontal padding, all
        // scaled.
        final int lineH = O0o003131ACEB.o0o003131AA10(4);
        final int trackR = O0o003131ACEB.o0o003131AA10(8);
        final int dotW = O0o003131ACEB.o0o003131AA10(6);
        final int pad = O0o003131ACEB.o0o003131AA10(8);
        
        // 创建一个容器用于绘制
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B636 = o0o00313180F2;
        style.o0o003131B635 = o0o00313180F2;
        
        // DOUBLE_BUFFERED paints off-screen first, which avoids flicker during drag redraws.
        O0o003131D6B5 slider = new O0o003131D6B5(row, style, SWT.DOUBLE_BUFFERED);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = O0o003131ACEB.o0o003131AA10(50);
        slider.setLayoutData(gd);
        
        // 设置手型指针
        slider.setCursor(O0o0031319C52.o0o0031319181);
        
        // 绘制滑块
        slider.addPaintListener(e -> {
            GC gc = e.gc;
            gc.setAntialias(SWT.ON);
            
            Rectangle bounds = slider.getClientArea();
            // Drawable track width between the two paddings.
            int w = (int)(bounds.width - pad*2);
            // The track sits a scaled 5 above the vertical middle, which leaves room for the text
            // under it.
            int y = (int)(bounds.height/2 - O0o003131ACEB.o0o003131AA10(5));
            
            // 1. 绘制轨道
            gc.setForeground(O0o003131CAB3.o0o003131CA7C);
            gc.setLineWidth(lineH);
            gc.drawLine(pad, y, (int)(pad + w), y);
            
            // 2. 绘制已完成部分
            int currentX = (int)(pad + sensitivityLevel * w / (levels-1));
            gc.setForeground(O0o003131CAB3.o0o003131CA8B);
            gc.drawLine(pad, y, currentX, y);
            
            // 3. 绘制刻度点
            for (int i = 0; i < levels; i++) {
                // Ten evenly spaced ticks from pad to pad + w. Tick 0 sits on the left end and
                // tick 9 on the right end.
                int x = pad + i * w / (levels-1);
                // Ticks up to and including the current level take the active color.
                gc.setBackground(i <= sensitivityLevel ? O0o003131CAB3.o0o003131CA8B : O0o003131CAB3.o0o003131CA7C);
                gc.fillRectangle(x - dotW/2, y - dotW/2, dotW, dotW);
            }
            
            // 4. 绘制滑块圆点
            gc.setBackground(O0o003131CAB3.o0o003131CA93);
            // Circle of radius trackR centred on the knob position.
            gc.fillOval((int)(currentX - trackR), (int)(y - trackR), (int)(trackR*2), (int)(trackR*2));
            
            // 5. 绘制低/高文本
            gc.setForeground(O0o003131CAB3.o0o003131CA93);
            gc.setFont(O0o003131ACEB.o0o003131A6CC(O0o003131ACEB.o0o003131AA10(10)));
            // Each label starts a scaled 5 left of its end of the track and a scaled 5 below the
            // knob.
            gc.drawText("低", (int)(pad - O0o003131ACEB.o0o003131AA10(5)), y + trackR + O0o003131ACEB.o0o003131AA10(5), true);
            gc.drawText("高", (int)(pad + w - O0o003131ACEB.o0o003131AA10(5)), y + trackR + O0o003131ACEB.o0o003131AA10(5), true);
        });
        
        // 点击事件（跳转到点击位置）
        slider.addMouseListener(new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent e) {
                // A click updates the level, redraws, and calls o0o0031318358() when o0o00313180F3
                // is non-null. Drags below only redraw.
                updateSensitivity(e.x, slider.getClientArea().width, w -> {
                    slider.redraw();
                    if (o0o00313180F3 != null) {
                        o0o00313180F3.o0o0031318358();
                    }
                });
            }
        });
        
        // 拖动事件
        slider.addMouseMoveListener(e -> {
            // Reacts only while the primary button is held, so plain hovering never changes the
            // level.
            if ((e.stateMask & SWT.BUTTON1) != 0) {
                updateSensitivity(e.x, slider.getClientArea().width, w -> {
                    slider.redraw();
                });
            }
        });
    }

    // 更新灵敏度
    private void updateSensitivity(int x, int totalWidth, Consumer<Integer> callback) {
        // Uses its own scaled pad of 20, independent of the painter's padding, to turn x into a
        // level.
        final int pad = O0o003131ACEB.o0o003131AA10(20);
        final int levels = 10;
        int w = (int)(totalWidth - pad*2);
        // Returns early when O0o003130F57B.o0o003130F59C(w, 0) holds. w is the divisor in the next
        // step.
        if (O0o003130F57B.o0o003130F59C(w, 0)) return;
        int relativeX = (int)(x - pad);
        // Maps x to a float between 0 and 9. With pad 20, w 200 and x 220, this is 200 / 200 * 9 =
        // 9.0. O0o003130F57B.o0o003130F5D1 turns the float into an int.
        int level = O0o003130F57B.o0o003130F5D1(relativeX / (float)w * (levels-1));
        // Math.min caps the level at 9, and O0o003130F57B.o0o003130F5C8 is applied with 0 and that
        // result.
        level = O0o003130F57B.o0o003130F5C8(0, Math.min(levels-1, level));
        // The callback fires only on a real level change, so dragging within one level causes no
        // redraw.
        if (level != sensitivityLevel) {
            sensitivityLevel = level;
            callback.accept(w);
        }
    }
    
    // 颜色空间
    private void buildColorModeSection(Composite parent) {
        // Label plus a three-column strip for the two mode buttons and a separator between them.
        // The height is a scaled 110.
        Composite row = createSection(parent, 2, O0o003131ACEB.o0o003131AA10(110));
        createLabel(row, O0o003131A6D3.o0o003131A6D2("id4453"));
        // Passes -1 as height, so whether a heightHint is set depends on
        // O0o003130F57B.o0o003130F599(-1, 0).
        Composite buttons = createSection(row, 3, -1);
        
        // 先声明变量
        O0o003131D6B5[] wheelHolder = new O0o003131D6B5[2];
        
        // 色轮类型实例
        O0o003131D6B5 wheel = createModeButton(buttons, "fx/csp/wheel", 0, wheelHolder, O0o003131A6D3.o0o003131A6D2("id4443"));
        
        // 分隔线
        addSeparator(buttons, O0o003131ACEB.o0o003131AA10(12));
        
        // Lab类型实例
        O0o003131D6B5 hsb = createModeButton(buttons, "fx/csp/lab", 1, wheelHolder, O0o003131A6D3.o0o003131A6D2("id4442"));
        
        // 初始化
        wheelHolder[0] = wheel;
        // Same late-fill pattern as the theme row. The listeners read both entries through the
        // array reference.
        wheelHolder[1] = hsb;
        
        // Sets the image suffixes and text colors from selectedMode before any interaction.
        refreshModeButtons(wheelHolder);
    }
    
    /**
     * Builds a container with an image button over a text label. It stores "basePath" and
     * "labelBox" on the image button, and refreshModeButtons needs both.
     */
    private O0o003131D6B5 createModeButton(Composite parent, String path, int idx, O0o003131D6B5[] refs, String text) {
        Composite container = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_BOTH);
        container.setLayoutData(gd);
        container.setLayout(O0o003131DB0A.o0o003131DAF1(1, false));
        container.setData("parentBgColor", o0o00313180F2);
        container.setData("bgColor", o0o00313180F2);
        O0o003131ACEB.o0o0031319060(container, 0, 0);
        
        // Starts with the _normal.png variant. The refresh call that follows construction swaps in
        // the selected or hover image.
        O0o003131D6B5 imageBtn = createImageButton(container, path + "_normal.png");
        imageBtn.setData("basePath", path); // 存储图片基础路径
        
        // 底部文字 Label
        O0o003131D6B5.O0o003131D6B7 labelStyle = new O0o003131D6B5.O0o003131D6B7();
        labelStyle.o0o003131B636 = o0o00313180F2;
        labelStyle.o0o003131B635 = o0o00313180F2;
        labelStyle.o0o003131B654 = true;

        O0o003131D6B5.O0o003131D6B8 textImg = new O0o003131D6B5.O0o003131D6B8();
        textImg.o0o003131B664 = text;
        textImg.o0o003131B671 = O0o003131ACEB.o0o003131AA10(11);
        // Normal text color. Selected and hovered buttons switch it to o0o003131CA93 in
        // refreshModeButtons.
        textImg.o0o003131B67B = O0o003131CAB3.o0o003131CA84;
        labelStyle.o0o003131B658.add(textImg);

        O0o003131D6B5 label = new O0o003131D6B5(container, labelStyle, 0);
        GridData labelGd = new GridData(SWT.FILL, SWT.TOP, true, false);
        label.setLayoutData(labelGd);
        // The heightHint is changed after setLayoutData on the same GridData object, so it still
        // takes effect at layout.
        labelGd.heightHint = O0o003131ACEB.o0o003131AA10(20);
        imageBtn.setData("labelBox", label); // 关联 label 以便更新颜色
        
        // 点击切换
        imageBtn.addMouseListener(new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent e) {
                // selectedMode changes and the buttons refresh at once.
                // CSPColorPickConfig.setMode is queued with asyncExec and runs after this handler
                // returns.
                selectedMode = idx;
                // Restyles the buttons without waiting for the queued setMode task.
                refreshModeButtons(refs);
                O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
                    CSPColorPickConfig.setMode(idx);
                });
                // 触发预览更新
                if (o0o00313180F3 != null) {
                    // Guarded against null here, unlike the size and theme click handlers.
                    o0o00313180F3.o0o0031318358();
                }
            }
        });
        
        // 悬停效果
        imageBtn.addMouseTrackListener(new MouseTrackAdapter() {
            @Override
            public void mouseEnter(MouseEvent e) {
                // Hover changes only the visuals. selectedMode is untouched until mouse-up.
                hoveredMode = idx;
                refreshModeButtons(refs);
            }
            
            @Override
            public void mouseExit(MouseEvent e) {
                hoveredMode = -1;
                refreshModeButtons(refs);
            }
        });
        
        return imageBtn;
    }

    /**
     * Rebuilds each image path from basePath plus a suffix. With basePath "fx/csp/wheel" and
     * selectedMode 0, button 0 shows "fx/csp/wheel_select.png". Selected and hovered both use the
     * o0o003131CA93 text color.
     */
    private void refreshModeButtons(O0o003131D6B5[] refs) {
        for (int i = 0; i < refs.length; i++) {
            O0o003131D6B5 btn = refs[i];
            String basePath = (String) btn.getData("basePath");
            O0o003131D6B5 label = (O0o003131D6B5) btn.getData("labelBox");
            
            // Relies on each button and label holding exactly the one image or text entry added
            // when they were created.
            O0o003131D6B5.O0o003131D6B8 img = btn.o0o003131BB21().o0o003131B658.get(0);
            O0o003131D6B5.O0o003131D6B8 textImg = label.o0o003131BB21().o0o003131B658.get(0);
            if (i == selectedMode) {
                // 选中：select 图标，文字高亮
                img.o0o003131B65D = basePath + "_select.png";
                textImg.o0o003131B67B = O0o003131CAB3.o0o003131CA93;
            } else if (i == hoveredMode) {
                img.o0o003131B65D = basePath + "_hover.png";
                textImg.o0o003131B67B = O0o003131CAB3.o0o003131CA93;
            } else {
                img.o0o003131B65D = basePath + "_normal.png";
                textImg.o0o003131B67B = O0o003131CAB3.o0o003131CA84;
            }
            btn.redraw();
            label.redraw();
        }
    }
    
    /**
     * Builds a spacer of the given width and height hint 1. FILL_VERTICAL stretches it to the row
     * height.
     */
    private void addSeparator(Composite parent, int width) {
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B636 = o0o00313180F2;
        style.o0o003131B635 = o0o00313180F2;
        style.o0o003131B654 = true;
        style.o0o003131B630 = SWT.NONE;
        
        O0o003131D6B5 line = new O0o003131D6B5(parent, style, 0);
        GridData gd = new GridData(GridData.FILL_VERTICAL);
        gd.widthHint = width;
        gd.heightHint = 1;
        line.setLayoutData(gd);
    }
    
    
    // 1. 面板尺寸
    private void buildSizeSection(Composite parent) {
        // Label plus the three size buttons, in a row a scaled 24 high.
        Composite row = createSection(parent, 2, O0o003131ACEB.o0o003131AA10(24));
        createLabel(row, O0o003131A6D3.o0o003131A6D2("id4454"));
        buildSizeButtons(row);
    }
    
    // 支持扩展方向
    private void buildDirectionSection(Composite parent) {
        // Three columns: label, preview, pad. The preview is built first because the pad's initial
        // refresh calls updateDirectionPreview, which dereferences directionPanel.
        Composite row = createSection(parent, 3, O0o003131ACEB.o0o003131AA10(60));
        createLabel(row, O0o003131A6D3.o0o003131A6D2("id4458"));
        // 方向预览面板（左侧）
        buildDirectionPreview(row);
        // 方向选择面板（右侧）
        buildDirectionPad(row);
    }
    
    // 方向预览(仅包含图标和文本信息)
    private void buildDirectionPreview(Composite parent) {
        // 创建预览面板容器
        directionPanel = new Composite(parent, SWT.NONE);
        
        // Fills horizontally so the END-aligned container inside can sit against the pad.
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        
        directionPanel.setLayoutData(gd);
        directionPanel.setLayout(O0o003131DB0A.o0o003131DAF1(1, false));
        directionPanel.setData("parentBgColor", o0o00313180F2);
        directionPanel.setData("bgColor", o0o00313180F2);
        O0o003131ACEB.o0o0031319060(directionPanel, 0, 0);
        // 预览背景色 (35,35,35)
        final Color BG_COLOR = new Color(null, 35,35,35);
        // Every control given BG_COLOR is a descendant of directionPanel, so disposing the color
        // with it leaves no user of it alive.
        directionPanel.addDisposeListener(e -> BG_COLOR.dispose());
        
        Composite container = new Composite(directionPanel, SWT.NONE);
        // END alignment keeps the preview block next to the pad whatever the label width.
        GridData containerGd = new GridData(SWT.END, SWT.CENTER, true, false);
        container.setLayoutData(containerGd);
        GridLayout containerLayout = O0o003131DB0A.o0o003131DAF1(2, false);
        // Zero spacing and margins make the text wrapper and the icon touch. The wrapper's left
        // rounding and the icon's right rounding then form one pill.
        containerLayout.horizontalSpacing = 0;
        containerLayout.marginHeight = 0;
        containerLayout.marginWidth = 0;
        container.setLayout(containerLayout);
        container.setData("bgColor", BG_COLOR);
        container.setData("parentBgColor", o0o00313180F2);
        
        Composite warpper = new Composite(container, SWT.NONE);
        GridData cGd = new GridData(SWT.FILL, SWT.FILL, false, true);
        // A scaled 56 height that matches the icon height, so both halves line up.
        cGd.heightHint = O0o003131ACEB.o0o003131AA10(56);
        warpper.setLayoutData(cGd);
        GridLayout wLayout = O0o003131DB0A.o0o003131DAF1(1, false);
        wLayout.marginLeft = O0o003131ACEB.o0o003131AA10(16);
        wLayout.marginRight = O0o003131ACEB.o0o003131AA10(10);
        warpper.setLayout(wLayout);
        warpper.setData("bgColor", BG_COLOR);
        warpper.setData("parentBgColor", o0o00313180F2);
        warpper.setData("roundMode", SWT.LEFT);
        O0o003131ACEB.o0o0031319060(warpper, O0o003131ACEB.o0o003131AA10(6), O0o003131ACEB.o0o003131AA10(6));
        
        // 标签
        directionLabel = O0o003131ACEB.o0o0031319693(warpper, "", O0o003131ACEB.o0o003131AA10(10), O0o003131ACEB.o0o003131AA10(2), O0o003131CAB3.o0o003131CA93, BG_COLOR);
        // Its widthHint is rewritten on every preview update to match the current text.
        GridData labelGd = new GridData(SWT.FILL, SWT.CENTER, true, true);
        directionLabel.setLayoutData(labelGd);
        // Display only: the text cannot be edited or focused.
        directionLabel.setEditable(false);
        directionLabel.setEnabled(false);
        
        // 图标
        O0o003131D6B5.O0o003131D6B7 iconStyle = new O0o003131D6B5.O0o003131D6B7();
        // The image path stays empty until updateDirectionPreview sets one. The panel is also
        // hidden until then.
        iconStyle.o0o003131B636 = BG_COLOR;
        iconStyle.o0o003131B635 = o0o00313180F2;
        iconStyle.o0o003131B64D = SWT.RIGHT;
        iconStyle.o0o003131B64E = O0o003131ACEB.o0o003131AA10(6);
        iconStyle.o0o003131B654 = true;
        O0o003131D6B5.O0o003131D6B8 iconImg = new O0o003131D6B5.O0o003131D6B8();
        iconImg.o0o003131B65A = O0o003131ACEB.o0o003131AA10(56);
        iconImg.o0o003131B65B = O0o003131ACEB.o0o003131AA10(56);
        iconStyle.o0o003131B658.add(iconImg);
        directionIcon = new O0o003131D6B5(container, iconStyle, 0);
        GridData iconGd = new GridData(SWT.END, SWT.FILL, false, true);
        iconGd.widthHint = O0o003131ACEB.o0o003131AA10(56);
        iconGd.heightHint = O0o003131ACEB.o0o003131AA10(56);
        directionIcon.setLayoutData(iconGd);
    }
    
    // 尺寸按钮
    private void buildSizeButtons(Composite parent) {
        // Three-column strip for the small, medium and large buttons.
        Composite buttons = createGridComposite(parent, 3, new GridData(GridData.FILL_BOTH), 3);
        
        // 先声明变量
        O0o003131D6B5[] sizeRefs = new O0o003131D6B5[3];
        
        // 小尺寸实例
        O0o003131D6B5 small = createSizeButton(buttons, O0o003131A6D3.o0o003131A6D2("id4455"), 0, sizeRefs);
        // 中尺寸实例
        O0o003131D6B5 medium = createSizeButton(buttons, O0o003131A6D3.o0o003131A6D2("id4456"), 1, sizeRefs);
        // 大尺寸实例
        O0o003131D6B5 large = createSizeButton(buttons, O0o003131A6D3.o0o003131A6D2("id4457"), 2, sizeRefs);
        
        // 初始化
        sizeRefs[0] = small;
        sizeRefs[1] = medium;
        // Filled after creation. createSizeButton used only refs.length, which is 3, to round
        // index 0 left, index 1 not at all and index 2 right.
        sizeRefs[2] = large;
        
        // Applies the initial selected fill from panelSize.
        refreshSizeButtons(sizeRefs);
    }
    
    private O0o003131D6B5 createSizeButton(Composite parent, String text, int idx, O0o003131D6B5[] refs) {
        // Option buttons here are a scaled 80 wide, against 120 for theme buttons.
        O0o003131D6B5 btn = createOptionButton(parent, text, idx, refs.length, panelSize == idx, 80);
        
        // 悬停效果 - 显示尺寸预览浮层
        btn.addMouseTrackListener(new MouseTrackAdapter() {
            @Override
            public void mouseEnter(MouseEvent e) {
                // The highlight is refreshed only after the preview is shown, at the end of this
                // handler.
                hoveredSize = idx;
                
                // 显示尺寸预览浮层
                Shell targetShell = null;
                if (shellSource != null) {
                    targetShell = shellSource.o0o0031319F5F();
                } else if (parentShell != null) {
                    targetShell = parentShell;
                }
                if (targetShell != null) {
                    Rectangle shellBounds = targetShell.getBounds();
                    // 根据尺寸索引获取对应的尺寸
                    ColorPickerSizeConfig[] sizes = ColorPickerSizeConfig.values();
                    // idx indexes ColorPickerSizeConfig.values() directly, so button index i
                    // previews the enum constant declared at position i.
                    ColorPickerSizeConfig sizeConfig = sizes[idx];
                    int preferredX = shellBounds.x + shellBounds.width + O0o003131ACEB.o0o003131AA10(4);
                    Point btnLocation = btn.toDisplay(0,0);
                    int preferredY = btnLocation.y + btn.getBounds().height/2 - sizeConfig.height/2;
                    // Passes the hovered size with the selected theme, while the theme row passes
                    // the selected size with the hovered theme.
                    CSPColorPickConfig.showPanel(idx, preferredX, preferredY,residentMode,theme == 0);
                }
                refreshSizeButtons(refs);
            }
            
            @Override
            public void mouseExit(MouseEvent e) {
                hoveredSize = -1;
                CSPColorPickConfig.hideAllPanels();
                refreshSizeButtons(refs);
            }
        });
        
        // 点击事件
        btn.addMouseListener(new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent e) {
                // The click handler calls o0o0031318358() without a null check.
                panelSize = idx;
                refreshSizeButtons(refs);
                // 触发预览更新
                o0o00313180F3.o0o0031318358();
            }
        });
        
        return btn;
    }
    
    /**
     * Same ranking as refreshThemeButtons. With panelSize 2 and hoveredSize 0, button 2 is
     * selected, button 0 hovered and button 1 normal.
     */
    private void refreshSizeButtons(O0o003131D6B5[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            O0o003131D6B5.O0o003131D6B7 style = buttons[i].o0o003131BB21();
            if (i == panelSize) {
                style.o0o003131B636 = O0o003131CAB3.o0o003131CA8B; // 选中
            } else if (i == hoveredSize) {
                style.o0o003131B636 = HOVER_COLOR; // 悬停
            } else {
                style.o0o003131B636 = O0o003131CAB3.o0o003131CA7C; // 普通
            }
            buttons[i].redraw();
        }
    }

    
    // 创建包含Label的容器
    private Composite createSection(Composite parent, int columns, int height) {
        // FILL_BOTH row. heightHint is applied only when O0o003130F57B.o0o003130F599(height, 0)
        // holds.
        GridData gd = new GridData(GridData.FILL_BOTH);
        if(O0o003130F57B.o0o003130F599(height, 0)) {
            gd.heightHint = height;
        }
        return createGridComposite(parent, columns, gd, 4);
    }
    
    // 创建一个网格组合框
    private Composite createGridComposite(Composite parent, int columns, GridData gd, int horizontalAlignment) {
        // Mutates the caller's GridData by setting horizontalAlignment. Every caller here passes a
        // freshly built instance.
        Composite composite = new Composite(parent, SWT.NONE);
        gd.horizontalAlignment = horizontalAlignment;
        composite.setLayoutData(gd);
        composite.setLayout(O0o003131DB0A.o0o003131DAF1(columns, false));
        composite.setData("parentBgColor", o0o00313180F2);
        composite.setData("bgColor", o0o00313180F2);
        O0o003131ACEB.o0o0031319060(composite, O0o003131ACEB.o0o003131AA10(8), O0o003131ACEB.o0o003131AA10(8));
        return composite;
    }
    
    /**
     * Builds a 12-size text label that fills its grid cell.
     */
    private O0o003131D6B5 createLabel(Composite parent, String text) {
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B636 = o0o00313180F2;
        style.o0o003131B635 = o0o00313180F2;
        style.o0o003131B654 = false;
        style.o0o003131B631 = SWT.NONE;

        O0o003131D6B5.O0o003131D6B8 txtImg = new O0o003131D6B5.O0o003131D6B8();
        txtImg.o0o003131B664 = text;
        txtImg.o0o003131B671 = O0o003131ACEB.o0o003131AA10(12);
        style.o0o003131B658.add(txtImg);

        O0o003131D6B5 label = new O0o003131D6B5(parent, style, 0);
        GridData gd = new GridData(GridData.FILL_BOTH);
        label.setLayoutData(gd);
        return label;
    }
    
    /**
     * Fully rounded image button with a 150 by 100 scaled image. The caller relies on this image
     * being entry 0.
     */
    private O0o003131D6B5 createImageButton(Composite parent, String imagePath) {
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B64D = SWT.ALL;
        style.o0o003131B64E = O0o003131ACEB.o0o003131AA10(10);
        style.o0o003131B654 = true;
        style.o0o003131B636 = o0o00313180F2;
        style.o0o003131B635 = o0o00313180F2;
        O0o003131D6B5.O0o003131D6B8 img = new O0o003131D6B5.O0o003131D6B8();
        img.o0o003131B65D = imagePath;
        img.o0o003131B65A = O0o003131ACEB.o0o003131AA10(150);
        img.o0o003131B65B = O0o003131ACEB.o0o003131AA10(100);
        style.o0o003131B658.add(img);
        
        O0o003131D6B5 btn = new O0o003131D6B5(parent, style, 0);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        btn.setLayoutData(gd);
        // 设置手型指针
        btn.setCursor(O0o0031319C52.o0o0031319181);
        return btn;
    }
    
    /**
     * Corner rounding follows position. With count 3, idx 0 gets LEFT, idx 1 NONE and idx 2 RIGHT.
     * When O0o003130F57B.o0o003130F59C(count, 1) holds, all corners are rounded. The initial fill
     * from selected is later overridden by the refresh methods.
     */
    private O0o003131D6B5 createOptionButton(Composite parent, String text, int idx, int count, boolean selected, int width) {
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        
        // 圆角
        if (O0o003130F57B.o0o003130F59C(count, 1)) {
            style.o0o003131B64D = SWT.ALL;
        } else if (idx == 0) {
            style.o0o003131B64D = SWT.LEFT;
        } else if (idx == count-1) {
            style.o0o003131B64D = SWT.RIGHT;
        } else {
            style.o0o003131B64D = SWT.NONE;
        }
        style.o0o003131B64E = O0o003131ACEB.o0o003131AA10(6);
        style.o0o003131B635 = o0o00313180F2;
        style.o0o003131B654 = true;
        // 设置背景色
        style.o0o003131B636 = selected ? O0o003131CAB3.o0o003131CA8B : O0o003131CAB3.o0o003131CA7C;
        O0o003131D6B5.O0o003131D6B8 txtImg = new O0o003131D6B5.O0o003131D6B8();
        txtImg.o0o003131B664 = text;
        txtImg.o0o003131B671 = O0o003131ACEB.o0o003131AA10(12);
        txtImg.o0o003131B67B = O0o003131CAB3.o0o003131CA93;
        style.o0o003131B658.add(txtImg);
        O0o003131D6B5 panel = new O0o003131D6B5(parent, style, 0);
        GridData panelGd = new GridData(GridData.FILL_BOTH);
        // The width argument is in unscaled units and is scaled here.
        panelGd.widthHint = O0o003131ACEB.o0o003131AA10(width);
        panel.setLayoutData(panelGd);
        // 设置手型指针
        panel.setCursor(O0o0031319C52.o0o0031319181);
        return panel;
    }
    
    // 构建方向选择面板（八个方向加中心）
    private void buildDirectionPad(Composite parent) {
        // 常量定义（原始尺寸：60px面板，16px小点，16px中心，2px间距）
        final int SIZE = 60;
        final int SMALL_DOT = 16;
        final int CENTER_DOT = 16;
        final int GAP = 2;
        // 按照初始比例缩放
        int panelSize = O0o003131ACEB.o0o003131AA10(SIZE);  // 面板60px
        int smallDotSize = O0o003131ACEB.o0o003131AA10(SMALL_DOT);  // 小点16px
        int centerDotSize = O0o003131ACEB.o0o003131AA10(CENTER_DOT);  // 中心16px
        int gap = O0o003131ACEB.o0o003131AA10(GAP);  // 间距2px
        // 创建面板
        Composite pad = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(SWT.CENTER, SWT.CENTER, false, false);
        gd.widthHint = panelSize;
        gd.heightHint = panelSize;
        pad.setLayoutData(gd);
        // 设置为无布局，使用手动定位
        pad.setLayout(null);
        pad.setData("bgColor", o0o00313180F2);
        O0o003131ACEB.o0o0031319060(pad, 0, 0);
        // 按钮对应的方向（按 3x3 网格逐行排列）
        final int[] dirs = {4, 0, 5, 2, 8, 3, 6, 1, 7};
        // Buttons are stored row by row, and dirs[i] is the direction code of cell i. Top-left is
        // 4, top 0, top-right 5, left 2, centre 8, right 3, bottom-left 6, bottom 1 and
        // bottom-right 7.
        final O0o003131D6B5[] btns = new O0o003131D6B5[9];
        // 计算各个控件位置（左上角位置）
        int center = (int)(panelSize / 2);  // 中心点
        int halfCenterDot = (int)(centerDotSize / 2);  // 中心点偏移
        int margin = (int)(center - halfCenterDot);  // 中心区域边距
        int marginEnd = (int)(center + halfCenterDot);  // 中心区域结束
        int offset = margin - gap - smallDotSize;  // 左/上位置
        int offsetEnd = (int)(marginEnd + gap);  // 右/下位置
        int[] xs = {
            offset, (int)(margin + (halfCenterDot - smallDotSize/2)), offsetEnd,    // 上
            offset, margin, offsetEnd,                                               // 中
            offset, (int)(margin + (halfCenterDot - smallDotSize/2)), offsetEnd      // 下
        };
        int[] ys = {
            offset, offset, offset,
            (int)(margin + (halfCenterDot - smallDotSize/2)), margin, (int)(margin + (halfCenterDot - smallDotSize/2)),
            offsetEnd, offsetEnd, offsetEnd
        };
        // Offset of a small dot inside the centre area. With equal 16 px sizes it is 0, so
        // edge-middle dots line up with the centre dot.
        int centerDotOffset = (int)((centerDotSize - smallDotSize) / 2);  // 小点在中心区域内的偏移
        // 创建按钮
        for (int i = 0; i < 9; i++) {
            int dir = dirs[i];
            // 计算尺寸
            int size = (dir == 8) ? centerDotSize : smallDotSize;
            // 创建样式，设置图标尺寸（按比例缩放）
            O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
            style.o0o003131B636 = o0o00313180F2;
            style.o0o003131B635 = o0o00313180F2;
            style.o0o003131B654 = true;
            // 图标大小，按比例缩放
            O0o003131D6B5.O0o003131D6B8 img = new O0o003131D6B5.O0o003131D6B8();
            img.o0o003131B65A = size;
            img.o0o003131B65B = size;
            style.o0o003131B658.add(img);
            // 创建按钮
            btns[i] = new O0o003131D6B5(pad, style, SWT.DOUBLE_BUFFERED);
            // 手动定位：直接计算位置
            int x = xs[i];
            int y = ys[i];
            // Cells 1 and 7, top and bottom middle, take their x from the centre area. Cells 3 and
            // 5, left and right middle, take their y from it.
            if (i == 1 || i == 7) {  // 上下位置中心对齐
                x = (int)(margin + centerDotOffset);
            }
            if (i == 3 || i == 5) {  // 左右位置中心对齐
                y = (int)(margin + centerDotOffset);
            }
            // Width and height equal the icon size, so the clickable area is exactly the dot.
            btns[i].setBounds(x, y, size, size);
            // 设置手型指针
            btns[i].setCursor(O0o0031319C52.o0o0031319181);
            // 悬停和点击事件
            bindDirectionButton(btns[i], dir, btns, dirs);
        }
        // 初始化状态
        refreshDirectionButtons(btns, dirs);
    }
    
    // 绑定方向按钮事件
    private void bindDirectionButton(O0o003131D6B5 btn, int direction, O0o003131D6B5[] buttons, int[] dirArray) {
        btn.addMouseTrackListener(new MouseTrackAdapter() {
            @Override
            public void mouseEnter(MouseEvent e) {
                // Entering sets the hover code, and the refresh makes the preview visible for that
                // direction.
                hoveredDirection = direction;
                refreshDirectionButtons(buttons, dirArray);
            }
            
            @Override
            public void mouseExit(MouseEvent e) {
                // Leaving resets the hover to -1, so the refresh hides the preview.
                hoveredDirection = -1;
                refreshDirectionButtons(buttons, dirArray);
            }
        });
        
        btn.addMouseListener(new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent e) {
                // Stores a code from 0 to 8, not the button index. The pointer is still over the
                // button, so the preview stays visible until mouse exit.
                openDirection = direction;
                refreshDirectionButtons(buttons, dirArray);
                // 触发预览更新
                if (o0o00313180F3 != null) {
                    o0o00313180F3.o0o0031318358();
                }
            }
        });
    }
    
    // 刷新方向按钮
    private void refreshDirectionButtons(O0o003131D6B5[] buttons, int[] dirArray) {
        // 更新预览面板
        int previewDirection ;
        // The preview follows only the hover. A selected direction does not keep it shown, and at
        // startup the preview is hidden.
        if(hoveredDirection != -1) {
            previewDirection = hoveredDirection;
        }else {
            previewDirection = -1;
        }
        // The preview is updated before the buttons are restyled, on every hover, exit or click.
        updateDirectionPreview(previewDirection);
        
        for (int i = 0; i < buttons.length; i++) {
            int direction = dirArray[i];
            O0o003131D6B5.O0o003131D6B8 img = buttons[i].o0o003131BB21().o0o003131B658.get(0);
            // All nine buttons share one image family. Only the _select, _hover or _normal suffix
            // tells them apart.
            String basePath = "fx/csp/dir";
            // Selected beats hovered. Hovering the selected cell keeps the _select image.
            if (direction == openDirection) {
                img.o0o003131B65D = basePath + "_select.png";
            } else if (direction == hoveredDirection) {
                img.o0o003131B65D = basePath + "_hover.png";
            } else {
                img.o0o003131B65D = basePath + "_normal.png";
            }
            // 重新绘制按钮
            buttons[i].redraw();
        }
    }
    
    /**
     * 更新方向预览面板
     */
    private void updateDirectionPreview(int direction) {
        // -1 hides the whole preview block and leaves the icon and text untouched.
        if (direction == -1) {
            // 未选择任何方向，隐藏预览面板
            directionPanel.setVisible(false);
            return;
        }
        // 显示预览面板
        directionPanel.setVisible(true);
        // 更新方向图标
        String iconName = switch (direction) {
            // Maps each direction code to its arrow image. Codes outside 0 to 8 give "", and the
            // path then ends at "fx/csp/".
            case 0 -> "dir_top.png";        // 上
            case 1 -> "dir_bottom.png";     // 下
            case 2 -> "dir_left.png";       // 左
            case 3 -> "dir_right.png";      // 右
            case 4 -> "dir_lt.png";         // 左上
            case 5 -> "dir_rt.png";         // 右上
            case 6 -> "dir_lb.png";         // 左下
            case 7 -> "dir_rb.png";         // 右下
            case 8 -> "dir_center.png";     // 中心
            default -> "";
        };
        // 更新图标
        directionIcon.o0o003131BB21().o0o003131B658.get(0).o0o003131B65D = "fx/csp/" + iconName;
        directionIcon.redraw();
        // 更新标签文本
        String labelMsg = switch (direction) {
            // Text keys per code. Codes 5 and 6 use id4710 and id4709, so these keys are not in
            // code order.
            case 0 -> O0o003131A6D3.o0o003131A6D2("id4704");   // 上
            case 1 -> O0o003131A6D3.o0o003131A6D2("id4705");   // 下
            case 2 -> O0o003131A6D3.o0o003131A6D2("id4706");   // 左
            case 3 -> O0o003131A6D3.o0o003131A6D2("id4707");   // 右
            case 4 -> O0o003131A6D3.o0o003131A6D2("id4708");   // 左上
            case 5 -> O0o003131A6D3.o0o003131A6D2("id4710");   // 右上
            case 6 -> O0o003131A6D3.o0o003131A6D2("id4709");   // 左下
            case 7 -> O0o003131A6D3.o0o003131A6D2("id4711");   // 右下
            case 8 -> O0o003131A6D3.o0o003131A6D2("id4712");   // 中心
            default -> "";
        };
        // 根据当前文字计算实际宽度
        directionLabel.setText(labelMsg);
        // The width is measured after setText, so it reflects the new string in the label's
        // current font.
        int textWidth = directionLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        // 更新标签宽度
        GridData labelGd = (GridData) directionLabel.getLayoutData();
        // The measured width and a scaled 210 go through O0o003130F57B.o0o003130F5C7 to produce
        // the hint.
        labelGd.widthHint = O0o003130F57B.o0o003130F5C7(textWidth, O0o003131ACEB.o0o003131AA10(210));
        // 重新布局
        directionPanel.layout(true, true);
        directionPanel.getParent().layout();
    }
}
