// Stand-in for ExoPlayer's control-view settings list: its row labels (inert; nothing constructs it).
package app.tracks;

public class SettingsAdapter {
    public final String[] labels;

    public SettingsAdapter(String[] labels) {
        this.labels = labels;
    }
}
