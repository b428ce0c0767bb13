/*
 * Answers what a channel's guide shows now and next by comparing stored epoch-millisecond times
 * with a caller-supplied now. The three getNext variants share one query that skips a fixed number
 * of upcoming programmes.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import java.util.ArrayList;
import java.util.List;

public class EpgProgramDao extends Dao {
    EpgProgramDao(AppDatabase database) {
        super(database);
    }

    /** The programme running at {@code now} (ms), or null. */
    public EpgProgram getCurrent(String epgId, long now) {
        // Current means start <= now < stop; if several overlap, the latest start wins.
        return Rows.one(db(), EpgProgram::from,
                "SELECT * FROM epg_program WHERE epg_id = ? AND start <= ? AND stop > ? ORDER BY start DESC", epgId, now, now);
    }

    public EpgProgram getNext(String epgId, long now) {
        return upcoming(epgId, now, 0);
    }

    public EpgProgram getNext2(String epgId, long now) {
        return upcoming(epgId, now, 1);
    }

    public EpgProgram getNext3(String epgId, long now) {
        return upcoming(epgId, now, 2);
    }

    private EpgProgram upcoming(String epgId, long now, int skip) {
        // With starts at 100, 200 and 300 and now 150, skip 0, 1 and 2 give 200, 300 and null; a
        // programme starting exactly at now counts as current, not upcoming.
        List<EpgProgram> programs = Rows.list(db(), EpgProgram::from,
                "SELECT * FROM epg_program WHERE epg_id = ? AND start > ? ORDER BY start LIMIT 1 OFFSET ?", epgId, now, skip);
        return programs.isEmpty() ? null : programs.get(0);
    }

    /** The fetched guide replaces the stored one. */
    public void insertAll(List<EpgProgram> programs) {
        List<ContentValues> rows = new ArrayList<>();
        for (EpgProgram program : programs) {
            rows.add(program.values());
        }
        Rows.replaceAll(db(), "epg_program", rows);
    }
}
