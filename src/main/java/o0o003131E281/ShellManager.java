/*
 * Manages the shell object held in O0o0031319C52.o0o003131916E, an O0o003131D811 created on first
 * use from O0o003131916D.o0o003131B470(). showShell closes any shell held under O0o00313191D2,
 * hides the main shell, then has the object rebuild its shell and apply a mode. hideShell and
 * resetShell close the current shell and return control to the main window through o0o003131B697.
 * Nothing here sets o0o003131916E back to null, so one object is reused, and createShell is called
 * again on every show.
 */
package o0o003131E281;

import o0o003130F57A.O0o003130F57B;

import o0o003131E2B3.O0o00313179BE;

import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131D811;

import evveFen.O0o0031319C52;

import o0o003131E2C5.O0o00313167C0;

import org.eclipse.swt.widgets.Shell;

public class ShellManager {

    /**
     * 显示Shell窗口。
     */
    public void showShell(int mode) {
        if (O0o0031319C52.o0o00313191D2 != null) {
            O0o00313167C0 oldWebcamShell = O0o0031319C52.o0o00313191D2.o0o00313198AB();
            if (oldWebcamShell != null && O0o003130F57B.o0o003130F69C(oldWebcamShell.isDisposed())) {
                // Each close in this class is preceded by O0o003131ACEB.o0o0031319CA4 on the same
                // shell.
                O0o003131ACEB.o0o0031319CA4(oldWebcamShell);
                oldWebcamShell.close();
            }
        }

        O0o003131ACEB.o0o00313188DF();
        // 隐藏主窗口
        Shell shMain = O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131BE3B();
        if (shMain != null && O0o003130F57B.o0o003130F69C(shMain.isDisposed())) {
            shMain.setVisible(false);
            // System.gc only asks for a collection; it does not force one.
            System.gc();
        }

        // 如果窗口为空，则创建一下
        if (O0o0031319C52.o0o003131916E == null) {
            // The object is created once. Later calls reuse it and only rebuild its shell.
            O0o0031319C52.o0o003131916E = new O0o003131D811(O0o0031319C52.o0o003131916D.o0o003131B470());
        }
        O0o0031319C52.o0o003131916E.createShell();
        O0o0031319C52.o0o003131916E.o0o003131D804(mode);
    }

    /**
     * 隐藏Shell窗口。
     */
    public void hideShell() {
        if (O0o0031319C52.o0o003131916E != null) {
            O0o00313167C0 webcamShell = O0o0031319C52.o0o003131916E.o0o00313198AB();
            if (webcamShell != null && O0o003130F57B.o0o003130F69C(webcamShell.isDisposed())) {
                O0o003131ACEB.o0o0031319CA4(webcamShell);
                webcamShell.close();
            }
            // This runs whenever o0o003131916E is non-null, even if its shell was already gone.
            O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131B697();
        }
    }

    /**
     * 刷新Shell窗口。
     */
    public void refreshShell() {
        if (O0o0031319C52.o0o003131916E != null) {
            O0o0031319C52.o0o003131916E.o0o003131D808();
        }
    }

    /**
     * 重置Shell窗口。
     */
    public void resetShell() {
        // The flag is read before the four O0o00313179BE resets, and the shell is fetched again
        // afterwards rather than reused.
        boolean shellVisible = false;
        if (O0o0031319C52.o0o003131916E != null) {
            O0o00313167C0 webcamShell = O0o0031319C52.o0o003131916E.o0o00313198AB();
            if (webcamShell != null && O0o003130F57B.o0o003130F69C(webcamShell.isDisposed())) {
                shellVisible = true;
            }
        }
        O0o00313179BE.o0o00313177C2(true);
        O0o00313179BE.o0o003131797F(false);
        O0o00313179BE.o0o0031317991(false);
        O0o00313179BE.o0o00313179B0(false);
        if (shellVisible) {
            if (O0o0031319C52.o0o003131916E != null) {
                O0o00313167C0 webcamShell = O0o0031319C52.o0o003131916E.o0o00313198AB();
                if (webcamShell != null && O0o003130F57B.o0o003130F69C(webcamShell.isDisposed())) {
                    webcamShell.setVisible(false);
                    O0o003131ACEB.o0o0031319CA4(webcamShell);
                    webcamShell.close();
                }
            }
            // Unlike hideShell, this call to the main window is guarded by hasActiveWindow.
            if (UiThread.hasActiveWindow()) {
                O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131B697();
            }
        }
    }

    /**
     * 设置Shell文本。
     */
    public void setShellText(String text) {
        if (O0o0031319C52.o0o003131916E != null) {
            O0o0031319C52.o0o003131916E.o0o003131D80C(text);
        }
    }

    /**
     * 显示默认Shell。
     */
    public void showDefaultShell() {
        O0o00313179BE.o0o00313179B0(false);
        // Until showShell has run once, o0o003131916E is null, so only the o0o00313179B0 reset
        // takes effect.
        if (O0o0031319C52.o0o003131916E != null) {
            O0o0031319C52.o0o003131916E.createShell();
            O0o0031319C52.o0o003131916E.o0o003131D804(O0o003131D811.o0o003131D7DB);
        }
    }
}
