package com.talratra.guang.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached statistics event (StatDao's table_stat_event): the event name, its data as JSON text, when it was
 * made, and the upload flags StatDao's queries read. session_id is the row's id.
 */
@Entity(tableName = "table_stat_event")
public class Stat {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "session_id")
    public String sessionId = "";

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "data")
    public String data;

    @ColumnInfo(name = "create_time")
    public long createTime;

    @ColumnInfo(name = "is_upload")
    public int isUpload;

    @ColumnInfo(name = "uploaded")
    public int uploaded;

    @NonNull
    @Override
    public String toString() {
        return eventName + data;
    }
}
