package o0o003131E2B9;

import java.util.ArrayList;
import java.util.List;

import o0o003131E298.ColorMode;

import o0o003131E2D0.O0o003131DF9C;

import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CB86;
import evveFen.O0o003131CDC0;

import sytaVia.MenuHelper;

import zalreDor.BuiltinIds;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * The feature tree of the function panel: an item per key of the device's key table, showing the function its
 * record in the current mapping table holds. A click selects a key. Each item carries its key in its data:
 * "index" (the key id, its record's index in the table), "keyImagePath"/"keyImagePaths" (the key's image),
 * "compLabelText" (the key's name), "isDcpResident" (its function is a resident colour picker) and "isTbDoubleKey".
 */
public class O0o003131A62D extends Composite {

    private static O0o003131A62D instance;

    private final List<Composite> items = new ArrayList<>();
    private int selected = -1;

    public O0o003131A62D(Composite parent, int style) {
        super(parent, style);
        instance = this;
        setLayout(new GridLayout(6, true));
        setBackground(O0o003131CAB3.o0o003131CA7A);
        setBackgroundMode(SWT.INHERIT_DEFAULT);
        addDisposeListener(e -> instance = instance == this ? null : instance);
    }

    /** the feature tree of the function panel, or null */
    public static O0o003131A62D o0o0031319CAE() {
        return instance == null || instance.isDisposed() ? null : instance;
    }

    /** builds the items again from the key table and the current mapping table (on the display thread); the selection stays */
    public static void o0o0031319C90() {
        Display display = O0o003131DF9C.o0o003131DF9A();
        if (display == null || display.isDisposed()) {
            return;
        }
        if (display.getThread() != Thread.currentThread()) {
            display.asyncExec(O0o003131A62D::o0o0031319C90);
            return;
        }
        O0o003131A62D tree = o0o0031319CAE();
        if (tree != null) {
            tree.rebuild();
        }
    }

    /** whether a colour pick runs: a colour-pick panel of the foreground app is shown */
    public static boolean o0o0031319E65() {
        return ColorMode.isColorActive();
    }

    /** the key whose function is a Photoshop colour picker, or null */
    public Composite o0o003131A4D6() {
        return itemWith("ps");
    }

    /** the key whose function is a SAI colour picker, or null */
    public Composite o0o003131A4DF() {
        return itemWith("sai");
    }

    /** the key whose function is a Clip Studio Paint colour picker, or null */
    public Composite o0o003131A46E() {
        return itemWith("csp");
    }

    /** the selected key, or null */
    public Composite o0o003131A530() {
        for (Composite item : items) {
            if ((Integer) item.getData("index") == selected) {
                return item;
            }
        }
        return null;
    }

    /** selects the key with this id */
    public void o0o003131A5D2(int index) {
        selected = index;
        for (Composite item : items) {
            item.setBackground((Integer) item.getData("index") == index ? O0o003131CAB3.o0o003131CA8B : O0o003131CAB3.o0o003131CA7C);
        }
    }

    private Composite itemWith(String app) {
        for (Composite item : items) {
            if (app.equals(item.getData("colorPicker"))) {
                return item;
            }
        }
        return null;
    }

    private void rebuild() {
        for (Control child : getChildren()) {
            child.dispose();
        }
        items.clear();
        O0o0031315B2B table = O0o003131718B.o0o0031316EFD();
        for (O0o003131CB86 key : O0o0031319C52.o0o00313191A5) {
            int index = key.o0o003131CB7B;
            // a record holds a built-in function when its flag is set: the function's id is in bytes 3-4
            byte[] record = table == null || index >= table.o0o0031315AE3.size() ? null : table.o0o0031315AE3.get(index);
            int builtIn = record != null && (record[2] & O0o003131DF9C.o0o003131DF54) != 0 ? BuiltinIds.readBuiltinId(record) : -1;
            Composite item = new Composite(this, SWT.BORDER);
            item.setLayout(new GridLayout());
            item.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            String image = MenuHelper.keyPath(key.o0o003131CB7D, "colorful");
            item.setData("index", index);
            item.setData("keyImagePath", image);
            item.setData("keyImagePaths", List.of(image));
            item.setData("compLabelText", key.o0o003131CB7D);
            item.setData("isDcpResident", BuiltinIds.isResidentColorPicker(builtIn));
            item.setData("isTbDoubleKey", false);
            item.setData("colorPicker", BuiltinIds.isPsColorPicker(builtIn) ? "ps"
                    : BuiltinIds.isSaiColorPicker(builtIn) ? "sai" : BuiltinIds.isCspColorPicker(builtIn) ? "csp" : null);
            Label label = new Label(item, SWT.CENTER);
            label.setText(key.o0o003131CB7D + (builtIn < 0 ? "" : "\n" + builtIn));
            label.setForeground(O0o003131CAB3.o0o003131CA93);
            label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            O0o003131CDC0 click = new O0o003131CDC0() {
                @Override
                public void mouseUp(MouseEvent e) {
                    o0o003131A5D2(index);
                }
            };
            item.addMouseListener(click);
            label.addMouseListener(click);
            items.add(item);
        }
        o0o003131A5D2(selected);
        layout(true, true);
    }
}
