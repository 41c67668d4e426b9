package com.syvolin.xyrecord.Bean.SQL;

/***
 * explain:一条历史记录，id 为文件路径，type 为 video、full 或 rect
 */
public class HistoryBean {
    private String id;
    private String type;
    private long time;

    public HistoryBean(String id, String type, long time) {
        this.id = id;
        this.type = type;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
