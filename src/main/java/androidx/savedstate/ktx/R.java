package androidx.savedstate.ktx;

public final class R {
  private R() {}

  public static final class id {
    /**
     * The view key identifier that the SavedStateRegistry.Owner owner can be set to.
     */
    public static final int view_tree_saved_state_registry_owner=0x7f0a0a00;

    private id() {}
  }
}
