// Stand-in for ExoPlayer's HlsPlaylistParserFactory (marker; nothing parses here).
package n3;

public interface q_2 {
}
