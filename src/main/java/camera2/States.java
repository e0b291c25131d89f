package camera2;

public final class States {
    // The 0-based ordinal of a 1-based state.
    public static int ordinal(int state) {
        // For example, state 3 maps to ordinal 2; state 0 gives -1.
        return state - 1;
    }
}
