// Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (under the app.ui name the code uses).
package app.ui;

public class LoadErrorPolicy {
}
