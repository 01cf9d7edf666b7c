package my.brimevia.di;

/**
 * The app's own build facts, as the graph provides them to the network client and the remote
 * repository.
 */
public final class AppModule$Companion$providesAppInternalState$1 {
    public final String versionName = "1.0.0";
}
