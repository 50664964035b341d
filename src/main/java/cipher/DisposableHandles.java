package cipher;

public final class DisposableHandles {

    private DisposableHandles() {
    }

    /**
     * A handle with nothing to stop, for fields that are disposed before anything subscribed.
     */
    public static DisposableHandle empty() {
        return new DisposableHandle() {
            @Override
            public void dispose() {
            }
        };
    }
}
