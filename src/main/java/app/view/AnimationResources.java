package app.view;

/** Animators loaded under these names, from R. */
public final class AnimationResources {
    public static final int rotate_loading = R.animator.rotate_loading;
}
