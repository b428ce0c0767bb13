/*
 * Plain holder for one episode, filled through setters and read through getters; it has no cursor
 * or column mapping of its own.
 */
package live.onlyp.hypersonic.db;

/** One episode as the panel's series info gives it; not stored ("watched" comes from watched_series_episode). */
public class SeriesEpisode {
    /**
     * Unlike the int ids elsewhere in this package, the episode id is held as text.
     */
    private String id;
    private String title;
    private String containerExtension;
    private String cover;
    /**
     * seriesId ties the episode to its series, while seasonNum and episodeNum place it within that
     * series.
     */
    private int seriesId;
    private int episodeNum;
    private int seasonNum;
    /**
     * Defaults to false, so an episode whose watched state is never set reads as unwatched.
     */
    private boolean watched;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContainerExtension() { return containerExtension; }
    public void setContainerExtension(String containerExtension) { this.containerExtension = containerExtension; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public int getSeriesId() { return seriesId; }
    public void setSeriesId(int seriesId) { this.seriesId = seriesId; }
    public int getEpisodeNum() { return episodeNum; }
    public void setEpisodeNum(int episodeNum) { this.episodeNum = episodeNum; }
    public int getSeasonNum() { return seasonNum; }
    public void setSeasonNum(int seasonNum) { this.seasonNum = seasonNum; }
    public boolean isWatched() { return watched; }
    public void setWatched(boolean watched) { this.watched = watched; }
}
