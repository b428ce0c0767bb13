/*
 * Holds one live channel, either read from the channel table or built from the panel's stream
 * list, with four programme slots: the one on air and the three after it. from(Cursor) and
 * values() cover the same columns in both directions, so a Channel read from a row and written
 * back keeps every stored column. XtreamAPI.getLiveStreams fills it through the setters.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;
import java.util.Date;

public class Channel {
    /**
     * The primary key of the channel table; it takes the panel's stream_id.
     */
    private int streamId;
    private int num;
    private String name;
    private String logoUrl;
    /**
     * Text key shared with epg_program rows; it comes from the panel's epg_channel_id.
     */
    private String epgId;
    /**
     * The panel's category id, which matches channel_category.category_id, not that table's local
     * id.
     */
    private int categoryId;
    /**
     * Stored in the channel row itself, unlike movie and series favourites, which live in
     * per-profile tables.
     */
    private boolean favorite;
    /**
     * XtreamAPI sets this from an int value, widened to long.
     */
    private long added;
    /**
     * Slot for the programme on air; the next, next2 and next3 slots below hold the three that
     * follow, each with a title, description, start and stop.
     */
    private String currentProgramTitle, currentProgramDescription;
    private Date currentProgramStart, currentProgramStop;
    private String nextProgramTitle, nextProgramDescription;
    private Date nextProgramStart, nextProgramStop;
    private String nextProgram2Title, nextProgram2Description;
    private Date nextProgram2Start, nextProgram2Stop;
    private String nextProgram3Title, nextProgram3Description;
    private Date nextProgram3Start, nextProgram3Stop;

    /**
     * Fills every field from the cursor's current row, so the cursor must already be positioned on
     * a row, for example after moveToNext returned true.
     */
    static Channel from(Cursor c) {
        Channel ch = new Channel();
        ch.streamId = Rows.i(c, "stream_id");
        ch.num = Rows.i(c, "num");
        ch.name = Rows.s(c, "name");
        ch.logoUrl = Rows.s(c, "logo_url");
        ch.epgId = Rows.s(c, "epg_id");
        ch.categoryId = Rows.i(c, "category_id");
        ch.favorite = Rows.b(c, "favorite");
        ch.added = Rows.l(c, "added");
        ch.currentProgramTitle = Rows.s(c, "cur_title");
        ch.currentProgramDescription = Rows.s(c, "cur_description");
        ch.currentProgramStart = Rows.d(c, "cur_start");
        ch.currentProgramStop = Rows.d(c, "cur_stop");
        ch.nextProgramTitle = Rows.s(c, "next_title");
        ch.nextProgramDescription = Rows.s(c, "next_description");
        ch.nextProgramStart = Rows.d(c, "next_start");
        ch.nextProgramStop = Rows.d(c, "next_stop");
        ch.nextProgram2Title = Rows.s(c, "next2_title");
        ch.nextProgram2Description = Rows.s(c, "next2_description");
        ch.nextProgram2Start = Rows.d(c, "next2_start");
        ch.nextProgram2Stop = Rows.d(c, "next2_stop");
        ch.nextProgram3Title = Rows.s(c, "next3_title");
        ch.nextProgram3Description = Rows.s(c, "next3_description");
        ch.nextProgram3Start = Rows.d(c, "next3_start");
        ch.nextProgram3Stop = Rows.d(c, "next3_stop");
        return ch;
    }

    /**
     * Writes all 24 columns, stream_id and favorite included, so any row written with these values
     * takes this object's favourite flag; a Channel from XtreamAPI.getLiveStreams never sets
     * favorite and so carries false.
     */
    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("stream_id", streamId);
        v.put("num", num);
        v.put("name", name);
        v.put("logo_url", logoUrl);
        v.put("epg_id", epgId);
        v.put("category_id", categoryId);
        // A boolean put, which SQLite stores as 1 or 0, matching the column's default of 0.
        v.put("favorite", favorite);
        v.put("added", added);
        v.put("cur_title", currentProgramTitle);
        v.put("cur_description", currentProgramDescription);
        v.put("cur_start", Rows.ms(currentProgramStart));
        v.put("cur_stop", Rows.ms(currentProgramStop));
        v.put("next_title", nextProgramTitle);
        v.put("next_description", nextProgramDescription);
        v.put("next_start", Rows.ms(nextProgramStart));
        v.put("next_stop", Rows.ms(nextProgramStop));
        v.put("next2_title", nextProgram2Title);
        v.put("next2_description", nextProgram2Description);
        v.put("next2_start", Rows.ms(nextProgram2Start));
        v.put("next2_stop", Rows.ms(nextProgram2Stop));
        v.put("next3_title", nextProgram3Title);
        v.put("next3_description", nextProgram3Description);
        v.put("next3_start", Rows.ms(nextProgram3Start));
        v.put("next3_stop", Rows.ms(nextProgram3Stop));
        return v;
    }

    /**
     * Plain accessors; added has a setter but no getter, and of the three following slots only the
     * titles can be read back.
     */
    public int getStreamId() { return streamId; }
    public void setStreamId(int streamId) { this.streamId = streamId; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogoUrl() { return logoUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
    public String getEpgId() { return epgId; }
    public void setEpgId(String epgId) { this.epgId = epgId; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public void setAdded(long added) { this.added = added; }

    /**
     * The current-programme slot, stored in the cur_ columns.
     */
    public String getCurrentProgramTitle() { return currentProgramTitle; }
    public void setCurrentProgramTitle(String title) { currentProgramTitle = title; }
    public String getCurrentProgramDescription() { return currentProgramDescription; }
    public void setCurrentProgramDescription(String description) { currentProgramDescription = description; }
    public Date getCurrentProgramStart() { return currentProgramStart; }
    public void setCurrentProgramStart(Date start) { currentProgramStart = start; }
    public Date getCurrentProgramStop() { return currentProgramStop; }
    public void setCurrentProgramStop(Date stop) { currentProgramStop = stop; }

    /**
     * The slot right after the current programme, stored in the next_ columns.
     */
    public String getNextProgramTitle() { return nextProgramTitle; }
    public void setNextProgramTitle(String title) { nextProgramTitle = title; }
    public void setNextProgramDescription(String description) { nextProgramDescription = description; }
    public void setNextProgramStart(Date start) { nextProgramStart = start; }
    public void setNextProgramStop(Date stop) { nextProgramStop = stop; }

    public String getNextProgram2Title() { return nextProgram2Title; }
    public void setNextProgram2Title(String title) { nextProgram2Title = title; }
    public void setNextProgram2Description(String description) { nextProgram2Description = description; }
    public void setNextProgram2Start(Date start) { nextProgram2Start = start; }
    public void setNextProgram2Stop(Date stop) { nextProgram2Stop = stop; }

    public String getNextProgram3Title() { return nextProgram3Title; }
    public void setNextProgram3Title(String title) { nextProgram3Title = title; }
    public void setNextProgram3Description(String description) { nextProgram3Description = description; }
    public void setNextProgram3Start(Date start) { nextProgram3Start = start; }
    public void setNextProgram3Stop(Date stop) { nextProgram3Stop = stop; }
}
