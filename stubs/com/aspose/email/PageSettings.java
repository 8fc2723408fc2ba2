package com.aspose.email;

/**
 * Stand-in for the email library's paging options; the program pages with the defaults, which this
 * stand-in has alone.
 */
public class PageSettings {
}
