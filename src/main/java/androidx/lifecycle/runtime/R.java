package androidx.lifecycle.runtime;

public final class R {
  private R() {}

  public static final class id {
    /**
     * The view key identifier that the Lifecycle owner can be set to.
     */
    public static final int view_tree_lifecycle_owner=0x7f0a09ff;

    private id() {}
  }
}
