// Stand-in for the maker's analytics library (com.fineboost), which can't be had: its checked exception.
package com.fineboost.analytics.utils;

public class YiException extends Exception {
}
