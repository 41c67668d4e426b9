/*
 * Immutable history row: id is the file path, time is the insert time in milliseconds.
 */
package com.syvolin.xyrecord.Bean.SQL;

/***
 * explain:一条历史记录，id 为文件路径
 */
public class HistoryBean {
    private String id;
    private long time;

    public HistoryBean(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }
}
