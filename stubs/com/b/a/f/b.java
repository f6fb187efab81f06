// Stand-in for the KS ad-attribution SDK (its obfuscated names kept), not rebuilt here: the device id source.
package com.b.a.f;

public interface b {
    String a();
}
