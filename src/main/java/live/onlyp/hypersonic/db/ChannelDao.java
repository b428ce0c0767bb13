/*
 * Reads and rewrites the stored live channels, mapping rows through Channel and the shared Rows
 * helpers. Each read runs a parameterised query and returns a fresh list, or a single channel or
 * null; lists follow the channel number unless a method says otherwise. insertAll is the one bulk
 * writer and carries favourite flags across the wholesale replacement.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelDao extends Dao {
    ChannelDao(AppDatabase database) {
        super(database);
    }

    public List<Channel> getAll() {
        return Rows.list(db(), Channel::from, "SELECT * FROM channel ORDER BY num");
    }

    /** Every channel by name (the A-Z category). */
    public List<Channel> getAllAZ() {
        return Rows.list(db(), Channel::from, "SELECT * FROM channel ORDER BY name COLLATE NOCASE");
    }

    public List<Channel> getFavorites() {
        return Rows.list(db(), Channel::from, "SELECT * FROM channel WHERE favorite = 1 ORDER BY num");
    }

    public List<Channel> getFromCategory(int categoryId) {
        return Rows.list(db(), Channel::from, "SELECT * FROM channel WHERE category_id = ? ORDER BY num", categoryId);
    }

    public Channel getOne(int streamId) {
        // Rows.one appends LIMIT 1, so an unknown stream id gives null.
        return Rows.one(db(), Channel::from, "SELECT * FROM channel WHERE stream_id = ?", streamId);
    }

    public List<Channel> search(String query) {
        // The query is bound as a parameter and matched anywhere in the name, so a '%' or '_'
        // inside it still acts as a LIKE wildcard.
        return Rows.list(db(), Channel::from, "SELECT * FROM channel WHERE name LIKE '%' || ? || '%' ORDER BY num", query);
    }

    /** Writes every column of the channel (its favourite flag and programme fields). */
    public void update(Channel channel) {
        Rows.update(db(), "channel", channel.values(), "stream_id");
    }

    /** The fetched channels replace the stored ones; a channel keeps its favourite flag. */
    public void insertAll(List<Channel> channels) {
        SQLiteDatabase db = db();
        Set<Integer> favorites = new HashSet<>();
        // Favourites must be collected before replaceAll deletes every row, or this set would
        // always come out empty.
        for (Channel channel : getFavorites()) {
            favorites.add(channel.getStreamId());
        }
        List<ContentValues> rows = new ArrayList<>();
        for (Channel channel : channels) {
            ContentValues values = channel.values();
            // With stored favourites {12, 40} and fetched channels 12 and 13, channel 12 stays a
            // favourite, 13 is not one, and 40 goes with its row.
            values.put("favorite", favorites.contains(channel.getStreamId()));
            rows.add(values);
        }
        Rows.replaceAll(db, "channel", rows);
    }
}
