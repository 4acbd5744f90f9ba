package sytaVia;

import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import evroDor.FxHost;
import evroDor.FxPreview;
import evveFen.ProgramUi;
import o0o003131E2B9.O0o003131ACEB;

/** The tutorial gallery as the colour-pick popup opens it, with its three clips. */
class PreviewGalleryDialogTest {

    @BeforeAll
    static void start() throws Exception {
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    @SuppressWarnings("unchecked")
    private static FxHost<FxPreview> host(PreviewGalleryDialog dialog) {
        Composite content = (Composite) dialog.o0o0031319F5F().getChildren()[0];
        return (FxHost<FxPreview>) ((Composite) content.getChildren()[1]).getChildren()[0];
    }

    @Test
    void galleryShowsItsItemsAndStopsThePreview() throws Exception {
        List<String> clips = List.of("adjust_slider", "change_mode", "scroll_panel").stream()
                .map(name -> new File("appex/video/color_picker/" + name + ".mp4").toURI().toString()).toList();
        PreviewGalleryDialog dialog = ui(() -> {
            PreviewGalleryDialog d = new PreviewGalleryDialog(ProgramUi.mainShell(), 8405004, clips);
            d.o0o003131E200();
            return d;
        });
        assertEquals(ui(() -> O0o003131ACEB.o0o003131AA10(476)), ui(dialog::getHeight));
        FxPreview first = ui(() -> host(dialog).getCurrent());
        await("first clip playing", first::isRunning);

        ui(() -> {
            dialog.showItem(2, "third");
            return null;
        });
        FxPreview third = ui(() -> host(dialog).getCurrent());
        assertNotSame(first, third);
        await("third clip playing", third::isRunning);
        assertFalse(ui(first::isRunning));

        ui(() -> {
            dialog.showItem(7, "none");
            return null;
        });
        assertSame(third, ui(() -> host(dialog).getCurrent()));

        ui(() -> {
            dialog.stopPreview();
            return null;
        });
        await("preview stopped", () -> !third.isRunning());

        if (ProgramUi.composited()) {
            assertTrue(ui(dialog::isPreviewVisible));
            ui(() -> {
                dialog.o0o003131E210(false);
                return null;
            });
            assertFalse(ui(dialog::isPreviewVisible));
        }
        assertTrue(ui(dialog::o0o003131E202));
    }
}
