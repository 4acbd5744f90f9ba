package o0o003131E22D;

import java.util.ArrayList;
import java.util.List;

import o0o003131E249.O0o0031319E82;

/**
 * A chain of filter stages, applied in the order they were added; the first stage that drops a value stops it.
 */
public class O0o003131A427<T> implements O0o0031319E82<T> {
    private final List<O0o0031319E82<T>> stages = new ArrayList<>();

    public void o0o003131A419(O0o0031319E82<T> stage) {
        stages.add(stage);
    }

    @Override
    public void o0o0031319E81() {
        stages.forEach(O0o0031319E82::o0o0031319E81);
    }

    @Override
    public boolean o0o003131E1D3(T value) {
        for (O0o0031319E82<T> stage : stages) {
            if (!stage.o0o003131E1D3(value)) {
                return false;
            }
        }
        return true;
    }
}
