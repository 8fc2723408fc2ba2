/*
 * Publishes build version data as static constants: major and minor numbers, version strings,
 * product name and a release date parsed when the class loads.
 */
package com.aspose.email;

import com.aspose.email.system.DateTime;

public final class BuildVersionInfo
{
    public static final int PRODUCT_MAJOR = 19;
    public static final int PRODUCT_MINOR = 2;
    public static final String FILE_VERSION = "19.2";
    public static final String ASSEMBLY_VERSION = "19.2";
    public static final String PRODUCT = bs.f;
    public static final DateTime RELEASE_DATE = DateTime.parse(bs.h, com.aspose.email.internal.m.b.a(beh.a(new byte[]{}))).Clone();

    /**
     * Private, so no instance can be created.
     */
    private BuildVersionInfo()
    {
    }
}
