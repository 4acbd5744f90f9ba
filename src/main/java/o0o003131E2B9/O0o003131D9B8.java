package o0o003131E2B9;

import cydeDor.CspSettingPanel;

import evveFen.CSPColorPickConfig;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import vallaLio.O0o003131AB9A;

/**
 * The colour-pick settings dialog: the settings panel of one colour-pick built-in. Each change the user makes is
 * saved into the built-in's colour-pick configuration.
 */
public class O0o003131D9B8 extends O0o003131AB9A {
    private final int builtinId;

    public O0o003131D9B8(Shell parent, int builtinId) {
        super(parent, SWT.DIALOG_TRIM);
        this.builtinId = builtinId;
    }

    /** whether the dialog is open and shown */
    public boolean o0o003131D8F5() {
        return o0o003131E20A() && o0o0031319058.isVisible();
    }

    /** whether the open dialog takes input (false while another window holds the device) */
    public void o0o003131D96A(boolean enabled) {
        if (o0o003131E20A()) {
            o0o0031319058.setEnabled(enabled);
        }
    }

    @Override
    protected void o0o003131E222(Composite content) {
        content.setLayout(O0o003131DB0A.o0o003131DAEC());
        // no key opens the panel from here, so no key is kept from the switch slot (-1)
        CspSettingPanel panel = new CspSettingPanel(content, -1, this, builtinId);
        panel.o0o00313180F3 = () -> CSPColorPickConfig.updateCurrentConfig(builtinId);
    }
}
