package world.easysolution.drawdots;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
