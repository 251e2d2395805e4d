package com.eldenix.app.trafficease.messages;

/**
 * Posted on the event bus once the data download and import have ended, or when no download is
 * needed.
 */
public class DownloadFinishedEvent {
}
