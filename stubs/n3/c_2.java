// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker: holds what it was built from; tracks nothing.
package n3;

public class c_2 {
    public final Object dataSourceFactory;
    public final Object loadErrorPolicy;
    public final q_2 parserFactory;

    public c_2(Object dataSourceFactory, Object loadErrorPolicy, q_2 parserFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorPolicy = loadErrorPolicy;
        this.parserFactory = parserFactory;
    }
}
