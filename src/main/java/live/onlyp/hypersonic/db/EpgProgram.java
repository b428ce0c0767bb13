/*
 * Maps one guide row to an object and back. Start and stop times travel as epoch milliseconds:
 * values() turns each Date into a Long with Rows.ms, and from turns it back with Rows.d, so a null
 * time stays null both ways. The epg_id column ties a programme to the channel lookups in
 * EpgProgramDao.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;
import java.util.Date;

/** One programme of the panel's EPG, keyed by the channel's EPG id. */
public class EpgProgram {
    private String epgId;
    private String title;
    private String description;
    private Date start;
    private Date stop;

    static EpgProgram from(Cursor c) {
        EpgProgram program = new EpgProgram();
        program.epgId = Rows.s(c, "epg_id");
        program.title = Rows.s(c, "title");
        program.description = Rows.s(c, "description");
        program.start = Rows.d(c, "start");
        program.stop = Rows.d(c, "stop");
        return program;
    }

    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("epg_id", epgId);
        v.put("title", title);
        v.put("description", description);
        // A start of new Date(90000) is stored as 90000, the number EpgProgramDao compares with
        // its now argument.
        v.put("start", Rows.ms(start));
        v.put("stop", Rows.ms(stop));
        return v;
    }

    public void setEpgId(String epgId) { this.epgId = epgId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Date getStart() { return start; }
    public void setStart(Date start) { this.start = start; }
    public Date getStop() { return stop; }
    public void setStop(Date stop) { this.stop = stop; }
}
