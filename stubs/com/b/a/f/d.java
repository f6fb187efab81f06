// Stand-in for the KS ad-attribution SDK (its obfuscated names kept), not rebuilt here: its config and builder only log.
package com.b.a.f;

import android.content.Context;
import android.util.Log;

public class d {
    public static class a {
        public static a a(Context context) {
            Log.i("KS", "d.a.a " + context);
            return new a();
        }

        public a a(String appId) {
            Log.i("KS", "d.a.a " + appId);
            return this;
        }

        public a b(String appName) {
            Log.i("KS", "d.a.b " + appName);
            return this;
        }

        public a c(String channel) {
            Log.i("KS", "d.a.c " + channel);
            return this;
        }

        public a a(boolean debug) {
            Log.i("KS", "d.a.a " + debug);
            return this;
        }

        public a a(b deviceId) {
            Log.i("KS", "d.a.a " + deviceId.a());
            return this;
        }

        public d a() {
            Log.i("KS", "d.a.a");
            return new d();
        }
    }
}
