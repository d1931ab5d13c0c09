package com.inmobi.sdk;

/** Test fixture: makes the inmobi platform present. */
public class InMobiSdk {
}
