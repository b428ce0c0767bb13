package live.onlyp.hypersonic.db;

import java.util.List;

public class WatchedChannelDao extends Dao {
    WatchedChannelDao(AppDatabase database) {
        super(database);
    }

    /** Records a play; a channel played again moves to the front. */
    public void insert(WatchedChannel watchedChannel) {
        // This relies on watched_channel having a unique key per played channel.
        Rows.replace(db(), "watched_channel", watchedChannel.values());
    }

    /** The channels the profile played, most recent first. */
    public List<Channel> getAll(int profile) {
        // The inner join leaves out plays of channels that are no longer in the channel table.
        return Rows.list(db(), Channel::from, "SELECT c.* FROM channel c JOIN watched_channel w ON w.stream_id = c.stream_id"
                + " WHERE w.profile = ? ORDER BY w.timestamp DESC", profile);
    }
}
