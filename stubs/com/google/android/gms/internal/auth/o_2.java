// Stand-in for the outside callback type that the font loader reports to; the caller implements it.
package com.google.android.gms.internal.auth;

import support.MetadataRepo;

public interface o_2 {
    void A(Throwable error);

    void B(MetadataRepo repo);
}
