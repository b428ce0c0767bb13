package live.onlyp.hypersonic.db;

import java.util.ArrayList;
import java.util.List;

/** One season of a series as the panel's series info gives it; not stored. */
public class SeriesSeason {
    private int number;
    /**
     * Starts empty rather than null, and the getter hands out this same list, so changes through
     * it reach the season.
     */
    private List<SeriesEpisode> episodes = new ArrayList<>();

    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public List<SeriesEpisode> getEpisodes() { return episodes; }
    public void setEpisodes(List<SeriesEpisode> episodes) { this.episodes = episodes; }
}
