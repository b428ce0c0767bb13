// Stand-in for ExoPlayer's DefaultHttpDataSource.Factory: plain settings, no connections.
package upstream;

public class HttpDataSourceFactory {
    public String userAgent;
    public boolean allowCrossProtocolRedirects;
    public Object transferListener;
}
