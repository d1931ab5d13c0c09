// Stand-in for GameAnalytics' Android SDK (not served): progression statuses.
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Start, Complete, Fail
}
