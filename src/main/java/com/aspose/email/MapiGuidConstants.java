package com.aspose.email;

/**
 * <p> This class contains various guid constants</p>
 */
public class MapiGuidConstants {

    /**
     * Wraps PS_MAPI property set
     */
    public static final com.aspose.email.internal.b.u PS_MAPI = new com.aspose.email.internal.b.u(beh.a(new byte[]{}));
    /**
     * Wraps PS_PUBLIC_STRINGS property set
     */
    public static final com.aspose.email.internal.b.u PS_PUBLIC_STRINGS = new com.aspose.email.internal.b.u(beh.a(new byte[]{}));
}
