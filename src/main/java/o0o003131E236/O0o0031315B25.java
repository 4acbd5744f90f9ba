package o0o003131E236;

import o0o003131E22D.O0o003131A427;
import o0o003131E22D.O0o003131A4E3;

import o0o003131E249.O0o0031319E76;

/**
 * The filter of the trackball's canvas drags: a lone jump beyond 100 on either axis is dropped as a glitch of the
 * sensor; three such in a row are a fast drag and pass, held to 100.
 */
public class O0o0031315B25 extends O0o003131A427<O0o0031319E76> {
    public O0o0031315B25() {
        o0o003131A419(O0o003131A4E3.o0o003131A4E0(100.0, 100.0, 3));
    }
}
