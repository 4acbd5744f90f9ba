package evveFen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The program's display thread and main app object for a test class. With {@code program} the start runs whole;
 * without, only its UI part: the app object in the global state and the main window shown (no RPC session, no
 * device layer).
 */
public final class ProgramUi {
    public static UiHost host;
    private static Thread thread;
    /** the command connection to the device driver stand-in */
    private static Socket device;
    private static BufferedReader deviceIn;
    private static PrintWriter deviceOut;

    public static void start(boolean program) throws Exception {
        CompletableFuture<UiHost> started = new CompletableFuture<>();
        thread = new Thread(() -> {
            UiHost h = new UiHost(new Display());
            if (program) {
                h.start();
            } else {
                O0o0031319C52.o0o003131916D = h;
                h.o0o003131B1F7().o0o003131BE3B().open();
            }
            started.complete(h);
            h.runEventLoop();
            h.shutdown();
        }, "ui");
        thread.start();
        host = started.get(20, TimeUnit.SECONDS);
    }

    public static void stop() throws InterruptedException {
        host.stop();
        thread.join(10_000);
    }

    public static Shell mainShell() {
        return host.o0o003131B1F7().o0o003131BE3B();
    }

    /** runs the call on the display thread and returns its result; what it throws fails the caller */
    public static <T> T ui(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        host.o0o003131B470().asyncExec(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** waits until the condition, checked on the display thread, holds */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!ui(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** the menu a right click on the main window's empty part opens: that of the control it lands on; on the display thread */
    public static Menu contextMenu() {
        Point at = mainShell().toDisplay(5, mainShell().getClientArea().height - 5);
        Control target = mainShell();
        boolean deeper = true;
        while (deeper && target instanceof Composite) {
            deeper = false;
            for (Control child : ((Composite) target).getChildren()) {
                Point p = child.toControl(at);
                if (child.isVisible() && p.x >= 0 && p.y >= 0 && p.x < child.getSize().x && p.y < child.getSize().y) {
                    target = child;
                    deeper = true;
                    break;
                }
            }
        }
        return target.getMenu();
    }

    /** whether shell opacity takes effect here (a compositing manager runs on the display) */
    public static boolean composited() throws Exception {
        return ui(() -> {
            mainShell().setAlpha(254);
            boolean composited = mainShell().getAlpha() == 254;
            mainShell().setAlpha(255);
            return composited;
        });
    }

    /** the controls of the type below the composite that pass the test, depth first; on the display thread */
    public static <T extends Control> List<T> controls(Composite root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Control child : root.getChildren()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(controls((Composite) child, type, test));
            }
        }
        return found;
    }

    /** what a click at the point of the control ends with: a mouse up there; on the display thread */
    public static void click(Control control, Point at) {
        Event up = new Event();
        up.button = 1;
        up.x = at.x;
        up.y = at.y;
        control.notifyListeners(SWT.MouseUp, up);
    }

    /** connects to the device driver stand-in's loopback port */
    public static void connectDevice(int port) throws IOException {
        device = new Socket(InetAddress.getLoopbackAddress(), port);
        deviceIn = new BufferedReader(new InputStreamReader(device.getInputStream(), StandardCharsets.UTF_8));
        deviceOut = new PrintWriter(device.getOutputStream(), true, StandardCharsets.UTF_8);
    }

    /** sends a command to the device driver stand-in; its answer */
    public static String device(String command) throws IOException {
        deviceOut.println(command);
        return deviceIn.readLine();
    }

    public static void closeDevice() throws IOException {
        device.close();
    }
}
