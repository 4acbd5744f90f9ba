package o0o003131E289;

import evveFen.O0o0031318A76;

/**
 * Key combinations: a key pressed while another (the panel's key) is held.
 */
public class O0o0031313C5B {
    /** true when pos is the combination of the held key keyPos and the configured key cfgKey */
    public static boolean o0o0031313C5A(int pos, int keyPos, int cfgKey) {
        return keyPos >= 0 && pos == O0o0031318A76.o0o0031318165(keyPos, cfgKey);
    }

    /** the trackball position that goes with the held key keyPos; -1 when it has none */
    public static int o0o0031313C45(int keyPos) {
        return keyPos >= 0 && keyPos != O0o0031318A76.o0o0031317976 && !O0o0031318A76.o0o0031318161(keyPos)
                ? O0o0031318A76.o0o0031318165(keyPos, O0o0031318A76.o0o0031317976) : -1;
    }
}
