// Stand-in for the P2P engine SDK's P2pConfig and its Builder: records each setting.
package com.p2pengine.core.p2p;

import com.p2pengine.core.segment.HlsSegmentIdGenerator;
import com.p2pengine.core.utils.AnnounceLocation;
import com.p2pengine.core.utils.LogLevel;

import java.util.concurrent.TimeUnit;

public class P2pConfig {
    public final boolean logEnabled;
    public final LogLevel logLevel;
    public final boolean p2pEnabled;
    public final AnnounceLocation announceLocation;
    public final int maxPeerConnections;
    public final boolean wifiOnly;
    public final boolean useHttpRange;
    public final boolean isSetTopBox;
    public final long downloadTimeoutMs;
    public final long dcDownloadTimeoutMs;
    public final String tag;
    public final long httpLoadTime;
    public final HlsSegmentIdGenerator hlsSegmentIdGenerator;

    P2pConfig(Builder b) {
        this.logEnabled = b.logEnabled;
        this.logLevel = b.logLevel;
        this.p2pEnabled = b.p2pEnabled;
        this.announceLocation = b.announceLocation;
        this.maxPeerConnections = b.maxPeerConnections;
        this.wifiOnly = b.wifiOnly;
        this.useHttpRange = b.useHttpRange;
        this.isSetTopBox = b.isSetTopBox;
        this.downloadTimeoutMs = b.downloadTimeoutMs;
        this.dcDownloadTimeoutMs = b.dcDownloadTimeoutMs;
        this.tag = b.tag;
        this.httpLoadTime = b.httpLoadTime;
        this.hlsSegmentIdGenerator = b.hlsSegmentIdGenerator;
    }

    public static class Builder {
        boolean logEnabled;
        LogLevel logLevel = LogLevel.WARN;
        boolean p2pEnabled = true;
        AnnounceLocation announceLocation = AnnounceLocation.USA;
        int maxPeerConnections = 25;
        boolean wifiOnly;
        boolean useHttpRange = true;
        boolean isSetTopBox;
        long downloadTimeoutMs = 30000;
        long dcDownloadTimeoutMs = 6000;
        String tag;
        long httpLoadTime = 2000;
        HlsSegmentIdGenerator hlsSegmentIdGenerator;

        public Builder logEnabled(boolean v) { this.logEnabled = v; return this; }
        public Builder logLevel(LogLevel v) { this.logLevel = v; return this; }
        public Builder p2pEnabled(boolean v) { this.p2pEnabled = v; return this; }
        public Builder announceLocation(AnnounceLocation v) { this.announceLocation = v; return this; }
        public Builder maxPeerConnections(int v) { this.maxPeerConnections = v; return this; }
        public Builder wifiOnly(boolean v) { this.wifiOnly = v; return this; }
        public Builder useHttpRange(boolean v) { this.useHttpRange = v; return this; }
        public Builder isSetTopBox(boolean v) { this.isSetTopBox = v; return this; }
        public Builder downloadTimeout(long v, TimeUnit unit) { this.downloadTimeoutMs = unit.toMillis(v); return this; }
        public Builder dcDownloadTimeout(long v, TimeUnit unit) { this.dcDownloadTimeoutMs = unit.toMillis(v); return this; }
        public Builder withTag(String v) { this.tag = v; return this; }
        public Builder httpLoadTime(long v) { this.httpLoadTime = v; return this; }
        public Builder hlsSegmentIdGenerator(HlsSegmentIdGenerator v) { this.hlsSegmentIdGenerator = v; return this; }

        public P2pConfig build() {
            return new P2pConfig(this);
        }
    }
}
