package vallaLio;

import static evveFen.ProgramUi.ui;
import static o0o003131E2B9.O0o003131ACEB.o0o003131AA10;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import evveFen.ProgramUi;

class StyledMessagePanelTest {

    @BeforeAll
    static void start() throws Exception {
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    private static int[] indents(Control[] rows) {
        return Arrays.stream(rows).mapToInt(row -> ((GridData) row.getLayoutData()).verticalIndent).toArray();
    }

    @Test
    void panelShowsHeadingsTextBulletsAndIndentedText() throws Exception {
        ui(() -> {
            Shell shell = new Shell(ProgramUi.mainShell());
            shell.setLayout(new FillLayout());
            Composite parent = new Composite(shell, SWT.NONE);
            parent.setLayout(new FillLayout());
            StyledMessagePanel panel = new StyledMessagePanel(parent, SWT.NONE);
            panel.addHeading("Heading");
            panel.addText("Body");
            panel.addText("Bullet", true);
            panel.addIndentedText("Indented", 20);
            panel.addText(null);
            panel.addHeading("Next");
            panel.addHeading("Second heading");
            panel.addText("After headings");
            shell.pack();
            shell.open();
            shell.update();

            Control[] rows = panel.getChildren();
            assertEquals(7, rows.length);
            assertArrayEquals(new int[] {0, o0o003131AA10(10), o0o003131AA10(6), o0o003131AA10(6), o0o003131AA10(6),
                    o0o003131AA10(6), o0o003131AA10(10)}, indents(rows));
            StyledText heading = (StyledText) rows[0];
            StyledText bullet = (StyledText) rows[2];
            assertTrue(heading.getFont().getFontData()[0].getHeight() > rows[1].getFont().getFontData()[0].getHeight());
            assertEquals(SWT.BOLD, heading.getStyleRangeAtOffset(0).fontStyle);
            assertEquals(" Bullet", bullet.getText());
            assertEquals(o0o003131AA10(18) + o0o003131AA10(4), bullet.getWrapIndent());
            assertEquals(0, ((StyledText) rows[1]).getWrapIndent());
            assertEquals(o0o003131AA10(20), ((StyledText) rows[3]).getIndent());
            assertEquals(o0o003131AA10(20), ((StyledText) rows[3]).getWrapIndent());

            panel.clear();
            panel.addText("Again");
            assertArrayEquals(new int[] {0}, indents(panel.getChildren()));
            return null;
        });
    }
}
