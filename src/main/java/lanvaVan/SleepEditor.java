/*
 * Edits a single sleep step of a macro. It seeds a delay in milliseconds and a skip value from an
 * existing element, shows a spinner and a row of preset buttons, and returns a fresh sleep element
 * on request. The spinner listener and the preset click handler both write the shared delay field
 * and keep the selectedPreset highlight in step with it. updateValidity reports to the inherited
 * o0o003131CD5B whether the delay lies within minDelay..maxDelay. Widgets are built only when the
 * base class calls o0o003131E1E8 with index 0, so delaySpinner is null and presetButtons empty
 * until then.
 */
package lanvaVan;

import com.tourbox.model.MacroGroupElement;
import com.tourbox.model.Operator;

import java.util.ArrayList;
import java.util.List;

import o0o003130F57A.O0o003130F57B;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o0031317CAD;
import vallaLio.O0o003131D6B5;

import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CDC0;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class SleepEditor extends O0o003131CDB8 {
    private int minDelay = 1; // minimal delay time, unit ms
    private int maxDelay = 1000 * 10;// maximal delay time, unit ms

    /**
     * Filled by buildPresetButtons in the order of the presets array; the spinner listener scans
     * it to find the button whose stored delay matches.
     */
    private List<O0o003131D6B5> presetButtons = new ArrayList<>();
    private O0o0031317CAD delaySpinner;//delay spinner
    private O0o003131D6B5 selectedPreset;//selected preset
    private int delay = minDelay;// delay time, unit ms
    /**
     * Copied from the source element's param and written back unchanged; nothing in this editor
     * alters it.
     */
    private int skip; // skip step

    public SleepEditor(Composite parent, MacroGroupElement element, O0o003131D018.O0o003131D019 modifier) {
        super(parent, modifier);
        // Values are read only from a sleep element; any other operator leaves delay at minDelay
        // (1 ms) and skip at 0.
        if (element.operator == Operator.sleep) {
            // A null sleepTime keeps the 1 ms default instead of unboxing null.
            if (element.sleepTime != null) {
                this.delay = element.sleepTime;
            }
            this.skip = element.param.skip;
        }
    }

    @Override
    protected void o0o003131E1E8(Composite parent, int index) {
        // Only index 0 builds widgets, but validity is refreshed for every index so the inherited
        // o0o003131CD5B always sees the current delay.
        if (index == 0) {
            buildLayout(parent);
        }
        updateValidity();
    }

    @Override
    protected MacroGroupElement o0o003131E1F2() {
        // Builds a new element on each call; the element given to the constructor is not kept, so
        // it is never modified here.
        MacroGroupElement element = new MacroGroupElement();
        element.operator = Operator.sleep;
        element.sleepTime = delay;
        element.param.skip = skip;
        return element;
    }

    private void buildLayout(Composite parent) {
        GridLayout gridLayout = O0o003131DB0A.o0o003131DAEC();
        gridLayout.verticalSpacing = O0o003131ACEB.o0o003131AA10(10);
        parent.setLayout(gridLayout);
        o0o003131E1F1(parent, O0o003131A6D3.o0o003131A6D2("id2289") + " ", 0);
        buildDelaySpinner(parent);
        buildPresetButtons(parent);
        o0o003131E1ED(parent, O0o003131A6D3.o0o003131A6D2("id2098"), 0);
    }

    private void buildDelaySpinner(Composite parent) {
        O0o0031317CAD.O0o0031317CB0 options = new O0o0031317CAD.O0o0031317CB0();
        // The spinner starts at the delay loaded in the constructor and is given minDelay and
        // maxDelay, the same 1..10000 ms range that updateValidity checks.
        options.o0o0031317C03 = delay;
        options.o0o0031317C0B = minDelay;
        options.o0o0031317C08 = maxDelay;
        options.o0o0031317C0D = "ms";
        options.o0o0031317C0E = false;

        delaySpinner = new O0o0031317CAD(parent, options, 0);
        delaySpinner.setLayoutData(o0o003131E1EF());
        delaySpinner.setFocus();
        delaySpinner.o0o0031317C96(new O0o0031317CAD.O0o0031317CAF() {
            @Override
            public void o0o0031317C2A(Double value) {
                // A null value becomes 0, which is below minDelay, so updateValidity then reports
                // the step invalid; other values are truncated, e.g. 12.9 becomes 12.
                SleepEditor.this.delay = value == null ? 0 : (value.intValue());
                // keep the tracked preset in sync with the highlighted one
                selectedPreset = null;
                // Every button is re-evaluated on each change, so typing 500 highlights the 500 ms
                // preset, while typing 501 clears all highlights and leaves selectedPreset null.
                for (O0o003131D6B5 button : presetButtons) {
                    boolean matched = (int) button.getData("delay") == SleepEditor.this.delay;
                    button.o0o003131C972(matched);
                    if (matched) {
                        selectedPreset = button;
                    }
                }
                updateValidity();
            }
        });
    }

    private void buildPresetButtons(Composite parent) {
        // Six equal-width columns match the six presets, so the buttons sit in one row.
        GridLayout gridLayout = O0o003131DB0A.o0o003131DAF1(6, true);
        gridLayout.horizontalSpacing = O0o003131ACEB.o0o003131AA10(5);
        Composite presetLayout = new Composite(parent, SWT.NONE);
        presetLayout.setLayout(gridLayout);
        presetLayout.setLayoutData(o0o003131E1EF());

        int[] presets = {10, 50, 200, 500, 1000, 1000 * 5};
        O0o003131CDC0 clickHandler = new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent event) {
                O0o003131D6B5 newSelected = (O0o003131D6B5) event.widget;
                // Clicking the preset that is already selected does nothing, so the same value is
                // not pushed back into the spinner.
                if (selectedPreset == newSelected) return;
                delay = (int) newSelected.getData("delay");
                delaySpinner.o0o0031317CA9(delay);
                // Only the tracked button is un-highlighted, which relies on the spinner listener
                // keeping selectedPreset equal to the highlighted button.
                if (selectedPreset != null) {
                    selectedPreset.o0o003131C972(false);
                }
                newSelected.o0o003131C972(true);
                selectedPreset = newSelected;
            }
        };

        for (int preset : presets) {
            O0o003131D6B5.O0o003131D6B7 colorOptions = new O0o003131D6B5.O0o003131D6B7();
            colorOptions.o0o003131B636 = O0o003131CAB3.o0o003131CA79;
            colorOptions.o0o003131B638 = O0o003131CAB3.o0o003131CA80;
            colorOptions.o0o003131B63C = O0o003131CAB3.o0o003131CA92;
            colorOptions.o0o003131B63D = O0o003131CAB3.o0o003131CA93;
            colorOptions.o0o003131B63E = O0o003131CAB3.o0o003131CA93;
            O0o003131D6B5.O0o003131D6B8 textOptions = new O0o003131D6B5.O0o003131D6B8();
            // When the helper check on the preset and 1000 passes, the label is in ms; otherwise
            // it is whole seconds by integer division, so 5000 becomes "5s".
            textOptions.o0o003131B664 = O0o003130F57B.o0o003130F59A(preset, 1000) ? preset + "ms" : preset / 1000 + "s";
            textOptions.o0o003131B66F = SWT.CENTER;
            colorOptions.o0o003131B658.add(textOptions);

            O0o003131D6B5 presetButton = new O0o003131D6B5(presetLayout, colorOptions, SWT.NONE);
            presetButton.setLayoutData(o0o003131E1EF());
            presetButton.setCursor(O0o0031319C52.o0o0031319181);
            // The preset is stored on the widget under the key "delay"; both the click handler and
            // the spinner listener read it back and cast it to int.
            presetButton.setData("delay", preset);
            presetButton.addMouseListener(clickHandler);
            presetButtons.add(presetButton);
        }
    }

    private void updateValidity() {
        if (o0o003131CD5B != null) {
            // True only for 1..10000 ms inclusive, e.g. 0 from a cleared spinner gives false and
            // 10000 gives true; nothing is reported when o0o003131CD5B is null.
            o0o003131CD5B.o0o003131D011(this.delay >= minDelay && this.delay <= maxDelay);
        }
    }
}
