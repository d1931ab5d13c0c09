package com.smaato.sdk.core;

/** Test fixture: makes the smaato platform present. */
public class SmaatoSdk {
}
